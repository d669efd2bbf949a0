package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.GrammarBean;
import com.ibm.messagecenter.beans.SessionBean;
import com.ibm.messagecenter.extensions.Monitor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Shows the recipient page only when the session holds a sessionBean, the subscriber type is "1"
 * or "9" and the action is forwarding or sending; anything else goes to the fatal error page.
 */
public class GetRecipientServlet extends LoggedInServlet {

	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/GetRecipientServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 02/07/16 10:54:36 extracted 04/06/30 00:52:12";

	public static final String copyright = "\n"
		+ "\n"
		+ "Licensed Materials - Property of IBM\n"
		+ "5697-F64\n"
		+ "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
		+ "\n";

	public void doWork(
		HttpServletRequest request,
		HttpServletResponse response,
		HttpSession session,
		IMCSubscriberBean subscriberBean) {

		try {
			// Get the sessionBean
			SessionBean sessionBean = null;
			sessionBean = (SessionBean) session.getAttribute("sessionBean");

			if (sessionBean == null) {
				forwardToFatalError(request, response);
				return;
			}

			// Fetch the subscriber_type. It had better be ONLY BLAR or TP.
			String subscriberType = subscriberBean.getPreference("subscriber_type");
			// A null preference also fails this test.
			if (!(BLAR_SUBSCRIBER.equals(subscriberType) || TP_SUBSCRIBER.equals(subscriberType)))
				// It's not BLAR or TP
				{
					forwardToFatalError(request, response);
					return;
				}

			// If there's no action or it's NOT "forwarding" or "sending" then it 
			// doesn't make sense that we're here.
			String action = sessionBean.getAction();

			// equalsIgnoreCase on a literal tolerates a null action, which simply fails the check.
			if (!("forwarding".equalsIgnoreCase(action)
				|| "sending".equalsIgnoreCase(action))) {
				forwardToFatalError(request, response);
					return;
			}
			
			
			// For BLAR, do a "get_all_dir_entries" to get a 
			// list of recipients in this subscriber's database.
			// If that doesn't work, forward to the fatal error page.
			GrammarBean gb = null;

			if (BLAR_SUBSCRIBER.equals(subscriberType)) {
				// BLAR needs the recipient names as a grammar in order to speak them
				IMCConnection conn = subscriberBean.getConn();
				// The command and its profile argument are queued in this order, and the result is
				// read only after both, from the last command.
				conn.doCommand("command", "get_all_dir_entries", conn.NO_LINES);
				conn.doCommand("profile", subscriberBean.getUserExt(), conn.MORE_LINES);
			    String result = conn.getResultFromLastCommand("result");
			        
				if (!("ok".equalsIgnoreCase(result))) {
					forwardToFatalError(request, response);
					return;					
				}
				
				// A missing or non-numeric count throws NumberFormatException, which the outer
				// catch turns into the fatal error page.
				int numberRecipients = Integer.parseInt(conn.getResultFromLastCommand("num_entries"));
				
				gb = new GrammarBean();

				// Names are read by index 0 to num_entries-1; a count of 0 still yields a
				// completed, empty grammar.
				for (int x = 0; x < numberRecipients; x++) {
					String person = conn.getResultFromLastCommand("name", x);
					gb.addGrammar(person);
				}
				
				gb.completeGrammar();
				
				// In the Session, Set it 
				session.setAttribute("grammarBean", gb);
			}

			// Forward to the GetRecipient.jsp
			Monitor.stop(subscriberBean.getUserExt(), "Compose", "Ready for sender");
			
			// For TP subscribers no grammarBean is stored, so the page must not rely on one.
			forwardTo(request, response, "GetRecipient.jsp");

		} catch (Throwable th) {
			IMCTrace.put(
				1,
				"Unexpected Error in " + getClass().getName() + ". Class = " + th.getClass().getName() + " Message = " + th.getMessage());
			th.printStackTrace();
			try {
				forwardToFatalError(request, response);
			} catch (Throwable th2) {
				th2.printStackTrace();
				// If even the error page cannot be forwarded to, the session is dropped so the
				// subscriber must log in again.
				session.invalidate();
			}
		}
	}

}
