/*
 * Changes an expired password using the request parameters "password1" and "password2", by passing
 * both to the subscriber bean's changePwd. On success the user goes to ExpiredPasswordChanged.jsp.
 * Two specific error codes store "passwordError" as "1" or "2" and send the user to
 * ExpiredPasswordError.jsp. Any other failure goes to the fatal error page.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ChangeExpiredPasswordServlet extends com.ibm.messagecenter.servlets.LoggedInServlet {
  public static final String sccsid =
              "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/ChangeExpiredPasswordServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:37 extracted 04/06/30 00:52:07";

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
  /*   Changes the subscriber's current password                           */
  /*************************************************************************/
  public void doWork(HttpServletRequest request, HttpServletResponse response,
                     HttpSession session, IMCSubscriberBean bean) {
    try {
      // This is set on every request before any check, so it is already in the session whichever
      // page comes next.
      session.setAttribute("passwordCount", ">1");
      String untrimmed_password1 = request.getParameter("password1");
      String untrimmed_password2 = request.getParameter("password2");

      // A missing parameter is reported with the same code "1" as the first error code handled
      // below.
      if ((untrimmed_password1 == null) || (untrimmed_password2 == null)) {
        session.setAttribute("passwordError", "1");
        forwardTo(request, response, "ExpiredPasswordError.jsp");
        return;
      }

      try {
        // Both values are passed as received, untrimmed; checking and comparing them is left to
        // changePwd.
        bean.changePwd(untrimmed_password1, untrimmed_password2);
      }
      catch (MessageCenterException e) {
        if ("IMC008067".equals(e.getMessage())) {
          session.setAttribute("passwordError", "1");
          forwardTo(request, response, "ExpiredPasswordError.jsp");
        } else if ("IMC008069".equals(e.getMessage())) {
          session.setAttribute("passwordError", "2");
          forwardTo(request, response, "ExpiredPasswordError.jsp");
        } else {
          // Any other MessageCenterException is rethrown to the outer catch, so it reaches the
          // fatal error page rather than the password error page.
          throw (e);
        }
        // Returning here after either handled code keeps execution from reaching the success
        // forward below.
        return;
      }

      forwardTo(request, response, "ExpiredPasswordChanged.jsp");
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
