/*
 * Starts the compose flow from the msg_action parameter. The parameter is checked first, then the
 * subscriber's sent directory is created under the web application root. The matching action word
 * is stored in the session's SessionBean, and the request is forwarded. SEND and FORWARD go on to
 * GetRecipientServlet, while REPLY goes straight to RecordMessage.jsp. SendEmailMessageServlet
 * later reads "forwarding" and "replying" from the same SessionBean to build the subject, body and
 * attachments. A missing or unknown action, or any failure, leads to the fatal error page.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.SessionBean;
import com.ibm.messagecenter.extensions.IMCVoiceFile;
import com.ibm.messagecenter.extensions.Monitor;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SetupSendMessageServlet extends LoggedInServlet {
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/SetupSendMessageServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/06/11 11:28:24 extracted 04/06/30 00:52:10";
	 public static final String copyright = "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public void doWork(HttpServletRequest request, HttpServletResponse response, HttpSession session, IMCSubscriberBean subscriber)
    {
		IMCTrace.put(5,
					 getClass().getName() + ": start of do work in setup message servlet");

		try {
			Monitor.start(subscriber.getUserExt(), "Compose");

            String subscriberId = subscriber.getUserExt();
			String temp	= null;

			String action = request.getParameter("msg_action");
			if (action == null) {
				IMCTrace.put(1,
							 getClass().getName() + ": 'msg_action' parameter was null.");
				forwardToFatalError(request, response);
				return;
			}
			
			IMCTrace.put(5,
						 getClass().getName() + ": action =" + action);

			// The trailing separator is removed so that this root matches the one
			// SendEmailMessageServlet builds into absPath.
			temp = getServletContext().getRealPath("");
			if (temp.endsWith(File.separator) == true)	// remove trailing file separator
				temp = new String(temp.substring(0, temp.length()-1));

			IMCTrace.put(5,
						 getClass().getName() + ": recreating sent messages directory");

			// create sent messages directory
			if (IMCVoiceFile.createDir(temp, subscriberId, "sent") == false)  {
				IMCTrace.put(1,
							 getClass().getName() + ": could not create sent messages directory");
				forwardToFatalError(request, response);
				return;
			}

			SessionBean sessionBean = (SessionBean) session.getAttribute("sessionBean");
			if (sessionBean == null) {
				IMCTrace.put(1,
							 getClass().getName() + ":no sessionBean in session");
				forwardToFatalError(request, response);
				return;
			}

			// This is the destination for SEND and FORWARD; only REPLY replaces it.
			String jsPage = "GetRecipientServlet";

			// Matching is case-sensitive, so "send" is rejected as an invalid action.
			if ("SEND".equals(action)==true) {
				sessionBean.setAction("sending");
			}
			else if ("FORWARD".equals(action)==true) {
				sessionBean.setAction("forwarding");
			}
			else if ("REPLY".equals(action)==true) {
				sessionBean.setAction("replying");
				jsPage = "RecordMessage.jsp";
			}
			else {
				IMCTrace.put(1,
						 getClass().getName() + " : invalid action received in method argument : " + action);
				forwardToFatalError(request, response);
				return;
			}

			forwardTo(request, response, jsPage);
		}
		catch (Throwable e) {
			IMCTrace.put(1,
						 "Unexpected Error in " + getClass().getName() +
						 ". Class = " + e.getClass().getName() +
						 " Message = " + e.getMessage());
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
}
