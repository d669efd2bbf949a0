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
* Handles an HTTP request. This abstract class performs functions which
* are common to all servlets which handle requests from logged in 
* subscribers.
* 
* If a particular servlet does not have to handle a request from 
* a logged in subscriber and instead has to deal with a login request
* or with a request to log out, please subclass LoggedOutServlet or 
* LoggingOutServlet (which is a subclass of LoggedInServlet), respectively.
*
*/

public abstract class LoggedInServlet extends LoggedOutServlet {
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/LoggedInServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.5 modified 02/06/11 11:28:06 extracted 04/06/30 00:52:09";
	public static final String copyright = "\n"
		+ "\n"
		+ "Licensed Materials - Property of IBM\n"
		+ "5697-F64\n"
		+ "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
		+ "\n";

	/**
	 * Hides LoggedOutServlet's page of the same name, so logged-in errors go to FatalError.jsp
	 * rather than the anonymous page.
	 */
	private static final String FATAL_ERROR_PAGE = "FatalError.jsp";
	

	
/**
* Unused by logged in servlets; requests go to the four-argument doWork.
*/
	final public void doWork(HttpServletRequest request, HttpServletResponse response, HttpSession session) {

	}


/**
* Handles a request from a logged in subscriber
*/
	public abstract void doWork(HttpServletRequest request, HttpServletResponse response, HttpSession session, IMCSubscriberBean subscriberBean) throws Exception;
	
	
/***
*
* Send information to FatalError.jsp - a shared Fatal Error page.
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
