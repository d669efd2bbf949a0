package com.ibm.messagecenter.beans;

import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.extensions.Copyright;
import com.ibm.messagecenter.extensions.VoxMessage;

/**
 * Snapshot of one VoxMessage's body state for page rendering; attachment counts and the play flag
 * are read once here and never refreshed.
 */
public class VoxMessageBodyBean {

	public static final String sccsid =
		"@(#) db/current_dir/Web_Interface/classes/com/ibm/"
			+ "messagecenter/beans/VoxMessageBodyBean.java, IMC_JAVA, einstein,"
			+ " eins_20040616b SID=1.5 modified 02/06/11 11:28:33 extracted 04/06/30 00:52:11";
	public static final String copyright = Copyright.IBM_COPYRIGHT;

	private VoxMessage message;
	private int numberAttachments = 0;
	private int playableAudioAttachmentsCount = 0;
	private boolean isAudioMessageToPlay = false;

	public VoxMessageBodyBean(VoxMessage message) throws MessageCenterException {
		super();

		this.message = message;

		// Result is discarded; the call is kept for its effect of loading the body before the
		// counts below are read.
		this.message.getBody();
		this.numberAttachments = this.message.getNumberAttachments();
		this.isAudioMessageToPlay = this.message.isAudioMessageToPlay();
		this.playableAudioAttachmentsCount = this.message.getAudioMesssageCount();
	}

	public void debugMessage(String messageText) {
		IMCTrace.put(5, "debugMessage:" + messageText);
	}

	/**
	 * Get the location of an audio URI
	 * 
	 * @param index number of message attachment to play
	 * @return  path and filename of file
	 */
	public String getAudioMessageLocation(int index) {
		// audio of the message itself has number 1
		if (index == 1) {
			// Attachment 1 is the message's own audio; a voice message location wins over it, and
			// a null location falls back to the indexed lookup.
			String filename = message.getVoiceMessageLocation();
			if (filename != null) {
				return filename;
			}
		}
		return message.getAudioMessageLocation(index);
	}
	/**
	* Does the message have Attachments?
	*/
	public boolean getHasAttachments() {
		return (numberAttachments > 0);
	}
	public VoxMessage getMessage() {
		return message;
	}
	
	/**
	 * Returns null for voice and fax messages, so a page must handle a missing text body; other
	 * text is made safe for an XML CDATA section.
	 */
	public String getMessageBodyForVxml()
		throws MessageCenterException {

		String textBody = this.message.getMessageBody();

		if (this.message.isVoxVoice() || this.message.isVoxFax()) {
			textBody = null;
		} else {
			textBody = VoxMessageBean.transformTextForXmlCData(textBody);
		}

		return textBody;

	}

	public int getNumberAttachments() {
		return numberAttachments;
	}

	public int getPlayableAudioAttachmentsCount() {
		return playableAudioAttachmentsCount;
	}

	public static VoxMessageBodyBean getVoxMessageBodyBean(VoxMessage message)
		throws MessageCenterException {

		VoxMessageBodyBean newVoxMessageBodyBean = new VoxMessageBodyBean(message);
		return newVoxMessageBodyBean;
	}

	/**
	 * Does the message have unplayed attachments?
	 * 
	 * @return boolean true if message has unplayed attachments
	 */
	public boolean hasUnplayedAttachments() {
		// True when some attachments are not playable audio, e.g. 3 attachments with 2 playable
		// gives true.
		if (numberAttachments > playableAudioAttachmentsCount) {
			return true;
		}
		return false;
	}

	public boolean isAudioMessageToPlay() {
		return this.isAudioMessageToPlay;
	}

	/**
	 * Is this a fax message?
	 * 
	 * @return boolean true if message is Fax
	 */
	public boolean isFax() {
		return this.message.isVoxFax();
	}

}
