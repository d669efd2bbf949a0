package com.ibm.messagecenter;

import java.util.Vector;

/** Holds all information regarding a particular users Message Centre
 *  service preferences.  
 */
public class IMCPreferences {

	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCPreferences.java, IMC_JAVA, einstein, eins_20040616b SID=1.7 modified 03/02/12 10:37:10 extracted 04/06/30 00:52:17";
	public static final String copyright =
		"\n\nLicensed Materials - Property of Acme\n" +
		"5697-F64\n" +
		"(C) Copyright Acme Corp. 2000, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";


	public Vector prefs = new Vector(0);	//Collection of IMCKeyValuepair elements
											// from AdmProc
	public IMCKeyValuePair key;
	public boolean changed = false;

	public Vector changedPrefs = null;
	public IMCConnection conn = null;	//Connection to communicate to AdmProc
	public String profile = null;

	// This value is taken from a system property; time in milliseconds
	//used by getValue(), retained to flag if refresh of prefs is required
	public long prefTimeOutPeriod = 0;
	public long lastLoadTime = 0;

	/** Takes the AdmProc connection and the user's mailbox profile,
	 *  then loads the preferences for that profile.
	 */
	public IMCPreferences( IMCConnection conn, String profile )
		throws MessageCenterException {
		super();

		//store the connection handle
		this.conn = conn;

		//store the user's profile;only need to store in memory
		//once for all subsequent calls to loadPrefs & commitPrefs
		this.profile = profile;

		// Set value to specified system property, default to 5 mins
		this.prefTimeOutPeriod = Long.getLong("preferenceTimeOutPeriod",300000L).longValue();

		//load the preferences for the specified profile into the
		//local memory structure
		loadPrefs();
	}

	/**
	 * Each changed entry replaces the first local pref with the same key, or is appended if no
	 * pref has that key. This makes local reads match the values just committed without another
	 * load.
	 */
	public void commitOK() {
		for ( int i = 0; i < changedPrefs.size(); i++ ) {

			//New IMCKeyValuePair for changed element
			IMCKeyValuePair newEntry =
				new IMCKeyValuePair(
					(String) changedPrefs.elementAt(i));

			String key = newEntry.getKey();

			// Loop through local preference vector
			for ( int j = 0; j < prefs.size(); j++ ) {
				if ( ((IMCKeyValuePair) prefs.elementAt(j))
					.getKey()
					.compareTo(key)
					== 0 ) {

					//Remove the old entry for this key
					prefs.removeElementAt(j);

					break;
				}
			}

			//Add the new entry to the local set of prefs
			prefs.addElement(newEntry);
		}
	}

	public void clearChanges() {
		// Throws NullPointerException if nothing was pending. Setting the field to null is what
		// tells commitPrefChanges that there is nothing to send.
		changedPrefs.removeAllElements();
		changedPrefs = null;
	}

	/** Send <pre> changedPrefs </pre> to AdmProc

	 */
	public void commitPrefChanges() throws MessageCenterException {
		//Nothing to commit
		if ( changedPrefs == null )
			return;

		// THIS CALL MUST BE MADE BEFORE EACH DO COMMAND CALL
		conn.newCommandSequence("command:put_preferences");

		//Add the profile command to the connection
		conn.addCommandToSequence("profile", profile);
		conn.doCommand("command:put_preferences");

		conn.doCommand("profile", profile);

		//Store the number of parameters...
		int stopPoint = changedPrefs.size();
		// Sent before the pairs so that AdmProc knows how many follow. For example, two changes
		// are sent as "num_parameters" "2".
		String lenAsString = new Integer(stopPoint).toString();

		//num_parameters Key value pair needs to be added 1st
		conn.addCommandToSequence("num_parameters", lenAsString);
		conn.doCommand("num_parameters", lenAsString);

		// Every change except the last is sent without reading a reply. The last one is sent
		// separately below and reads a one-line reply, which ends the sequence. If stopPoint is 0,
		// elementAt(-1) below throws, so changedPrefs must never be an empty Vector here.
		for ( int i = 0; i < (stopPoint - 1); i++ ) {
			conn.addCommandToSequence(
				(String) changedPrefs.elementAt(i));
			conn.doCommand(
				(String) changedPrefs.elementAt(i));
		}

		//The last command reads a one-line reply
		conn.addCommandToSequence(
			(String) changedPrefs.elementAt(stopPoint - 1));
		conn.doCommand(
			(String) changedPrefs.elementAt(stopPoint - 1),
			conn.ONE_LINE
		);

		String result = conn.getResultFromLastCommand("result");
		try {
		    // A null result throws NullPointerException here, and clearChanges in the finally
		    // block still runs. An unrecognised result string throws nothing, so the pending
		    // changes are dropped without being applied locally.
		    if (result.equals("ok")) {
		        commitOK();
		    } else {
		        //=============
		        // Deputy
		        //=============
		        if (result.equals("chk_fail_deputy")) {
		            throw new MessageCenterException("IMC008054");
		        } else if (result.equals("chk_fail_temp_deputy")) {
		            throw new MessageCenterException("IMC008055");
				}
	 	        //=============
			    // Fax Number
			    //=============
			    else if (result.equals("chk_fail_faxno")) {
                    throw new MessageCenterException("IMC008056");
			    } else if (result.equals("chk_fail_temp_faxno")) {
			        throw new MessageCenterException("IMC008057");
			    }
			    //=========================
			    // Operator/Telephone Number
			    //=========================
			    else if (result.equals("chk_fail_operator_no")) {
			        throw new MessageCenterException("IMC008058");
			    //=============
			    // ReachMe Number
			    //=============
			    } else if (result.equals("chk_fail_reachme_no")) {
			        throw new MessageCenterException("IMC008059");
			    } else if (result.equals("chk_fail_temp_reachme_no")) {
			        throw new MessageCenterException("IMC008060");
			    }
			    //=================
			    // Referral Number
			    //=================
			    else if (result.equals("chk_fail_referral_number")) {
			        throw new MessageCenterException("IMC008061");
			    } else if (result.equals("chk_fail_temp_referral")) {
			        throw new MessageCenterException("IMC008062");
			    }
			    //=============
			    // Pager Number
			    //=============
			    else if (result.equals("chk_fail_pager_no")) {
			        throw new MessageCenterException("IMC008063");
			    } else if (result.equals("chk_fail_temp_pager_no")) {
			        throw new MessageCenterException("IMC008064");
			    }
			    //=============================
			    // All Scheds Primary Numbers
			    //=============================
			    else if (result.equals("chk_fail_s1_prinum") ||
			             result.equals("chk_fail_s2_prinum") ||
			             result.equals("chk_fail_s3_prinum") ||
			             result.equals("chk_fail_s4_prinum") ||
			             result.equals("chk_fail_s0_prinum")) {
			        throw new MessageCenterException("IMC008070");
			    }
			    //==============================
			    // All Scheds Secondary Numbers
			    //==============================
			    else if (result.equals("chk_fail_s1_secnum") ||
			             result.equals("chk_fail_s2_secnum") ||
			             result.equals("chk_fail_s3_secnum") ||
			             result.equals("chk_fail_s4_secnum") ||
			             result.equals("chk_fail_s0_secnum")) {
			        throw new MessageCenterException("IMC008071");
			    }
			    //=============
			    // Password
			    //=============
			    else if (result.equals("invalid_password") ||
		                 result.equals("chk_fail_password")) {
			        throw new MessageCenterException("IMC008067");
			    }
			    //=============
			    // Other Error
			    //=============
			    else if (result.equals("failure") ||
				         result.equals("profile_mismatch") ||
				         result.equals("fatal_error") ||
				         result.equals("invalid_field")) {
			        throw new MessageCenterException("IMC008003");
			    }
		    }
		}
		catch ( MessageCenterException ex ) {
    	    throw(ex);
		} finally{
		    // Pending changes are dropped whether the commit succeeded or failed, so after a
		    // rejected value the user must enter the change again.
		    clearChanges();
		}
	}

	/** Returns a <pre>Vector</pre> of key/value pairs that have been altered
	 *  since the last commit was made
	 */
	public Vector getChangedPrefs() {
		// Null means that no change has been recorded since the last commit.
		if ( changedPrefs != null )
			return changedPrefs;
		else
			return null;
	}

	/** Gets the current remote value for the specified key
	 *
	 * If timeout has occured, then do a loadPrefs() first.
	 */
	public String getValue(String key) throws MessageCenterException {

		// The preferences are reloaded once more than prefTimeOutPeriod ms have passed since the
		// last load. With the default of 300000, a read made 300001 ms after loading goes back to
		// AdmProc first.
		if (System.currentTimeMillis() - lastLoadTime > prefTimeOutPeriod) {
		    this.loadPrefs();
		}

		for ( int i = 0; i < prefs.size(); i++ ) {
			if ( ((IMCKeyValuePair) prefs.elementAt(i))
				.getKey()
				.compareTo(key)
				== 0 ) {
				return ((IMCKeyValuePair) prefs.elementAt(i))
					.getValue();
			}
		}
		return null;
	}

	/** Reset local preference values to those held in AdmProc
	 */
	public void loadPrefs() throws MessageCenterException {

		// THIS CALL MUST BE MADE BEFORE EACH DO COMMAND CALL
		conn.newCommandSequence("command:get_preferences");
		//Add the profile command to the connection
		conn.addCommandToSequence("profile", profile);

		// Set 2 arguments, command name and 1 parameter
		conn.doCommand("command:get_preferences");
		conn.doCommand("profile", profile, conn.MORE_LINES);
		//Copy values from the connection to the local object
		prefs = conn.getResultVector();
		lastLoadTime = System.currentTimeMillis();
	}

	/** Alters a single key in the local management list.
	 * If value for key is already <pre> value </pre>, then no
	 * changes are made
	 *   @param key must be in the list prefs
	 *   @param value the new value for the preference pointed to by <pre> key </pre>
	 * @see #commitPrefChanges()
	 */
	public void setValue(String key, String value)
		throws MessageCenterException {

		// Do not bother changing value if it is the same as before
		if ( getValue(key).compareTo(value) != 0 ) {
			// Changes are recorded as "key:value" strings. The same key can be added more than
			// once, and every copy is sent; changed is never reset to false.
			String entry = key + ":" + value;
			// Add key to changedKey list
			if ( changedPrefs == null ) {
				changedPrefs = new Vector(0);
			}

			changedPrefs.addElement(entry);
			changed = true;

		}
	}
}
