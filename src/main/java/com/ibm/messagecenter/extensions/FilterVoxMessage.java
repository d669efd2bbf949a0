package com.ibm.messagecenter.extensions;

import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;

//*
//* Class FilterVoxMessage
//*
//*
//* This class encapsulates a VoxMessage and
//* associated meta data.
//*
/**
 * FilterVoxMessage decorates a VoxMessage with
 *  the session specific data:
 *	[1] number of this message in current list
 *	[2] is message new in current session
 *	[3] filter used by current session
 */

public class FilterVoxMessage {

	public static final String sccsid =
		"@(#) db/current_dir/Web_Interface/classes/com/ibm/"
			+ "messagecenter/extensions/FilterVoxMessage.java, IMC_JAVA, einstein, "
			+ "eins_20040616b SID=1.4 modified 02/06/11 11:27:51 extracted 04/06/30 00:52:08";
	public static final String copyright = Copyright.IBM_COPYRIGHT;

	private boolean isNew;

	private MessageFilter messageFilter;

	private int messageNumber;

	private VoxMessage voxMessage;

	/**
	 *  Initializes object with message and meta data.
	 */
	public FilterVoxMessage(
		VoxMessage voxMessage,
		int messageNumber,
		boolean isNew,
		MessageFilter messageFilter) {
		super();

		this.voxMessage = voxMessage;
		this.messageNumber = messageNumber;
		this.messageFilter = messageFilter;
		this.isNew = isNew;

		// Tracing calls toString, which dereferences voxMessage, so a null message throws here.
		IMCTrace.put(5, toString());

	}

	/**
	 * Deletes the underlying message.
	 */
	public void delete() throws MessageCenterException {
		voxMessage.delete();
	}

	public MessageFilter getMessageFilter() {
		return messageFilter;
	}

	/**
	 * The relative message number of this message in the current session
	 */
	public int getMessageNumber() {
		return messageNumber;
	}
	public VoxMessage getVoxMessage() {
		return voxMessage;
	}
	public boolean isDeleted() {

		// Reads the message's field directly, so it reflects deletions made through any reference
		// to the same message.
		return voxMessage.isDeleted;
	}

	/**
	 * Does this message meet the criteria for a new message 
	 */
	public boolean isNew() {
		return isNew;
	}
	public String toString() {
		String tmp = "FilterVoxMessage:";

		if (isNew) {
			tmp += "New message ";
		} else {
			tmp += "Old message ";
		}
		tmp += messageNumber;
		tmp += voxMessage.toString();
		return tmp;
	}
}
