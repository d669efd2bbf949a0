/*
 * Turns on barge-in for the current session by setting a flag on the sessionBean already stored
 * there, then shows BargeInEnabled.jsp.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.SessionBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
	EnableBargeInServlet.java

	This Servlet is used to enable barge-in in the session and
	forward to BargeInEnabled.jsp.
 **/

public class EnableBargeInServlet  extends LoggedInServlet {

	public static final String sccsid  =
	"@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/EnableBargeInServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:49 extracted 04/06/30 00:52:08";
    public static final String copyright =
	"\n\nLicensed Materials - Property of IBM" +
	"\n5697-F64" +
	"\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved." +
	"\nUS Government Users Restricted Rights - Use, duplication or" +
	"\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public void doWork(
		HttpServletRequest request,
		HttpServletResponse response, 
		HttpSession	session,
		IMCSubscriberBean subBean) {

		SessionBean sessionBean = null;

    		try{

			sessionBean = (SessionBean) session.getAttribute("sessionBean");

			// Without a sessionBean there is nowhere to keep the flag, so the request ends on the
			// fatal error page, and no trace line is written in this case.
			if(sessionBean == null){
				forwardToFatalError(request,response);
				return;
			}

			// Set before forwarding so the change is already in the session bean when
			// BargeInEnabled.jsp is reached.
			sessionBean.setBargeInEnabled(true);

			forwardTo(request, response, "BargeInEnabled.jsp");
	
		}
		catch (Throwable e) {
				// Any Throwable, including a failed forward, is traced and answered with the fatal
				// error page; if that forward also fails the session is invalidated.
				IMCTrace.put(1,
					"Unexpected Error in " + this.getClass().getName() +
					". Class = " + e.getClass().getName() +
					" Message = " + e.getMessage());

				e.printStackTrace();
					try {
						forwardToFatalError(request, response);
					} catch (Throwable e2) {
						e2.printStackTrace();
						session.invalidate();	// take extreme measures
					} finally {
						sessionBean = null;
					}
		}
	}
}
