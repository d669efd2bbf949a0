/*
 * Deletes the message currently selected in the session's FilterVoxMessageList and forwards to a
 * confirmation page. Unlike the other servlets here, it extends InboxServlet, declares throws
 * Exception and catches nothing itself.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.extensions.FilterVoxMessage;
import com.ibm.messagecenter.extensions.FilterVoxMessageList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DeleteMessageServlet extends InboxServlet {
	public static final String sccsid =
        "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/DeleteMessageServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/06/11 11:27:43 extracted 04/06/30 00:52:08";
	public static final String copyright =
		"\n\n"
			+ "Licensed Materials - Property of ExampleCo\n"
			+ "5697-F64\n"
			+ "(C) Copyright ExampleCo 2000, 2002. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

	/**
	 * Deletes the current message of the filterVoxMessageList in the session.
	 */
	public void doWork(HttpServletRequest request, HttpServletResponse response, HttpSession session,
			IMCSubscriberBean userBean) throws Exception
	{
		IMCTrace.put(5, "start of doWork in DeleteMessageServlet");
		// If the list or its current message is absent, the resulting NullPointerException leaves
		// doWork through its throws clause.
		FilterVoxMessageList filterVoxMessageList = (FilterVoxMessageList) session.getAttribute("filterVoxMessageList");
		FilterVoxMessage vox = filterVoxMessageList.getCurrentMessage();
		IMCTrace.put(5, "message number to be deleted= " + 
				filterVoxMessageList.getCurrentMessage().getMessageNumber());
		// The delete runs before the list is stored back and before the forward, so a failure here
		// skips both.
		vox.delete();
		session.setAttribute("filterVoxMessageList", filterVoxMessageList);
		forwardTo(request, response, "MessageDeleted.jsp" ); 
	}
}
