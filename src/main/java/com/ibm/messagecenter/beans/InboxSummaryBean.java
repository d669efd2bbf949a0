/*
 * Holds a snapshot of inbox counts copied from a VoxMessageList: new voice, e-mail and fax counts
 * plus a total message count. The static factory creates an empty bean and fills it through
 * setVoxMessageList. After that, the getters return the copied numbers, which stay fixed until the
 * setter runs again.
 */
package com.ibm.messagecenter.beans;

import com.ibm.messagecenter.extensions.VoxMessageList;

import java.io.Serializable;

public class InboxSummaryBean implements Serializable {

  public static final String sccsid =
      "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/beans/InboxSummaryBean.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/03/25 14:31:25 extracted 04/06/30 00:51:22";
  public static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n5697-F64\n"
          + "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
          + "US Government Users Restricted Rights - Use, duplication or\n"
          + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  static public InboxSummaryBean getInboxSummaryBean(VoxMessageList messageList) {
    InboxSummaryBean inboxSummaryBean = new InboxSummaryBean();
    inboxSummaryBean.setVoxMessageList(messageList);
    return inboxSummaryBean;
  }

  /**
   * All counts stay 0 until setVoxMessageList is called, so a bean built with the no-argument
   * constructor reports an empty inbox.
   */
  private int newEmailCount = 0;
  private int newFaxCount = 0;
  private int newVoiceCount = 0;
  private int messageCount = 0;

  public InboxSummaryBean() {
    super();
  }

  /**
   * Returns the messageCount.
   * 
   * @return int
   */
  public int getMessageCount() {
    return messageCount;
  }

  /**
   * Returns the newEmailCount.
   * 
   * @return int
   */
  public int getNewEmailCount() {
    return newEmailCount;
  }

  /**
   * Returns the newFaxCount.
   * 
   * @return int
   */
  public int getNewFaxCount() {
    return newFaxCount;
  }

  /**
   * Returns the total number of new voice, e-mail and fax messages.
   */
  public int getNewMessageCount() {
    // Only the three new counts are added, and messageCount is not included; for example, 2 voice,
    // 1 e-mail and 0 fax give 3.
    return (newVoiceCount + newEmailCount + newFaxCount);
  }

  /**
   * Returns the newVoiceCount.
   * 
   * @return int
   */
  public int getNewVoiceCount() {
    return newVoiceCount;
  }

  /**
   * Each call overwrites all four counts; a null list throws NullPointerException before any count
   * changes.
   */
  public void setVoxMessageList(VoxMessageList messageList) {
    newVoiceCount = messageList.getNewVoiceCount();
    newEmailCount = messageList.getNewEmailCount();
    newFaxCount = messageList.getNewFaxCount();
    messageCount = messageList.getMessageCount();
  }
}
