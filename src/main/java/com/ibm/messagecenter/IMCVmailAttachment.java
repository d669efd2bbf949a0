package com.ibm.messagecenter;

public class IMCVmailAttachment extends IMCMessageAttachment {
    public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCVmailAttachment.java, IMC_JAVA, einstein, eins_20040616b SID=1.9 modified 03/02/12 10:37:13 extracted 04/06/30 00:52:18";

    public final static String copyright = "\n\n" + "Licensed Materials - Property of IBM\n" + "5697-F64\n" + "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private byte[] data = null;
    private String filename = "";
    private String contentType = "";
    private String disposition = "attachment";

    public IMCVmailAttachment() {
    }

    /**
     * Constructor which sends the get_attachment command and reads the attachment data.
     * 
     * @param msgid the id of the message the attachment belongs to
     * @param attno the number of the attachment
     * @param conn the connection on which to send the command
     * @param attType the type of attachment to get
     */
    public IMCVmailAttachment(String msgid, String attno, IMCConnection conn, String attType) throws MessageCenterException {
        String rc;
        int datalen = 0;

        conn.newCommandSequence("command:get_attachment");
        conn.addCommandToSequence("msgid", msgid);
        conn.addCommandToSequence("att_type", attType);
        conn.addCommandToSequence("att_no", attno);
        conn.doCommand("command:get_attachment");
        conn.doCommand("msgid", msgid);
        conn.doCommand("att_type", attType);
        conn.doCommand("att_no", attno, conn.TWO_LINES);

        rc = conn.getResultFromLastCommand("result");
        // Without an ok result no length or data follows, so the attachment cannot be read.
        if (!"ok".equals(rc)) {
            IMCTrace.put(1, "command:get_attachment failed with: " + rc);
            throw new MessageCenterException("IMC009002");
        }

        // Read data.
        datalen = Integer.parseInt(conn.getResultFromLastCommand("length"));
        IMCTrace.put(3, "OK - length=" + datalen);
        data = new byte[datalen];
        // The buffer is sized from the length, so that many bytes are expected on the connection
        // right after the reply.
        conn.read(data);

        // Dots in the message id become underscores in file names, so "12.3" gives "fax_12_3.tif".
        msgid = msgid.replace('.', '_');
        if (attType.equals("1")) {
            filename = "fax_" + msgid + ".tif";
            contentType = "image/tiff";
            // Only fax and text types change the disposition; the other types keep "attachment".
            disposition = "fax";
        } else if (attType.equals("2")) {
            filename = "text_" + msgid + ".txt";
            contentType = "text/plain";
            disposition = "text";
        } else if (attType.equals("3")) {
            filename = "rfc822_header_" + msgid + ".txt";
            contentType = "text/plain";
        } else if (attType.equals("4")) {
            filename = "rfc822_body_" + msgid + ".txt";
            contentType = "text/plain";
        } else if (attType.equals("5")) {
            filename = "html_" + msgid + ".html";
            contentType = "text/html";
        } else {
            filename = "attachment_" + msgid;
            contentType = "application/unknown";
        }
    }


    /**
     * Returns the content type of the attachment, derived from its attachment type.
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Returns the attachment data.
     *
     * @return the data as a byte array
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Returns the disposition of the attachment:
     * <dl>
     * <dt> attachment
     * <dd> The data is presented as an attachment
     * <dt> text
     * <dd> The data is text
     * <dt> fax
     * <dd> The data is a fax
     * </dl>
     */
    public String getDisposition() {
        return disposition;
    }

    /**
     * Return the file name, built from the attachment type and the message id.
     */
    public String getFilename() {
        return filename;
    }
}
