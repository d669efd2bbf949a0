package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.InboxSummaryBean;
import com.ibm.messagecenter.extensions.Monitor;
import com.ibm.messagecenter.extensions.VoxMessageList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/***
*
* This servlet generates and displays the Inbox Summary
*
**/

public class InboxSummaryServlet extends InboxServlet {



	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/InboxSummaryServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 02/06/11 11:28:04 extracted 04/06/30 00:52:09";

	public static final String copyright = "\n"
		+ "\n"
		+ "Licensed Materials - Property of IBM\n"
		+ "5697-F64\n"
		+ "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
		+ "\n";

	
	/**
	 * Exceptions are left to LoggedInServlet.performTask, which traces them and forwards to the
	 * fatal error page.
	 */
	public void doWork(
		HttpServletRequest request,
		HttpServletResponse response,
		HttpSession session,
		IMCSubscriberBean subscriberBean)
		throws Exception {

		String forwardTo = null;
		
		IMCTrace.put(5, "start of doWork in InboxSummaryServlet");
		
		// Determine if "main_menu_option_new==Y" or not.
		// if mmon==Y is from MainMenu's "Check New Messages". 
		
		boolean checkNew = false;
		String s = request.getParameter("main_menu_option_new");
		
		IMCTrace.put(5, "new Option="+ s);
		
		
		// Only the exact, case-sensitive value "Y" selects the new-messages path; a missing
		// parameter means the full inbox.
		if ((s != null) && (s.equals("Y")))
				checkNew = true;

		// start monitoring
		if (checkNew) {
			Monitor.start(subscriberBean.getUserExt(), "NewMessages");
		} else {
			Monitor.start(subscriberBean.getUserExt(), "InboxSummary");
		}

		// Create and fill the VoxMessageList. 
		// (Takes a while if there are many messages).
		VoxMessageList voxMessageList = new VoxMessageList();
		// This loads every message before any page is chosen, so its cost grows with inbox size.
		voxMessageList.loadFromSubscriber(subscriberBean);
		
		// Look up the language; the result is not used here.
		getLanguage(session);
		
		// Create and fill the Bean that knows how to translate arrays of messages into the Inbox Summary.
		InboxSummaryBean inboxSummaryBean = InboxSummaryBean.getInboxSummaryBean(voxMessageList);

		// Stuff the beans into the session (for use by other JSPs, Servlets, and such).
		session.setAttribute("inboxSummaryBean", inboxSummaryBean);
		// Both beans are kept in the session so the filter servlet and the JSPs can reuse the list
		// without reloading it.
		session.setAttribute("voxMessageList", voxMessageList);

		// Forward this to the next appropriate page
		int messageCount = inboxSummaryBean.getMessageCount();
		if (checkNew) {
			// The new-messages path never stops the "NewMessages" monitor here, and it forwards
			// even when the inbox is empty.
			forwardTo = "MessageFilterServlet?filter=NEW";
		} else {
			if (messageCount == 0) {
				forwardTo = "EmptyInbox.jsp";
			} else {
				forwardTo = "InboxSummary.jsp";
			}
		
			// Stopped only on the summary path, matching the "InboxSummary" start above.
			Monitor.stop(subscriberBean.getUserExt(), "InboxSummary", "Inbox summary loaded");
		}
		
		forwardTo(request, response, forwardTo);
	}
	

}
