package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.beans.MessageMenuBean;
import com.ibm.messagecenter.beans.VoxMessageBean;
import com.ibm.messagecenter.extensions.FilterVoxMessage;
import com.ibm.messagecenter.extensions.FilterVoxMessageList;
import com.ibm.messagecenter.extensions.VoxMessage;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Shows one message of the filtered list, the one stored as current, and sends any other action on
 * to MessageActionServlet.
 */
public class MessageHeaderServlet extends InboxServlet
{
  public static final String sccsid =
    "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/MessageHeaderServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 02/06/11 11:28:15 extracted 04/06/30 00:52:10";

  public static final String copyright =
    "\n\nLicensed Materials - Property of Acme Ltd\n5697-F64\n(C) Copyright Acme Ltd 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
  
  private static final String ACTION_PARAMETER_NAME = "msg_action";

  public MessageHeaderServlet()
  {
    super();
  }

  /**
   * Puts the current message of the filtered list into the session and forwards to the
   * message header page or to the MessageActionServlet.
   * @throws Exception
   */
  public void doWork(HttpServletRequest request, HttpServletResponse response, HttpSession session, IMCSubscriberBean subscriberBean) throws Exception
  {
    IMCTrace.put(5, "start of doWork in messageHeaderServlet");

    // figure out the action
    String action = request.getParameter(ACTION_PARAMETER_NAME);
    // Without an action there is nothing to display or dispatch, so the request ends on the fatal
    // error page.
    if(action == null)
    {
      IMCTrace.put(1, this.getClass().getName() + ":no action specified in parameter " + ACTION_PARAMETER_NAME);
      forwardToFatalError(request, response);
      return;
    }

    IMCTrace.put(5, "Parameter,msg_action=" + action);
    // Assumes MessageFilterServlet stored a non-empty "filterVoxMessageList" earlier. If that
    // attribute is missing, this line throws a NullPointerException.
    FilterVoxMessageList filterVoxMessageList = (FilterVoxMessageList) session.getAttribute("filterVoxMessageList");
    FilterVoxMessage filterVoxMessage = filterVoxMessageList.getCurrentMessage();
    IMCTrace.put(5, "currentfilterVoxmessage=" + filterVoxMessage);
    IMCTrace.put(5, "First Message = " + filterVoxMessageList.isFirstMessage());
    IMCTrace.put(5, "Last Message = " + filterVoxMessageList.isLastMessage());
    // This flag is passed to the message bean so that the display can depend on whether POP3 email
    // is configured.
    boolean mailBoxAvailable = isSubscriberEmailPop3(subscriberBean);
    VoxMessageBean voxMessageBean = VoxMessageBean.getVoxMessageBean(getLanguage(session), filterVoxMessage, mailBoxAvailable);

    VoxMessage voxMessage = filterVoxMessage.getVoxMessage();
    // The sender's audio name file is fetched before the beans are stored, so the header page can
    // refer to it.
    voxMessage.downloadSenderAudioNameFile(subscriberBean, getServletContext());

    /* Store the beans for the current message in the session */
    session.setAttribute("voxMessageBean", voxMessageBean);
    // The menu bean is built from the current message together with the subscriber type.
    session.setAttribute("messageMenuBean", MessageMenuBean.getMessageMenuBean(filterVoxMessage, subscriberBean.getPreference("subscriber_type")));

    session.setAttribute("voxMessage", voxMessage);

    IMCTrace.put(5, "end of doWork in messageHeaderServlet");
    // see if they clicked next or previous and forward directly to the
    // jsp if that is the case. Otherwise, forward to the MessageActionServlet
    if("GET_NEXT".equals(action) || "GET_PREVIOUS".equals(action))
      forwardTo(request, response, "MessageHeader.jsp");
    else
      forwardTo(request, response, "MessageActionServlet" + "?msg_action=" + action);

    return;
  }

  /**
   * Returns a boolean saying if the subscriber's email server type is POP3.
   * @param subscriberbean The current subscriberbean for the user.
   * @return boolean saying if POP3 is configured for this subscriber
   * @exception MessageCenterException if there is a problem getting the email_server_type value 
   * from the subscriberbean
   */
  public static boolean isSubscriberEmailPop3(IMCSubscriberBean subscriberbean) throws MessageCenterException
  {
    // A missing preference would make pref null, and the equals call would then throw. The value
    // "2" is the one taken to mean POP3.
    String pref = subscriberbean.getPreference("email_server_type");
    return (pref.equals("2"));
  }

} // end class MessageHeaderServlet
