package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.extensions.Monitor;
import com.ibm.messagecenter.extensions.StringUtil;
import com.ibm.messagecenter.extensions.VoxMessage;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Adds the sender of the VoxMessage in the session to the subscriber's address book once it has
 * been confirmed.
 */
public class AddConfirmedSenderServlet extends LoggedInServlet {

  public static final String sccsid =
              "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/AddConfirmedSenderServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 02/07/15 14:24:24 extracted 04/06/30 00:52:11";

  public static final String copyright = Copyright.IBM_COPYRIGHT;

  /*************************************************************************/
  /* Method: doWork                                                        */
  /*                                                                       */
  /* Input:                                                                */
  /*   request - Servlet Request objet (includes Parameters & Headers)      */
  /*   response - Servlet Response Objet (include output streams)           */
  /*   session - http Session Object                                       */
  /*   bean - IMC Subscriber Bean                                          */
  /* Description:                                                          */
  /*   Adds the sender of the vox message to the address book.             */
  /*************************************************************************/
  public void doWork(HttpServletRequest request,
                     HttpServletResponse response,
                     HttpSession session,
                     IMCSubscriberBean bean) {
    try {
      // Every exit below except the outer catch calls Monitor.stop with the same name and a
      // reason, so each start is paired with a stop.
      Monitor.start(bean.getUserExt(), "AddConfirmedSender");
      // Only subscribers of type 1 may add senders to their address books
      String subscriberType = bean.getPreference("subscriber_type");
      if (!BLAR_SUBSCRIBER.equals(subscriberType)) {
        Monitor.stop(bean.getUserExt(), "AddConfirmedSender", "Add sender failed - illegal access");
        forwardToFatalError(request, response);
        return;
      }

      // Retrieve the VoxMessage object from the session
      VoxMessage voxMessage = (VoxMessage)session.getAttribute("voxMessage");
      if (voxMessage == null) {
        Monitor.stop(bean.getUserExt(), "AddConfirmedSender", "Add sender failed - no VoxMessage in session");
        forwardToFatalError(request, response);
        return;
      }

      // Retrieve sender's email address from vox message
      String emailAddr = voxMessage.getSenderFrom();
      String friendlyName = voxMessage.getSenderFriendlyName();

      // Traced before the null checks so a missing address still shows up in the log.
      IMCTrace.put(5, "Email address = " + emailAddr);
      IMCTrace.put(5, "Friendly name = " + friendlyName);

      // If no email address or phone number was specified, the sender's address is unknown
      if (emailAddr == null) {
        Monitor.stop(bean.getUserExt(), "AddConfirmedSender", "Add sender failed - no email address");
        forwardToFatalError(request, response);
        return;
      }

      // If not a valid email address, we cannot add the sender
      if (!StringUtil.isEmailAddress(emailAddr)) {
        Monitor.stop(bean.getUserExt(), "AddConfirmedSender", "Add sender failed - invalid email address");
        forwardToFatalError(request, response);
        return;
      }

      if (friendlyName == null) {
        friendlyName = emailAddr.substring(0, emailAddr.indexOf("@"));
        IMCTrace.put(5, "Friendly name changed to " + friendlyName);
      }

      IMCConnection conn = bean.getConn();
      // Looks up an existing entry by friendly name first, with a limit of 1, so a duplicate name
      // is not added twice.
      conn.doCommand("command", "get_email_by_name");
      conn.doCommand("profile", bean.getUserExt());
      conn.doCommand("name", friendlyName);
      // Unlike the other parameters, the last one is passed with a third argument.
      conn.doCommand("limit", "1", conn.MORE_LINES);
      String getResult = conn.getResultFromLastCommand("result");

      // "not_found" is the only result that leads to an add.
      if ("not_found".equals(getResult)) {

        // Add sender to the user's address book
        conn.doCommand("command", "add_dir_entry");
        conn.doCommand("profile", bean.getUserExt());
        // The count matches the two values that follow, name and email1.
        conn.doCommand("num_parameters", "2");
        conn.doCommand("name", friendlyName);
        conn.doCommand("email1", emailAddr, conn.TWO_LINES);

        String doCommandResult = conn.getResultFromLastCommand("result");
        if ((doCommandResult != null) && doCommandResult.equals("ok")) {
          // Display success message if sender added successfully
          Monitor.stop(bean.getUserExt(), "AddConfirmedSender", "Sender added to address book");
          forwardTo(request, response, "AddSenderStatus.jsp?status=success");
        } else {
          Monitor.stop(bean.getUserExt(), "AddConfirmedSender", "Add sender failed - add_dir_entry returned " + doCommandResult);
          forwardToFatalError(request, response);
          return;
        }
        // Sender already existed in address book, don't attempt to add it
      } else if ("ok".equals(getResult) || "limit_exceeded".equals(getResult)) {
        Monitor.stop(bean.getUserExt(), "AddConfirmedSender", "Add sender failed - duplicate entry");
        forwardTo(request, response, "AddSenderStatus.jsp?status=fail");
      } else {
        Monitor.stop(bean.getUserExt(), "AddConfirmedSender", "Add sender failed - get_email_by_name returned " + getResult);
        forwardToFatalError(request, response);
        return;
      }
    }
    catch (Throwable e) {
      // forward to failure page
      IMCTrace.put("Unexpected Error in " + getClass().getName() + ". Class = " + e.getClass().getName() + " Message = " + e.getMessage());
      e.printStackTrace();
      try {
        forwardToFatalError(request, response);
      }
      catch (Throwable e1) {
        e1.printStackTrace();
        session.invalidate();
      }
    }
  }
}
