package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCTrace;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
*
* Handles an HTTP request. This class performs processing that is common
* among all Servlets, regardless of a subscriber's session status.
*
*/

public abstract class LoggedOutServlet extends HttpServlet {

	/**
	 * Base class: GET and POST both go to performTask, which subclasses override to add checks.
	 */
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/LoggedOutServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/06/11 11:28:08 extracted 04/06/30 00:52:09";
	public static final String copyright = "\n"
		+ "\n"
		+ "Licensed Materials - Property of IBM\n"
		+ "5697-F64\n"
		+ "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
		+ "\n";

	/***
	*
	* Constants definitions
	*
	***/

	private static final String FATAL_ERROR_PAGE = "LoggedOutFatalError.jsp";
	
	// Subscriber type flags
	protected static final String BLAR_SUBSCRIBER = "1";
	protected static final String BL_SUBSCRIBER = "2";
	protected static final String TP_SUBSCRIBER = "9";
	
	
	
	
/**
* Handles a request from an HTTP GET
*/
	public void doGet(HttpServletRequest request, HttpServletResponse response) {

		// GET and POST are handled identically.
		performTask(request, response);

	}

/**
* Handles a request from an HTTP POST
*/
	public void doPost(HttpServletRequest request, HttpServletResponse response) {

		performTask(request, response);

	}


/**
* Handles a request
*/
	public abstract void doWork(HttpServletRequest request, HttpServletResponse response, HttpSession session);
		
		
/***
*
* Do something similar to RequestDispatcher.forward()
*
***/

	public void forwardTo(HttpServletRequest request,  HttpServletResponse response, String url) throws ServletException, IOException {
		IMCTrace.put(5, "About to forward to " + url);
		// Pages and servlets sit at the context root; getRequestDispatcher needs the leading "/".
		RequestDispatcher rd = getServletContext().getRequestDispatcher(url.startsWith("/") ? url : "/" + url);
		// The forward fails with IllegalStateException if the response has already been committed.
		rd.forward(request, response);
	}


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
			
		IMCTrace.put(5, "In " + getClass().getName());

		// Check for a session
		HttpSession session = request.getSession(false);
			
		doWork(request, response, session);

	}
	
}
