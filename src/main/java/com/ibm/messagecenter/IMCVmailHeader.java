package com.ibm.messagecenter;

import java.util.Date;

/**
 * <code>IMCVmailHeader</code> models a voicemail message header.
 *
 * @see         IMCMailBox
 * @see         IMCMessageHeader
 */
public class IMCVmailHeader extends IMCMessageHeader {

    // **********************************************************************
    //  Constants
    // **********************************************************************

    public static final String sccsid =
	"@(#) " +
	"db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCVmailHeader.java, " +
	"IMC_JAVA, einstein, eins_20040616b " +
	"SID=1.10 modified 03/09/15 16:34:00 extracted 04/06/30 00:52:19";

    public static final String copyright =
        "\n\n" +
        "Licensed Materials - Property of IBM\n" +
        "5697-F64\n" +
        "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    // **********************************************************************
    //  Variables
    // **********************************************************************

    /**
     * An id used internally to identify the message header.
     */
    private String id = null;

    /**
     * The index of the message in the sequence of voicemails.
     */
    private int index = -1;

    /**
     * The number of attachments to this message.
     */
    private int nbrAttachments = -1;

    /**
     * The mailbox number of the message sender.
     */
    private String sender = null;

    /**
     * The duration of the voice portion of the message, approximately
     * in seconds.
     */
    private int size = -1;

    /**
     * Number of days before the message expires, kept as the raw string it was given; it is never
     * parsed here.
     */
    private String expiryDays = null;

    /**
     * The first date that the message was opened.
     */
    private Date openDate = null;

    /**
     * The current status of the message.
     * <ul>
     * <li>n - Not read, active</li>
     * <li>c - Read, active</li>
     * <li>d - Deleted, active</li>
     * <li>l - Last email read, active</li>
     * <li>s - Copy of sent email, active</li>
     * <li>o - Public message, active, do not delete</li>
     * <li>u - User copy of public message, active, do not delete</li>
     * <li>f - Forwarded message header, active</li>
     * </ul>
     */
    private String status = null;

    /**
     * The type or voice, fax, or email message.<br>
     * 0=Voice; 1=Fax; 2=Electronic mail; 3=unknown.
     */
    private int type = 0;

    /**
     * The user profile of the recipient of this message.
     */
    private String toProf = null;

    /**
     * The privacy setting of the message.
     */
    private String privacy = null;

    /**
     * The mailbox number of the recipient of this message.
     */
    private String toMbox = null;

    /**
     * The message profile of the message sender.
     */
    private String senderProf = null;

    /**
     * Mailbox number of the sender, held apart from sender so each can be set on its own.
     */
    private String senderMbox = null;

    /**
     * Kept as given, unlike size, which is parsed to an int.
     */
    private String duration = null;

    // **********************************************************************
    //  Constructors
    // **********************************************************************

    public IMCVmailHeader(
	String to,
	String from,
	String subject,
	String date,
	String openDate,
	String expiryDays,
	String privacy,
	String priority,
	String id,
	String sender,
	String index,
	String size,
	String status,
	String nbrAttachments,
	int type,
	String toProf,
	String toMbox,
	String senderProf,
	String senderMbox,
	String duration
    ) {
	// Every field goes through its setter, so the parsing and status checks below apply; a null
	// status throws NullPointerException in setStatus.
	setTo(to);
	setFrom(from);
	setSubject(subject);
	setDate(date);
	setOpenDate(openDate);
	setExpiryDays(expiryDays);
	setPrivacy(privacy);
	setPriority(priority);
	setId(id);
	setSender(sender);
	setIndex(index);
	setSize(size);
	setStatus(status);
	setNbrAttachments(nbrAttachments);
	setType(type);
	setToProf(toProf);
	setToMbox(toMbox);
	setSenderProf(senderProf);
	setSenderMbox(senderMbox);
	setDuration(duration);
    }

    /**
     * Takes dates already parsed and has no privacy argument, so privacy stays null.
     */
    public IMCVmailHeader(
	String to,
	String from,
	String subject,
	Date date,
	Date openDate,
	String expiryDays,
	String priority,
	String id,
	String sender,
	String index,
	String size,
	String status,
	String nbrAttachments,
	int type,
	String toProf,
	String toMbox,
	String senderProf,
	String senderMbox,
	String duration
    ) {
	setTo(to);
	setFrom(from);
	setSubject(subject);
	setDate(date);
	setOpenDate(openDate);
	setPriority(priority);
	setExpiryDays(expiryDays);
	setId(id);
	setSender(sender);
	setIndex(index);
	setSize(size);
	setStatus(status);
	setNbrAttachments(nbrAttachments);
	setType(type);
	setToProf(toProf);
	setToMbox(toMbox);
	setSenderProf(senderProf);
	setSenderMbox(senderMbox);
	setDuration(duration);
    }

    // **********************************************************************
    //  Accessors
    // **********************************************************************

    protected String getExpiryDays() {
	return this.expiryDays;
    }

    protected String getId() {
	return this.id;
    }

    protected int getIndex() {
	return this.index;
    }

    protected int getNbrAttachments() {
	return this.nbrAttachments;
    }

    protected Date getOpenDate() {
	return this.openDate;
    }

    protected String getSender() {
	return this.sender;
    }

    protected int getSize() {
	return this.size;
    }

    protected String getStatus() {
	return this.status;
    }

    protected int getType() {
	return this.type;
    }

    protected String getPrivacy() {
	return this.privacy;
    }

    protected String getToProf() {
	return this.toProf;
    }

    protected String getToMbox() {
	return this.toMbox;
    }

    protected String getSenderProf() {
	return this.senderProf;
    }

    protected String getSenderMbox() {
	return this.senderMbox;
    }

    protected String getDuration() {
	return this.duration;
    }

    // **********************************************************************
    //  Mutators
    // **********************************************************************

    protected void setExpiryDays(String expiryDays) {
	this.expiryDays = expiryDays;
    }

    protected void setId(String id) {
	this.id = id;
    }

    protected void setIndex(int index) {
	this.index = index;
    }

    /**
     * A null, empty or non-numeric string leaves index at -1, the same value as "not set".
     */
    protected void setIndex(String index) {
	try {
	    this.index = Integer.parseInt(index);
	} catch (NumberFormatException e) {
	    this.index = -1;
	}
    }

    protected void setNbrAttachments(int nbrAttachments) {
	this.nbrAttachments = nbrAttachments;
    }

    /**
     * Unparseable input leaves the count at -1, so a caller cannot tell "no count" from a bad
     * count.
     */
    protected void setNbrAttachments(String nbrAttachments) {
	try {
	    this.nbrAttachments = Integer.parseInt(nbrAttachments);
	} catch (NumberFormatException e) {
	    this.nbrAttachments = -1;
	}
    }

    protected void setOpenDate(Date openDate) {
	this.openDate = openDate;
    }

    /**
     * Only NumberFormatException from IMCDateParser is caught; on it openDate becomes null.
     */
    protected void setOpenDate(String openDate) {
	try {
	    this.openDate = IMCDateParser.toDate(openDate);
	} catch (NumberFormatException e) {
	    this.openDate = null;
	}
    }

    protected void setSender(String sender) {
	this.sender = sender;
    }

    protected void setSize(int size) {
	this.size = size;
    }

    /**
     * A non-numeric size becomes -1, so callers must treat negative sizes as unknown.
     */
    protected void setSize(String size) {
	try {
	    this.size = Integer.parseInt(size);
	} catch (NumberFormatException e) {
	    this.size = -1;
	}
    }

    /**
     * Only the eight single-letter codes listed on the status field are kept; any other value
     * clears status to null. A null argument throws NullPointerException.
     */
    protected void setStatus(String status) {
	if (status.equals("n") ||
	    status.equals("c") ||
	    status.equals("d") ||
	    status.equals("l") ||
	    status.equals("s") ||
	    status.equals("o") ||
	    status.equals("u") ||
	    status.equals("f")) {

	    this.status = new String(status);
	} else {
	    this.status = null;
	}
    }

    protected void setType(int type) {
	this.type = type;
    }

    protected void setPrivacy(String privacy) {
	this.privacy = privacy;
    }

    protected void setToProf(String toProf) {
	this.toProf = toProf;
    }

    protected void setToMbox(String toMbox) {
	this.toMbox = toMbox;
    }

    protected void setSenderProf(String senderProf) {
	this.senderProf = senderProf;
    }

    protected void setSenderMbox(String senderMbox) {
	this.senderMbox = senderMbox;
    }

    protected void setDuration(String duration) {
	this.duration = duration;
    }
}
