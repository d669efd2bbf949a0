/*
 * Finds an email address for the sender of the VoxMessage held in the session, and forwards to
 * ConfirmSender.jsp so the user can confirm adding it. A sender field that already passes the
 * email test is kept as it is. A sender field made only of digits is sent to the subscriber's
 * server connection as a get_email_by_number lookup, and the first address returned overwrites the
 * sender field of that same session object. When no single address can be found, the user is sent
 * to NoEmailAddress.jsp. A bad reply from the server, or an exception, sends the user to the fatal
 * error page.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.extensions.StringUtil;
import com.ibm.messagecenter.extensions.VoxMessage;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class AddSenderServlet extends LoggedInServlet {

  public static final String sccsid =
              "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/AddSenderServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 02/06/11 11:27:21 extracted 04/06/30 00:52:06";

  public static final String copyright = Copyright.IBM_COPYRIGHT;

  /**
   * This value is sent as the lookup's "limit" parameter, so the server is asked for at most one
   * address. A reply of limit_exceeded is then treated as "no usable address" rather than as a
   * choice for the user.
   */
  private static final String MAX_MATCHES = "1"; // accept up to 1 email address

  /*************************************************************************/
  /* Method: doWork                                                        */
  /*                                                                       */
  /* Input:                                                                */
  /*   request - Servlet Request objet (includes Parameters & Headers)      */
  /*   response - Servlet Response Objet (include output streams)           */
  /*   session - http Session Object                                       */
  /*   bean - IMC Subscriber Bean                                          */
  /* Description:                                                          */
  /*   Resolves the sender of the VoxMessage to an email address and asks  */
  /*   for confirmation. If no address is found, the user is informed.     */
  /*   The VoxMessage stays in the session for potential addition.         */
  /*************************************************************************/
  public void doWork(HttpServletRequest request,
                     HttpServletResponse response,
                     HttpSession session,
                     IMCSubscriberBean bean) {
    try {
      // Only subscribers of type 1 may add senders to their address book.
      String subscriberType = bean.getPreference("subscriber_type");
      // A wrong subscriber type is logged at level 1 and treated as a fatal error, while a missing
      // message or a missing sender below only leads to the "no address" page.
      if (!BLAR_SUBSCRIBER.equals(subscriberType)) {
        IMCTrace.put(1, "Unauthorised access by subscriber " + bean.getUserExt() + " (type " + subscriberType + ")");
        forwardToFatalError(request, response);
        return;
      }

      VoxMessage voxMessage = (VoxMessage)session.getAttribute("voxMessage");
      if (voxMessage == null) {
        IMCTrace.put(3, "No VoxMessage in the session");
        forwardTo(request, response, "NoEmailAddress.jsp");
        return;
      }
      String emailAddr = voxMessage.getSenderFrom();

      if (emailAddr == null) {
        IMCTrace.put(3, "No email address or phone number supplied");
        forwardTo(request, response, "NoEmailAddress.jsp");
        return;
      }

      // Only senders that fail the email test are looked up; a valid address goes straight to the
      // confirmation page without contacting the server.
      if (!StringUtil.isEmailAddress(emailAddr)) {

        // get connection from the bean
        IMCConnection conn = bean.getConn();
        String subscriberId = bean.getUserExt();

        try {
          // parseInt is used here only as a test that the sender is a number, and its result is
          // discarded. A digit string too large for an int, such as "12345678901", throws and is
          // handled as "not a phone number".
          Integer.parseInt(emailAddr);
          IMCTrace.put(5, emailAddr + " is a phone number");
          // These four lines are sent in order as one command, with the limit line last. The
          // getResultFromLastCommand calls below then read named fields from the reply to this
          // command.
          conn.doCommand("command", "get_email_by_number", conn.NO_LINES);
          conn.doCommand("profile", subscriberId, conn.NO_LINES);
          conn.doCommand("number", emailAddr, conn.NO_LINES);
          conn.doCommand("limit", MAX_MATCHES, conn.MORE_LINES);
        }
        catch (NumberFormatException e) {
          IMCTrace.put(3, emailAddr + " is not an email address nor a phone number");
          forwardTo(request, response, "NoEmailAddress.jsp");
          return;
        }

        String doCommandResult = conn.getResultFromLastCommand("result");
        IMCTrace.put(5, "Lookup email address result = " + doCommandResult);
        // The result codes are compared ignoring case. not_found and limit_exceeded both mean the
        // user simply sees the "no address" page.
        if ("not_found".equalsIgnoreCase(doCommandResult)) {
          IMCTrace.put(3, "No email address for " + emailAddr + " found");
          forwardTo(request, response, "NoEmailAddress.jsp");
          return;
        } else if ("limit_exceeded".equalsIgnoreCase(doCommandResult)) {
          IMCTrace.put(3, "Too many email addresses for " + emailAddr + " found");
          forwardTo(request, response, "NoEmailAddress.jsp");
          return;
        } else if (!"ok".equalsIgnoreCase(doCommandResult)) {
          IMCTrace.put(1, "Lookup email address command failed for " + emailAddr);
          forwardToFatalError(request, response);
          return;
        }

        // get number of results of the lookup
        int numResults = 0;
        String numResultsString = conn.getResultFromLastCommand("num_results");
        IMCTrace.put(5, "Lookup email address: numResults = " + numResultsString);
        try {
          // A missing num_results value reaches parseInt as null, which throws
          // NumberFormatException, so it takes the same fatal path as a non-numeric value.
          numResults = Integer.parseInt(numResultsString);
        }
        catch (NumberFormatException e) {
          IMCTrace.put(1, "numResults (" + numResultsString + ") is not numeric");
          forwardToFatalError(request, response);
          return;
        }
        // if results = 0, display emailaddress not found msg
        if (numResults < 1) {
          forwardTo(request, response, "NoEmailAddress.jsp");
          return;
        }

        // check that the number of matches is numeric
        int numMatches = 0;
        String lookupEmailConfirmNumMatches = conn.getResultFromLastCommand("num_matches");
        IMCTrace.put(5, "Lookup email address: numMatches = " + lookupEmailConfirmNumMatches);
        try {
          // num_matches must parse as a number, otherwise the reply is treated as malformed and
          // the user is sent to the fatal error page.
          numMatches = Integer.parseInt(lookupEmailConfirmNumMatches);
        }
        catch (NumberFormatException e) {
          IMCTrace.put(1, "numMatches (" + lookupEmailConfirmNumMatches + ") is not numeric");
          forwardToFatalError(request, response);
          return;
        }

        // Index 0 takes the first address in the reply, and with a limit of one it is the only
        // one. The next statement writes it into the VoxMessage in place, so the confirmation step
        // reads the resolved address from the session.
        String foundEmail = conn.getResultFromLastCommand("email_address", 0);
        // put Email address into VoxMessage object in the session
        voxMessage.setSenderFrom(foundEmail);
      } else {
        IMCTrace.put(5, emailAddr + " is an email address");
      }

      IMCTrace.put(5, "Friendly name = " + voxMessage.getSenderFriendlyName());
      IMCTrace.put(5, "Email address = " + voxMessage.getSenderFrom());

      // Both paths reach this forward: a sender that was already an email address, and a phone
      // number that was resolved to one.
      forwardTo(request, response, "ConfirmSender.jsp");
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
        // This is the last fallback when the error page cannot be shown either; the session,
        // including the VoxMessage, is discarded.
        session.invalidate();
      }
    }
  }
}
