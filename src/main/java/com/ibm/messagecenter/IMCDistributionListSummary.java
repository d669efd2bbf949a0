package com.ibm.messagecenter;

import java.util.Vector;

/* @(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCDistributionListSummary.java, IMC_JAVA, einstein SID=1.4 modified 02/03/25 14:28:20 extracted 03/06/27 13:23:37 */
/**
 * <p>Title: IMCDistributionListSummary.java</p> <p>Description:
 * <ol>
 * <li> A Vector of the user's Distribution Lists. Each entry contains a list_id
 *     and the number of entries in the list.
 * </li>
 * </ol>
 * </p>
 */
public class IMCDistributionListSummary {

 //--------------------------------------------------------------------------
 /**
  * A string containing Source Code Control System ID
  */
 //--------------------------------------------------------------------------
 public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCDistributionListSummary.java, IMC_JAVA, einstein SID=1.4 modified 02/03/25 14:28:20 extracted 03/06/27 13:23:37";

 //--------------------------------------------------------------------------
 /**
  * A string containing Copyright info
  */
 //--------------------------------------------------------------------------
 public static final String copyright =
         "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


 /**
  * This is used solely as the container for the distribution list summaries
  */
 private Vector distListSummaryEntries = null;


 //--------------------------------------------------------------------------
 /**
  * The MessageCenter Engine IMC_Connection instance
  */
 //--------------------------------------------------------------------------
 private IMCConnection connection = null;

 /**
  * Sent as "profile:<name>" in each command; a null profile makes every server operation throw.
  */
 private String profile = null;

 //--------------------------------------------------------------------------
 /**
  * Constructor.
  *
  * @param connection
  *         , message center connection
  * @param profile
  *         the user's profile name
  * @throws com.ibm.messagecenter.MessageCenterException
  *         if one was thrown
  *
  */
 //--------------------------------------------------------------------------
 public IMCDistributionListSummary(IMCConnection connection, String profile)
         throws MessageCenterException {
  // Nothing is checked here; a missing connection or profile shows up in load or deleteLists.
  this.connection = connection;
  this.profile = profile;
 }

 // --------------------------------------------------------------------------
 /** load distribution lists information
  *
  * @throws com.ibm.messagecenter.MessageCenterException
  *         if one was thrown
  */
 // --------------------------------------------------------------------------
 protected
 void load()
         throws MessageCenterException {
  // Results are added to the existing vector, so a second load without reLoad adds every list
  // again.
  int numResults;
  if (connection == null || profile == null) {
   throw new MessageCenterException("IMC013001");
  }
  // The vector is created even if the server call then fails, so getListSummaries may return an
  // empty vector after an error.
  if (distListSummaryEntries == null) {
   distListSummaryEntries = new Vector<>();
  }
  //run command to get list of distribution lists
  connection.newCommandSequence("command:get_dlists");
  connection.addCommandToSequence("profile:" + profile);
  // The get_dlists template takes only the profile after the command.
  connection.doCommand("command:get_dlists");
  // The extra argument 3 is passed on the last step, the same as the entries load.
  connection.doCommand("profile:" + profile, connection.MORE_LINES);
  String resultString = connection.getResultFromLastCommand("result");

  // Unlike the other methods, a null result is checked before equals and gives IMC013002.
  if (resultString == null) {
   throw new MessageCenterException("IMC013002");
  }
  if (resultString.equals("failure")) {
   throw new MessageCenterException("IMC013002");
  }
  if (resultString.equals("profile_mismatch")) {
   throw new MessageCenterException("IMC013003");
  }
  if (resultString.equals("invalid_profile")) {
   throw new MessageCenterException("IMC013004");
  }
  // No lists at all is not an error: the vector stays empty and load returns normally.
  if (resultString.equals("not_found")) {
   return;
  }
  // parseInt throws NumberFormatException if num_results is missing or not a number.
  numResults = Integer.parseInt(connection.getResultFromLastCommand("num_results"));
  String listId = null;
  Vector<String> emptyLists = new Vector<>();
  String numEntries = null;
  boolean emptyListThere = false;
  // Each list uses two values, list_id and num_entries, so num_results 4 means 2 lists.
  for (int k = 0; k < numResults / 2; k++) //   /2 cos chunking
  {
   listId = connection.getResultFromLastCommand("list_id", k);
   numEntries = connection.getResultFromLastCommand("num_entries", k);
   // Integer.valueOf throws NumberFormatException on a count that is not a number; only lists with
   // at least one entry are shown.
   if (Integer.valueOf(numEntries).intValue() > 0) {
    insertEntry(new IMCDistributionListSummaryEntry(listId, numEntries));

   } else {
    // Lists with 0 entries are collected and deleted on the server, not shown.
    emptyListThere = true;
    emptyLists.add(listId);
   }
  } //for


  // deleteLists rejects an empty vector, so it is called only when at least one empty list was
  // found.
  if (emptyListThere) {
   // If any lists with no entries are there, delete them.
   deleteLists(emptyLists);
  }
 } //method


 // --------------------------------------------------------------------------
 /** insert an Entry in distListSummaryEntries in ascending numeric order of the list id

  * @param entry to insert.
  * @throws com.ibm.messagecenter.MessageCenterException
  *         if one was thrown
  */
 // --------------------------------------------------------------------------
 protected
 void insertEntry(IMCDistributionListSummaryEntry entry)
         throws MessageCenterException {
  // i becomes the insert position: the index of the first existing id not smaller than the new id.
  int i = 0;
  // Lets entries be inserted before load has created the vector.
  if (distListSummaryEntries == null) {
   distListSummaryEntries = new Vector<>();
   distListSummaryEntries.addElement(entry);
  } else if (distListSummaryEntries.size() == 0) {
   distListSummaryEntries.addElement(entry);
  } else {
   Integer newListId;
   Integer currentListId;
   try {
    // Ids are compared as integers; a non-numeric id throws NumberFormatException, which is not
    // caught here. The toLowerCase call does not change digits.
    newListId = Integer.valueOf(entry.getId().toLowerCase());
    while (i < distListSummaryEntries.size()) {
     // getlistId only throws for an index out of range, which the loop condition prevents.
     currentListId = Integer.valueOf(getlistId(i).toLowerCase());
     // An equal id stops the search, so the new entry goes before an existing one with the same
     // id.
     if (newListId.intValue() > currentListId.intValue()) {
      i++;
     } else {
      break;
     }
    }
   } catch (MessageCenterException e) {
    //ignore
   }
   // i never exceeds size, so the insert at i is the one used; i equal to size adds the entry at
   // the end.
   if (i > distListSummaryEntries.size()) {
    distListSummaryEntries.addElement(entry);
   } else {
    distListSummaryEntries.insertElementAt(entry, i);
   }
  }
 } //method


 // --------------------------------------------------------------------------
 /** Delete distribution lists.
  *
  * @param EntryIds
  *         -- Vector of list Ids to delete.
  * @throws com.ibm.messagecenter.MessageCenterException
  *         if one was thrown
  */
 // --------------------------------------------------------------------------
 protected
 void deleteLists(Vector EntryIds)
         throws MessageCenterException {
  // Lists are deleted one after another; the first failure stops the loop and leaves the lists
  // already deleted removed.
  int numIds;
  String listId;
  String resultString;
  // Uses its own message ids, IMC013015 and IMC013016, for bad preconditions.
  if (connection == null || profile == null) {
   throw new MessageCenterException("IMC013015");
  }
  if (EntryIds == null) {
   throw new MessageCenterException("IMC013016");
  }

  // An empty vector is an error, the same as null.
  numIds = EntryIds.size();

  if (numIds == 0) {
   throw new MessageCenterException("IMC013016");
  }
  for (int i = 0; i < numIds; i++) {
   // Make connection to MessageCenter Server
   // build command variables
   connection.newCommandSequence("command:del_dlist");
   // profile must come before list_id to match the del_dlist template.
   connection.addCommandToSequence("profile:" + profile);
   // The vector must hold Strings; any other element throws ClassCastException.
   listId = (String) EntryIds.elementAt(i);
   connection.addCommandToSequence("list_id:" + listId);
   connection.doCommand("command:del_dlist");
   connection.doCommand("profile:" + profile);
   // Only the last step passes the extra argument 1; the result is read from it.
   connection.doCommand("list_id:" + listId, connection.ONE_LINE);
   // A null result matches none of these and ends as IMC013014 below.
   resultString = connection.getResultFromLastCommand("result");
   if ("failure".equals(resultString)) {
    throw new MessageCenterException("IMC013014");
   }
   if ("profile_mismatch".equals(resultString)) {
    throw new MessageCenterException("IMC013010");
   }
   if ("invalid_profile".equals(resultString)) {
    throw new MessageCenterException("IMC013011");
   }
   if ("invalid_list_id".equals(resultString)) {
    throw new MessageCenterException("IMC013012");
   }
   if ("not_found".equals(resultString)) {
    throw new MessageCenterException("IMC013013");
   }
   // The local summary vector is not updated; deleted lists stay in it until the next reLoad.
   if (resultString != null && resultString.equals("ok")) {
    continue;//this was a success
   } else {
    throw new MessageCenterException("IMC013014");
   }
  }
 }

 // --------------------------------------------------------------------------
 /** Get a list ID
  *
  * @param index
  *         into Distribution list container
  * @returns String listId.
  */
 // --------------------------------------------------------------------------
 protected
 String getlistId(int index)
         throws MessageCenterException {
  // Used by insertEntry to compare ids while keeping the vector sorted.
  IMCDistributionListSummaryEntry entry = null;
  // Throws IMC013006 instead of returning null when nothing is loaded.
  if (distListSummaryEntries == null) {
   throw new MessageCenterException("IMC013006");
  }
  // elementAt throws ArrayIndexOutOfBoundsException for a negative or too large index, which
  // becomes IMC013007.
  try {
   entry = (IMCDistributionListSummaryEntry) distListSummaryEntries.elementAt(index);
   return entry.getId();
  } catch (ArrayIndexOutOfBoundsException a) {
   throw new MessageCenterException("IMC013007");
  }
 }

 // ------------------------------------------------------------------
 /** getListSummaries method - list all of the summaries which are available
  * (i.e. have been loaded; if no load has been called the list is
  * null and an exception is thrown)
  *
  * @return Vector list of summaries this gets created after a
  *         load or reload has been performed.
  * @throws com.ibm.messagecenter.MessageCenterException
  */
 // ------------------------------------------------------------------
 protected
 Vector getListSummaries()
         throws MessageCenterException {
  // Returns the live vector, not a copy, so changes by the caller change this summary.
  if (distListSummaryEntries == null) {
   throw new MessageCenterException("IMC013008");
  }
  return distListSummaryEntries;
 }

 //------------------------------------------------------------------
 /** existsListId method - search the list of summaries by listId
  * (the summaries must have been loaded, otherwise an exception is thrown)
  *
  * @param listId of type String to be searched for.
  * @return boolean true if found, false if not found.
  * @throws com.ibm.messagecenter.MessageCenterException
  */
 // ------------------------------------------------------------------
 protected
 boolean existsListId(String listId)
         throws MessageCenterException {
  IMCDistributionListSummaryEntry entry = null;
  // Before any load there is no data to search, so this throws instead of returning false.
  if (distListSummaryEntries == null) {
   throw new MessageCenterException("IMC013009");
  }
  // Linear search over the loaded entries.
  for (int i = 0; i < distListSummaryEntries.size(); i++) {
   entry = (IMCDistributionListSummaryEntry) distListSummaryEntries.elementAt(i);
   // Exact, case-sensitive string match; a null listId gives false.
   if (entry.getId().equals(listId) == true) {
    return true;
   }
  }
  return false;
 }

 // --------------------------------------------------------------------------
 /**
  * reLoad distribution lists.
  * Use this method if you either want to force the update, or you want to
  * re-use this instance.
  *
  * @throws com.ibm.messagecenter.MessageCenterException
  *         if one was thrown
  */
 // --------------------------------------------------------------------------
 protected
 void reLoad()
         throws MessageCenterException {
  // Emptying the vector first stops load from adding each list a second time.
  if (distListSummaryEntries != null) {
   distListSummaryEntries.removeAllElements();
  }
  // A failing load leaves the vector empty.
  load();
 }
}
