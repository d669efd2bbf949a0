package com.ibm.messagecenter;

import java.util.ListIterator;
import java.util.Vector;

/**
* Description
*		Class to manage the time zones entries from the time zones table.
**/

public class IMCTimeZones {

  private IMCConnection connection = null;
  private String profile = null;

  private Vector entryList = null;

  public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCTimeZones.java, IMC_JAVA, einstein, eins_20040616b SID=1.2 modified 03/09/22 13:43:46 extracted 04/06/30 00:56:33";
  public static final String copyright = "\n\nLicensed Materials - Property of Acme\n" + "5697-F64\n" + "(C) Copyright Acme Corp. 2000, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";


  /**
  * Class constructor that stores the connection and profile
  * and loads the time zone list.
  */
  public IMCTimeZones(IMCConnection connection, String profile) throws MessageCenterException {
    super();
    this.connection = connection;
    this.profile = profile;
    this.load();
  }

  /**
  * Class destructor that closes the connection.
  *
  * WARNING: Close the IMCConnection class before you go out of scope
  * with the IMCTimeZones object. This way you can reuse the IMCConnection
  * for other transactions instead of it waiting for the garbage collector to
  * close.
  */
  protected void finalize() throws Throwable {
    // Throws NullPointerException during finalization if no connection was given, because load()
    // rejects that case only after the connection has already been stored.
    this.connection.close();
  }

  /**
  *		Description
  *			Gets an entry from the entryList
  *
  * 	@param index
  * 		index for the element to retrieve
  *
  * 	@return
  *			IMCTimeZoneEntry - the time zone entry retrieved
  *
  **/
  protected IMCTimeZoneEntry getEntry(int index) throws MessageCenterException {
    IMCTimeZoneEntry entry;
    if (this.entryList == null) {
      throw(new MessageCenterException("IMC016001"));
    }
    try {
      entry = (IMCTimeZoneEntry)this.entryList.elementAt(index);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw(new MessageCenterException("IMC016002"));
    }
    return entry;
  }

  /**
  * Returns an id for one of the entries in the time zone list.
  */
  protected String getId(int index) throws MessageCenterException {
    return this.getEntry(index).getId();
  }

  /**
  * Returns a display string for one of the entries in the time zone list.
  */
  protected String getDisplayString(int index) throws MessageCenterException {
    return this.getEntry(index).getDisplayString();
  }

 /**
  * Loads the data into the time zones list from the time zones table.
  */
  protected void load() throws MessageCenterException {
    // Check input
    if (this.connection == null || this.profile == null) {
      throw new MessageCenterException("IMC016003");
    }
    // Initialize local variables
    IMCTimeZoneEntry entry = null;
    String timeZoneId = null;
    int numListItems = 0;
    if (this.entryList == null) {
      this.entryList = new Vector();
    }
  	// Clearing the list first keeps a reload from adding duplicate entries.
  	this.entryList.clear();
    // Send command
    this.connection.newCommandSequence("command:get_all_timezones");
    this.connection.addCommandToSequence("profile:" + profile);
    this.connection.doCommand("command:get_all_timezones");
    this.connection.doCommand("profile:" + profile, connection.MORE_LINES);
    // Check result
    String result = this.connection.getResultFromLastCommand("result");
    if (result == null) {
        throw new MessageCenterException("IMC016004");
    }
    if (result.equals("failure") || result.equals("not_found")) {
      // Unlike IMCPagerTypes, a failure or a not-found result leaves an empty list here rather
      // than throwing.
      return;
    }
    // Strip information out of the result
    numListItems = Integer.parseInt(this.connection.getResultFromLastCommand("num_results"));
    for (int index=0; index<numListItems; index++) {
      timeZoneId = this.connection.getResultFromLastCommand("timezone", index);
      entry = new IMCTimeZoneEntry(timeZoneId);
      // TimeZone.getTimeZone returns GMT for an id it does not recognise. An entry is kept only
      // when it resolved to a real zone or when "GMT" itself was asked for.
      if (!"GMT".equals(entry.getId()) || "GMT".equals(timeZoneId)) {
        // An unknown id resolves to GMT, so such entries are excluded
        // Insert the entry before the first element with a larger raw offset,
        // or merge it into an earlier element with the same rules
        ListIterator itr = this.entryList.listIterator();
        boolean done = false;
        // Entries stay sorted by raw offset. Only entries with an equal or smaller offset are
        // checked for the same rules; once a larger offset is reached, the new entry is inserted
        // before it.
        while(itr.hasNext() && !done) {
          IMCTimeZoneEntry userEntry = (IMCTimeZoneEntry)itr.next();
          if (entry.getRawOffsetMins() < userEntry.getRawOffsetMins()) {
            // Inserting through the Vector while the iterator is open is safe only because done
            // ends the loop straight away. previousIndex() is the position of the entry that was
            // just read.
            this.entryList.add(itr.previousIndex(), entry);
            done = true;
          } else if (userEntry.hasSameRules(timeZoneId)) {
            // Rules for the two time zones are identical
            // - drop the new entry but add its city to the existing one
            userEntry.applyCityName(timeZoneId);
            done = true;
          }
        }
        if (!done) {
          this.entryList.add(entry);
        }
      }
    }
  }

  /**
  * Returns the actual number of items in the time zone list
  */
  protected int size() {
    if (this.entryList == null) {
      return 0;
    }
    return this.entryList.size();
  }

}
