/*
 * Turns off barge-in by setting a flag on the SessionBean already held in the session, then shows
 * a confirmation page.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.SessionBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DisableBargeInServlet extends LoggedInServlet {
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/DisableBargeInServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:46 extracted 04/06/30 00:52:08";
	public static final String copyright =
		"\n\n"
			+ "Licensed Materials - Property of ExampleCo\n"
			+ "5697-F64\n"
			+ "(C) Copyright ExampleCo 2000, 2002. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

	/** Disable barge-in for the session. */
	public void doWork(HttpServletRequest request, HttpServletResponse response, HttpSession session, IMCSubscriberBean userBean)
	{

		try {

			SessionBean sessionBean = (SessionBean) session.getAttribute("sessionBean");

			// A missing SessionBean goes straight to the fatal error page without a trace entry,
			// and nothing is changed.
			if (sessionBean == null) {
				forwardToFatalError(request, response);
				return;
			}

			// Only the bean in the session is changed here. No connection or subscriber preference
			// is used.
			sessionBean.setBargeInEnabled(false);

			forwardTo(request, response, "BargeInDisabled.jsp");

		} catch (Throwable anything) {
			IMCTrace.put(1, "Unexpected Error in " + this.getClass().getName() + ". Class = " + anything.getClass().getName() + " Message = " + anything.getMessage());

			anything.printStackTrace();

			try {
				forwardToFatalError(request, response);

			} catch (Throwable secondAnything) {
				secondAnything.printStackTrace();

				// Reached only when forwarding to the fatal error page itself fails. Invalidating
				// drops every attribute of the session, including the beans the other pages rely
				// on.
				session.invalidate();
			}
		}
	}
}
