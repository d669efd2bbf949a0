package com.ibm.messagecenter.extensions;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCFile;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;

import java.io.DataInputStream;
import java.io.File;

/**
 * Stores a recorded message as profile_<profile>/sent/Message.wav under the user directory,
 * overwriting any earlier one.
 */
public class IMCMessageRecording {


    // sccs string for 'what' command to ease maintenance
    public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/extensions/IMCMessageRecording.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/06/11 11:27:59 extracted 04/06/30 00:52:09";
    public static final String copyright = "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /** Used when servlet is on a tandem.
    * Saves a message recording.
    * @param imc The connection to the IMC server.
    * @param profile The sender profile
    * @param userDirectory Directory where the recording will be saved.
    * @param dataInput DataInputStream containing the recording (from Netscape
        * * in Windows environment).
    * @param dataByte Voice data (in wav format, with header) received from Internet Explorer (null if Netscape).
    * @return the IMCFile object containing the recording (null if not found).
    * @exception MessageCenterException If something unexpected happens during
        * * the execution of this method.
     */
    public IMCFile saveMessageRecording(IMCConnection imc, String profile,
        String userDirectory, DataInputStream dataInput, String dataByte)
            throws MessageCenterException {
        // Any failure, including the coded exceptions thrown below, is traced and swallowed, so a
        // null return is the only sign of an error.
        try {
            // Data
      IMCFile imcFile;
      String filename;
      String localDirectory, remoteDirectory;
      IMCVoiceFile wvm = new IMCVoiceFile();


      IMCTrace.put(5, this.getClass().getName() + "<-- Received profile(" + profile + ")");

      // Create a copy of the received message on the server's side
      // First, choose the filename
      // Create the corresponding file

      filename = "Message.wav";
      remoteDirectory = "profile_" + profile + "/" + "sent";

      localDirectory = new String(userDirectory + File.separator
        + "profile_" + profile + File.separator + "sent");

        // Delete the old recording if one exists
        wvm.deleteDir(localDirectory + File.separator + filename);

        imcFile = null;
            try {
                imcFile = new IMCFile(remoteDirectory, localDirectory, filename);
            }
            catch(Exception e) {
                IMCTrace.put(2,
                this.getClass().getName() + ": not able to create server-side copy of recording." +
        " Profile = " + profile + ". Filename = " + filename);
                throw new MessageCenterException("IMC010201");
            }
            // Read voice data and write to the file
            try {
          // dataByte is reused to hold the result, and null means nothing usable was read. The
          // data is stored only locally; no server command is sent.
          dataByte = wvm.readVoiceData(dataInput, imcFile, dataByte);
            }
            catch(Exception e) {
                IMCTrace.put(2,
          this.getClass().getName() + ": not able to create server-side copy of recording." +
        " Profile = " + profile + ". Filename = " + filename);
                throw new MessageCenterException("IMC010202");
            }
            if(dataByte == null) {
                IMCTrace.put(2,
          this.getClass().getName() + ": not able to create server-side copy of message recording." +
        " Profile = " + profile + ". Filename = " + filename);
                throw new MessageCenterException("IMC010202");
            }
            return(imcFile);
        } // end of try
        catch(Throwable e) {
            IMCTrace.put(2, "Unexpected Error in " + this.getClass().getName()
            + ". Class = " + e.getClass().getName() + " Message = " + e.getMessage());
            e.printStackTrace();
        }
        return(null);
  } // end of saveMessageRecording( ... )
}
