/*
 * Takes the index of the recipient a user picked, looks it up in the recipient list already held
 * in the session, stores that recipient in the session and forwards to the record-message page. An
 * earlier request must have put "recipientListBean" into the session. A wrong subscriber type, a
 * missing list, a missing index or an unknown recipient sends the user to the fatal error page.
 * Any exception thrown while doing this also ends at the fatal error page.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.RecipientBean;
import com.ibm.messagecenter.beans.RecipientListBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class AcceptRecipientServlet extends LoggedInServlet {

  public static final String sccsid =
              "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/AcceptRecipientServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:19 extracted 04/06/30 00:52:06";

  public static final String copyright = Copyright.IBM_COPYRIGHT;

  private static final String MAX_MATCHES = "3";

  /*************************************************************************/
  /* Method: doWork                                                        */
  /*                                                                       */
  /* Input:                                                                */
  /*   request - Servlet Request objet (includes Parameters & Headers)      */
  /*   response - Servlet Response Objet (include output streams)           */
  /*   session - http Session Object                                       */
  /*   bean - IMC Subscriber Bean                                          */
  /* Description:                                                          */
  /*   Stores the selected recipient in the session and shows the          */
  /*   record message page                                                 */
  /*************************************************************************/
  public void doWork(HttpServletRequest request,
                     HttpServletResponse response,
                     HttpSession session,
                     IMCSubscriberBean bean) {
    try {
      String subscriberType = bean.getPreference("subscriber_type");
      // Only the two subscriber types tested here may go on; a null preference matches neither
      // equals call, so it is rejected too.
      if (!(BLAR_SUBSCRIBER.equals(subscriberType) || TP_SUBSCRIBER.equals(subscriberType))) {
        forwardToFatalError(request, response);
        return;
      }

      // Retrieve recipient list bean from session
      RecipientListBean recipientListBean = (RecipientListBean)session.getAttribute("recipientListBean");
      // The index in the request only has meaning against the list stored in the session by an
      // earlier step, so without that list nothing can be resolved.
      if (recipientListBean == null) {
        forwardToFatalError(request, response);
        return;
      }
      String recipientIndexStr = request.getParameter("recipientIndex");
      if (recipientIndexStr == null) {
        forwardToFatalError(request, response);
        return;
      }
      // A non-numeric index such as "abc" makes parseInt throw NumberFormatException, and the
      // outer catch turns that into the fatal error page. Whether getRecipient throws or returns
      // null for an index outside the list, the user ends on the same error page.
      RecipientBean recipientBean = recipientListBean.getRecipient(Integer.parseInt(recipientIndexStr));
      if (recipientBean == null) {
        forwardToFatalError(request, response);
        return;
      }
      // The chosen recipient must be stored before the forward, so that it is already in the
      // session when the record page runs.
      session.setAttribute("recipientBean", recipientBean);
      forwardTo(request, response, "RecordMessage.jsp");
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
        // This is the last fallback when even the error page cannot be shown: the whole session,
        // including the list and any stored recipient, is discarded.
        session.invalidate();
      }
    }
  }

}
