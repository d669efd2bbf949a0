package com.ibm.messagecenter;

import com.ibm.messagecenter.extensions.IMCGreetings;
import com.ibm.messagecenter.extensions.IMCVoiceFile;

import java.io.DataInputStream;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An IMCTransferOptions object encapsulates all the transfer options for a single mailbox.
 */
public class IMCTransferOptions {

    /**
	 * Define the SCCS version string.
	 * 
	 **/
	public static final String sccsid =
		"@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCTransferOptions.java, IMC_JAVA, einstein, eins_20040616b SID=1.2 modified 04/01/21 13:09:39 extracted 04/06/30 00:56:35";
	public static final String copyright = 
		"\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"5697-F64\n" +
		"(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
		
	// Reference to parent connection
	private IMCConnection       connection    = null;
	// Profile ID that this object was created for
	private String              profile       = null;
	// One entry for each keypress
	// Keys are String representations of the keypresses
	// Values are IMCTransferOptionsEntry objects
	private Hashtable           transferEntries = null;
	// Only updates are stored in this one, with the keys and values being String keypresses and new numbers
	private Hashtable           updateNumbers = null;
	// Keeps track of the failed ids from the last commit
	private Vector              failedIds;
	
	/**
	 * The greeting fields are filled only by downloadGreeting and cleared by the upload and delete
	 * methods.
	 */
	private IMCGreetings        greetings;
	private IMCFile             wavRecording;
	private IMCFile             auRecording;
	private boolean             greetingRecorded = false;
	private String              rootDir;
	/**
	 * Overwritten by the constructor.
	 */
	private String              rootURI = "";
	
	/**
	 * Creates an <a HREF="IMCTransferOptions.html">IMCTransferOptions</a> object associated with 
	 * the given connection and profile ID, and loads the transfer options.
	 * 
 	 * @param con
 	 * 		The connection to the Message Center.
 	 * @param pro
 	 * 		The profile ID whose transfer rules are being used.
 	 * @param rootDir
 	 * 		The directory containing all temp message files.
 	 * @param rootURI
 	 * 		The URI corresponding to the root directory.
 	 * @exception MessageCenterException
 	 * 		Thrown when a problem occurs with the Message Center.
 	 */
	public IMCTransferOptions(IMCConnection con, String pro, String rootDir, String rootURI) throws MessageCenterException {
	    this.connection = con;
	    this.profile = pro;
	    this.rootDir = rootDir;
	    this.rootURI = rootURI;
	    // Loading happens in the constructor, so a failure to read the options makes construction
	    // throw.
	    loadOptions();
	}
	
	/**
	 * Gets the <a HREF="IMCTransferOptionsEntry.html">IMCTransferOptionsEntry</a> for the
	 * specified keypress.
	 * 
	 * @param keypress
	 * 		The String representation of the keypress.
	 * @return
	 * 		The corresponding entry.
	 * @exception MessageCenterException
	 * 		Thrown when a problem occurs with the Message Center.
	 */
	public IMCTransferOptionsEntry getTransferOptionsEntry (String keypress) throws MessageCenterException {
	    if (transferEntries == null)
	        throw new MessageCenterException("IMC017001");
	    // Returns null when the keypress has no entry.
	    return (IMCTransferOptionsEntry)transferEntries.get(keypress);
	}

	/**
	 * Gets the <a HREF="IMCTransferOptionsEntry.html">IMCTransferOptionsEntry</a> for the
	 * specified keypress.
	 * 
	 * @param keypress
	 * 		The integer representation of the keypress.
	 * @return
	 * 		The corresponding entry.
	 * @exception MessageCenterException
	 * 		Thrown when a problem occurs with the Message Center.
	 */
	public IMCTransferOptionsEntry getTransferOptionsEntry (int keypress) throws MessageCenterException {
	    // The integer is converted to its decimal string, so 5 looks up "5".
	    return getTransferOptionsEntry(String.valueOf(keypress));
	}

	/**
	 * Updates the transfer number for the specified keypress.
	 * <p>
	 * <b>note:</b> changes made through this call are not propagated to the Message Center
	 * until <a HREF="IMCTransferOptions.html#commit()">commit()</a> is called on this
	 * object.
	 * 
	 * @param keypress
	 * 		The String representation of the keypress.
	 * @param number
	 * 		The new transfer number.
	 * @exception MessageCenterException
	 * 		Thrown when the keypress or number is null.
	 */
	public void updateTransferNumber (String keypress, String number) throws MessageCenterException {
	    if (updateNumbers == null) {
			updateNumbers = new Hashtable();
	    }
	    try {
	    	// Hashtable rejects null keys and values with NullPointerException, which is turned
	    	// into the documented exception. A repeated keypress replaces the earlier pending
	    	// number.
	    	updateNumbers.put(keypress, number);
	    } catch (NullPointerException e) {
	        throw new MessageCenterException("IMC017002");
	    }
	}
	
	/**
	 * Indicates whether a greeting was found by the last call to downloadGreeting().
	 * 
	 * @return
	 * 		true if a greeting is recorded, false otherwise.
	 */
	public boolean isGreetingRecorded() {
		return(greetingRecorded);
	}
	
	/**
	 * Load in all the transfer options.
	 * 
	 * @throws MessageCenterException
	 */
	protected void loadOptions () throws MessageCenterException {
	    if (connection == null || profile == null)
	        throw new MessageCenterException("IMC017003");
	    if (transferEntries == null)
	        transferEntries   = new Hashtable();
	    // Old entries are dropped before reloading, so a failed reload leaves the table empty or
	    // partly filled.
	    transferEntries.clear();
	    connection.newCommandSequence("command:get_transfer_numbers");
		connection.addCommandToSequence("profile:"+profile);
		connection.doCommand ("command:get_transfer_numbers");
		// Only the last part of the sequence reads the reply.
		connection.doCommand ("profile:"+profile, connection.MORE_LINES);
		String res = connection.getResultFromLastCommand("result");
		if (res == null)
		    throw new MessageCenterException("IMC017004");
		if (!res.equals("ok"))
		    throw new MessageCenterException("IMC017004");
		// A missing or non-numeric count makes parseInt throw NumberFormatException rather than
		// MessageCenterException.
		int num = Integer.parseInt(connection.getResultFromLastCommand("num_entries"));
		IMCTransferOptionsEntry entry = null;
		for (int i = 0; i < num; i++) {
		    entry = new IMCTransferOptionsEntry(connection.getResultFromLastCommand("transfer_id",i),
		                                        connection.getResultFromLastCommand("transfer_name",i),
		                                        connection.getResultFromLastCommand("audio_name_exists",i));
		    // Entries are keyed by the keypress string; a duplicate keypress in the result keeps
		    // the last entry.
		    transferEntries.put(connection.getResultFromLastCommand("keypress",i), entry);
		}
	}
	
	/**
	 * Download the greeting from the Message Center in both WAV and AU formats.
	 * If no greeting exists, isGreetingRecorded() will return false afterwards.
	 * 
 	 * @exception MessageCenterException
 	 * 		Thrown when a problem occurs with the Message Center.
	 */
    public void downloadGreeting() throws MessageCenterException {
		if (greetings == null)
			greetings = new IMCGreetings();
			
		// Local copies from an earlier download are deleted first, so stale files never survive a
		// new download.
		if (wavRecording != null) {
			wavRecording.getFile().delete();
			wavRecording = null;
		}
		if (auRecording != null) {
			auRecording.getFile().delete();
			auRecording = null;
		}
		
		// Assumed true and reset only when the server reports the "IMC010102" error; any other
		// error is rethrown with the flag left true.
		greetingRecorded = true;
		try {
			wavRecording = greetings.getGreetingRecording(connection, profile, "1", rootDir, rootURI, 0);
			auRecording = greetings.getGreetingRecording(connection, profile, "1", rootDir, rootURI, 1);
		} catch (MessageCenterException e) {
			if ("IMC010102".equals(e.getMessage()))
				greetingRecorded = false;
			else
				throw e;
		}
    }

	/**
	 * Delete the current greeting (if any) and the local copies of it.
	 *
 	 * @exception MessageCenterException
 	 * 		Thrown when a problem occurs with the Message Center.
	 * @see #downloadGreeting()
	 */
    public void deleteGreeting() throws MessageCenterException {
		// The server greeting is deleted only if greetings exists, which requires an earlier
		// download or upload; local files are removed either way.
		if (greetings != null)
			greetings.deleteGreetingRecording(connection, profile, "1", rootDir);
			
		if (wavRecording != null) {
			wavRecording.getFile().delete();
			wavRecording = null;
		}
		if (auRecording != null) {
			auRecording.getFile().delete();
			auRecording = null;
		}
    }

	/**
	 * Upload (overwrite) the greeting.
	 * 
 	 * @param in
 	 * 		The stream that the uploaded data comes in on.
 	 * @param contentHeader
 	 * 		The contents of the content-type header that accompanies this data.
	 * @exception MessageCenterException
	 * 		Thrown when a problem occurs with the Message Center.
	 */
    public void uploadGreeting(DataInputStream in, String contentHeader) throws MessageCenterException {
		// Only multipart form uploads are accepted; the check ignores case.
		if (contentHeader != null && contentHeader.toLowerCase().startsWith("multipart/form-data")) {
			if (greetings == null)
				greetings = new IMCGreetings();
			greetings.webPutGreetingRecording(connection, profile, "1", rootDir, in, contentHeader);
			// Local copies are deleted after the upload so a later download fetches the new
			// greeting.
			if (auRecording != null) {
				auRecording.getFile().delete();
				auRecording = null;
			}
			if (wavRecording != null) {
				wavRecording.getFile().delete();
				wavRecording = null;
			}
		} else
			throw new MessageCenterException("IMC017009");
    }

	/**
	 * Used to actually change any transfer numbers that have been added since the last commit 
	 * or the object's creation (whichever was later).
	 * 
	 * @return
	 * 		false if any errors occurred when updating the entries, true if no errors occurred.
	 * @exception MessageCenterException
	 * 		Thrown when a fatal error occurred that prevented any work from being committed.
	 */
	public boolean commit() throws MessageCenterException {
	    if (failedIds == null)
	    	failedIds = new Vector();
	    // Failures from the previous commit are cleared even when there is nothing to commit.
	    failedIds.removeAllElements();
	    
	    if (updateNumbers == null || updateNumbers.isEmpty())
	        return true;

	    connection.newCommandSequence("command:set_transfer_numbers");
		connection.addCommandToSequence("profile:"+profile);
		connection.addCommandToSequence("num_updates:"+updateNumbers.size());
		connection.doCommand("command:set_transfer_numbers");
		connection.doCommand("profile:"+profile);
		connection.doCommand("num_updates:"+updateNumbers.size());
		
		Enumeration keys = updateNumbers.keys();
		String tempKP = null;
		while (keys.hasMoreElements()) {
		    tempKP = (String)keys.nextElement();
		    connection.addCommandToSequence("keypress:"+tempKP);
		    connection.addCommandToSequence("transfer_id:"+updateNumbers.get(tempKP));
		    connection.doCommand("keypress:"+tempKP);
		    // Only the final transfer_id reads the reply, as the last part of loadOptions' sequence does.
		    if (keys.hasMoreElements())
		        connection.doCommand("transfer_id:"+updateNumbers.get(tempKP));
		    else
		        connection.doCommand("transfer_id:"+updateNumbers.get(tempKP), connection.MORE_LINES);
		}
		
		// Pending updates are discarded before the result is checked, so they are not resent after
		// a failure.
		updateNumbers.clear();
		
		String result = connection.getResultFromLastCommand("result");
		if (result == null) {
		    throw new MessageCenterException("IMC017006");
		} else if (result.equals("invalid_transfer_id")) {
		    String tempNum = connection.getResultFromLastCommand("num_results");
		    int num = Integer.parseInt(tempNum);
		    for (int i = 0; i < num; i++)
		        addFailedId(connection.getResultFromLastCommand("failed_id", i));
		    // On invalid ids the options are not reloaded, so the cached entries may not reflect
		    // the server.
		    return false;
		} else if (!result.equals("ok")) {
		    throw new MessageCenterException("IMC017006");
		}
		
		// Reloading makes getTransferOptionsEntry return the committed numbers.
		loadOptions();
		return true;
	}

	/**
	 * Gets the specified failed id.
	 * 
	 * @param index
	 * 		The index of the failed id to get, indexed from zero.
	 * @return
	 * 		The failed id.
	 * @exception MessageCenterException
	 * 		Thrown when no failed ids exist or the index is out of range.
	 */
	public String getFailedId(int index) throws MessageCenterException {
	    if (failedIds == null)
	        throw new MessageCenterException("IMC017007");
	    try {
	   		// Vector.elementAt throws ArrayIndexOutOfBoundsException for a bad index, which
	   		// becomes the documented exception.
	   		return (String)failedIds.elementAt(index);
	    } catch (ArrayIndexOutOfBoundsException e) {
	        throw new MessageCenterException("IMC017008");
	    }
	}

	/** 	
	 * The number of failed ids from the last commit.
	 * 
	 * @return
	 * 		The number of failed ids.
	 */
	public int getNumberOfFailedIds() {
	    if (failedIds == null)
	        return 0;
	   	return failedIds.size();
	}
	
	/**
	 * Adds a String to the failed ids vector.
	 * 
	 * @param in
	 * 		String to add to the failed ids.
	 */
	private void addFailedId(String in) {
		if (failedIds == null)
	    	failedIds = new Vector();
		failedIds.addElement (in);
	}   
	
	public IMCFile getWavRecording() {
		return(wavRecording);
	}

	public IMCFile getAuRecording() {
		return(auRecording);
	}

	/**
	 * Delete the local directories holding files associated with this object.
	 * 
	 */
	public void deleteLocalFiles() {
		// The greetings subdirectory is removed before its parent profile directory.
		IMCVoiceFile.deleteDir(new String(rootDir + File.separator + "profile_" + profile + File.separator + "greetings"));
		IMCVoiceFile.deleteDir(new String(rootDir + File.separator + "profile_" + profile));
	}
}
