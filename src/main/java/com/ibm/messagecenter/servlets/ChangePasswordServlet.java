package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Password change for a logged-in subscriber who asked for it.
 */
public class ChangePasswordServlet extends com.ibm.messagecenter.servlets.LoggedInServlet {
  public static final String sccsid =
              "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/ChangePasswordServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:38 extracted 04/06/30 00:52:07";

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
      String untrimmed_password1 = request.getParameter("password1");
      String untrimmed_password2 = request.getParameter("password2");

      // A PIN left out clears passwordError, so the page does not report an earlier error.
      if ((untrimmed_password1 == null) || (untrimmed_password2 == null)) {
        session.removeAttribute("passwordError");
        forwardTo(request, response, "PasswordError.jsp");
        return;
      }

      // check if they match, IF they don't save the error on the session and reshow the form
      try {
        bean.changePwd(untrimmed_password1, untrimmed_password2);
      }
      catch (MessageCenterException e) {
        // The codes map to passwordError "1" and "2", the same as in ChangeExpiredPasswordServlet.
        if ("IMC008067".equals(e.getMessage())) {
          session.setAttribute("passwordError", "1");
          forwardTo(request, response, "PasswordError.jsp");
        } else if ("IMC008069".equals(e.getMessage())) {
          session.setAttribute("passwordError", "2");
          forwardTo(request, response, "PasswordError.jsp");
        } else {
          throw (e);
        }
        return;
      }

      // Reached only when changePwd returns without throwing.
      forwardTo(request, response, "PasswordChanged.jsp");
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
