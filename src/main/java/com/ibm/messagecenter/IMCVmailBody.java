package com.ibm.messagecenter;

import java.util.Vector;

/**
 * The IMCVmailBody is IMCMessageBody that contains an audio message in the format specified by the caller.<br> 
 * 
 * When it is created, the voice data is retrieved from the IMC server, followed by the
 * attachment headers; for each header an IMCVmailAttachment is created, which sends the
 * get_attachment command to IMC, and is added to the list of attachments.
 *
 * @see IMCVmailHeader
 * @see IMCVmailAttachment
 */
public class IMCVmailBody extends IMCMessageBody {
    /**
     * Define the SCCS version string.
     * 
     */
    public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCVmailBody.java, IMC_JAVA, einstein, eins_20040616b SID=1.14 modified 03/12/15 14:08:32 extracted 04/06/30 00:52:35";

    public final static String copyright = "\n\n" + "Licensed Materials - Property of IBM\n" + "5697-F64\n" + "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private IMCConnection connection = null;

    private String id;
    private String profile = null;
    private byte[] voiceData;
    private int voiceFormat;
    private Vector attach = new Vector(0, 1);

    public IMCVmailBody() {
    }

    /**
     * Creates an <a HREF="IMCVmailBody.html">IMCVmailBody</a> object.
     * The message identifier is obtained from the
     * <a HREF="IMCMessageHeader.html#getId()">getId()</a> method of the header.
     *
     * @param  con
     *             The connection to the Message Center.
     * @param  pro
     *             The String Id of the profile for this message.
     * @param  header
     *             The message header identifying the message.
     * @param  format
     *             The audio format in which the body should be retrieved and converted.
     * @exception MessageCenterException
     *             Thrown when a problem occurs with the Message Center.
     */
    public IMCVmailBody(IMCConnection con, String pro, IMCVmailHeader header, int format) throws MessageCenterException {
        connection = con;
        profile = pro;
        id = header.getId();
        // voiceFormat is in the format in which the body should be sent.
        // audioFormat is the format that the player recognizes.
        voiceFormat = format;
        String audioFormat;

        // Format 1 requests "a", 2 requests "W", and any other value requests "g".
        if (voiceFormat == 1)
            audioFormat = "a";
        else if (voiceFormat == 2)
            audioFormat = "W";
        else
            audioFormat = "g";

        connection.newCommandSequence("command:get_voice_msg");
        connection.addCommandToSequence("profile:" + profile);
        connection.addCommandToSequence("msgid:" + id);
        connection.addCommandToSequence("duration:" + header.getDuration());
        connection.addCommandToSequence("audio_type:" + audioFormat);
        connection.doCommand("command:get_voice_msg");
        connection.doCommand("profile:" + profile);
        connection.doCommand("msgid:" + id);
        connection.doCommand("duration:" + header.getDuration());
        connection.doCommand("audio_type:" + audioFormat, connection.TWO_LINES);
        

        String r = connection.getResultFromLastCommand("result");
        if (r== null) {
            throw new MessageCenterException("IMC009001");
        } else
        if (!r.equals("ok"))
            throw new MessageCenterException("IMC009002");

        int i = 0;
        try {
            i = Integer.parseInt(connection.getResultFromLastCommand("length"));
        }
        catch (NumberFormatException e) {
            // A non-numeric length becomes MessageCenterException, but a missing length (null)
            // also gives NumberFormatException from parseInt and lands here.
            throw new MessageCenterException("IMC009003");
        }
        voiceData = new byte[i];
        // The voice bytes must be read before the next command is sent so the attachment reply is
        // not mixed with them.
        connection.read(voiceData);
        
        // Request the attachment headers.
        connection.newCommandSequence("command:get_att_headers");
        connection.addCommandToSequence("msgid", id);
        connection.doCommand("command:get_att_headers");
        connection.doCommand("msgid", id, connection.MORE_LINES);

        r = connection.getResultFromLastCommand("result");
        // As for the voice data, a missing or non-ok result fails the body.
        if (r == null) {
            throw new MessageCenterException("IMC009001");
        } else
        if (!r.equals("ok")) {
            IMCTrace.put(1, "command:get_att_headers failed with " + r);
            throw new MessageCenterException("IMC009002");
        }

        // Create attachment.
        String attno = null;
        String attType = null;
        int numHeaders = Integer.parseInt(connection.getResultFromLastCommand("num_headers"));
        // Each attachment's get_attachment replaces the last reply, so the headers are kept here.
        Vector headers = connection.getResultVector();

        IMCTrace.put(2, "numHeaders=" + numHeaders);
        // Create an attachment for each header
        for (i = 0; i < numHeaders; i++) {
            attType = connection.getResultFromCommand(headers, "att_type", i);
            attno = connection.getResultFromCommand(headers, "att_no", i);

            IMCTrace.put(2, "got an attachment of type: " + attType);
            IMCTrace.put(3, "attachnum: " + attno);

            // Create an attachment and add it to the list.
            IMCVmailAttachment attachment = new IMCVmailAttachment(id, attno, connection, attType);
            attach.addElement(attachment);
        }

    }

    /**
     * @return the attachment at the given index
     */
    public IMCVmailAttachment getAttachment(int no) {
        // A bad index throws ArrayIndexOutOfBoundsException from Vector.
        return (IMCVmailAttachment) attach.elementAt(no);
    }

    /**
     * Gets a byte array containing the voice data;  the 
     * byte array has the format that was specified when building the IMCVmailBody.
     * 
     * @return A byte array.
     */
    public byte[] getData() {
        return voiceData;
    }

    /**
     *a file extension based on the format of the body
     *@return file extension, including the dot
     */
    public String getFileExtension() {

        // Only format 1 maps to ".au"; all other formats, including the "g" type, report ".wav".
        if (voiceFormat == 1)
            return ".au";
        else
            return ".wav";
    }

    /**
     *@return the number of attachments
     */
    public int getNbrAttachments() {
        return attach.size();
    }

    /**
    *Send a command to IMCServer to play the message to the specified phone number.
    *
    * @param  phoneNumber
    *             The phone number to which the message should be routed.
     * @exception MessageCenterException
     *             Thrown when a problem occurs with the Message Center.
     */
    protected void play(int phoneNumber) throws MessageCenterException {
        connection.newCommandSequence("command:play_voice_msg");
        connection.addCommandToSequence("profile:" + profile);
        connection.addCommandToSequence("msgid:" + id);
        connection.addCommandToSequence("phone_number:" + phoneNumber);
        connection.doCommand("command:play_voice_msg");
        connection.doCommand("profile:" + profile);
        connection.doCommand("msgid:" + id);
        // The play command reads a one-line reply, unlike the retrieval commands.
        connection.doCommand("phone_number:" + phoneNumber, connection.ONE_LINE);

        // Wait for ok...
        String r = connection.getResultFromLastCommand("result");
        if (r == null) {
            throw new MessageCenterException("IMC009004");
        } else

        if (!r.equals("ok")) {
            throw new MessageCenterException("IMC009005");
        }
    }

    /**
     * Returns the identifier for this message.  The identifier may be used, for example, to 
     * obtain the message body data from IMC.
     * @return String - The message id
     */
    protected String getId() {
        return id;
    }
}
