package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
*
* Does whatever is specified in the abstract method doWork(). 
* Performs whatever preparation is common to all logged in servlets 
* (namely check for session and load subscriberBean from the session)
*
*/

public abstract class LoggingOutServlet extends LoggedInServlet {
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/LoggingOutServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:28:09 extracted 04/06/30 00:52:09";

	public static final String copyright = "\n"
		+ "\n"
		+ "Licensed Materials - Property of IBM\n"
		+ "5697-F64\n"
		+ "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
		+ "\n";

	/**
	 * Hides LoggedInServlet's FatalError.jsp so a failed logout shows the logged-out error page.
	 */
	private static final String FATAL_ERROR_PAGE = "LoggedOutFatalError.jsp";
	
	

	
/**
* Handles a request. 
*/
	public abstract void doWork(HttpServletRequest request, HttpServletResponse response, HttpSession session, IMCSubscriberBean subscriber) throws Exception;
	
	
	
/***
*
* Send information to LoggedOutFatalError.jsp - a shared anonymous Fatal Error page.
* 
***/	
	public void forwardToFatalError(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		forwardTo(request, response, FATAL_ERROR_PAGE);
	}


	
/***
*
* Makes sure the usual preparations for the doWork method are performed.
*
***/

	public void performTask(HttpServletRequest request, HttpServletResponse response) {

		HttpSession session = null;
			
		IMCTrace.put(5, "In " + getClass().getName());
		
		//All exception thown by the doWork function are to be caught here.
		try {			

			// Check for a session
			session = request.getSession(false);
			if (session == null) {
				forwardToFatalError(request, response);
				return;
			}
				
			// If there is a session, get the subscriberBean
			IMCSubscriberBean subscriber = (IMCSubscriberBean) session.getAttribute("subscriber");
			if (subscriber == null) {
				forwardToFatalError(request, response);
				return;
			}	
	
			doWork(request, response, session, subscriber);

		} catch (Throwable th) {
			IMCTrace.put(1, "Unexpected Error in " + getClass().getName() + ". Class = " + th.getClass().getName() + " Message = " + th.getMessage());
			th.printStackTrace();

			try {
				forwardToFatalError(request,response);
			} catch (Throwable th2) {
				th2.printStackTrace();
				// The first forward also fails when there is no session, so session may be null here.
				if (session != null) session.invalidate();
			}
		}
	}
}
