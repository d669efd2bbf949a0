package com.ibm.messagecenter.extensions;

import com.ibm.messagecenter.IMCEmailAttachment;
import com.ibm.messagecenter.IMCEmailBody;
import com.ibm.messagecenter.IMCFile;
import com.ibm.messagecenter.IMCMailBoxBean;
import com.ibm.messagecenter.IMCMessageBody;
import com.ibm.messagecenter.IMCResourceManager;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.IMCVmailAttachment;
import com.ibm.messagecenter.IMCVmailBody;
import com.ibm.messagecenter.MessageCenterException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.servlet.ServletContext;

public class VoxMessage {

public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/extensions/VoxMessage.java, IMC_JAVA, einstein, eins_20040616b SID=1.11 modified 03/12/15 14:08:30 extracted 04/06/30 00:52:34";
public static final String copyright = "\n\nLicensed Materials - Property of Example Software Ltd.\n5697-F64\n(C) Copyright Example Software Ltd. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software Ltd.\n\n";

	private String subject = "";
	private Date date;
	public boolean isNew, isUrgent, isDeleted = false;
	private IMCMailBoxBean mailbox;
	private int mailboxIndex;
	
	private IMCMessageBody body = null;
	
	//ONLY use this string for email display...
	private String bodyText = null;

	private int numberAttachments = -1;
	private String senderFrom = null;
	private String senderFriendlyName = null;
	private IMCFile senderAudioNameFile = null;
	private IMCFile voiceMessageFile;
	private ArrayList audioAttachmentList = new ArrayList();
	private String profile = null;
	private String subscriberType = null;
	
	/** directory name prefix for a profile */
	private static final String PROFILE_DIRECTORY_STUB = "profile_";
	/** sub directory for downloaded inbox attachments */
	private static final String INBOX_ATTACHMENT_SUB_DIRECTORY = "inbox";
	/** file name for downloaded voice messages */
	private static final String VOICEMESSAGE_FILENAME = "voice_message.wav";
	
	private String voxMessageType = "V";
	private static final String VOX_MESSAGE_TYPE_EMAIL = "E";
	private static final String VOX_MESSAGE_TYPE_VOICE = "V";
    private static final String VOX_MESSAGE_TYPE_TP_VOICE = "TPV";
	private static final String VOX_MESSAGE_TYPE_FAX = "F";
	private static final String VOX_MESSAGE_TYPE_TP_FAX = "TPF";

	/**
	 * This is the subscriber type that will be set for 3rd party subscribers
	 */
	private static final String TP_SUBSCRIBER_TYPE = "9";
	
	/**
	 * This is a subject marker for 3rd party voice messages
	 */
	private static final String TP_SUBSCRIBER_VOICE_MSG_SUBJECT = "Message Center Voice Message";
	
	/**
	 * This is a subject marker for 3rd party fax messages
	 */
	private static final String TP_SUBSCRIBER_FAX_MSG_SUBJECT = "Message Center Fax Message";
	
	/**
	   * This <code>int</code> value indicates the PCM .wav file format.
       */
	private static final int	WAV_PCM	= 2;

	/**
	 * construct a message for a Vox Portal User
	 * constructor handles email and voice
	 * @param theMailbox a basic Message Center Mailbox object 
	 * @param theMailboxIndex an index into the mailbox's IMC structures
	 * @throws MessageCenterException
	 */
	public VoxMessage(IMCMailBoxBean theMailbox, int theMailboxIndex)
										throws MessageCenterException {
		mailbox = theMailbox;
		mailboxIndex = theMailboxIndex;
		// "New" means the Seen flag is absent. POP3 e-mail is forced to not new below.
		isNew =  (!mailbox.flagIsSet(mailboxIndex, "Seen"));
		if (mailbox.isEmail(mailboxIndex)) {
			boolean isPop3;
			String emailServerType = mailbox.getPreferences().getValue("email_server_type");
			isPop3 = emailServerType.equals("2");
			IMCTrace.put(5, "Email server type=" + emailServerType + " is pop3 " + isPop3);
			if (isPop3) {
				// messages from a POP3 server are never treated as new
				isNew = false;
			}
			
			senderFrom = mailbox.getFrom(mailboxIndex);
			senderFriendlyName = mailbox.getPersonal(mailboxIndex);
			if (senderFriendlyName == null) {
				// A local address without "@" is taken whole.
				senderFriendlyName = senderFrom.indexOf("@") < 0 ? senderFrom : senderFrom.substring(0, senderFrom.indexOf("@"));
			}
			voxMessageType = VoxMessage.VOX_MESSAGE_TYPE_EMAIL;
		} else {
			// Mailbox type 0 is voice, 1 is fax, and any other value is treated as e-mail.
			if (mailbox.getType(mailboxIndex) == 0) {
				voxMessageType = VoxMessage.VOX_MESSAGE_TYPE_VOICE;
			} else if (mailbox.getType(mailboxIndex) == 1) {
				voxMessageType = VoxMessage.VOX_MESSAGE_TYPE_FAX;
			} else { //IS EMAIL!
				voxMessageType = VoxMessage.VOX_MESSAGE_TYPE_EMAIL;
			}
			senderFriendlyName = mailbox.getSender(mailboxIndex);
			senderFrom = mailbox.getFrom(mailboxIndex);
		}
		
		IMCTrace.put(5, "VoxMessage: From          = " + senderFrom);
		IMCTrace.put(5, "VoxMessage: Friendly Name = " + senderFriendlyName);
		// A priority of 20 or less marks the message urgent, so 20 is urgent and 21 is not.
		isUrgent = (mailbox.getPriority(mailboxIndex) <= 20);
		date = mailbox.getDate(mailboxIndex);
		subject = mailbox.getSubject(mailboxIndex);
		
		/**
		 * see if we are a customized third party voice msg
		 */
	    subscriberType = mailbox.getSubscriberType();
	    
		// For subscriber type "9" the type is decided again, overriding the result above. It
		// depends only on an exact subject match. Any other subject becomes e-mail, even for a
		// voice or fax mailbox entry.
		if ( TP_SUBSCRIBER_TYPE.equals(subscriberType) ) { 
	        //we're a 3PV voice msg
	        if ( TP_SUBSCRIBER_VOICE_MSG_SUBJECT.equals(subject) ) {
	            voxMessageType = VoxMessage.VOX_MESSAGE_TYPE_TP_VOICE;
	        //we're a 3PV fax msg
	        } else if ( TP_SUBSCRIBER_FAX_MSG_SUBJECT.equals(subject) ) {
	            voxMessageType = VoxMessage.VOX_MESSAGE_TYPE_TP_FAX;
            } else {
	            voxMessageType = VoxMessage.VOX_MESSAGE_TYPE_EMAIL;
            }
		    
		}
		
		//Flag the profile
		profile = mailbox.getProfile();
	}

/**
 * delete this message from the mailbox
 */
public void delete()
				throws MessageCenterException {
	// Repeat calls return here and never reach the mailbox a second time.
	if (isDeleted) {
		return;
	}
	mailbox.deleteMessage( mailboxIndex);
	isDeleted = true;
}

/**
 * download all attachments to a given destination IN and relative to a given DOC ROOT
 */
	public Vector downloadAllAttachments(String serverDocRoot, String destination)
											throws MessageCenterException {
		Vector listOfLinks = new Vector();	// downloaded files
		//make sure we have the body
		getBody();
		// remove trailing file separator
		if (serverDocRoot.endsWith( File.separator ) ) {
			// Only one trailing separator is removed, so the join below produces a single
			// separator.
			serverDocRoot = new String( serverDocRoot.substring( 0, serverDocRoot.length() - 1 ) );
		}
		// The URI always uses "/", while the file path uses the platform separator. For profile
		// "7" and destination "att", the URI is "profile_7/att" and the Windows path is
		// "profile_7\att".
		String locationIntegPortalURI = new String(
				PROFILE_DIRECTORY_STUB + profile + "/" + destination);
		//for java we need to use system separator type
		String locationIntegPortalPath = new String(
				PROFILE_DIRECTORY_STUB + profile + File.separator + destination);
		String locationTomcatPath = serverDocRoot + File.separator + locationIntegPortalPath;
		
		//move the body or local voice file into the directory
		IMCFile voxFileHolder;
		// A voice message yields only its body, through index -1. Other types download each
		// attachment.
		if (isVoxVoice()) {
            voxFileHolder = downloadAttachment(-1, locationIntegPortalURI, locationTomcatPath, false);
			listOfLinks.add(voxFileHolder);
		} else {
			// if Email or fax.  Makes the same call;
			numberAttachments = getNumberAttachments();
			if (numberAttachments > 0) {
				for (int i = 0; i < numberAttachments; ++i) {
					voxFileHolder = downloadAttachment(
													i, locationIntegPortalURI, locationTomcatPath, false);
					if (voxFileHolder != null){
						listOfLinks.add(voxFileHolder);
					}
				}
			}
		}
		
		return listOfLinks;
	}

	/**
	 * Once we have made arrangements for the various bodies, call this method
	 * to actually place the appropriate objects within the local server so 
	 * they can be accessed.<br><br>
	 * 
	 * The returned <code>IMCFile</code> object exposes a <code>getURI()</code> method
	 * for retrieving the file path and name on the local object.
	 * 
	 * @param	fileIndex		the index of the attachment to download, or -1 for voice
	 * @param	locationIntegPortalURI	the directory of the file, relative to the document root
	 * @param	locationTomcatPath	full path of the directory on the local system
	 * @param	isAudioFileOnly	if true, e-mail attachments that are not .wav or .au files are skipped
	 */
	private IMCFile downloadAttachment(
					int fileIndex,
					String locationIntegPortalURI,
					String locationTomcatPath,
					boolean isAudioFileOnly) 
						throws MessageCenterException {
		
		IMCEmailAttachment theEmailAttachment = null;
		IMCVmailAttachment theVoiceAttachment = null;
		String fileName = null;
		byte attachmentData[];
		int numberOfAttachments;
		// These three types are handled as e-mail bodies. The cast relies on getBody having loaded
		// the body, which every caller does first.
		if (isVoxEmail() || isVoxTPFax() || isVoxTPVoice()) {
			IMCEmailBody emailBody = (IMCEmailBody)body;
			numberOfAttachments = emailBody.getNumberAttachments();
			
			// For e-mail bodies -1 is rejected. Only the voicemail branch below accepts -1,
			// meaning the message body itself.
			if (fileIndex < 0 || fileIndex >= numberOfAttachments) {
				//no more attachments available
				IMCTrace.put(2, "Download attachment: invalid e-mail attachment index. Profile = " + profile +
						". Index = " + fileIndex );
				throw new MessageCenterException( "IMC007030" );
			}
			
			theEmailAttachment = emailBody.getAttachment(fileIndex);
			fileName = theEmailAttachment.getFilename();
			// The extension match is case sensitive, so "a.WAV" is treated as non-audio and
			// skipped.
			if (isAudioFileOnly
					&& !(fileName.endsWith( ".wav" ) || fileName.endsWith( ".au" ) ) ) {
				//if only audio, and we don't have audio
				return null;
			}			
			attachmentData = theEmailAttachment.getData();
		} else {
			IMCVmailBody vmailBody = (IMCVmailBody)body;
			numberOfAttachments = vmailBody.getNbrAttachments();
			
			if ( (fileIndex < -1) || (fileIndex >= numberOfAttachments) ) {
				//no more attachments available
				IMCTrace.put(2, "Download attachment: invalid voicemail attachment index. Profile = " + profile + ". Index = " + fileIndex  );
				throw new MessageCenterException( "IMC007031" );
			} 
			
			if (fileIndex == -1) { //a regular voice message
				// Every voice body is written under the same fixed name, so a later download into
				// the same directory replaces the earlier one.
				fileName = new String( VOICEMESSAGE_FILENAME );
				attachmentData = vmailBody.getData();
			} else { //a voice MAIL
				theVoiceAttachment = vmailBody.getAttachment(fileIndex);
				fileName = theVoiceAttachment.getFilename();
				attachmentData = theVoiceAttachment.getData();
			}
		}
		
		IMCFile uriFileRef = null;
		
		//Place the attachment on the server, so it can be played/downloaded
		try {
			uriFileRef = new IMCFile(locationIntegPortalURI, locationTomcatPath, fileName);
			// The file name comes from the message, so a name like "../x" can resolve outside the
			// target directory. Such a file is refused before anything is written.
			if (!isInsideDirectory(uriFileRef.getFile(), locationTomcatPath)) {
				throw new MessageCenterException( "IMC007032" );
			}
		} catch (Exception e) {
			//DON'T pass the exception up to the user
			IMCTrace.put(2, "Download attachment: not able to create server-side copy of attachment. Profile = "
						+ profile + ". Index = " + fileIndex + ". Filename = " + fileName);
			// This also catches the failure thrown just above and any IOException from resolving
			// canonical paths. All of them surface as this one code, and the original cause is
			// dropped.
			throw new MessageCenterException( "IMC007032" );
		}

		IMCTrace.put(5, "creating file for attachment="+uriFileRef.getPath()); 	
		FileOutputStream fos = null;
		try {
			// An existing file with the same name is overwritten. If two attachments share a name,
			// only the last one's data remains, and both returned entries point to that one file.
			fos = new FileOutputStream(uriFileRef.getFile());
			fos.write(attachmentData);
			fos.close();
		} catch (IOException e) { 
			IMCTrace.put(2, "Download attachment: not able to write server-side copy of attachment. Profile = "
					+ profile + ". Index = " + fileIndex + ". Filename = " + fileName);
			throw new MessageCenterException( "IMC007033" );
		}
	
		IMCTrace.put(5, "downloaded attachment to" + uriFileRef.getPath());
		return uriFileRef;
	}

	/**
	 * True if the given file lies within the given directory
	 */
	private static boolean isInsideDirectory(File file, String directory) throws IOException {
		String base = new File(directory).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		// The separator appended above keeps a sibling such as "/a/inbox2/x" from matching base
		// "/a/inbox/". Canonical paths resolve ".." and links first. The directory itself is not
		// counted as inside.
		return file.getCanonicalPath().startsWith(base);
	}
	
	/**
	 * Download the voice message, or the audio attachments of an e-mail
	 * or third party message, into the inbox directory of the profile
	 * below the given document root. Fax messages are skipped.
	 */
	public void downloadBodyAndAudioAttachments( String serverDocRoot)
											 throws MessageCenterException { 
		IMCFile voxFileHolder;
		
		// These are reset before the fax check, so a fax, or any call, never keeps results from a
		// previous message.
		audioAttachmentList.clear();
		voiceMessageFile = null;
		
		if (isVoxFax()) {
			return;
		}
		
        // remove trailing file separator
		if (serverDocRoot.endsWith( File.separator ) ) {
			serverDocRoot = new String( serverDocRoot.substring( 0, serverDocRoot.length() - 1 ) );
		}

		String locationIntegPortalURI = new String(
				PROFILE_DIRECTORY_STUB + profile + "/" + INBOX_ATTACHMENT_SUB_DIRECTORY);
		//for java we need to use system separator type
		String locationIntegPortalPath = new String(
				PROFILE_DIRECTORY_STUB + profile + File.separator + INBOX_ATTACHMENT_SUB_DIRECTORY);
		String locationTomcatPath = serverDocRoot + File.separator + locationIntegPortalPath;
		
		//remove the old directory first
		IMCVoiceFile.deleteDir(locationTomcatPath);
		//Create the dir
		IMCVoiceFile.createDir(serverDocRoot, profile, INBOX_ATTACHMENT_SUB_DIRECTORY);
		
		//ensure we have a body
		getBody();		
		
		//move the body or local voice file into the directory
		if (isVoxVoice()) {
            voiceMessageFile = downloadAttachment(
                                  -1, locationIntegPortalURI, locationTomcatPath, false);
		} else if (isVoxEmail() || isVoxTPFax() || isVoxTPVoice()) {
			// if Email...go here
			numberAttachments = getNumberAttachments();
			if (numberAttachments > 0) {
				for (int i = 0; i < numberAttachments; ++i) {
					// Passing true skips non-audio attachments, which come back as null.
					voxFileHolder = downloadAttachment(
													i, locationIntegPortalURI, locationTomcatPath, true);
					if (voxFileHolder != null){
						audioAttachmentList.add(voxFileHolder);
						IMCTrace.put(5, "audio message downloaded, file location, getPath="
										+ voxFileHolder.getPath() + "size of list = "
										+ audioAttachmentList.size());
					}
				}
			}
		} 
		
	}
	
	/**
	 * Get the sender's Audio Name for this voice message.
	 * @param theIMCSubscriber
	 * @param theServletContext	the servlet context of the app
	 * @return IMCFile object associated  with the sender's audio name recording.
	 */
	public IMCFile downloadSenderAudioNameFile(
                            IMCSubscriberBean theIMCSubscriber,	//an IMC subscriber mailbox user
                            ServletContext theServletContext) {
	
		String senderEmail;
		IMCFile audioFileRef = null;
		
		try {
			// Audio names are looked up only for voice and fax messages with a non-blank sender.
			if (isVoxEmail() || isVoxTPFax() || isVoxTPVoice()
								|| (!StringUtil.hasNonWhiteSpaceCharacters(senderFrom))) {
				senderAudioNameFile = null;
				return null;
			}
			
			//Obtain the subscriber extension
			String subscriberDirectoryName = theIMCSubscriber.getUserExt();
			
			senderEmail = senderFrom;
			
			String pathInfo = theServletContext.getRealPath( "" );
			if (pathInfo.endsWith( File.separator )) {
				pathInfo = new String( pathInfo.substring(0, pathInfo.length() - 1) );
			}
			
			/*
			 * The audio name directory may be gone, so it is
			 * recreated before the recording is downloaded.
			 */
			IMCTrace.put(5,getClass().getName() + ": recreating audio name directory" );
			// The sender address becomes part of the directory name, as in "audioname_" followed
			// by the address.
			if (!IMCVoiceFile.createDir(pathInfo, subscriberDirectoryName, "audioname_" + senderEmail)) {
				//could not create the directory
				IMCTrace.put(2, getClass().getName() + ": could not create Audio Name directory");
				return null;
			}
		
			//Download the audio name
			audioFileRef = IMCAudioName.getAudioNameRecording(
						theIMCSubscriber.getConn(),
						subscriberDirectoryName,
						pathInfo,
						senderEmail);
            
            // Only the early return for e-mail and third party types clears this field. The
            // failure paths return null but leave any earlier value in place.
            senderAudioNameFile = audioFileRef;
			return senderAudioNameFile;
		
		} catch (MessageCenterException theException) { 
			IMCTrace.put(2, getClass().getName() + ": caught Message Center Exception from getAudioNameRecording" + " : " + theException.getMessage()); 					
			//audio name doesn't exist, just return null
			if ("IMC010102".equals( theException.getMessage() )) {
				IMCTrace.put(2, getClass().getName() + ": no Audio Name recording exists.");			
				return null;
			}
			return null;
		}
	}

/**
 * The URI of an audio attachment; the position is counted from the end of the list
 */
public String getAudioMessageLocation(int index) {
  if(audioAttachmentList == null){
     return null;
  } 

  int sz = audioAttachmentList.size();
  // An index equal to the size still passes this check and maps to the first entry.
  if (sz < index) {
	return null;
  } else {
		 String ret;
		 // Entries are counted from the end of the list. With three entries, index 1 gives the
		 // last entry (sz - 1 = 2) and index 3 gives the first (sz - 3 = 0).
		 ret = "" + ((IMCFile)audioAttachmentList.get(sz - index)).getURI(); //THIS LINE DELIBERATELY REVERSES THE LIST ORDER
		 
		 IMCTrace.put(5, "audioMessageLocation=" + ret);
		 return ret;
 }
}

    /**
     * Number of downloaded audio attachments
	 */
	public int getAudioMesssageCount() {
       if(audioAttachmentList == null){
            return 0;
       } else {
            return audioAttachmentList.size();
       }
	}

    /**
     * The body is loaded once and cached. If the entry is neither e-mail nor voicemail, body stays
     * null and null is passed to setCurrentBody. In that case numberAttachments keeps -1 and the
     * next call tries again.
     */
    public void getBody() throws MessageCenterException {
        if (body != null)
            return;

        if (mailbox.isEmail(mailboxIndex)) {
            body = (IMCEmailBody)mailbox.getBody(mailboxIndex);
            numberAttachments = ((IMCEmailBody)body).getNumberAttachments();
        } else if (mailbox.isVmail(mailboxIndex)) {
            body = (IMCVmailBody)mailbox.getBody(mailboxIndex,2);
            numberAttachments = mailbox.getNbrAttachments(mailboxIndex);
            // Saving happens only on the first load, because later calls return early.
            mailbox.saveMessage(mailboxIndex);
        }
        mailbox.setCurrentBody( body );
    }

/**
 * Return the body text, loading it on first use
 */
	public String getBodyText()
					throws MessageCenterException {
		
		// getMessageBody also assigns bodyText, so after any call to it the cached value is
		// whatever that call set.
		if (bodyText == null)
			bodyText = getMessageBody();
		return bodyText;
	}
	
/**
 * Return the date at which the message was sent
 */
	public Date getDate() {
		return date;
	}

/**
 * Return who sent the message.
 * Returns the personal name if available, otherwise the from address.
 */
	public String getFrom() {
		String ret = null;

		try {
			ret = mailbox.getPersonal(mailboxIndex);
			if (ret == null) {
				ret = mailbox.getFrom(mailboxIndex);
			}
		} catch (MessageCenterException exc) {
			IMCTrace.put(2, "Error in VoxMessage getting from field " 
							+ exc.getMessage());
			ret = " ";
		}
	
		// Concatenation always yields a String. A null address becomes the text "null".
		return "" + ret;
	}

	public static String getFwPrefix(String locale)
				throws MessageCenterException {
							
		return StringUtil.rm.getDisplayString(locale, "NLS021001");
	}
/**
 * Allow outsiders to query the mailbox used to construct the message
 */
	public IMCMailBoxBean getMailbox() {
		return mailbox;
	}

/**
 * Allow outsiders to find the mailbox index for the message
 */
	public int getMailboxIndex(){
		return mailboxIndex;
	}

	/**
	 * Get the Body of the message: the display text of an email;
	 * other message types have an empty body text.
	 */
	public String getMessageBody()
					throws MessageCenterException {
	
		getBody();
		bodyText = "";
	
		// This tests the mailbox entry, not voxMessageType, so a third party message gets display
		// text only if the mailbox reports it as e-mail.
		if (mailbox.isEmail(mailboxIndex)) {
			bodyText = new String(((IMCEmailBody) body).getDisplayText());
		} else if (mailbox.getType(mailboxIndex) == 0) {
			bodyText = "";
		} else {
			if (mailbox.getType(mailboxIndex) == 1) {
				bodyText = "";
			} else {
				bodyText = "";
			}
		}
		return bodyText;
	}

/**
 * Retrieve the number of attachments for the voice or email message
 */
	public int getNumberAttachments() throws MessageCenterException {

		//make sure we have the body
		getBody();
		return numberAttachments;
	}

	/**
	 * For an email or third party message, build the history text for a reply
	 * or forward: the original sender, recipients, cc list, date, subject and body.
	 * For other messages, the body text is returned.
	 */
	public String getReplyOrForwardBodyAndHistory(String locale) 
				throws MessageCenterException {
		String ret;
		
		// For these types getBodyText is used, which is empty unless the mailbox reports the entry
		// as e-mail.
		if (!isVoxEmail() && !isVoxTPFax() && !isVoxTPVoice()) {
			return getBodyText();
		}
		
		//Obtain the resource manager
		IMCResourceManager rsm = new IMCResourceManager();
		
		int index = mailboxIndex;
		
		//Get the various display strings we need
		String MESSAGE_HISTORY_TO			= rsm.getDisplayString(locale, "NLS021002");
		String MESSAGE_HISTORY_FROM			= rsm.getDisplayString(locale, "NLS021003");
		String MESSAGE_HISTORY_ORIGINALMAIL	= rsm.getDisplayString(locale, "NLS021005");
		String MESSAGE_HISTORY_SENT			= rsm.getDisplayString(locale, "NLS021006");
		String MESSAGE_HISTORY_CC			= rsm.getDisplayString(locale, "NLS021007");
		String MESSAGE_HISTORY_SUBJECT		= rsm.getDisplayString(locale, "NLS021004");
		
		//Re format the reply/forwards's history if it is email
		IMCMailBoxBean theIMCMailBox = mailbox;
		getBody();
		// The quoted text comes from a fresh mailbox read, not from the cached body. getBody above
		// only ensures the cache is loaded.
		IMCEmailBody email = (IMCEmailBody)theIMCMailBox.getBody(index);
		
		String history = ">>>>> " + MESSAGE_HISTORY_ORIGINALMAIL + " <<<<<";
		
		String from = null;
		if (theIMCMailBox.getPersonal(index) != null) {
			from = theIMCMailBox.getPersonal(index) + " (" + theIMCMailBox.getFrom(index) + ")";
		} else {
			from = theIMCMailBox.getFrom(index);
		}
		
		String to = theIMCMailBox.getTo(index);
		
		//Retrieve the cc list
		String cc = theIMCMailBox.getEmailCC(index);
		
		// Date.toString is used, so this part does not follow the locale.
		String sent = theIMCMailBox.getDate(index).toString();
		
		//cook the formatted string
		ret = "\n\n" + history + "\n\n"
					+ MESSAGE_HISTORY_FROM + " " + from + "\n"
					+ MESSAGE_HISTORY_TO + " " + to + "\n"
					+ MESSAGE_HISTORY_CC + " " + cc + "\n"
					+ MESSAGE_HISTORY_SENT + " " + sent + "\n\n"
					+ MESSAGE_HISTORY_SUBJECT + " " + subject + "\n\n"
					+ email.getDisplayText();
	
		return ret;
	}

	public static String getRePrefix(String locale)
				throws MessageCenterException {
							
		return StringUtil.rm.getDisplayString(locale, "NLS021000");
	}
		
	public IMCFile getSenderAudioNameFile() {
		return senderAudioNameFile;
	}
	
	public String getSenderFriendlyName() {
		return senderFriendlyName;
	}
		
	public String getSenderFrom() 
	{
		return senderFrom;
	}

/**
 * Return the subject of the message
 */
	public String getSubject() {
		return subject;
	}
	
	/**
	 * permit reference to the voice file, possibly null
	 */
	public String getVoiceMessageLocation() {
	  if(voiceMessageFile == null){
	     return null;
	  } else {
		String ret;
	    ret = "" + voiceMessageFile.getURI();
	    IMCTrace.put(5, "voiceMessageLocation=" + ret);
		return ret;
	  }
	}

/**
 * Return the message type of the message
 */
	public String getVoxMessageType() {
		return voxMessageType;
	}
	
	public boolean isAudioMessageToPlay() {
	    if ( audioAttachmentList == null ) {
            return false;
	    } else {
	        return ( audioAttachmentList.size() > 0 ); 
	    }
	}

/**
 * True if the message is an email message
 */
	public boolean isVoxEmail() {
		return (voxMessageType.equals(VoxMessage.VOX_MESSAGE_TYPE_EMAIL)
								? true : false);
	}

/**
 * True if the message is a Fax message
 */
	public boolean isVoxFax() {
		return (voxMessageType.equals(VoxMessage.VOX_MESSAGE_TYPE_FAX)
								? true : false);
	}

    /** 
     * True if the message is a Third Party Fax message
     */
    public boolean isVoxTPFax() {
        return (voxMessageType.equals(VoxMessage.VOX_MESSAGE_TYPE_TP_FAX)
                                ? true : false);
    }
    
    /** 
     * True if the message is a Third Party Voice message
     */
    public boolean isVoxTPVoice() {
        return (voxMessageType.equals(VoxMessage.VOX_MESSAGE_TYPE_TP_VOICE)
                                ? true : false);
    }

/**
 * True if the message is a Voice Message
 */
	public boolean isVoxVoice() {
		return (voxMessageType.equals(VoxMessage.VOX_MESSAGE_TYPE_VOICE)
								? true : false);
	}
		
/**
 * Returns true if the message is within the given filter category
 */
	public boolean isWithin(MessageFilter filter) {

// VOICE and FAX include their third party variants; EMAIL does not. Any unmatched filter ends with
// false.
if (filter == MessageFilter.ALL) {
		return true;
	} else if (filter == MessageFilter.NEW) {
		return isNew;
	} else if ( (filter == MessageFilter.VOICE) &&
									 (isVoxVoice() || isVoxTPVoice() )
									 ) {
		return true;
	} else if (filter == MessageFilter.EMAIL) {
		return isVoxEmail();
	} else if (filter == MessageFilter.URGENT) {
		return isUrgent;
	} else if (filter == MessageFilter.NORMAL) {
		return !isUrgent;
	} else if (filter == MessageFilter.OLD) {
		return !isNew;
	} else if ( (filter == MessageFilter.FAX) &&
		  (isVoxFax() || isVoxTPFax() )
		  ) {
        return true;
	}
    
    return false;
	}
/**
 * Set the sender's from address
 */
	public void setSenderFrom(String theFrom) {
		// This changes getSenderFrom and the audio name lookup. getFrom still reads the mailbox.
		senderFrom = theFrom;
	}

/**
 * Overridden the toString method for simple, useful representations
 */
	public String toString() {
		return " VoxMessage: type="
					+ voxMessageType.toString()
					+ " new=" + isNew
					+ " urgent=" + isUrgent
					+ " date=" + date;
	}
}
