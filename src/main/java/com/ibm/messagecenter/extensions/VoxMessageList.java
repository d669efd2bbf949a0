package com.ibm.messagecenter.extensions;

import com.ibm.messagecenter.IMCMailBoxBean;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.MessageCenterException;

import java.util.ArrayList;
import java.util.List;

public class VoxMessageList {

public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/extensions/VoxMessageList.java, IMC_JAVA, einstein, eins_20040616b SID=1.5 modified 02/05/03 18:24:22 extracted 04/06/30 00:52:04";
public static final String copyright = "\n\nLicensed Materials - Property of Example Software Ltd.\n5697-F64\n(C) Copyright Example Software Ltd. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software Ltd.\n\n";

	private ArrayList messageList = new ArrayList();
	private int newCount = 0, oldCount = 0;
	private int newEmailCount = 0, oldEmailCount = 0, newFaxCount = 0, oldFaxCount = 0;
	private int newVoiceCount = 0, oldVoiceCount = 0, newUrgentCount = 0, oldUrgentCount = 0;
	private int newNormalCount = 0, oldNormalCount = 0;
	
	/**
	 * The mailbox representing what we have in the list
	 */
	private IMCMailBoxBean mailbox;
	
	/**
	 * Stores a boolean value indicating if the web mailbox email server is pop3, or not
	 */
	private boolean isMailBoxEmailPop3 = false;

	/**
	 *  Flags a change to the list; cleared when the mailbox is re-loaded
	 */
	public boolean changeMadeSinceMailboxLoaded = false;

	/**
	 * Add a <code>VoxMessage</code> object to the list and update
	 * the counts, if it is one of the known message types
	 */
	public void addToList(VoxMessage message) {

		//ALWAYS ensure that we're in a mc category to add
		if (!message.isVoxEmail() && !message.isVoxFax()
								&& !message.isVoxVoice() 
                                && !message.isVoxTPFax()
                                && !message.isVoxTPVoice()
                                ){
			// Messages outside the five known types are neither counted nor listed.
			return;
		}

		// Each kept message is counted once as new or old, once as urgent or normal, and once as
		// e-mail, fax or voice. So newCount equals newUrgentCount + newNormalCount and
		// newEmailCount + newFaxCount + newVoiceCount. Third party voice counts as voice and third
		// party fax as fax.
		if (message.isNew) {
			 newCount++;
			if (message.isUrgent) {
				newUrgentCount++;
			} else {
				newNormalCount++;
			}
			if (message.isVoxEmail()) {
				newEmailCount++;
			} else if (message.isVoxFax() || message.isVoxTPFax()) {
			    newFaxCount++;
			} else {
			    newVoiceCount++;
			}
		} else {
			oldCount++;
			if (message.isUrgent) {
				oldUrgentCount++;
			} else {
				oldNormalCount++;
			}
			if (message.isVoxEmail()) {
				oldEmailCount++;
			} else if (message.isVoxFax() || message.isVoxTPFax()) {
				oldFaxCount++;
			} else {
				oldVoiceCount++;
			}		
		}

		// List order follows mailbox index order, since loading adds messages for indexes 0 to
		// size - 1.
		messageList.add(message);
		return;
	}

    public static VoxMessageList createFromMailBox(IMCMailBoxBean mailbox) 
                            throws MessageCenterException {
        VoxMessageList list = new VoxMessageList();
        list.loadFromMailBox( mailbox );
        return list;
    }

	public static VoxMessageList createFromSubscriber(IMCSubscriberBean theSub) 
	                        throws MessageCenterException {
	    VoxMessageList list = new VoxMessageList();
	    list.loadFromSubscriber( theSub );    
	    return list;
	}

/**
 * Used to gain access to the internal <code>messageList</code>
 */	
	public List getList() {
		// This is the internal list itself. Changes made through it are not reflected in the
		// counts.
		return messageList;
	}

/**
 * Used to gain access to the internal <code>mailBox</code>
 */
    public IMCMailBoxBean getMailbox() {
        return mailbox;
    }

/**
 * Retrieve count of messages
 */
	public int getMessageCount() {return messageList.size();}

/**
 * Retrieve count of new email messages
 */
	public int getNewEmailCount() {return newEmailCount;}

/**
 * Retrieve count of new fax messages
 */
	public int getNewFaxCount() {return newFaxCount;}

/**
 * Retrieve count of new messages
 */
	public int getNewMessageCount() {return newCount;}

/**
 * Retrieve count of new Normal messages
 */
	public int getNewNormalCount(){return newNormalCount;}

/**
 * Retrive count of new Urgent messages
 */
	public int getNewUrgentCount(){ return newUrgentCount;}

/**
 * Retrieve the count of new voice messages
 */
	public int getNewVoiceCount(){ return newVoiceCount;}

/**
 * Retrieve count of old email messages
 */
	public int getOldEmailCount() {return oldEmailCount;}

/**
 * Retrieve count of old fax messages
 */
	public int getOldFaxCount() {return oldFaxCount;}

/**
 * Retrieve count of old messages
 */
	public int getOldMessageCount() {return oldCount;}

/**
 * Retrieve count of Old Normal messages
 */
	public int getOldNormalCount(){return oldNormalCount;}

/**
 * Retrive count of Old Urgent messages
 */
	public int getOldUrgentCount(){ return oldUrgentCount;}

/**
 * Retrieve the count of Old voice messages
 */
	public int getOldVoiceCount(){ return oldVoiceCount;}

	
	/**
	 * Return a <code>boolean</code> indicating if the mail box email server is pop3, or not
     */
	public boolean isMailboxEmailPop3() throws MessageCenterException {
		// The value is from the last loadFromMailBox. It is false before any load.
		return isMailBoxEmailPop3;
	}
	
	/**
	 * Restart the list based on a new mailbox object
	 */
	public void loadFromMailBox( IMCMailBoxBean newMailBox )
	                            throws MessageCenterException {
		//Store the mailbox -- keep it up with the list
		mailbox = newMailBox;

		//flag what kind of email we got here
		String emailServerType = mailbox.getPreferences().getValue("email_server_type");
		// Server type "2" is POP3, the same test VoxMessage uses to clear the new flag.
		isMailBoxEmailPop3 = emailServerType.equals("2");

		//clear out the existing stuff
		int size = newMailBox.size();
		// The list and every count are reset before the rebuild. Without this, reloading would add
		// each message again.
		messageList.clear();
		newCount = oldCount = newEmailCount = oldEmailCount = newFaxCount = oldFaxCount = 0;
		newVoiceCount = oldVoiceCount = newUrgentCount = oldUrgentCount = newNormalCount = oldNormalCount = 0;

		for (int i = 0; i < size; ++i) {
			VoxMessage nextMessage = new VoxMessage(newMailBox, i);
			addToList(nextMessage);
		}

		// The flag is cleared only after every message has been added.
		changeMadeSinceMailboxLoaded = false;
	}

/**
 * Load the list from the loaded mailbox of the given subscriber
 */
	public void loadFromSubscriber( IMCSubscriberBean theIMCSubscriber ) 
	                            throws MessageCenterException {
        
        // Its result is not used. The mailbox is fetched afterwards and loaded before
        // loadFromMailBox reads its size.
        theIMCSubscriber.getSubscribersMailBox();
		IMCMailBoxBean newMailBox = theIMCSubscriber.getMailBox();
		newMailBox.load();
        
        this.loadFromMailBox( newMailBox );
	}
		
		
/**
 * Overriding the toString method to output compact representation of this list
 */
	public String toString() {
		return "VoxMessageList:newVoiceCount "
					+ newVoiceCount + " newEmailCount "
					+ newEmailCount + " newFaxCount "
					+ newFaxCount
					+ " getMessageCount() " + getMessageCount()
					+ " getNewMessageCount() "
					+ getNewMessageCount();
	}

}
