package com.ibm.messagecenter.beans;

import com.ibm.messagecenter.extensions.MessageFilter;

/**
 * Carries the active filter, new and old counts, and an end-of-list flag; the filter starts as
 * null.
 */
public class MessageListBean {

  public static final String sccsid =
      "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/beans/MessageListBean.java, IMC_JAVA, einstein, eins_20040616b SID=1.7 modified 02/03/25 14:31:26 extracted 04/06/30 00:51:22";
  public static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n5697-F64\n"
          + "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
          + "US Government Users Restricted Rights - Use, duplication or\n"
          + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  private MessageFilter messageFilter = null;

  private boolean lastMessageInList = false;

  private int newCount = 0;
  private int oldCount = 0;

  /**
   * Creates a new instance of the Bean.
   */
  public MessageListBean() {
    super();
  }

  /**
   * Returns the filter code.
   * 
   * @return String
   */
  public String getFilterCode() {
    // Null filter yields a null code instead of an exception.
    if (messageFilter == null) {
      return null;
    }
    return messageFilter.getCode();
  }

  /**
   * @return MessageFilter
   */
  public MessageFilter getMessageFilter() {
    return messageFilter;
  }

  /**
   * @return int
   */
  public int getNewCount() {
    return newCount;
  }

  /**
   * @return int
   */
  public int getNoneFoundForFilterPrompt() {
    // Unlike getFilterCode, this has no null check, so a filter must have been set first.
    return messageFilter.getNoneFoundInInboxPrompt();
  }

  /**
   * @return int
   */
  public int getOldCount() {
    return oldCount;
  }

  /**
   * @return int
   */
  public int getYouHaveChosenFilterPrompt() {
    // Needs a filter to have been set, as getNoneFoundForFilterPrompt does.
    return messageFilter.getYouHaveChosenPrompt();
  }

  /**
   * @return boolean
   */
  public boolean isLastMessageInList() {
    return lastMessageInList;
  }

  /**
   * Sets the boolean indicating that last message in list has been returned.
   * 
   * @param lastMessageInList
   */
  public void setLastMessageInList(boolean lastMessageInList) {
    this.lastMessageInList = lastMessageInList;
  }

  /**
   * @param messageFilter
   */
  public void setMessageFilter(MessageFilter messageFilter) {
    this.messageFilter = messageFilter;
  }

  /**
   * @param newCount The newCount to set
   */
  public void setNewCount(int newCount) {
    this.newCount = newCount;
  }

  /**
   * @param oldCount The oldCount to set
   */
  public void setOldCount(int oldCount) {
    this.oldCount = oldCount;
  }
}
