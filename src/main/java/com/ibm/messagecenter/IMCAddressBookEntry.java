package com.ibm.messagecenter;

import java.util.Vector;

//****************************************************************************
//******                                                                ******
//******  Class to hold AddressBook entry details                       ******
//******                                                                ******
//****************************************************************************
//
// DESCRIPTION:
// 
/**
 * Represents an AddressBook entry into the AddressBook.  It
 * holds the data relevant to and specific to a single entry.
 *  
 */

public class IMCAddressBookEntry
{
  /**
   * Version identification string; nothing in this class reads it.
   */
  public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCAddressBookEntry.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/03/25 14:28:20 extracted 04/06/30 00:51:20";

  /** IBM Copyright text */
  public static final String copyright = Copyright.IBM_COPYRIGHT;


  private String 	id;
  private String 	name;
  private String 	digitName;
  private String 	companyName;
  private String 	officePhoneNumber;
  private String 	homePhoneNumber;
  private String 	defaultPhoneFlag;
  private String 	faxNumber;
  private String  pagerCompanyName;
  private String 	pagerPIN;
  private String  pagerType;	
  /**
   * Email addresses in order; position 0 holds the first address given.
   */
  private Vector 	emailList;	// email addresses of this entry
  private String 	mobilePhoneNumber;
  private String 	pagerNumber;

  /**
   * Constructor.  Initializes all the data.
   */
  public IMCAddressBookEntry (String id,
                              String name,
                              String digitName,
                              String companyName,
                              String officePhoneNumber,
                              String homePhoneNumber,
									   String mobilePhoneNumber,
                              String defaultPhoneFlag,
                              String faxNumber,
                              String pagerCompanyName,
                              String pagerNumber,
                              String pagerPIN,
                              String pagerType,
                              String email1,
                              String email2,
                              String email3,
                              String email4,
                              String email5,
                              String email6,
                              String email7,
                              String email8,
                              String email9,
                              String email10)
  {
    this.id                = id;
    this.name              = name;
    this.digitName         = digitName;
    this.companyName       = companyName;
    this.officePhoneNumber = officePhoneNumber;
    this.homePhoneNumber   = homePhoneNumber;
    this.mobilePhoneNumber = mobilePhoneNumber;
    this.defaultPhoneFlag  = defaultPhoneFlag;
    this.faxNumber         = faxNumber;
    this.pagerCompanyName  = pagerCompanyName;
    this.pagerNumber       = pagerNumber;
    this.pagerPIN          = pagerPIN;
    this.pagerType         = pagerType;

    // Always holds ten elements after construction, with null kept for any address not given, so
    // positions 0 to 9 are valid.
    emailList = new Vector(10);
    emailList.addElement(email1);
    emailList.addElement(email2);
    emailList.addElement(email3);
    emailList.addElement(email4);
    emailList.addElement(email5);
    emailList.addElement(email6);
    emailList.addElement(email7);
    emailList.addElement(email8);
    emailList.addElement(email9);
    emailList.addElement(email10);

  }


  /**
   * Returns the company name of this address entry
   */
  protected String getCompanyName()
  {
    return companyName;
  }


  /**
   * Returns the default phone number flag of this address entry
   */
  protected String getDefaultPhoneFlag()
  {
    return defaultPhoneFlag;
  }


  /**
   * Returns the digit name of this address entry
   */
  protected String getDigitName()
  {
    return digitName;
  }


	/**	
		Gets an Email address in an address entry.

		@param emailNumber	The email number.
		@return String			The Email address in the address entry.
		@exception				The exception thrown if the method fails.
	 */
  protected String getEmail(int emailNumber) 
		throws MessageCenterException
	{
		try {
			// Vector.elementAt throws ArrayIndexOutOfBoundsException for a negative position or
			// one at or past the list size; for example, with ten addresses, position 10 is out of
			// range.
			return (String)emailList.elementAt(emailNumber);
		} catch (ArrayIndexOutOfBoundsException e) {
			// The out-of-range case becomes a message-center error instead of a runtime exception.
			throw new MessageCenterException("IMC002001");
		}
	}


  /**
   * Returns the fax number of this address entry
   */
  protected String getFaxNumber()
  {
    return faxNumber;
  }


  /**
   * Returns the home phone number of this address entry
   */
  protected String getHomePhoneNumber()
  {
    return homePhoneNumber;
  }


  /**
   * Returns the id of this address entry
   */
  protected String getId()
  {
    return id;
  }


  /**
   * Returns the mobile phone number of this address entry
   */
  protected String getMobilePhoneNumber()
  {
    return mobilePhoneNumber;
  }


  /**
   * Returns the name of this address entry
   */
  protected String getName()
  {
    return name;
  }


  /**
   * Returns the office phone number of this address entry
   */
  protected String getOfficePhoneNumber()
  {
    return officePhoneNumber;
  }


  /**
   * Returns the pager company name of this address entry
   */
  protected String getPagerCompanyName()
  {
    return pagerCompanyName;
  }


  /**
   * Returns the pager number of this address entry
   */
  protected String getPagerNumber()
  {
    return pagerNumber;
  }


  /**
   * Returns the pager PIN of this address entry
   */
  protected String getPagerPIN()
  {
    return pagerPIN;
  }


  /**
   * Returns the pager type of this address entry
   */
  protected String getPagerType()
  {
    return pagerType;
  }


  /**
   * Sets the mobile phone number of this address entry.
   */
  protected void setCellPhoneNumber(String mobilePhoneNumber)
  {
    this.mobilePhoneNumber = mobilePhoneNumber;
  }


  /**
   * Sets the company name of this address entry.
   */
  protected void setCompanyName(String companyName)
  {
    this.companyName = companyName;
  }


  /**
   * Sets the default phone number flag of this address entry.
   */
  protected void setDefaultPhoneFlag(String defaultPhoneFlag)
  {
    this.defaultPhoneFlag = defaultPhoneFlag;
  }


  /**
   * Sets the digit name of this address entry.
   */
  protected void setDigitName(String digitName)
  {
    this.digitName = digitName;
  }


  /**
   * Replaces the Email addresses of this address entry.
   */
  protected void setEmail(String[] email)
  {
    // The addresses given replace all existing ones; afterwards the list size equals email.length,
    // so the valid positions for getEmail can shrink.
    if (emailList == null) {
      this.emailList = new Vector(email.length);
    } else {
      this.emailList.removeAllElements();
	}
	// Order is kept, so email[0] becomes position 0.
	for(int i=0; i<email.length; i++) {
      this.emailList.addElement(email[i]);
	}
  }


  /**
   * Adds an Email address to this address entry.
   */
  protected void setEmail(String email)
  {
    // This appends rather than replaces; after construction a new address goes to position 10 or
    // later.
    if (emailList == null) {
      emailList = new Vector(10);
	}
    emailList.addElement(email);
  }


  /**
   * Sets the Fax number of this address entry.
   */
  protected void setFaxNumber(String faxNumber)
  {
    this.faxNumber = faxNumber;
  }


  /**
   * Sets the home phone number of this address entry.
   */
  protected void setHomePhoneNumber(String homePhoneNumber)
  {
    this.homePhoneNumber = homePhoneNumber;
  }


  /**
   * Sets the id of this address entry.
   */
  protected void setId(String id)
  {
    this.id = id;
  }


  /**
   * Sets the name of this address entry.
   */
  protected void setName(String name)
  {
    this.name = name;
  }


  /**
   * Sets the office phone number of this address entry.
   */
  protected void setOfficePhoneNumber(String officePhoneNumber)
  {
    this.officePhoneNumber = officePhoneNumber;
  }


  /**
   * Sets the pager company of this address entry.
   */
  protected void setPagerCompanyName(String pagerCompanyName)
  {
    this.pagerCompanyName = pagerCompanyName;
  }


  /**
   * Sets the pager number of this address entry.
   */
  protected void setPagerNumber(String pagerNumber)
  {
    this.pagerNumber = pagerNumber;
  }


  /**
   * Sets the pager PIN of this address entry.
   */
  protected void setPagerPIN(String pagerPIN)
  {
    this.pagerPIN = pagerPIN;
  }


  /**
   * Sets the pager type of this address entry.
   */
  protected void setPagerType(String pagerType)
  {
    this.pagerType = pagerType;
  }

}



/* end IMCAddressBookEntry */
