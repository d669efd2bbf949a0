package com.ibm.messagecenter;

import java.util.Vector;

/* @(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCDistributionListManager.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 03/10/15 17:43:46 extracted 04/06/30 00:55:21 */
/**
 * <p>Title: IMCDistributionListManager.java</p>
 * <p>Description:
 * <ol>
 * <li>handles all distribution list processing - add, delete, etc.</li>
 * </ol>
 * </p>
 */
public class IMCDistributionListManager {

  //--------------------------------------------------------------------------
  /**
   * A string containing Source Code Control System ID
   */
  //--------------------------------------------------------------------------
  public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCDistributionListManager.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 03/10/15 17:43:46 extracted 04/06/30 00:55:21";

  //--------------------------------------------------------------------------
  /**
   * A string containing Copyright info
   */
  //--------------------------------------------------------------------------
  public static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	// --------------------------------------------------------------------------
	/**
	 * The MessageCenter Engine IMC_Connection instance
	 */
	// --------------------------------------------------------------------------
	private IMCConnection connection = null;
	/**
	 * The profile name is sent as "profile:<name>" in every command; a null profile makes each
	 * operation throw before contacting the server.
	 */
	private String profile = null;

	//--------------------------------------------------------------------------
	/** The current Distribution List.
	 * Note: just one distlist is associated with the distlist manager
	 * (i.e. it does not manage a container of distlists), so
	 * bean accessor methods do not have to specify the listId.
	 *
	 */
	//--------------------------------------------------------------------------
	private IMCDistributionList DLContacts = null;

	//--------------------------------------------------------------------------
	/** Constructor.
	 * @param connection, message center connection
	 * @param profile the user's profile name
	 * @throws com.ibm.messagecenter.MessageCenterException if one was thrown
	 *
	 */
	//--------------------------------------------------------------------------
	public IMCDistributionListManager(IMCConnection connection, String profile)
	throws MessageCenterException
	{
		// Nothing is checked here; a null connection or profile only shows up when an operation is
		// called.
		this.connection = connection;
		this.profile = profile;
	}

	// --------------------------------------------------------------------------
	/** Add a distribution list.
	 * @param listId name of list
	 * @throws com.ibm.messagecenter.MessageCenterException on error
	 */
	// --------------------------------------------------------------------------
protected
	void addDistList(String listId)
		throws MessageCenterException {

		// Checked before any command is built, so a missing connection or profile never reaches
		// the server.
		if (connection == null || profile==null)
			throw new MessageCenterException("IMC015032");


		// Make connection to MessageCenter Server
		// build command variables
		String [] commandVarsArray = new String [3];

		// Note: these General profiles contain a template which specifies
		//       the input stream in which the values for the $names are expected.
		commandVarsArray [0] = "command:"+"add_dlist";
		// Each entry is "key:value", and the first entry also names the command sequence, so the
		// three doCommand calls below must use the same strings in the same order.
		commandVarsArray [1] = "profile:"+profile;
		commandVarsArray [2] = "list_id:"+listId;


		// run the command sequence up to the first input request
		connection.newCommandSequence(commandVarsArray[0]);
		// Starts at 1 because entry 0 already opened the sequence.
		for(int i=1; i<commandVarsArray.length; i++)
		{
            connection.addCommandToSequence(commandVarsArray[i]);
        }

        // Run the command sequence with the required input.
		connection.doCommand(commandVarsArray[0]);
		// Only the last step passes the extra argument 1; the result is read from that last
		// command.
		connection.doCommand(commandVarsArray[1]);
		connection.doCommand(commandVarsArray[2], connection.ONE_LINE);

		// Every call below assumes a non-null result; a null here throws NullPointerException at
		// the first equals, before the later null check.
		String resultString = connection.getResultFromLastCommand("result");
		if (resultString.equals("failure"))
			throw new MessageCenterException("IMC015034");
		if (resultString.equals("limit_exceeded"))
			throw new MessageCenterException("IMC015035");
		if (resultString.equals("invalid_list_id"))
			throw new MessageCenterException("IMC015036");
		if (resultString.equals("duplicate_list_id"))
			throw new MessageCenterException("IMC015037");
		if (resultString.equals("profile_mismatch"))
			throw new MessageCenterException("IMC015038");
		if (resultString.equals("invalid_profile"))
			throw new MessageCenterException("IMC015039");
		// Any result not listed above, including an unknown code, also ends as IMC015034.
		if (resultString!=null && resultString.equals("ok"))
		{
            // The manager holds only this one list; creating it replaces any list held before and
            // starts it with no contacts.
            DLContacts = new IMCDistributionList(listId);
		}
		else
		{
			throw new MessageCenterException("IMC015034");
  		}

	}

	// --------------------------------------------------------------------------
	/** Add a contact to a distribution list.
	 * @param listId - distribution list to add contact to.
	 * @param memberId - contact
	 * @throws com.ibm.messagecenter.MessageCenterException if one was thrown
	 */
	// --------------------------------------------------------------------------
protected
	void addEntry(String listId, String memberId)
		throws MessageCenterException {
		// An empty or not yet loaded list (count 0) is first created on the server, so the first
		// entry always creates its list.
		if (connection == null || profile==null)
			throw new MessageCenterException("IMC015022");
		if (getNumEntries() == 0)
			addDistList(listId);
		// Make connection to MessageCenter Server
		// build command variables
		String [] commandVarsArray = new String [4];

		// Note: these General profiles contain a template which specifies
		//       the input stream in which the values for the $names are expected.
		commandVarsArray [0] = "command:"+"add_dlist_entry";
		// The order profile, list_id, member_id must match the server template for
		// add_dlist_entry.
		commandVarsArray [1] = "profile:"+profile;
		commandVarsArray [2] = "list_id:"+listId;
		commandVarsArray [3] = "member_id:"+memberId;


		// run the command sequence up to the first input request
		connection.newCommandSequence(commandVarsArray[0]);
		// Entry 0 started the sequence, so only entries 1 to 3 are appended.
		for(int i=1; i<commandVarsArray.length; i++)
			connection.addCommandToSequence(commandVarsArray[i]);

		connection.doCommand(commandVarsArray[0]);
		connection.doCommand(commandVarsArray[1]);
		connection.doCommand(commandVarsArray[2]);
		connection.doCommand(commandVarsArray[3], connection.ONE_LINE);
		// A list that was created just above and is still empty is deleted on any non-ok result,
		// before the matching exception is thrown.
		String resultString = connection.getResultFromLastCommand("result");
		// an empty list created just for this entry is removed again on failure
		if (resultString.equals("ok")==false &&
		  getNumEntries() == 0)
		 	deleteList(listId);
		// Each server code maps to its own message id; unknown codes fall through to IMC015024
		// below.
		if (resultString.equals("failure"))
			throw new MessageCenterException("IMC015024");
		if (resultString.equals("limit_exceeded"))
			throw new MessageCenterException("IMC015026");
		if (resultString.equals("invalid_list_id"))
			throw new MessageCenterException("IMC015027");
		if (resultString.equals("invalid_member_id"))
			throw new MessageCenterException("IMC015028");
		if (resultString.equals("duplicate_member_id"))
			throw new MessageCenterException("IMC015031");
		if (resultString.equals("duplicate_alias_member_id"))
		  throw new MessageCenterException("IMC015046");
		if (resultString.equals("profile_mismatch"))
			throw new MessageCenterException("IMC015029");
		if (resultString.equals("invalid_profile"))
			throw new MessageCenterException("IMC015030");
		if (resultString.equals("shared_member_id"))
			throw new MessageCenterException("IMC015040");
		// The list is reloaded from the server because only the member id is known here; the name
		// comes back from the reload.
		if (resultString!=null && resultString.equals("ok"))
		{
			// reload to get the contact's name
			reLoad(listId);
		}
		else
		{
			throw new MessageCenterException("IMC015024");
  		}

	}

	// --------------------------------------------------------------------------
	/** Delete contacts from a distribution list
	 * (if the list is empty when this is done
		then the list gets removed implicitly).
	 * @param Entries -- list of member_ids to delete
	 *        An empty list is an error.
	 * @throws com.ibm.messagecenter.MessageCenterException if one was thrown
	 */
	// --------------------------------------------------------------------------
protected
	void deleteEntries(Vector Entries)
		throws MessageCenterException {
		// Each member id is deleted with its own server command, one after another.
		String [] commandVarsArray;
		String memberId;
		String resultString;
		int numEntries;
		// Uses the same message id as deleteList for a missing connection or profile.
		if (connection == null || profile==null)
			throw new MessageCenterException("IMC015001");
		// A null vector and an empty vector raise the same error, IMC015003.
		if (Entries == null)
			throw new MessageCenterException("IMC015003");
		// numEntries is how many ids are removed, not the current size of the list.
		numEntries = Entries.size();
		//Note: this works only if the list has been loaded before
		// calling this!
		if (numEntries == 0)
		  throw new MessageCenterException("IMC015003");
		// The loop stops at the first failure; ids already deleted stay deleted and the local copy
		// is not reloaded.
		for (int i=0;i<numEntries;i++)
		  {
			 // Make connection to MessageCenter Server
		  // build command variables
		  commandVarsArray= new String [4];

		  // Note: these General profiles contain a template which specifies
		  //       the input stream in which the values for the $names are expected.
		  commandVarsArray [0] = "command:"+"del_dlist_entry";
		  commandVarsArray [1] = "profile:"+profile;
		  // getListId throws IMC015051 when no list is loaded, so load must run before this
		  // method.
		  commandVarsArray [2] = "list_id:"+getListId();
		  // Entries must hold Strings; any other element type throws ClassCastException.
		  memberId = (String)Entries.elementAt(i);
		  commandVarsArray [3] = "member_id:"+memberId;

		  // run the command sequence up to the first input request
		  connection.newCommandSequence(commandVarsArray[0]);
		  for(int j=1; j<commandVarsArray.length; j++)
			connection.addCommandToSequence(commandVarsArray[j]);

		  // Run the command sequence with the required input.
		  connection.doCommand(commandVarsArray[0]);
		  connection.doCommand(commandVarsArray[1]);
		  connection.doCommand(commandVarsArray[2]);
		  connection.doCommand(commandVarsArray[3], connection.ONE_LINE);

		  // Like the other methods, a null result throws NullPointerException on the first equals.
		  resultString = connection.getResultFromLastCommand("result");
		  if (resultString.equals("failure"))
			throw new MessageCenterException("IMC015007");
		  if (resultString.equals("profile_mismatch"))
			throw new MessageCenterException("IMC015008");
		  if (resultString.equals("invalid_profile"))
			throw new MessageCenterException("IMC015009");
		  if (resultString.equals("invalid_list_id"))
			throw new MessageCenterException("IMC015010");
		  if (resultString.equals("invalid_member_id"))
			throw new MessageCenterException("IMC015011");
		  if (resultString.equals("not_found"))
			throw new MessageCenterException("IMC015012");
		  // Any result other than ok, known or not, stops the loop.
		  if (resultString!=null && resultString.equals("ok"))
			continue;//this was a success
		  else
			throw new MessageCenterException("IMC015007");
		}//end for-loop numEntries
	// delete the list if nothing is left, otherwise reload what is left
	if ((getNumEntries() - numEntries ) == 0) {
		// If every loaded contact was removed (for example 3 loaded, 3 deleted), the whole list is
		// deleted on the server as well.
		deleteList(getListId());//delete the container!
		// Cleared after the server delete succeeds, so later getNumEntries calls return 0.
		DLContacts = null;
	} else
	  reLoad(getListId());
}

	// --------------------------------------------------------------------------
	/** Delete a distribution list.
	 * @param listId -- name of list.
	 * @throws com.ibm.messagecenter.MessageCenterException if one was thrown
	 */
	// --------------------------------------------------------------------------
protected
	void deleteList(String listId)
		throws MessageCenterException{
		// Used directly by callers and also by addEntry and deleteEntries to remove an empty list.
		String [] commandVarsArray;
		String resultString;
		if (connection == null || profile==null)
			throw new MessageCenterException("IMC015001");
		// Only null is rejected here; an empty id is sent to the server.
		if (listId==null)
			throw new MessageCenterException("IMC015003");
		// Make connection to MessageCenter Server
		// build command variables
		commandVarsArray= new String [3];

		// Note: these General profiles contain a template which specifies
		//       the input stream in which the values for the $names are expected.
		commandVarsArray [0] = "command:"+"del_dlist";
		commandVarsArray [1] = "profile:"+profile;
		commandVarsArray [2] = "list_id:"+listId;

		// run the command sequence up to the first input request
		connection.newCommandSequence(commandVarsArray[0]);
		// The list_id entry must come after profile to match the del_dlist template.
		for(int j=1; j<commandVarsArray.length; j++)
			connection.addCommandToSequence(commandVarsArray[j]);

		// Run the command sequence with the required input.
		connection.doCommand(commandVarsArray[0]);
		// As in the other commands, only the last step passes an extra argument, here 1.
		connection.doCommand(commandVarsArray[1]);
		connection.doCommand(commandVarsArray[2], connection.ONE_LINE);

		// Unknown result codes end as IMC015041, the same as "failure".
		resultString = connection.getResultFromLastCommand("result");
		if (resultString.equals("failure") )
			throw new MessageCenterException("IMC015041");
		if (resultString.equals("profile_mismatch") )
			throw new MessageCenterException("IMC015042");
		if (resultString.equals("invalid_profile") )
			throw new MessageCenterException("IMC015043");
		if (resultString.equals("invalid_list_id") )
			throw new MessageCenterException("IMC015044");
		if (resultString.equals("not_found") )
			throw new MessageCenterException("IMC015045");
		// The local list is not cleared here; deleteEntries clears it itself after this call.
		if (resultString!=null && resultString.equals("ok"))
			return;//this was a success
		else
		  throw new MessageCenterException("IMC015041");
  }

	// --------------------------------------------------------------------------
  /** Finalize method
	*  @throws Throwable - if one was thrown
	*/
	// --------------------------------------------------------------------------
protected
	void finalize() throws Throwable {

	}

	// --------------------------------------------------------------------------
	/** Get the listId
	 * @returns String
	 */
	// --------------------------------------------------------------------------
protected
	String getListId()
	throws MessageCenterException {
		// Throws IMC015051 instead of returning null when no list is loaded.
		if (DLContacts == null)
			throw new MessageCenterException("IMC015051");
		return DLContacts.getListId();
	}

	// --------------------------------------------------------------------------
	/** Get a contact's memberId
	 * @param index -- index into contacts container
	 * @returns -- memberId
	 */
	// --------------------------------------------------------------------------
protected
	String getMemberId(int index)
	throws MessageCenterException {

		// No null check, so calling this before load or after the last contact was deleted throws
		// NullPointerException.
		return DLContacts.getContact(index).getMemberId();
	}

	// --------------------------------------------------------------------------
	/** Get a contact's name
	 * @param index -- index into contacts container
	 * @returns String name
	 * @throws com.ibm.messagecenter.MessageCenterException if one was thrown
	 */
	// --------------------------------------------------------------------------
protected
	String getName(int index)
		throws MessageCenterException {
		// Same precondition as getMemberId: a list must be loaded and the index must be valid.
		return DLContacts.getContact(index).getName();
	}

	// --------------------------------------------------------------------------
	/** Get the number of contacts in the list (member_ids)
	 * This method assumes the load method has been called.
	 * @returns int NumEntries
	 * @throws com.ibm.messagecenter.MessageCenterException if one was thrown
	 */
	// --------------------------------------------------------------------------
protected
	int getNumEntries()
		throws MessageCenterException {
		// An unloaded list and an empty list both report 0, which is what makes addEntry create
		// the list.
		if (DLContacts == null)
			return 0;
		// The count is the locally loaded size, not a fresh count from the server.
		return DLContacts.getSize();
	}

	// --------------------------------------------------------------------------
	/**
	 * load the entries of a distribution list
	 * @param listId -- name of list
	 * @throws com.ibm.messagecenter.MessageCenterException if one was thrown
	 */
	// --------------------------------------------------------------------------
protected
	void load(String listId)
		throws MessageCenterException {

		// Builds a new contact container and replaces the old one only after all results are read,
		// so a failure keeps the previous list.
		String [] commandVarsArray;
		String memberId;
		String name;
		int numResults;


	  // Uses its own message id, IMC015017, for a missing connection or profile.
	  if (connection == null || profile==null)
			throw new MessageCenterException("IMC015017");

		// Make connection to MessageCenter Server

		commandVarsArray= new String [3];

		// Note: these General profiles contain a template which specifies
		//       the input stream in which the values for the $names are expected.
		commandVarsArray [0] = "command:"+"get_dlist_entries";
		// The get_dlist_entries template expects profile and then list_id.
		commandVarsArray [1] = "profile:"+profile;
		commandVarsArray [2] = "list_id:"+listId;

		// run the command sequence up to the first input request
		connection.newCommandSequence(commandVarsArray[0]);
		for(int i=1; i<commandVarsArray.length; i++)
        connection.addCommandToSequence(commandVarsArray[i]);

		// Run the command sequence with the required input.
		connection.doCommand(commandVarsArray[0]);
		// The last step passes 3, not 1 as the update commands do.
		connection.doCommand(commandVarsArray[1]);
		// The result values below are read from this last command.
		connection.doCommand(commandVarsArray[2], connection.MORE_LINES);


		// A null result throws NullPointerException at the first equals, so the null test at the
		// end never catches it.
		String resultString = connection.getResultFromLastCommand("result");
		if (resultString.equals("failure") )
            throw new MessageCenterException("IMC015018");
		if (resultString.equals("profile_mismatch") )
			throw new MessageCenterException("IMC015019");
		if (resultString.equals("invalid_profile") )
			throw new MessageCenterException("IMC015020");
		// Unlike the summary load, "not_found" here is an error and not an empty result.
		if (resultString.equals("not_found") )
			throw new MessageCenterException("IMC015021");
		// Any result other than ok, including an unknown code, throws IMC015018.
		if (resultString.equals("ok") == false || resultString == null)
            throw new MessageCenterException("IMC015018");
		 //this was a success
		 numResults = Integer.parseInt(connection.getResultFromLastCommand("num_results"));
		 // The new list starts empty and is filled only from this response.
		 IMCDistributionList distList = new IMCDistributionList(listId);
		 // Each contact uses two result values, a name and an id, so the contact count is half of
		 // num_results; for example num_results 6 gives 3 contacts. An odd count drops the last
		 // value.
		 for (int k=0; k<numResults/2; k++) ///2 cos chunking
		{
        // Name and id at the same index k belong to the same contact.
        name = connection.getResultFromLastCommand("member_name", k);
        memberId = connection.getResultFromLastCommand("member_id",k);
			distList.addDistListContact(new IMCDistributionListContact(name, memberId));
		}

        // build the DLContacts container
        DLContacts = distList;

	}

	// --------------------------------------------------------------------------
	/**
	 * reLoad the distribution list.
	 * Use this method if you either want to force the update, or you want to
	 * re-use this instance.
	 * @param listId -- name of list
	 * @throws com.ibm.messagecenter.MessageCenterException if one was thrown
	 */
	// --------------------------------------------------------------------------
protected
	void reLoad(String listId)
		throws MessageCenterException {
		// The old container is dropped before loading, so if load fails the manager is left with
		// no list.
		if (DLContacts != null) {
		  DLContacts = null;
		}
		// Reloads from the server every time; no cached data is used.
		load(listId);
	}
}
