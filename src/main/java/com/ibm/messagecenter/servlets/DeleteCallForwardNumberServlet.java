/*
 * Removes the subscriber's call forwarding number by blanking the "referral_number" preference,
 * committing it, and clearing the number in the session's CallForwardingBean, then shows a
 * confirmation page. The CallForwardingBean must already be in the session. Server errors from the
 * preference update go straight to the fatal error page. Anything else is traced first, and a
 * failed forward to that page invalidates the session.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.beans.CallForwardingBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DeleteCallForwardNumberServlet extends LoggedInServlet {
	public static final String sccsid =
        "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/DeleteCallForwardNumberServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:41 extracted 04/06/30 00:52:08";
	public static final String copyright =
		"\n\n"
			+ "Licensed Materials - Property of ExampleCo\n"
			+ "5697-F64\n"
			+ "(C) Copyright ExampleCo 2000, 2002. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

	/** Delete the user's CallForwardNumber.  */
	public void doWork(
		HttpServletRequest request,
		HttpServletResponse response,
		HttpSession session,
		IMCSubscriberBean userBean)
	{

		try
		{

			//Get bean from session
			CallForwardingBean callForwardingBean =
				(CallForwardingBean) session.getAttribute(
					"callForwardingBean");
			if (callForwardingBean == null)
			{
				IMCTrace.put(1,
					this.getClass().getName()
						+ ":no callForwardingBean in session");
				forwardToFatalError(request, response);
				return;
			}

			// clear the call forward number preference
			try
			{
				
				// The empty value is set first and then committed. The bean is changed only after
				// the commit returns, so a failed set or commit leaves the number shown in the
				// bean untouched.
				userBean.setPreference("referral_number", "");
				userBean.commitPrefChanges();

				callForwardingBean.setCallForwardingNumber(null);

				session.setAttribute("callForwardingBean", callForwardingBean);

				forwardTo(
					request,
					response,
					"CallForwardNumberDeleted.jsp");
				return;

			} catch (MessageCenterException e)
			{
				// Unlike the outer catch, this path writes no trace entry and does not print the
				// exception.
				forwardToFatalError(request, response);
				return;
			}
		} catch (Throwable anything)
		{
			IMCTrace.put(
				1,
				"Unexpected Error in "
					+ this.getClass().getName()
					+ ". Class = "
					+ anything.getClass().getName()
					+ " Message = "
					+ anything.getMessage());
			anything.printStackTrace();
			try
			{
				forwardToFatalError(request, response);
			} catch (Throwable secondAnything)
			{
				secondAnything.printStackTrace();
				session.invalidate();
			}
		}
	}
}
