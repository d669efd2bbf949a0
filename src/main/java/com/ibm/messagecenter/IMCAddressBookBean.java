package com.ibm.messagecenter;

import java.io.Serializable;
import java.util.Vector;

//****************************************************************************
//******                                                                ******
//******  Class to represent an IMC Address Book Bean                   ******
//******                                                                ******
//****************************************************************************
//
// DESCRIPTION:
//
/**
 * A simple object used to represent a bean.
 */

public class IMCAddressBookBean implements Serializable 
{
	/**
	 * Version identification string; nothing in this class reads it.
	 */
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCAddressBookBean.java, IMC_JAVA, einstein, eins_20040616b SID=1.7 modified 02/03/25 14:28:19 extracted 04/06/30 00:51:20";										   

	/** IBM Copyright text */
	public static final String copyright = Copyright.IBM_COPYRIGHT;

	/**
	 * Must be set through setConnection before load; it is also used by finalize when the bean is
	 * reclaimed.
	 */
	private	IMCConnection					connection;
	/**
	 * Must be set through setProfile before load; load throws without it.
	 */
	private 	String									profile;
	/**
	 * Null until load succeeds for the first time; every entry method below checks it first and
	 * throws its own message code while it is null.
	 */
	private 	IMCAddressBook						addressBook;


	/**	
		Add an address entry to the current  Address Book.

		@param id					The id of the address entry.
		@param name				The name field of the address entry.
		@param digitName			The digit name field of the address entry.
		@param companyName	The company name field of the address entry.
		@param officePhoneNumber	The office phone number field of the address entry.
		@param homePhoneNumber	The home phone number field of the address entry.
		@param mobilePhoneNumber	The mobile phone number field of the address entry.
		@param defaultPhoneFlag	The default phone number field of the address entry.
		@param faxNumber			The fax number field of the address entry. 
		@param pagerCompanyName	The pager company name field of the address entry.
		@param pagerNumber		The pager number field of the address entry.
		@param pagerPIN			The pager PIN field of the address entry.
		@param pagerType			The pager type field of the address entry.
		@param email1 ... email8	The Email fields of the address entry.
		@return String			The id returned by the address book.
		@exception				The exception thrown if the method fails.
	 */
	public String addEntry(	String id,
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
									String email8)
		throws MessageCenterException
	{
		// Each method uses a distinct message code so the caller can tell which operation ran
		// before the book was loaded.
		if (addressBook == null)
			throw new MessageCenterException("IMC001001");


		// Returns whatever id the address book assigns, which may differ from the id passed in.
		return addressBook.addEntry(	id,
												name,
												digitName,
												companyName,
												officePhoneNumber,
												homePhoneNumber,
												mobilePhoneNumber,
												defaultPhoneFlag,
												faxNumber,
												pagerCompanyName,
												pagerNumber,
												pagerPIN,
												pagerType,
												email1,
												email2,
												email3,
												email4,
												email5,
												email6,
												email7,
												email8);
	}


	/**	
		Delete an address entry from the current Address Book.

		@param index	The index in the entry list of the address entry to deleted.
		@exception		The exception thrown if the method fails.
	 */
	public void deleteEntry(int index)
		throws MessageCenterException
	{
		// The index is turned into an id first, so the entry removed is the one at that index in
		// the list as it is now.
		if (addressBook == null)
			throw new MessageCenterException("IMC001002");

		// getId repeats the null check; it is already known to be non-null here.
		addressBook.deleteEntry(getId(index));
	}


	/**	
		Delete an address entry from the current Address Book.

		@param id		The id of the address entry to be deleted.
		@exception		The exception thrown if the method fails.
	 */
	public void deleteEntry(String id)
		throws MessageCenterException
	{
		// The id form skips the index lookup and passes the id straight to the address book.
		if (addressBook == null)
			throw new MessageCenterException("IMC001003");

		addressBook.deleteEntry(id);
	}



	/**
		Closes the connection when the garbage collector reclaims this object.
	 */
	protected void finalize()
		throws Throwable
	{
		// This runs whenever the garbage collector reclaims the bean, so the connection stops
		// being usable once the bean is no longer referenced.
		connection.close();
	}


	/**	
		Gets the company name of an address entry.

		@param index	The index in the entry list of the information whose company name is to be returned.
		@return			The company name of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getCompanyName(int index)
		throws MessageCenterException
	{
		if (addressBook == null)
			throw new MessageCenterException("IMC001004");

		// Index range checking is left to the address book.
		return addressBook.getCompanyName(index);
	}


	/**
	 * Returns the IMCConnection object
	 */
	public IMCConnection getConnection()
	{
		// Returns the same connection object that was set, so the caller shares it with this bean.
		return connection;
	}
	

	/**	
		Gets the default phone number flag in an address entry.

		@param index	The index in the entry list of the information whose default flag is to be returned.
		@return			The default flag string of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getDefaultPhoneFlag(int index)
		throws MessageCenterException
	{
		if (addressBook == null)
			throw new MessageCenterException("IMC001005");

		return addressBook.getDefaultPhoneFlag(index);
	}


	/**	
		Gets the digit name of an address entry.

		@param index	The index in the entry list of the information whose name is to be returned.
		@return			The digit name of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getDigitName(int index)
		throws MessageCenterException
	{
		if (addressBook == null)
			throw new MessageCenterException("IMC001006");

		return addressBook.getDigitName(index);
	}


	/**	
		Gets the first Email address in an address entry.

		@param index	The index in the entry list of the information whose Email is to be returned.
		@return			The first Email address in the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getEmail(int index)
		throws MessageCenterException
	{
		// The single-argument form always asks for the first address, at position 0.
		if (addressBook == null)
			throw new MessageCenterException("IMC001007");

		// Email positions are zero based, so 0 is email1.
		return addressBook.getEmail(index,0);
	}


	/**	
		Gets an Email address in an address entry.

		@param index	The index in the entry list of the information whose Email is to be returned.
		@param emailNumber	The email number to return.
		@return			The requested Email address in the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getEmail(int index, int emailNumber)
		throws MessageCenterException
	{
		if (addressBook == null)
			throw new MessageCenterException("IMC001008");

		// An out-of-range email number is reported by the address book or its entry, not checked
		// here.
		return addressBook.getEmail(index,emailNumber);
	}


	/**	
		Gets an index of an address entry by an Email address.

		@param email	The Email of the address entry.
		@return int		The index of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public int getEmailEntryIndex(String email)
		throws MessageCenterException
	{
		// The lookup, including what is returned when nothing matches, is done by the address
		// book.
		if (addressBook == null)
			throw new MessageCenterException("IMC001009");

		return addressBook.getEmailEntryIndex(email);
	}


	/**	
		Gets an index of an address entry by the user name and fax number.

		@param faxnum	The fax number of the address entry.
		@param username	The name of the address entry.
		@return int		The index of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public int getFaxEntryIndex(String faxnum,
											String username)
		throws MessageCenterException
	{
		// The lookup takes the user name first, then the fax number.
		if (addressBook == null)
			throw new MessageCenterException("IMC001010");

		return addressBook.getFaxEntryIndex(username,faxnum);
	}


	/**	
		Gets the fax number in an address entry. 

		@param index	The index in the entry list of the information whose fax number is to be returned.
		@return			The fax number of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getFaxNumber(int index)
		throws MessageCenterException
	{
		if (addressBook == null)
			throw new MessageCenterException("IMC001011");

		return addressBook.getFaxNumber(index);
	}


	/**	
		Gets the home phone number in an address entry. 

		@param index	The index in the entry list of the information whose home phone
						number is to be returned.
		@return			The home phone number of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getHomePhoneNumber(int index)
		throws MessageCenterException
	{
		if (addressBook == null)
			throw new MessageCenterException("IMC001012");

		return addressBook.getHomePhoneNumber(index);
	}


	/**	
		Gets the id of an address entry. 

		@param index	The index in the entry list of the information whose id is to be returned.
		@return			The id of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getId(int index)
		throws MessageCenterException
	{
		// The returned id is what deleteEntry(String) and modifyEntry expect.
		if (addressBook == null)
			throw new MessageCenterException("IMC001013");

		return addressBook.getId(index);
	}


	/**	
		Gets the mobile phone number in an address entry. 

		@param index	The index in the entry list of the information whose mobile
						number is to be returned.
		@return			The mobile phone number of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getMobilePhoneNumber(int index)
		throws MessageCenterException
	{
		if (addressBook == null)
			throw new MessageCenterException("IMC001014");

		return addressBook.getMobilePhoneNumber(index);
	}


	/**	
		Gets the name of an address entry.

		@param index	The index in the entry list of the information whose name is to be returned.
		@return			The name of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getName(int index)
		throws MessageCenterException
	{
		if (addressBook == null)
			throw new MessageCenterException("IMC001015");

		return addressBook.getName(index);
	}


	/**	
		Gets an index of an address entry by the user name.

		@param name		The name of the address entry.
		@return int		The index of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public int getNameEntryIndex(String name)
		throws MessageCenterException
	{
		// This method throws the same message code as getEmailEntryIndex.
		if (addressBook == null)
			throw new MessageCenterException("IMC001009");

		return addressBook.getNameEntryIndex(name);
	}


	/**	
		Gets the office phone number in an address entry. 

		@param index	The index in the entry list of the information whose phone number is to be returned.
		@return			The office phone number of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getOfficePhoneNumber(int index)
		throws MessageCenterException
	{
		if (addressBook == null)
			throw new MessageCenterException("IMC001016");

		return addressBook.getOfficePhoneNumber(index);
	}


	/**	
		Gets the pager company name of an address entry.

		@param index	The index in the entry list of the information whose pager company name is to be returned.
		@return			The pager company name of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getPagerCompanyName(int index)
		throws MessageCenterException
	{
		if (addressBook == null)
			throw new MessageCenterException("IMC001017");

		return addressBook.getPagerCompanyName(index);
	}


	/**	
		Gets the pager number in an address entry.

		@param index	The index in the entry list of the information whose pager number is to be returned.
		@return			The pager number of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getPagerNumber(int index)
		throws MessageCenterException
	{
		if (addressBook == null)
			throw new MessageCenterException("IMC001018");

		return addressBook.getPagerNumber(index);
	}


	/**	
		Gets the pager PIN in an address entry. 

		@param index	The index in the entry list of the information whose pager PIN is to be returned.
		@return			The pager PIN of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getPagerPIN(int index)
		throws MessageCenterException
	{
		if (addressBook == null)
			throw new MessageCenterException("IMC001019");

		return addressBook.getPagerPIN(index);
	}


	/**	
		Gets the pager type in an address entry. 

		@param index	The index in the entry list of the information whose pager type is to be returned.
		@return			The pager type of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public String getPagerType(int index)
		throws MessageCenterException
	{
		if (addressBook == null)
			throw new MessageCenterException("IMC001020");

		return addressBook.getPagerType(index);
	}


	/**	
		Gets an index of an address entry by the user name and a phone number.

		@param phone	The phone number of the address entry.
		@param name		The name of the address entry.
		@return int		The index of the address entry.
		@exception		The exception thrown if the method fails.
	 */
	public int getPhoneEntryIndex(	String phone,
											String name)
		throws MessageCenterException
	{
		// The phone number is passed first and the name second.
		if (addressBook == null)
			throw new MessageCenterException("IMC001021");

		return addressBook.getPhoneEntryIndex(phone,name);
	}


	/**
	 * Returns the profile name
	 */
	public String getProfile()
	{
		return profile;
	}


	/**
	 * Returns the total number of entries in the address book.
	 */
	public int getTotalEntries()
	{
		// Gives 0 instead of throwing when nothing has been loaded yet.
		return addressBook == null ? 0 : addressBook.getTotalEntries();
	}


	/**	
		Loads the address book for the current connection and profile, or reloads it
		if already loaded. Both connection and profile must be set.

		@exception		The exception thrown if the method fails.
	 */
	public void load()
		throws MessageCenterException
	{
		// Both values are needed before the first load builds the address book from them.
		if (connection == null || profile == null) {
			throw new MessageCenterException("IMC001022");
		} else {
			try {
				// The first call builds the address book; later calls reload the existing one, so
				// a changed connection or profile has no effect after the first load.
				if (addressBook == null) {
					addressBook = new IMCAddressBook(connection,profile);
				} else {
					addressBook.reLoad();
				}
			} catch (MessageCenterException e) {
				// A failure during a reload leaves the existing address book object in place.
				throw e;
			}
		}
	}


	/**	
		Modify an address entry in the current Address Book.

		@param id					The id of the address entry.
		@param name				The name field of the address entry.
		@param digitName			The digit name field of the address entry.
		@param companyName	The company name field of the address entry.
		@param officePhoneNumber	The office phone number field of the address entry.
		@param homePhoneNumber	The home phone number field of the address entry.
		@param mobilePhoneNumber	The mobile phone number field of the address entry.
		@param defaultPhoneFlag	The default phone number field of the address entry.
		@param faxNumber			The fax number field of the address entry. 
		@param pagerCompanyName	The pager company name field of the address entry.
		@param pagerNumber		The pager number field of the address entry.
		@param pagerPIN			The pager PIN field of the address entry.
		@param pagerType			The pager type field of the address entry.
		@param email1 ... email9	The Email fields of the address entry.
		@exception				The exception thrown if the method fails.
	 */
	public void modifyEntry(	String id,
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
									String email9)
		throws MessageCenterException
	{
		// This method takes nine email fields, one more than addEntry.
		if (addressBook == null)
			throw new MessageCenterException("IMC001023");

		addressBook.modifyEntry(	id,
											name,
											digitName,
											companyName,
											officePhoneNumber,
											homePhoneNumber,
											mobilePhoneNumber,
											defaultPhoneFlag,
											faxNumber,
											pagerCompanyName,
											pagerNumber,
											pagerPIN,
											pagerType,
											email1,
											email2,
											email3,
											email4,
											email5,
											email6,
											email7,
											email8,
											email9);
	}


	/**
		Given a string name, returns the matching names from the address book.

		@param name		The name to search for
		@return The list of possible name matches
	 */
	public String[] qualifyNames(String name)
	{
		// No null check here; call load before searching.
		return addressBook.qualifyNames(name);
	}


	/**	
		Searches the address book on the given name.

		@param name		The name to search for
		@return 					The search results from the address book.
	 */
	public Vector searchOnName(String name)
		throws MessageCenterException
	{
		// No null check here; call load before searching.
		return addressBook.searchOnName(name);
	}


	/**
	 * Sets the IMCConnection object
	 */
	public void setConnection(IMCConnection connection)
	{
		// Takes effect only if set before the first load.
		this.connection = connection;
	}


	/**
	 * Sets the profile name
	 */
	public void setProfile(String profile)
	{
		// Takes effect only if set before the first load.
		this.profile = profile;
	}


	/**
	 * Returns the size of the address book.
	 */
	public int size()
	{
		// Gives 0 instead of throwing when nothing has been loaded yet.
		return addressBook == null ? 0 : addressBook.size();
	}

}


/* end IMCAddressBookBean */
