/*
 * Handles a request to list the messages that match the filter named in the "filter" request
 * parameter. It takes the mailbox list from the session and reloads it from the subscriber when
 * its change flag is set. It then wraps that list with the chosen filter and stores a
 * MessageListBean holding the filter and its new and old counts in the session. With no matching
 * messages it forwards to the no-messages page. Otherwise it points the filtered list at its first
 * message, stores both lists in the session and forwards to the confirm page. Monitor start and
 * stop calls bracket the work only for NEW, EMAIL and VOICE, matched ignoring case.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.beans.MessageListBean;
import com.ibm.messagecenter.extensions.FilterVoxMessageList;
import com.ibm.messagecenter.extensions.MessageFilter;
import com.ibm.messagecenter.extensions.Monitor;
import com.ibm.messagecenter.extensions.VoxMessageList;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This class will handle a request to view the messages
 * that match a filter (new, email or voice messages).
**/

public class MessageFilterServlet extends InboxServlet
{

  public static final String sccsid =
    "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/MessageFilterServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 02/05/24 11:18:02 extracted 04/06/30 00:52:05";

  public static final String copyright =
    "\n\nLicensed Materials - Property of Acme Ltd\n5697-F64\n(C) Copyright Acme Ltd 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

  /**
   * Page shown when the filter matches at least one message.
   */
  private static final String NEXT_FORM = "ConfirmFilter.jsp";
  private static final String NO_MESSAGES_FORM = "NoMessagesFoundWithFilter.jsp";


  public MessageFilterServlet()
  {
    super();
  }

  /**
   * Bring up the messages matching the requested filter, store them in the session then forward to the next page.
   */
  public void doWork(HttpServletRequest request, HttpServletResponse response, HttpSession session, IMCSubscriberBean subscriberBean) throws IOException, MessageCenterException, ServletException
  {
    // The same filter string selects the Monitor label here, the MessageFilter below and the stop
    // message later, so all three stay in step.
    String strFilter = request.getParameter("filter");
    if("NEW".equalsIgnoreCase(strFilter))
    {
      Monitor.start(subscriberBean.getUserExt(), "NewMessages");
    }
    else if("EMAIL".equalsIgnoreCase(strFilter))
    {
      Monitor.start(subscriberBean.getUserExt(), "EmailMessages");
    }
    else if("VOICE".equalsIgnoreCase(strFilter))
    {
      Monitor.start(subscriberBean.getUserExt(), "VoiceMessages");
    }
    // Precondition: an earlier request must have stored the mailbox list under "voxMessageList",
    // because it is used here without a null check.
    VoxMessageList voxMessageList = (VoxMessageList) session.getAttribute("voxMessageList");
    // The mailbox is reloaded only when the flag is set, so an unchanged list is reused without
    // fetching from the subscriber again.
    if(voxMessageList.changeMadeSinceMailboxLoaded)
    {
      voxMessageList.loadFromSubscriber(subscriberBean);
    }
    MessageFilter messageFilter = MessageFilter.newMessageFilter(strFilter);
    // A null filter means newMessageFilter did not recognise the parameter, and the request ends
    // with an exception instead of a page.
    if(messageFilter == null)
      throw new MessageCenterException("Invalid Message Filter returned from menu");
    FilterVoxMessageList filterVoxMessageList = new FilterVoxMessageList(messageFilter, voxMessageList);
    int messageCount = filterVoxMessageList.getMessageCount();
    MessageListBean messageListBean = new MessageListBean();
    messageListBean.setMessageFilter(messageFilter);
    messageListBean.setNewCount(filterVoxMessageList.getNewMessageCount());
    messageListBean.setOldCount(filterVoxMessageList.getOldMessageCount());
    // The bean is stored before the count test, so both target pages can read the filter and its
    // counts.
    session.setAttribute("messageListBean", messageListBean);
    if(messageCount < 1)
    {
      if("NEW".equalsIgnoreCase(strFilter))
      {
        Monitor.stop(subscriberBean.getUserExt(), "NewMessages", "Loaded 0 new messages");
      }
      else if("EMAIL".equalsIgnoreCase(strFilter))
      {
        Monitor.stop(subscriberBean.getUserExt(), "EmailMessages", "Loaded 0 email messages");
      }
      else if("VOICE".equalsIgnoreCase(strFilter))
      {
        Monitor.stop(subscriberBean.getUserExt(), "VoiceMessages", "Loaded 0 voice messages");
      }
      forwardTo(request, response, NO_MESSAGES_FORM);
      return;
    }
    filterVoxMessageList.setToFirstMessage();
    // Setting the flag makes the next filter request reload the mailbox from the subscriber before
    // filtering.
    voxMessageList.changeMadeSinceMailboxLoaded = true;
    session.setAttribute("filterVoxMessageList", filterVoxMessageList);
    session.setAttribute("voxMessageList", voxMessageList);
    if("NEW".equalsIgnoreCase(strFilter))
    {
      // For example, three matches under NEW are logged as "Loaded 3 new messages".
      Monitor.stop(subscriberBean.getUserExt(), "NewMessages", "Loaded " + messageCount + " new messages");
    }
    else if("EMAIL".equalsIgnoreCase(strFilter))
    {
      Monitor.stop(subscriberBean.getUserExt(), "EmailMessages", "Loaded " + messageCount + " email messages");
    }
    else if("VOICE".equalsIgnoreCase(strFilter))
    {
      Monitor.stop(subscriberBean.getUserExt(), "VoiceMessages", "Loaded " + messageCount + " voice messages");
    }
    forwardTo(request, response, NEXT_FORM);
  }
}
