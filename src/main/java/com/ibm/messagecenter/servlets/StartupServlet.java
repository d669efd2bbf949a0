/*
 * Begins a visit with a fresh session and sends the user to Login.jsp. init runs once, builds
 * Config from the web application root, sets the imc.log.dir system property and sets the trace
 * level. doWork discards any old session, creates a new one, picks a supported language and stores
 * a SessionBean filled from the config. doWork relies on the config field set by init. If init
 * threw before assigning it, config stays null, and the calls on it in doWork throw and end on the
 * fatal error page.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.SessionBean;
import com.ibm.messagecenter.extensions.Config;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Creates a new HttpSession and sets some important properties on the
 * SessionBean, which is stored in the session.
 */
public class StartupServlet extends LoggedOutServlet {
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/StartupServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.7 modified 02/05/03 16:03:48 extracted 04/06/30 00:52:04";
    public static final String copyright = "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Assigned once in init and then read by every request handled by this servlet instance.
	 */
	private Config config = null;


	public void doWork(HttpServletRequest request, HttpServletResponse response, HttpSession session)
	{
		try {
			// The old session is invalidated before getSession(true), so the new session carries
			// no attributes left over from an earlier login.
			if (session != null) {
				session.invalidate();	// discard any existing session
			}
			session = null;
			session = request.getSession(true);
			if (session == null) {
				forwardToFatalError(request, response);
				return;
			}

			String language = request.getParameter("language");
			// When Config.isLanguageSupported rejects the parameter, including when it is missing,
			// the configured default language is used.
			language = (Config.isLanguageSupported(language) ?
								language : config.getDefaultLanguage());

			// The language is stored both as a plain session attribute and in the SessionBean
			// below.
			session.setAttribute("language", language);

			SessionBean sessionBean = new SessionBean();
			sessionBean.setHost(config.getHost());
			sessionBean.setPort(config.getPort());
			sessionBean.setLoggingLevel(config.getLoggingLevel());
			sessionBean.setLoggingPath(config.getLoggingPath());
			sessionBean.setLanguage(language);
			// Barge-in always starts disabled for a new session.
			sessionBean.setBargeInEnabled(false);
			sessionBean.setMaxPwdAttempts(config.getMaxPwdAttempts());

			session.setAttribute("sessionBean", sessionBean);

			forwardTo(request, response, "Login.jsp");
        }
        catch (Throwable e) {
        	IMCTrace.put(1,
        		         "Unexpected Error in " + getClass().getName());
        	IMCTrace.put(1,
        				 "Class   = " + e.getClass().getName());
			IMCTrace.put(1,
						 "Message = " + e.getMessage());
			IMCTrace.put(1,
						 "Method  = doWork()");
			e.printStackTrace();

			try {
				forwardToFatalError(request, response);
			}
			catch (Throwable e2) {
				e2.printStackTrace();
				session.invalidate();
				session = null;
			}
         }
         finally {
		 	session = null;
         }
	} // doWork()

	public void init()
	{
		try {
			String temp = getServletContext().getRealPath("");

			config = new Config(temp);

			// The log directory property is set before the trace level is applied. A non-numeric
			// logging level makes parseInt throw, and the catch below logs it without changing the
			// trace level.
			System.setProperty("imc.log.dir", config.getLoggingPath());
			IMCTrace.setLevel(Integer.parseInt(config.getLoggingLevel()));
		}
		catch (Exception e) {
			IMCTrace.put(1,
						 "Unexpected Error in " + getClass().getName());
			IMCTrace.put(1,
						 "Class   = " + e.getClass().getName());
			IMCTrace.put(1,
						 "Message = " + e.getMessage());
			IMCTrace.put(1,
						 "Method  = init()");
			e.printStackTrace();
		}
	}
}
