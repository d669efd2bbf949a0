package com.ibm.messagecenter.extensions;

import com.ibm.messagecenter.IMCMailBoxBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

//*
//* Class FilterVoxMessageList
//*
//*
//* This class provides access to a list of FilterVoxMessage
//*
//* 

/**
 * FilterVoxMessageList is a list of filtered voicemail message objects
 */

public class FilterVoxMessageList {

	public static final String sccsid =
		"@(#) db/current_dir/Web_Interface/classes/com/ibm/"
			+ "messagecenter/extensions/FilterVoxMessageList.java, IMC_JAVA, einstein, "
			+ "eins_20040616b SID=1.4 modified 02/03/25 14:32:48 extracted 04/06/30 00:51:22";
	public static final String copyright = Copyright.IBM_COPYRIGHT;

	private FilterVoxMessage currentMessage;

	private int currentMessageIndex = -1;

	private int oldMessageCount;

	private int newMessageCount;

	private MessageFilter messageFilter;

	private ArrayList messageList = new ArrayList();
	
	private IMCMailBoxBean mailbox;

	/**
	 * Initializes object with a filter and a List of VoxMessages.
	 */
	public FilterVoxMessageList(
		MessageFilter messageFilter,
		VoxMessageList messageList) {
		super();

		this.mailbox = messageList.getMailbox();
		this.messageFilter = messageFilter;

		// create 2 lists one to hold old messages and the other to hold new messages

		ArrayList oldMessageList = new ArrayList();
		ArrayList newMessageList = new ArrayList();

		VoxMessage message;

		List voiceMessageList = messageList.getList();

		int oldMessageNumber = 0, newMessageNumber = 0;

		Iterator iter = voiceMessageList.listIterator();

		while (iter.hasNext()) {
			message = (VoxMessage) iter.next();

			// If message does match filter then process it

			if (message.isWithin(messageFilter)) {

				// Is the message a new message or old message and add
				// it to the relevent list
				//  (new date to old date order)

				if (message.isNew) {

					// Placing each message by insertion costs quadratic time in the number of
					// matching messages.
					addMessageRecentFirst(newMessageList, message);

				} else {
					addMessageRecentFirst(oldMessageList, message);

				}
			}
		}

		// Now copy new message from list into main list & set message number
		// Message numbers start at 1.

		newMessageNumber = 0;

		iter = newMessageList.listIterator();
		while (iter.hasNext()) {
			// Create Filter message & put it into the list
			newMessageNumber++;
			message = (VoxMessage) iter.next();
			FilterVoxMessage filterMessage =
				new FilterVoxMessage(message, newMessageNumber, true, messageFilter);
			this.messageList.add(filterMessage);
		}
		newMessageCount = newMessageNumber;

		// Now copy old message from list into main list & set message number
		// Message numbers start at 1.

		oldMessageNumber = 0;

		iter = oldMessageList.listIterator();
		while (iter.hasNext()) {
			// Create Filter message & put it into the list
			oldMessageNumber++;

			message = (VoxMessage) iter.next();
			FilterVoxMessage filterMessage =
				new FilterVoxMessage(message, oldMessageNumber, false, messageFilter);
			this.messageList.add(filterMessage);
		}
		oldMessageCount = oldMessageNumber;

	}

	/**
	 * Add message to list with date of most recent message at the head of the
	 * list.
	 */
	private void addMessageRecentFirst(ArrayList messageList, VoxMessage newMessage) {

		int currentIndex;
		int listSize;

		// Find place to insert message
		listSize = messageList.size();
		VoxMessage currrentMessage = null;
		Date date = newMessage.getDate();
		Date currentDate = null;

		for (currentIndex = 0; currentIndex < listSize; currentIndex++) {
			currrentMessage = (VoxMessage) messageList.get(currentIndex);
			currentDate = currrentMessage.getDate();
			// Strictly after, so a message with an equal date goes after existing ones and arrival
			// order is kept among ties; a null date throws.
			if (date.after(currentDate)) {
				messageList.add(currentIndex, newMessage);
				return;
			}
		}

		// Special case: older then all current list entries

		messageList.add(newMessage);
		return;
	}

	/**
	 * Returns the current message in the message list. 
	 * 
	 */
	public FilterVoxMessage getCurrentMessage() {
		// -1 means nothing selected; this also caches the result in currentMessage for the
		// navigation methods.
		if (currentMessageIndex == -1) {
			currentMessage = null;
		} else {
			currentMessage = (FilterVoxMessage) messageList.get(currentMessageIndex);
		}
		return currentMessage;
	}

	/**
	 * Returns the first message from the mailbox.
	 * 
	 * @return FilterVoxMessage the first item from the list or null if the mailbox is empty
	 */
	public FilterVoxMessage getFirstMessage() {
		if (messageList.isEmpty()) {
			currentMessage = null;
			return currentMessage;
		}

		currentMessageIndex = 0;
		getCurrentMessage();

		return currentMessage;
	}

	/**
	 * Returns the list of FilterVoxMessages
	 * 
	 */
	public List getList() {
		return messageList;
	}

	public IMCMailBoxBean getMailbox() {
		return mailbox;
	}
	
	public int getMessageCount() {
		return messageList.size();
	}
	public int getNewMessageCount() {
		return newMessageCount;
	}
	public FilterVoxMessage getNextMessage() {
		// At the last message the index stays put and the current message is returned again.
		if (currentMessageIndex + 1 < messageList.size()) {
			currentMessageIndex++;
			getCurrentMessage();
		}
		// Returns null if nothing was ever selected.
		return getCurrentMessage();
	}
	public int getOldMessageCount() {
		return oldMessageCount;
	}

	/**
	 * Returns the previous message in the mailbox. Stays on the current message if it is the first message. 
	 * 
	 * @return FilterVoxMessage the previous item from the list, or the current message if it is the first message
	 */
	public FilterVoxMessage getPreviousMessage() {
		if (currentMessageIndex > 0) {
			currentMessageIndex--;
			getCurrentMessage();
		}
		return getCurrentMessage();

	}

	public boolean isEmpty() {
		return messageList.isEmpty();
	}

	public boolean isFirstMessage() {

		return (currentMessageIndex == 0);
	}

	public boolean isLastMessage() {
		// Also true for a one-entry list at index 0, so both first and last can hold at once.
		return (currentMessageIndex + 1 == (messageList.size()));

	}

	/**
	 * The current message has been deleted. Make another message the current message.
	 * (Only filtered messages are displayed).
	 */
	public void setCurrentMessageToNextOrFirst() {

		if (messageList.size() == 0) {
			return;
		}

		// The current message was the last message, go to the first message.

		if (currentMessageIndex + 1 < messageList.size()) {
			currentMessageIndex++;
		} else {
			// Wraps from the last entry to the first.
			currentMessageIndex = 0;
		}
	}

	/**
	 * The current message has been deleted. Make another message the current message.
	 * (Only filtered messages are displayed). If there are no more messages then the
	 * current message remains.
	 */
	public void setCurrentMessageToNextOrLast() {

		if (messageList.size() == 0) {
			return;
		}

		// Move to next message only if it's not the last one

		if (currentMessageIndex + 1 < messageList.size()) {
			currentMessageIndex++;
		}
	}

	/**
	 * Set the filter list's current message to the first one in the list.
	 * 
	 */
	public void setToFirstMessage() {
		// On an empty list the index is left unchanged, and it may stay -1.
		if (!(messageList.isEmpty())) {
			currentMessageIndex = 0;
		}
	}
}
