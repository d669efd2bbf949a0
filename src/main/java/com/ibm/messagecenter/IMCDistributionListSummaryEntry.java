package com.ibm.messagecenter;

/* @(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCAddressBookEntry.java, IMC_JAVA, einstein SID=1.4 modified 02/03/25 14:28:20 extracted 03/06/27 13:23:37 */
/**
 * <p>Title: IMCDistributionListSummaryEntry.java</p>
 * <p>Description:
 * <ol>
 * <li>One entry of the distribution list summary: a list id and its number of entries.</li>
 * </ol>
 * </p>
 */
public class IMCDistributionListSummaryEntry {

  //--------------------------------------------------------------------------
  /**
   * A string containing Source Code Control System ID
   */
  //--------------------------------------------------------------------------
  public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCAddressBookEntry.java, IMC_JAVA, einstein SID=1.4 modified 02/03/25 14:28:20 extracted 03/06/27 13:23:37";

  //--------------------------------------------------------------------------
  /**
   * A string containing Copyright info
   */
  //--------------------------------------------------------------------------
  public static final String copyright =
     "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	* an identifier (maybe a number, but returned as String)
	*/
	private String id = null;

	/** The number of entries in the list
	 */
	private String numEntries = null;


	//--------------------------------------------------------------------------
	/** Constructor.
	* @param id This identifies the List
	* @param numEntries the number of Entries in the list
	*/
	//--------------------------------------------------------------------------
public
	IMCDistributionListSummaryEntry(String id, String numEntries) {
		// Both values are stored as strings; the summary code later reads them as integers.
		this.id = id;
		// numEntries is kept as the server string; load only creates entries whose count is above
		// 0.
		this.numEntries = numEntries;
	}

	//--------------------------------------------------------------------------
	/**
	* getId method
	 */
	//--------------------------------------------------------------------------
protected
	String getId() {
		// The summary parses this id as an integer to keep its entries sorted, so a non-numeric id
		// breaks insertion.
		return id;
	}

	//--------------------------------------------------------------------------
	/**
	* getNumEntries method
	 */
	//--------------------------------------------------------------------------
protected
	String getNumEntries() {
		// Returned as text; the bean passes it on without converting it.
		return numEntries;
	}

	//--------------------------------------------------------------------------
	/**
	* setId method. Set entry id
	* @param id
	 */
	//--------------------------------------------------------------------------
protected
	void setId(String id) {
		// Changing the id of an entry already in a summary does not re-sort the vector.
		this.id = id;
	}

	//--------------------------------------------------------------------------
	/**
	* setNumEntries method. Set the number of entries in the list
	* @param numEntries
	 */
	//--------------------------------------------------------------------------
protected
	void setNumEntries(String numEntries) {
		// No check is made; the value is not required to be a number here.
		this.numEntries = numEntries;
	}
}
