/*
 * Carries out one action, named by the msg_action request parameter, on the current message of the
 * filtered message list kept in the session. Both the list and a MessageListBean are read from the
 * session, the bean is updated with whether the current message is last, and one branch per action
 * either moves the list's position, loads data onto the session or forwards to another servlet or
 * page. A reply needs the sender's email address: it is taken from the sender field when that is
 * an address, and otherwise looked up in the directory over the subscriber's connection by
 * treating the sender as a number. A list and, for details, a voxMessageBean must already be in
 * the session, or the request goes to the fatal error page.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.MessageListBean;
import com.ibm.messagecenter.beans.RecipientBean;
import com.ibm.messagecenter.beans.VoxMessageBean;
import com.ibm.messagecenter.beans.VoxMessageBodyBean;
import com.ibm.messagecenter.extensions.FilterVoxMessageList;
import com.ibm.messagecenter.extensions.Monitor;
import com.ibm.messagecenter.extensions.StringUtil;
import com.ibm.messagecenter.extensions.VoxMessage;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/*
 * Performs the requested action on the current message of the message list.
 * A MessageListBean records whether the current message is the last in the
 * list.  A reply to a TPVoice message in a class 9 mailbox looks the sender
 * up by number instead of using the sender address directly.
 */
public class MessageActionServlet extends InboxServlet
{
    public static final String sccsid =
    "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/MessageActionServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.12 modified 02/06/11 11:28:14 extracted 04/06/30 00:52:10";

    public static final String copyright = "\n" +
          "\nLicensed Materials - Property of Example Systems" +
          "\n5697-F64" +
          "\n(C) Copyright Example Systems 2000, 2002. All Rights Reserved." +
          "\nUS Government Users Restricted Rights - Use, duplication or" +
          "\ndisclosure restricted by GSA ADP Schedule Contract with Example Systems" +
          "\n\n";

    // Parameter name for the operation to perform for the message.
    private static final String ACTION_PARAMETER_NAME = "msg_action";

    // Values for the action request for the current message.
    private static final String FORWARD = "FORWARD";
    /**
     * Each action value is compared exactly and case-sensitively with the parameter; a value
     * matching none of them falls through to MessageHeader.jsp.
     */
    private static final String NEXT = "NEXT";
    private static final String PREVIOUS = "PREVIOUS";
    private static final String PLAY = "PLAY";
    private static final String DETAILS = "DETAILS";
    private static final String REPLY = "REPLY";
    private static final String DELETE = "DELETE";
    private static final String ADDSENDER = "ADDSENDER"; 

    /**
     * Sent as the directory lookup limit, so a reply lookup asks for one match only.
     */
    private static final String MAX_MATCHES = "1";

    /**
     * Exceptions from downloads, list movement or directory commands are not caught here and leave
     * through the throws clause to the caller.
     */
    public void doWork(HttpServletRequest request,
                       HttpServletResponse response,
                       HttpSession session,
                       IMCSubscriberBean subscriberBean) throws Exception
    {
        IMCTrace.put(5, "start of doWork in MessageActionServlet");

        /* As a sanity check, verify the presence of an
        * action parameter.
        */
        String action = request.getParameter(ACTION_PARAMETER_NAME);
        // Without an action there is nothing to dispatch, so this is treated as a server error
        // rather than defaulting to the header page.
        if (action == null)
        {
            //get real class name
            IMCTrace.put(1,
                         this.getClass().getName() +
                         ":no action specified in parameter " +
                         ACTION_PARAMETER_NAME);
            forwardToFatalError(request, response);
            return;
        }
        IMCTrace.put(5, "Parameter,msg_action=" + action);

        // We better have a message list in session.
        FilterVoxMessageList messageList = 
              (FilterVoxMessageList)session.getAttribute("filterVoxMessageList");
        // Every branch either reads the current message or moves the list's position, so the list
        // is required before any action is handled.
        if (messageList == null)
        {
            //get real class name       
            IMCTrace.put(1,
                         this.getClass().getName() +
                         ":no filterVoxMessageList in session");
            forwardToFatalError(request, response);
            return;
        }

        // Branches that build their target in several steps set this; the others forward to a
        // fixed page directly.
        String nextPage = "";

        // Keep the filter's MessageListBean and mark whether the current message is the last.
        MessageListBean messageListBean = (MessageListBean)session.getAttribute("messageListBean");
        // A missing bean is replaced with a new one so the last-message flag always has somewhere
        // to go.
        if (messageListBean == null)
        {
            messageListBean = new MessageListBean();
        }
        // Set before dispatch so pages see the flag for the current message; NEXT and PREVIOUS set
        // it again after they move the position.
        messageListBean.setLastMessageInList(messageList.isLastMessage());

        // Place MessageListBean on session
        session.setAttribute ("messageListBean", messageListBean);

        if (PLAY.equals(action))
        {
            Monitor.start (subscriberBean.getUserExt(), "PlayMessage"); 
            nextPage = "MessageBody.jsp";
            // Download the body and audio attachments.
            VoxMessage message = 
                   messageList.getCurrentMessage().getVoxMessage();

            // The application's real path is the base directory under which the body and audio
            // attachments are written.
            String tempPath = getServletContext().getRealPath("");

            // Remove the trailing separator
            if (tempPath.endsWith(File.separator))
            {
                // Drops one trailing separator, so a path such as /app/ becomes /app before it is
                // handed to the download.
                tempPath = new String
                    (tempPath.substring(0, tempPath.length() - 1));
            }
            
            message.downloadBodyAndAudioAttachments(tempPath);

            // The body bean is built from the message after its download, so it reflects the
            // downloaded body and attachments for MessageBody.jsp.
            session.setAttribute("voxMessageBodyBean",
                             VoxMessageBodyBean.getVoxMessageBodyBean(message));
            // The list is stored back on the session together with the body bean.
            session.setAttribute("filterVoxMessageList", messageList);
            Monitor.stop (subscriberBean.getUserExt(), 
                         "PlayMessage", "Play data loaded"); 
            forwardTo(request, response, nextPage);
        }
        else if (DETAILS.equals(action))
        {
            nextPage = "MessageHeader.jsp?msg_action_details=Y";
            // This branch only checks that the header bean is present; it neither builds nor
            // changes it.
            VoxMessageBean voxMessageBean =
                   (VoxMessageBean)session.getAttribute("voxMessageBean");
            if (voxMessageBean == null)
            {
                IMCTrace.put(1,
                             this.getClass().getName() +
                             ":no voxMessageBean in session"); 
                forwardToFatalError(request, response);
                return;
            }
            forwardTo(request, response, nextPage);
        }
        else if (NEXT.equals(action))
        {
            // At the last message the position is left unchanged and the user is shown the
            // end-of-messages page instead.
            if (messageList.isLastMessage())
                nextPage = "EndOfMessages.jsp";
            else
            { 
                // The position is moved first, so the flag on the next line describes the newly
                // current message.
                messageList.getNextMessage();
                messageListBean.setLastMessageInList(messageList.isLastMessage());
                nextPage = "MessageHeaderServlet?msg_action=GET_NEXT";
            }
      
            session.setAttribute("filterVoxMessageList", messageList);
            forwardTo(request, response, nextPage);
        }
        else if (PREVIOUS.equals(action))
        {
            // At the first message the list is reset to the first message and nothing further is
            // loaded.
            if (messageList.isFirstMessage())
            {
                // Set the messageList to be the first.
                messageList.setToFirstMessage();
                nextPage = "NoPreviousMessage.jsp";
            }
            else
            { 
                // Mirrors the NEXT branch: move back, refresh the last-message flag, then let
                // MessageHeaderServlet load the header for the new position.
                messageList.getPreviousMessage();
                messageListBean.setLastMessageInList(messageList.isLastMessage());
                nextPage = "MessageHeaderServlet?msg_action=GET_PREVIOUS";
            }
      
            session.setAttribute("filterVoxMessageList", messageList);
            forwardTo(request, response, nextPage);
        }
        else if (action.equals(DELETE))
        {
            // Deletion is not done here; the confirmation page takes over.
            forwardTo(request, response, "DeleteMessage.jsp");
        }
        else if (action.equals(FORWARD))
        {
            forwardTo(request, 
                      response, 
                      "SetupSendMessageServlet?msg_action=FORWARD");
        }
        else if (action.equals(REPLY))
        {
            nextPage = "";
            VoxMessage message = 
                   messageList.getCurrentMessage().getVoxMessage();
            String senderFrom = message.getSenderFrom();
            String senderEmail = null;
      
            // Fax messages have no address to reply to, so they skip both the address check and
            // the directory lookup.
            if (message.isVoxTPFax() || message.isVoxFax())
            {
                nextPage = "ReplyEmailUnavailable.jsp";
            }
            else if (StringUtil.isEmailAddress(senderFrom) &&
                     ! (TP_SUBSCRIBER.equals(subscriberBean.getSubscriberType()) &&
                        message.isVoxTPVoice()))
            {
                // The message is from an email user, except a TPVoice from a
                // class 9 mailbox (which is treated as a regular number).
                senderEmail = senderFrom;
                // The recipient is handed to SetupSendMessageServlet through the session under
                // recipientBean, with the sender's friendly name as its display name.
                RecipientBean recipient = new RecipientBean();
                recipient.setEmail(senderFrom);
                recipient.setName(message.getSenderFriendlyName());
                session.setAttribute("recipientBean", recipient);
                nextPage = "SetupSendMessageServlet?msg_action=REPLY";
            }
            else
            {
                // The message looks like a TP (extension number)
                // This operation requires a directory map access.
                IMCConnection iconn = subscriberBean.getConn();
                String userExt      = subscriberBean.getUserExt();
                // Only a sender made up entirely of digits can be looked up; any other value ends
                // at the unavailable page.
                try
                {
                    // parseInt runs before any command is sent, so a non-numeric sender reaches
                    // the catch without touching the connection.
                    Integer.parseInt(senderFrom);
                    iconn.doCommand("command", "get_email_by_number", iconn.NO_LINES);
                    iconn.doCommand("profile", userExt, iconn.NO_LINES);
                    iconn.doCommand("number", senderFrom, iconn.NO_LINES);
                    iconn.doCommand("limit", MAX_MATCHES, iconn.MORE_LINES);
                }
                catch (NumberFormatException e)
                {
                    // The extension number was not in fact a number.
                    forwardTo(request, response, "ReplyEmailUnavailable.jsp");
                    return;
                }
                // Process the directory map results.
                String result = iconn.getResultFromLastCommand("result");
                // The result key decides the outcome: not_found and limit_exceeded mean no usable
                // single address, and any value other than ok is a server error.
                if ("not_found".equalsIgnoreCase(result))
                {
                    // No match.
                    forwardTo(request, response, "ReplyEmailUnavailable.jsp");
                    return;
                }
                else if ("limit_exceeded".equalsIgnoreCase(result))
                {
                    // Only one match was requested.
                    forwardTo(request, response, "ReplyEmailUnavailable.jsp");
                    return;
                }
                else if (! "ok".equalsIgnoreCase(result))
                {
                    forwardToFatalError(request, response);
                    return;
                }
                // num_results counts all matches in the directory; zero or less means there is no
                // one to reply to.
                int resultCount = 0; 
                try
                {
                    resultCount = 
                        Integer.parseInt(
                            iconn.getResultFromLastCommand("num_results"));
                }
                catch (NumberFormatException e)
                {
                    forwardToFatalError(request, response);
                    return;
                }
                if (resultCount < 1)
                {
                    // No match.
                    forwardTo(request, response, "ReplyEmailUnavailable.jsp");
                    return;
                }
                // Get the email address from the first match.
                String matches = iconn.getResultFromLastCommand("num_matches");
                try
                {
                    // The parsed value is not kept; this check only requires num_matches to be a
                    // valid integer before the first entry is read.
                    Integer.parseInt(matches);
                }
                catch (NumberFormatException e)
                {
                    // Log error as a server error.
                    IMCTrace.put(1,
                                 "num_matches (" + matches + ") " +
                                 "is not a legal number.");

                    forwardToFatalError(request, response);
                    return;
                }
                // Index 0 is the first returned match, which with a limit of one is the only one
                // expected.
                senderEmail = 
                    iconn.getResultFromLastCommand("email_address", 0);
                // We are good to go!
                RecipientBean recipient = new RecipientBean();
                recipient.setEmail(senderEmail);
                recipient.setName(message.getSenderFriendlyName());
                session.setAttribute("recipientBean", recipient);
                nextPage = "SetupSendMessageServlet?msg_action=REPLY";
            }
            forwardTo(request, response, nextPage);
        }
        else if (action.equals(ADDSENDER))
        {
            // The current message is passed to AddSenderServlet through the session under
            // voxMessage rather than as a request parameter.
            VoxMessage message = 
                   messageList.getCurrentMessage().getVoxMessage();      
      
            session.setAttribute("voxMessage", message);
            forwardTo(request, response, "AddSenderServlet");
        }
        else
        {
            // Logged at the same detail level as the action trace above, then the header page is
            // shown again with no change to the list.
            IMCTrace.put(5, "No match for menu option."); 
            forwardTo(request, response, "MessageHeader.jsp");
        }
    }

}
