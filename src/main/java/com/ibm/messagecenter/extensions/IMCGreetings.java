package com.ibm.messagecenter.extensions;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCFile;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Maps between the greeting ids a user sees, the ids the IMC server stores and the recording file
 * names, and moves greeting recordings to and from the server. The user and database ids differ
 * only at 4 and 5: user 4 is database "7", user 5 is database "4", and user 6 is "6" on both
 * sides.
 */
public class IMCGreetings {


    // sccs string for 'what' command to ease maintenance
    public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/extensions/IMCGreetings.java, IMC_JAVA, einstein, eins_20040616b SID=1.8 modified 04/01/21 13:10:13 extracted 04/06/30 00:54:59";
    public static final String copyright = "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    // IMC server replies
    private static final String NOT_FOUND = "not_found";
    private static final String OK = "ok";

    // Greeting ids in the database
    public static final String DB_GREETING_0 = "0";
    /**
     * Database "5" and "8" get no constant here, so neither translation method maps them and both
     * return null for them.
     */
    public static final String DB_GREETING_1 = "1";
    public static final String DB_GREETING_2 = "2";
    public static final String DB_GREETING_3 = "3";
    /**
     * Database id "7" backs user id 4 and file Greeting4, so every mapping here must change
     * together if this value changes.
     */
    public static final String DB_GREETING_4 = "7";
    /**
     * Database id "4" backs user id 5 and file Greeting5. A database id of "4" passed to
     * getFileNameFromUserGreetingValue gives Greeting4 rather than Greeting5, so callers must not
     * mix the two id spaces.
     */
    public static final String DB_GREETING_5 = "4";
    public static final String DB_GREETING_6 = "6";
    /**
     * No mapping method handles this id, so it always translates to null.
     */
    public static final String DB_TP_GREETING = "9";

    // Greeting ids that the user can access
    public static final String USER_GREETING_0 = "0";
    public static final String USER_GREETING_1 = "1";
    public static final String USER_GREETING_2 = "2";
    public static final String USER_GREETING_3 = "3";
    public static final String USER_GREETING_4 = "4";
    public static final String USER_GREETING_5 = "5";
    public static final String USER_GREETING_6 = "6";

    // Inactive
    public static final String inactiveGreeting = "0";

    // Greeting filenames
    public static final String GREETING_FILE_1 = "Greeting1";
    public static final String GREETING_FILE_2 = "Greeting2";
    public static final String GREETING_FILE_3 = "Greeting3";
    public static final String GREETING_FILE_4 = "Greeting4";
    public static final String GREETING_FILE_5 = "Greeting5";
    public static final String GREETING_FILE_6 = "Greeting6";

    // Formats for greeting recordings
    public static final int WAV_FORMAT = 0;
    public static final int AU_FORMAT = 1;



    /** Used when servlet and server are on the same machine.
    * Deletes greeting and greeting recording (if exists) for a given profile and greeting id.
    * @param imc The connection to the IMC server.
    * @param profile The profile that owns the greeting.
    * @param greetingId Greeting id to be deleted.
    * @param userDirectory The directory where the recordings are stored.
    * @exception MessageCenterException If something unexpected happens during
    * the execution of this method.
    */
    public void deleteGreetingRecording(IMCConnection imc, String profile,
    String greetingId, String userDirectory) throws MessageCenterException {
        // Every failure, including the MessageCenterException thrown inside, lands in the catch
        // below. The MessageCenterExceptions reach the caller; any other error is traced and
        // swallowed.
        try {
            // Data
            String greetingFilename;
            IMCVoiceFile wvm = new IMCVoiceFile();

            IMCTrace.put(5, "IMCGreetings:deleteGreetingRecording() <-- Received profile(" + profile + ") greeting(" + greetingId + ")");

            // Send the command
            imc.doCommand("command:delete_greeting");
            imc.doCommand("profile:" + profile);
            // The count on the last command tells the connection how many reply values to expect
            // before the result is read.
            imc.doCommand("id:" + greetingId, imc.ONE_LINE);
            String result = imc.getResultFromLastCommand("result");
            if(result == null)
                throw new MessageCenterException("IMC010401");
            else {
                // A missing greeting has a code of its own, which the caller may pass over.
                if(result.equals(NOT_FOUND))
                    throw new MessageCenterException("IMC010402");
                else {
                    if(!result.equals(OK))
                        throw new MessageCenterException("IMC010403");
                }
            }

            // Delete the recording if one exists

            greetingFilename = this.getFileNameFromDatabaseGreetingValue(greetingId);
            // Only the .wav copy is removed; an .au copy fetched by getGreetingRecording is left
            // in place.
            greetingFilename += ".wav";

            // Delete the recording
            String gDirectory = new String(userDirectory + File.separator + "profile_" + profile + File.separator + "greetings");
            wvm.deleteDir(gDirectory + File.separator + greetingFilename);

            IMCTrace.put(5, "IMCGreetings:deleteGreetingRecording() Deleted greeting recording for profile(" + profile + ") greeting(" + greetingId + ")");
        } // end of try
        catch(Throwable e) {
            // The message text is compared rather than the exception type, because the catch takes
            // every Throwable.
            if ("IMC010402".equals(e.getMessage()))
                throw new MessageCenterException("IMC010402");
            IMCTrace.put(2, "Unexpected Error in " + this.getClass().getName()
            + ". Class = " + e.getClass().getName() + " Message = " + e.getMessage());
            e.printStackTrace();
            // The server's and this class's own error codes reach the caller.
            if (e instanceof MessageCenterException)
                throw (MessageCenterException) e;
        } // end of catch
    } // end of deleteGreetingRecording( ... )


    /** Given a user-based greeting id, translate it to a database id.
    * @param userGreetingValue User-based greeting id.
    * @return database greeting id (null if not found).
    */
    public String getDatabaseGreetingValue(String userGreetingValue) {
        // Unknown ids, including "0" for inactive, fall through every branch and yield null.
        try {
            // Data
            String dbGreeting = null;

            // Check parameter
            if (userGreetingValue == null)
                return(null);

            // Division by greeting type id
            if (userGreetingValue.equals(USER_GREETING_0))
                dbGreeting = DB_GREETING_0;
            else
                if (userGreetingValue.equals(USER_GREETING_1))
                    dbGreeting = DB_GREETING_1;
                else
                    if (userGreetingValue.equals(USER_GREETING_2))
                        dbGreeting = DB_GREETING_2;
                    else
                        if (userGreetingValue.equals(USER_GREETING_3))
                            dbGreeting = DB_GREETING_3;
                        else
                            if (userGreetingValue.equals(USER_GREETING_4))
                                dbGreeting = DB_GREETING_4;
                            else
                                if (userGreetingValue.equals(USER_GREETING_5))
                                    dbGreeting = DB_GREETING_5;
                                else
                                    if (userGreetingValue.equals(USER_GREETING_6))
                                        dbGreeting = DB_GREETING_6;

            return(dbGreeting);
        }
        catch(Throwable e) {
            IMCTrace.put(2, "Unexpected Error in " + this.getClass().getName()
            + ". Class = " + e.getClass().getName() + " Message = " + e.getMessage());
            e.printStackTrace();
        }
        return(null);
    } // end of getDatabaseGreetingValue( ... )


    /** For the new IMC user interface:
    * Given a database id, returns the greeting filename (without the extension).
    * @param databaseGreetingValue Database greeting id.
    * @return Greeting filename (null if not found).
    */
    public String getFileNameFromDatabaseGreetingValue(String databaseGreetingValue) {
        try {
            // Data
            String fileName = null;

            // Division by greeting type id
            if (databaseGreetingValue == null) {
                    return(null);
            }
            else {
                // DB_GREETING_0 is left out on purpose, so the inactive greeting never maps to a
                // file. For example, "7" gives Greeting4 and "0" gives null.
                if (databaseGreetingValue.equals(DB_GREETING_1))
                    fileName = GREETING_FILE_1;
                else
                    if (databaseGreetingValue.equals(DB_GREETING_2))
                        fileName = GREETING_FILE_2;
                    else
                        if (databaseGreetingValue.equals(DB_GREETING_3))
                            fileName = GREETING_FILE_3;
                        else
                            if (databaseGreetingValue.equals(DB_GREETING_4))
                                fileName = GREETING_FILE_4;
                            else
                                if (databaseGreetingValue.equals(DB_GREETING_5))
                                    fileName = GREETING_FILE_5;
                                else
                                    if (databaseGreetingValue.equals(DB_GREETING_6))
                                        fileName = GREETING_FILE_6;
            }

            return(fileName);
        }
        catch(Throwable e) {
            IMCTrace.put(2,
                "Unexpected Error in " + this.getClass().getName() +
                ". Class = " + e.getClass().getName() + " Message = " + e.getMessage());
            e.printStackTrace();
        }
        return(null);
    } // end of getFileNameFromDatabaseGreetingValue( ... )


    /** For the new IMC user interface:
    * Given a user-based id, returns the greeting filename (without the extension).
    * @param userGreetingValue User-based greeting id.
    * @return Greeting filename (null if not found).
    */
    public String getFileNameFromUserGreetingValue(String userGreetingValue) {
        try {
            // Data
            String fileName;

            if (userGreetingValue == null) {
                return(null);
            }
            else {
                // Compared against user ids, so for example "4" gives Greeting4 here but Greeting5
                // in getFileNameFromDatabaseGreetingValue.
                if (userGreetingValue.equals(USER_GREETING_1))
                    fileName = GREETING_FILE_1;
                else
                    if (userGreetingValue.equals(USER_GREETING_2))
                        fileName = GREETING_FILE_2;
                    else
                        if (userGreetingValue.equals(USER_GREETING_3))
                            fileName = GREETING_FILE_3;
                        else
                            if (userGreetingValue.equals(USER_GREETING_4))
                                fileName = GREETING_FILE_4;
                            else
                                if (userGreetingValue.equals(USER_GREETING_5))
                                    fileName = GREETING_FILE_5;
                                else
                                    if (userGreetingValue.equals(USER_GREETING_6))
                                        fileName = GREETING_FILE_6;
                                    else
                                        fileName = null;
            }

            return(fileName);
        }
        catch(Throwable e) {
            IMCTrace.put(2,
                "Unexpected Error in " + this.getClass().getName() +
                ". Class = " + e.getClass().getName() + " Message = " + e.getMessage());
            e.printStackTrace();
        }
        return(null);
    } // end of getFileNameFromUserGreetingValue( ... )


    /** Used when servlet and server are on the same machine.
    * Get a greeting recording for a given profile and greeting id.
    * @param imc The connection to the IMC server.
    * @param profile The profile that owns the greeting.
    * @param greetingId Voice mail recording id to be retrieved.
    * @param userDirectory Directory where the recording will be saved.
    * @return An IMCFile object containing the recording (null if not found).
    * @exception MessageCenterException If something unexpected happens during
    * the execution of this method.
    */
    public IMCFile getGreetingRecording(IMCConnection imc, String profile, String greetingId, String userDirectory)
    throws MessageCenterException {
        // Use an empty session
        return(this.getGreetingRecording(imc, profile, greetingId, userDirectory, "", WAV_FORMAT));
    } // end of getGreetingRecording( ... )


    /** Used when servlet and server are on the same machine.
    * Get a greeting recording for a given profile and greeting id.
    * @param imc The connection to the IMC server.
    * @param profile The profile that owns the greeting.
    * @param greetingId Voice mail recording id to be retrieved.
    * @param userDirectory Directory where the recording will be saved.
    * @param session Session (like /ExampleSession) that is a prefix for the URL pointing
    * to the cache.
    * @param format WAV_FORMAT or AU_FORMAT (depending on the browser agent).
    * @return An IMCFile object containing the recording (null if not found).
    * @exception MessageCenterException If something unexpected happens during
    * the execution of this method.
    */
    public IMCFile getGreetingRecording(IMCConnection imc, String profile,
    String greetingId, String userDirectory,
    String session, int format)
    throws MessageCenterException {
        // Only IMC010102 (not found) propagates. Every other failure, including the coded
        // exceptions thrown below, is traced and turns into a null return.
        try {
            // Data
            int messageLength;
            IMCFile imcFile = null;
            byte voice[];
            String rValue;
            FileOutputStream fo = null;
            String realFilename;
            String greetingFilename;
            String localDirectory;
            String audioFormat;
            String remoteDirectory;

            IMCTrace.put(5, "IMCGreetings:getGreetingRecording() <-- Received profile(" + profile + ") greeting(" + greetingId + ")");

            // Determine what audio format we want to receive
            if (format == AU_FORMAT)
                audioFormat = "a";
            else
                audioFormat = "W";

            // Send a get_greeting command to the server:

            // Send command
            imc.doCommand("command:get_greeting");
            imc.doCommand("profile:" + profile);
            imc.doCommand("id:" + greetingId);
            // The count of 2 lets the connection read two reply values, result and length, which
            // are then fetched by name.
            imc.doCommand("audio_type:" + audioFormat, imc.TWO_LINES);

            // Get the results (the returned value and message length)
            rValue = imc.getResultFromLastCommand("result");

            if(rValue == null) // could mean that IMC server disconnected.
                throw new MessageCenterException("IMC010101");
            else
                if(rValue.equals(NOT_FOUND)) {
                    throw new MessageCenterException("IMC010102");
                }
                else {
                    if(!rValue.equals(OK)) {
                        throw new MessageCenterException("IMC010103");
                    }
                }

            // Expect a length message
            try {
                // A missing or non-numeric length gives IMC010104. A negative length fails when
                // the array is allocated and falls through to the outer catch, returning null.
                messageLength = Integer.parseInt(imc.getResultFromLastCommand("length"));
            }
            catch(NumberFormatException nex) {
                throw new MessageCenterException("IMC010104");
            }
            // Cache the received audio
            voice = new byte[messageLength];

            // Read message
            imc.read(voice);

            // Create a copy of the received message on the server's side
            // First, choose the filename
            if (format == AU_FORMAT) {
                realFilename = ".au";
            } // end of if
            else {
                realFilename = ".wav";
            } // end of else

            // greetingId is a database id here. If it has no file name, the file becomes
            // "null.wav" or "null.au".
            greetingFilename = this.getFileNameFromDatabaseGreetingValue(greetingId);
            realFilename = greetingFilename + realFilename;
            // Create the corresponding file
            if (session.equals("")) {
                // The remote path always uses "/" because it forms part of a URL, while the local
                // path uses the platform separator.
                remoteDirectory = "profile_" + profile + "/" + "greetings";
            } // end of if
            else {
                remoteDirectory = session + "/" + "profile_" + profile + "/" + "greetings";
            } // end of else
            localDirectory = new String(userDirectory + File.separator + "profile_" +
                profile + File.separator + "greetings");

            try {
                imcFile = new IMCFile(remoteDirectory, localDirectory, realFilename);
            } // end of try
            catch(Exception e) {
                IMCTrace.put(2,
                "IMCGreetings.getGreetingRecording: not able to create server-side copy of greeting recording." +
                " Profile = " + profile + ". Filename = " + realFilename);
                IMCTrace.put(2,
                "Unexpected Error in " + this.getClass().getName() +
                ". Class = " + e.getClass().getName() + " Message = " + e.getMessage());
                throw new MessageCenterException("IMC010105");
            } // end of catch

            // Write the message into the file
            try {
                // If write fails, close is never reached, so the stream stays open until garbage
                // collection.
                fo = new FileOutputStream(imcFile.getFile());
                fo.write(voice);
                fo.close();
            } // end of try
            catch(IOException e) {
                IMCTrace.put(2, e.toString());
                IMCTrace.put(2,
                "IMCGreetings.getGreetingRecording: not able to create server-side copy of greeting recording." +
                " Profile = " + profile + ". Filename = " + realFilename);
                throw new MessageCenterException("IMC010106");
            } // end of catch

            return(imcFile);
        }
        catch(Throwable e) {
            // Rethrown as a new exception with the same code, so the caller can tell "not found"
            // apart from the null returned for every other error.
            if ("IMC010102".equals(e.getMessage()))
                throw new MessageCenterException("IMC010102");
            else {
                IMCTrace.put(2, "Unexpected Error in " + this.getClass().getName()
                + ". Class = " + e.getClass().getName() + " Message = " + e.getMessage());
                e.printStackTrace();
            }
            return(null);
        } // end of catch
    } // end of getGreetingRecording( ... )


    /** Given a database greeting id, translate it to a user-based id.
    * @param databaseGreetingValue Database greeting id.
    * @return User-based greeting id (null if not found).
    */
    public String getUserGreetingValue(String databaseGreetingValue) {
        try {
            // Data
            String userGreeting = null;

            // Check parameter
            if (databaseGreetingValue == null)
                return(null);

            // Division by greeting type id
            if (databaseGreetingValue.equals(DB_GREETING_0))
                userGreeting = USER_GREETING_0;
            else
                if (databaseGreetingValue.equals(DB_GREETING_1))
                    userGreeting = USER_GREETING_1;
                else
                    if (databaseGreetingValue.equals(DB_GREETING_2))
                        userGreeting = USER_GREETING_2;
                    else
                        if (databaseGreetingValue.equals(DB_GREETING_3))
                            userGreeting = USER_GREETING_3;
                        else
                            if (databaseGreetingValue.equals(DB_GREETING_4))
                                userGreeting = USER_GREETING_4;
                            else
                                if (databaseGreetingValue.equals(DB_GREETING_5))
                                    userGreeting = USER_GREETING_5;
                                else
                                    if (databaseGreetingValue.equals(DB_GREETING_6))
                                        userGreeting = USER_GREETING_6;

            return(userGreeting);
        }
        catch(Throwable e) {
            IMCTrace.put(2, "Unexpected Error in " + this.getClass().getName()
            + ". Class = " + e.getClass().getName() + " Message = " + e.getMessage());
            e.printStackTrace();
        }
        return(null);
    } // end of getUserGreetingValue( ... )


    /** Used when servlet and server are on the same machine.
    * Saves a greeting recording.
    * @param imc The connection to the IMC server.
    * @param profile The profile that owns the recording.
    * @param greetingId Greeting id of the recording to be saved.
    * @param userDirectory Directory where the recording will be saved.
    * @param dataInput DataInputStream containing the recording (from Netscape
    * in Windows environment).
    * @param dataByte Voice data (in wav format, with header) received from Internet Explorer (null if Netscape).
    * @return the IMCFile object containing the recording (null if not found).
    * @exception MessageCenterException If something unexpected happens during
    * the execution of this method.
    */
    public IMCFile putGreetingRecording(IMCConnection imc, String profile,
    String greetingId, String userDirectory, DataInputStream dataInput, String dataByte)
    throws MessageCenterException {
        // Order matters here: the local copy is written first, then the same data is sent to the
        // server. If the server rejects it, the local file still exists. Any failure is swallowed
        // and returns null.
        try {
            // Data
            String wavdata;
            IMCFile imcFile;
            String greetingFilename;
            String localDirectory, remoteDirectory;
            IMCVoiceFile wvm = new IMCVoiceFile();

            IMCTrace.put(5, "IMCGreetings:putGreetingRecording() <-- Received profile(" + profile + ") greeting(" + greetingId + ")");

            // Create a copy of the received message on the server's side
            // First, choose the filename
            // Create the corresponding file

            greetingFilename = this.getFileNameFromDatabaseGreetingValue(greetingId);

            String realFilename = greetingFilename + ".wav";

            remoteDirectory = "profile_" + profile + "/" + "greetings";

            localDirectory = new String(userDirectory + File.separator
            + "profile_" + profile + File.separator + "greetings");


            // Delete the old recording if one exists
            wvm.deleteDir(localDirectory + File.separator + realFilename);

            imcFile = null;
            try {
                imcFile = new IMCFile(remoteDirectory, localDirectory, realFilename);
            }
            catch(Exception e) {
                IMCTrace.put(2,
                "IMCGreetings.putGreetingRecording: not able to create server-side copy of greeting recording." +
                " Profile = " + profile + ". Filename = " + realFilename);
                throw new MessageCenterException("IMC010201");
            }
            // Read voice data and write to the file
            try {
                wavdata = wvm.readVoiceData(dataInput,imcFile,dataByte);
            }
            catch(Exception e) {
                IMCTrace.put(2,
                "IMCGreetings.putGreetingRecording: not able to create server-side copy of greeting recording." +
                " Profile = " + profile + ". Filename = " + realFilename);
                throw new MessageCenterException("IMC010202");
            }

            // readVoiceData returning null means no usable audio was read, and it is reported the
            // same way as an exception from the read.
            if(wavdata == null) {
                IMCTrace.put(2,
                "IMCGreetings.putGreetingRecording: not able to create server-side copy of greeting recording." +
                " Profile = " + profile + ". Filename = " + realFilename);
                throw new MessageCenterException("IMC010202");
            }

            // Save the greeting into the server
            // Send command
            imc.doCommand("command:set_greeting");
            imc.doCommand("profile:" + profile);
            imc.doCommand ("id:" + greetingId);
            imc.doCommand("audio_type:W");
            // The length sent is the String length of wavdata, so the server's byte count matches
            // only if each character carries one byte.
            imc.doCommand("length:" + wavdata.length());
            // The payload follows the length header. The count of 1 asks for a single reply value,
            // the result.
            imc.doCommand(wavdata, 1, false);
            IMCTrace.put(5, "IMCGreetings:putGreetingRecording() sent command:set_greeting");

            // Get the results
            String result = imc.getResultFromLastCommand("result");
            IMCTrace.put(5, "result from command:set_greeting = " + result);
            if(result == null)
                throw new MessageCenterException("IMC010203");
            else
                if(!result.equals(OK)) {
                    throw new MessageCenterException("IMC010204");
                }
            return(imcFile);
        }
        catch(Throwable e) {
            IMCTrace.put(2, "Unexpected Error in " + this.getClass().getName()
            + ". Class = " + e.getClass().getName() + " Message = " + e.getMessage());
            e.printStackTrace();
        }
        return(null);
    } // end of putGreetingRecording( ... )


    /** Used when servlet is on a tandem.
    * Saves a greeting recording.
    * @param imc The connection to the IMC server.
    * @param profile The profile that owns the recording.
    * @param greetingId Greeting id of the recording to be saved.
    * @param userDirectory Directory where the recording will be saved.
    * @param dataInput DataInputStream containing the recording (from Netscape
    * in Windows environment).
    * @param dataByte Voice data (in wav format, with header) received from Internet Explorer (null if Netscape).
    * @exception MessageCenterException If something unexpected happens during
    * the execution of this method.
    */
    public void webPutGreetingRecording(IMCConnection imc, String profile,
    String greetingId, String userDirectory, DataInputStream dataInput, String dataByte)
    throws MessageCenterException {
        // Data
        String wavdata;
        IMCFile imcFile;
        String localDirectory, remoteDirectory;
        IMCVoiceFile wvm = new IMCVoiceFile();

        IMCTrace.put(5, "IMCGreetings:webPutGreetingRecording() <-- Received profile(" + profile + ") greeting(" + greetingId + ")");

        // Create a copy of the received message on the server's side
        // First, choose the filename
        // Create the corresponding file

        String tempName = "uploadTemp";

        remoteDirectory = "profile_" + profile + "/" + "greetings";

        localDirectory = new String(userDirectory + File.separator + "profile_" + profile + File.separator + "greetings");

        // Delete the old recording if one exists
        wvm.deleteDir(localDirectory + File.separator + tempName);

        imcFile = null;
        try {
            imcFile = new IMCFile(remoteDirectory, localDirectory, tempName);
        }
        catch(Exception e) {
            IMCTrace.put(2,
            "IMCGreetings.webPutGreetingRecording: not able to create server-side copy of greeting recording." +
            " Profile = " + profile + ". Filename = " + tempName);
            throw new MessageCenterException("IMC010201");
        }
        // Read voice data and write to the file
        //read and save to the temp file
        try{
            wavdata = wvm.readVoiceData(dataInput,imcFile,dataByte);
        }
        catch(Exception e){
            IMCTrace.put(2,
            "IMCGreetings.putGreetingRecording: not able to create server-side copy of greeting recording." +
            " Profile = " + profile + ". Filename = " + tempName);
            throw new MessageCenterException("IMC010202");
        }

        if(wavdata == null) {
            IMCTrace.put(2,
            "IMCGreetings.putGreetingRecording: not able to create server-side copy of greeting recording." +
            " Profile = " + profile + ". Filename = " + tempName);
            throw new MessageCenterException("IMC010202");
        }

        // Save the greeting into the server
        // Send command
        imc.doCommand("command:set_greeting");
        imc.doCommand("profile:" + profile);
        imc.doCommand ("id:" + greetingId);
        imc.doCommand("audio_type:W");
        imc.doCommand("length:" + wavdata.length());
        imc.doCommand(wavdata, 1, false);
        IMCTrace.put(5, "IMCGreetings:putGreetingRecording() sent command:set_greeting");

        //remove the temp file
        wvm.deleteDir(localDirectory + File.separator + tempName);

        // Get the results
        String result = imc.getResultFromLastCommand("result");
        IMCTrace.put(5, "result from command:set_greeting = " + result);
        if(result == null)
            throw new MessageCenterException("IMC010203");
        else
            if(result.equals("invalid_wav")) {
                throw new MessageCenterException("IMC017009");
            }
            else
                if(result.equals("duration_too_long")) {
                    throw new MessageCenterException("IMC017010");
                }
                else
                if(!result.equals(OK)) {
                    throw new MessageCenterException("IMC010204");
                }
    } // end of webPutGreetingRecording( ... )
}
