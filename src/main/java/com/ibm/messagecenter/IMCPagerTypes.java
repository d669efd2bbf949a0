/*
 * Fetches every pager type for a profile from the server connection at construction and keeps them
 * as IMCPagerTypeEntry objects in a Vector for lookup by index. The constructor stores the
 * connection and profile, then calls load, which runs a get_all_pager_type_details command
 * sequence and turns each indexed result row into an entry. Every accessor goes through getEntry,
 * which maps a missing list or a bad index to a MessageCenterException. The id searches walk
 * indexes 0 to size()-1 and compare trimmed ids.
 */
package com.ibm.messagecenter;

import java.util.Vector;

public class IMCPagerTypes {
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCPagerTypes.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 03/07/02 15:09:27 extracted 04/06/30 01:08:11";
	public static final String copyright =
		"\n\nLicensed Materials - Property of Acme\n" +
		"5697-F64\n" +
		"(C) Copyright Acme Corp. 2000, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
		
  private IMCConnection connection = null;
  private String profile = null;

  private Vector entryList = null;
  private IMCPagerTypeEntry entry = null;

  public IMCPagerTypes(IMCConnection connection, String profile) throws MessageCenterException {
  	super();
  	this.connection = connection;
  	this.profile = profile;
  	load();
  }
  
  /**
   * Closes the connection passed to the constructor when this object is garbage-collected.
   */
  protected void finalize() throws Throwable {
  	connection.close();
  }

  /**
   * The index must be in 0..size()-1, because Vector.elementAt throws
   * ArrayIndexOutOfBoundsException otherwise, and that is rethrown as IMC010002.
   */
  protected IMCPagerTypeEntry getEntry(int index) throws MessageCenterException {
    if ( entryList == null ) {
      throw (new MessageCenterException("IMC010001"));
    }
    
    IMCPagerTypeEntry entry;
    try {
      entry = (IMCPagerTypeEntry) entryList.elementAt(index);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw (new MessageCenterException("IMC010002"));
    }
    return entry;
  }

  protected void load() throws MessageCenterException {
		// Check input
		if (connection == null || profile == null)
			throw new MessageCenterException("IMC010003");
			
  	if (entryList == null)
  		entryList = new Vector();
  	
		// Send command
		connection.newCommandSequence("command:get_all_pager_type_details");
		// The sequence is started and the profile line added before either doCommand call. The
		// profile doCommand passes MORE_LINES, and it is that reply the lookups below read.
		connection.addCommandToSequence("profile:" + profile);
		connection.doCommand("command:get_all_pager_type_details");
		connection.doCommand("profile:" + profile, connection.MORE_LINES);
		

		// A missing result field gives IMC010004, and not_found or failure gives IMC010005. Any
		// other value falls through as success.
		String result = connection.getResultFromLastCommand("result");
		if (result == null)
			throw new MessageCenterException("IMC010004");
		if (result.equals("not_found") || result.equals("failure"))
			throw new MessageCenterException("IMC010005");

		IMCPagerTypeEntry entry = null;
		String id = null;
		String pagerText = null;
		String schedText = null;
		String pagerVoiceSeg = null;
		String schedVoiceSeg = null;
		String company = null;
		String protocol = null;
		String deviceType = null;
		String numFormats = null;
		// Integer.parseInt throws NumberFormatException on a missing or non-numeric num_entries. A
		// count of 0 leaves the list empty.
		int entryCount = Integer.parseInt(connection.getResultFromLastCommand("num_entries"));

		for (int i = 0; i < entryCount; i++) {
  		// Each field of row i is read with the same index. For example, with num_entries 2 the
  		// loop reads rows 0 and 1 and appends two entries in server order.
  		id = connection.getResultFromLastCommand("id", i);
	  	pagerText = connection.getResultFromLastCommand("pager_text", i);
  		schedText = connection.getResultFromLastCommand("sched_text", i);
	  	pagerVoiceSeg = connection.getResultFromLastCommand("pager_voice_seg", i);
	  	schedVoiceSeg = connection.getResultFromLastCommand("sched_voice_seg", i);
	  	protocol = connection.getResultFromLastCommand("protocol", i);
	  	company = connection.getResultFromLastCommand("company", i);
	  	deviceType = connection.getResultFromLastCommand("device_type", i);
	  	numFormats = connection.getResultFromLastCommand("numformats", i);
			
			entry = new IMCPagerTypeEntry(id, pagerText, schedText, pagerVoiceSeg, schedVoiceSeg, protocol, company, deviceType, numFormats);
			entryList.addElement(entry);
		}  	
  }
  
  /**
   * Returns 0 while the list has not been created, so the id searches below do no iterations.
   */
  protected int size() {
  	if (entryList == null)
  		return 0;
  		
  	return entryList.size();
  }
  
  protected String getId(int index) throws MessageCenterException {
  	IMCPagerTypeEntry entry = getEntry(index);
    return entry.id;
  }

  protected String getPagerText(int index) throws MessageCenterException {
  	IMCPagerTypeEntry entry = getEntry(index);
    return entry.pagerText;
  }

  protected String getSchedText(int index) throws MessageCenterException {
  	IMCPagerTypeEntry entry = getEntry(index);
    return entry.schedText;
  }

  protected String getPagerVoiceSeg(int index) throws MessageCenterException {
  	IMCPagerTypeEntry entry = getEntry(index);
    return entry.pagerVoiceSeg;
  }

  protected String getSchedVoiceSeg(int index) throws MessageCenterException {
  	IMCPagerTypeEntry entry = getEntry(index);
    return entry.schedVoiceSeg;
  }

  protected String getProtocol(int index) throws MessageCenterException {
  	IMCPagerTypeEntry entry = getEntry(index);
    return entry.protocol;
  }

  protected String getDeviceType(int index) throws MessageCenterException {
  	IMCPagerTypeEntry entry = getEntry(index);
  	return entry.deviceType;
  }
  
  protected String getCompany(int index) throws MessageCenterException {
  	IMCPagerTypeEntry entry = getEntry(index);
  	return entry.company;
  }
  
	/**
	 * Ids are trimmed before comparing, so " 5" matches "5". The first match wins, and "Problem"
	 * is returned when nothing matches; association must not be null.
	 */
	protected String getSchedTextById(String association)  throws MessageCenterException {
		String schedText = "Problem";
		IMCPagerTypeEntry entry = null;
		
		for (int i = 0; i < size(); i++) {
			entry = getEntry(i);
			if (entry.id.trim().equals(association.trim())) {
				schedText = entry.schedText;
				break;
			}	
		}
		
		return schedText;		
	}

  // Returns size() when no entry has the given id
  protected int getIndexForId(String id) throws MessageCenterException {
  	// i is declared outside the loop so its final value can be returned. With 3 entries and a
  	// match at index 1 the result is 1; with no match it is 3.
  	int i = 0;
  	for ( ; i < size(); i++)
  		if (getEntry(i).id.trim().equals(id.trim()))
				break;

  	return i;  	
  }
  
}
