package com.ibm.messagecenter.beans;

import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.extensions.FilterVoxMessage;
import com.ibm.messagecenter.extensions.VoxMessage;

/**
 * Works out, once at construction, which menu actions apply to one message and which header prompt
 * to play.
 */
public class MessageMenuBean {

  public static final String sccsid =
      "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/beans/MessageMenuBean.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/06/11 11:28:16 extracted 04/06/30 00:52:10";
  public static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n5697-F64\n"
          + "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
          + "US Government Users Restricted Rights - Use, duplication or\n"
          + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  private FilterVoxMessage filterMessage;
  private VoxMessage message;

  private int headerMenuPrompt;

  private boolean isAddSenderAllowed;
  private boolean isSendMessageAllowed;
  private boolean isMessageDeleted;

  public static final int MENU_HEADER_PROMPT = 31031;
  public static final int NO_ADD_SENDER_MENU_HEADER_PROMPT = 31148;
  public static final int NO_SEND_MESSAGE_MENU_HEADER_PROMPT = 31203;
  public static final int MESSAGE_DELETED_MENU_HEADER_PROMPT = 31030;

  /**
   * filterMessage and senderCode must both be non-null; either being null throws here.
   */
  public MessageMenuBean(FilterVoxMessage filterMessage, String senderCode) {
    super();

    isAddSenderAllowed = true; /* Assume OK to add sender */
    isSendMessageAllowed = true; /* Assume OK to send message */

    this.filterMessage = filterMessage;
    message = this.filterMessage.getVoxMessage();

    // Add Sender is not allowed for sender codes "9" and "2"
    isAddSenderAllowed = (true);
    // Code "2" blocks both add-sender and send-message, while code "9" blocks only add-sender.
    if ((senderCode.equals("9")) || (senderCode.equals("2")))
      isAddSenderAllowed = (false);

    // Send message is not allowed for sender code "2"
    isSendMessageAllowed = (true);

    if (senderCode.equals("2"))
      isSendMessageAllowed = (false);

    isMessageDeleted = (filterMessage.isDeleted()); // False means not deleted - True means marked for deletion
    IMCTrace.put(5, "Message is deleted = " + isMessageDeleted);

    // Now work out correct message header to use
    if (isMessageDeleted) {
      headerMenuPrompt = MESSAGE_DELETED_MENU_HEADER_PROMPT;
    } else if (isAddSenderAllowed) {
      headerMenuPrompt = MENU_HEADER_PROMPT;
    } else if (isSendMessageAllowed) {
      headerMenuPrompt = NO_ADD_SENDER_MENU_HEADER_PROMPT;
    } else {
      // Default
      headerMenuPrompt = NO_SEND_MESSAGE_MENU_HEADER_PROMPT;
    }

  }

  /**
   * Gets the messageHeaderMenuPrompt.
   * 
   * @return Returns a String
   */
  public String getMessageHeaderMenuPrompt() {
    // Returned as a string of the prompt number, e.g. "31031".
    return "" + headerMenuPrompt;
  }

  public static MessageMenuBean getMessageMenuBean(FilterVoxMessage filterMessage, String senderCode) {
    MessageMenuBean messageMenuBean = new MessageMenuBean(filterMessage, senderCode);
    return messageMenuBean;
  }

  /**
   * Gets the isAddSenderAllowed.
   * 
   * @return Returns a boolean
   */
  public boolean isAddSenderAllowed() {
    return isAddSenderAllowed;
  }

  /**
   * Gets the isMessageDeleted.
   * 
   * @return Returns a boolean
   */
  public boolean isMessageDeleted() {
    return isMessageDeleted;
  }

  /**
   * Gets the isSendMessageAllowed.
   * 
   * @return Returns a boolean
   */
  public boolean isSendMessageAllowed() {
    return isSendMessageAllowed;
  }

}
