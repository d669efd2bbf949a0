package com.ibm.messagecenter;

import java.io.Serializable;
import java.util.Vector;

/* @(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCDistributionListSummaryBean.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 03/10/13 10:49:11 extracted 04/06/30 00:55:20 */
/**
 * <p>Title: IMCDistributionListSummaryBean.java</p>
 * <p>Description:
 * <ol>
 * <li>This class is intended to be used as a "display managed bean" for jsp's.
 * It provides the jsp with a single object to access all
 * necessary functions for the display, decoupling
 * the Java code from the html code.</li>
 * </ol>
 * </p>
 */
public class IMCDistributionListSummaryBean
	implements Serializable
{

  //--------------------------------------------------------------------------
  /**
   * A string containing Source Code Control System ID
   */
  //--------------------------------------------------------------------------
  public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCDistributionListSummaryBean.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 03/10/13 10:49:11 extracted 04/06/30 00:55:20";

  //--------------------------------------------------------------------------
  /**
   * A string containing Copyright info
   */
  //--------------------------------------------------------------------------
  public static final String copyright =
     "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	//--------------------------------------------------------------------------
	/** The MessageCenter Engine IMC_Connection instance
	*/
	//--------------------------------------------------------------------------
	private IMCConnection connection = null;

	//--------------------------------------------------------------------------
	/** The profile
	 */
	//--------------------------------------------------------------------------
	private String profile = null;


	//--------------------------------------------------------------------------
	/**
	 * List of the user's Distribution Lists. Each entry contains a
	 * list_id and the number of entries in the list.
	 */
	//--------------------------------------------------------------------------
	private IMCDistributionListSummary distributionLists = null;


	//--------------------------------------------------------------------------
	//The following are the bean accessor methods
	//--------------------------------------------------------------------------

	// ---------------------------------------------------------------------------
	/** Finalize method
	 * @throws Throwable - if one was thrown
	 */
	// ---------------------------------------------------------------------------
protected
	void finalize() throws Throwable {

	}

	// ---------------------------------------------------------------------------
	/** Get connection
	 * @returns IMC_Connection connection
	 */
	// ---------------------------------------------------------------------------
public
	IMCConnection getConnection() {
		// Returns the connection as set; the bean does not create or check one.
		return connection;
	}

	// ---------------------------------------------------------------------------
	/** Get profile of this connection
	 * @returns String profile
	 */
	// ---------------------------------------------------------------------------
public
	String getProfile() {
		// Returns whatever setProfile stored, which may be null.
		return profile;
	}

	// --------------------------------------------------------------------------
	/** load whole summary container back (forces a refresh)
	 */
	// --------------------------------------------------------------------------
public
	void load()
		throws MessageCenterException {
		 // Both setters must be called before load, or it throws IMC014001.
		 if ((connection == null) ||
( profile == null )
		) {
			 // A missing connection or profile is reported here before any summary object is
			 // built.
			 throw new MessageCenterException("IMC014001");
		}
		// The summary object is built once and reused; it keeps the connection and profile given
		// when it was created, so later calls to setConnection or setProfile do not change it.
		if (distributionLists == null) {
				distributionLists = new IMCDistributionListSummary(connection, profile);
				// reLoad on a new summary just runs load, because it has no entries to clear.
				distributionLists.reLoad();
		} else {
			 // Clears the old entries first, so a refresh never lists a list twice.
			 distributionLists.reLoad();
		}
	}




	// ---------------------------------------------------------------------------
	/**
	 * Set the connection.
	 * @param connection - the connection.
	 */
	// ---------------------------------------------------------------------------
public
	void setConnection(IMCConnection connection){
		// Takes effect only for a later first load; an existing summary keeps the old connection.
		this.connection = connection;
	}

	// ---------------------------------------------------------------------------
	/**
	 * Set the  profile.
	 * @param profile - the user's profile name
	 */
	// ---------------------------------------------------------------------------
public
	void setProfile(String profile){
		// Like setConnection, this affects only a summary created later.
		this.profile = profile;
	}


	// --------------------------------------------------------------------------
	/** getNumberOfLists
	 * @returns The number of lists
	 */
	// --------------------------------------------------------------------------
public
	int getNumberOfLists() throws MessageCenterException {
		// load must have run first, or this throws IMC014002.
		if (distributionLists == null) {
			throw new MessageCenterException("IMC014002");
		}
	// Lists with 0 entries are not counted, because load deletes them instead of keeping them.
	return distributionLists.getListSummaries().size();
	}

	// --------------------------------------------------------------------------
	/** getSummaryListId
	 * @param index -- index in summaries container
	 * @returns entry listId
	 */
	// --------------------------------------------------------------------------
public
	String getSummaryListId(int index) throws MessageCenterException {
		// load must have run first; each getter uses its own message id.
		if (distributionLists == null) {
			throw new MessageCenterException("IMC014003");
		}
		// get throws ArrayIndexOutOfBoundsException for a bad index; it is not turned into a
		// MessageCenterException here.
		IMCDistributionListSummaryEntry tmp =
		  (IMCDistributionListSummaryEntry)  distributionLists.getListSummaries().get(index);
		// Ids are in ascending numeric order, so index 0 is the smallest id.
		return tmp.getId();
	}

	// --------------------------------------------------------------------------
	/** getSummaryNumEntries
	 * @param index -- index in summaries container
	 * @returns String numEntries
	 */
	// --------------------------------------------------------------------------
public
	String getSummaryNumEntries(int index) throws MessageCenterException {
		// Same precondition as getSummaryListId, with message id IMC014004.
		if (distributionLists == null) {
			throw new MessageCenterException("IMC014004");
		}
		// The count is the string the server sent, not a parsed number.
		return ((IMCDistributionListSummaryEntry)  distributionLists.getListSummaries().get(index)).getNumEntries();

	}

	// --------------------------------------------------------------------------
	/**	Returns true if the listId is valid (an existing user list).
	 * @param listId -- name of list
	 * @returns boolean
	 */
	// --------------------------------------------------------------------------
public
	boolean existsListId(String listId) throws MessageCenterException {
		// Throws before the first load instead of returning false.
		if (distributionLists == null) {
			throw new MessageCenterException("IMC014005");
		}
		// Searches only the loaded lists; empty lists were deleted during load and are never
		// found.
		return distributionLists.existsListId(listId);
	}

	// --------------------------------------------------------------------------
	/** Delete distribution lists.
	 * @param Entries -- Vector with EntryIds
	 */
	// --------------------------------------------------------------------------
public
	void deleteDistLists(Vector Entries) throws MessageCenterException {
		// load must have run first; the summary object supplies the connection and profile for the
		// deletes.
		if (distributionLists == null) {
			throw new MessageCenterException("IMC014006");
		}
		// The displayed summary is not refreshed here; call load again to see the change.
		distributionLists.deleteLists(Entries);
	}
}
