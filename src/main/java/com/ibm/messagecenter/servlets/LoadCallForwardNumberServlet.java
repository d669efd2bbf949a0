package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.CallForwardingBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Reads referral_number from the stored preferences and plays it, or plays the no-number page when
 * it is absent or empty.
 */
public class LoadCallForwardNumberServlet extends LoggedInServlet {

	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/LoadCallForwardNumberServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/06/11 11:28:05 extracted 04/06/30 00:52:09";

	public static final String copyright = "\n"
		+ "\n"
		+ "Licensed Materials - Property of IBM\n"
		+ "5697-F64\n"
		+ "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
		+ "\n";

	public void doWork(
		HttpServletRequest request,
		HttpServletResponse response,
		HttpSession session,
		IMCSubscriberBean subscriberBean) {

		try {				

		String forwardTo;
		
		// Create a fresh CallForwardingBean for this request
		CallForwardingBean callForwardingBean = new CallForwardingBean();
		
		// Get rid of the stored preferences from the subscriber bean
		subscriberBean.setPreferences(null);
		
		
		// Read after the preferences are cleared, so the value reflects what the subscriber bean
		// loads next rather than a cached copy.
		String callForwardingNumber = subscriberBean.getPreference("referral_number");
		
		IMCTrace.put(5, this.getClass().getName() + ": Call Forward Number retrieved from MC Database = " + callForwardingNumber);
		// The bean was just created, so this traces its initial number, not a value from the
		// session.
		IMCTrace.put(5, this.getClass().getName() + ": " + callForwardingBean.getCallForwardingNumber() + " was in the session");
		
		// If there is no call forwarding number,
		// play the page telling the subscriber none is set
		if (((callForwardingNumber == null) || callForwardingNumber.equals("")))
									{				
									callForwardingBean.setCallForwardingNumber(null);
									// Add the resulting preferences bean to the session
									session.setAttribute("callForwardingBean", callForwardingBean);							
									forwardTo = "PlayNoCallForwardNumber.jsp";
									}
	   // Otherwise, play the call forwarding number
		else {
			// But first, do some validation on the call forward  number.
			// It shall not have any non-numeric characters.
			int numberBase = 10;
			// Parsing each character alone in base 10 rejects signs, spaces and separators;
			// "555-1234" fails at the '-'.
			try {
					for (int index = 0; index < callForwardingNumber.length(); index++) 
					{
						Integer.parseInt(callForwardingNumber.substring(index, index + 1), numberBase);
					}
				} catch (NumberFormatException nfe) {
					IMCTrace.put(1, this.getClass().getName() + ": The call forward number contains non-numeric characters : " + callForwardingNumber);
					forwardToFatalError(request, response);				
					// No bean is stored on this path, so any earlier callForwardingBean in the
					// session stays as it was.
					return;
				}														
			callForwardingBean.setCallForwardingNumber(callForwardingNumber);
			// Add the resulting preferences bean to the session
			session.setAttribute("callForwardingBean", callForwardingBean);
			IMCTrace.put(5, this.getClass().getName() + ": " + callForwardingBean.getCallForwardingNumber() + " is now in the session");	
			forwardTo = "PlayCallForwardNumber.jsp";							
		}	

		// Forward to the appropriate page
		forwardTo(request, response, forwardTo);

	} catch (Throwable th) {
		IMCTrace.put(
			1,
			"Unexpected Error in " + getClass().getName() + ". Class = " + th.getClass().getName() + " Message = " + th.getMessage());
		th.printStackTrace();
		try {
			forwardToFatalError(request, response);
		} catch (Throwable th2) {
			th2.printStackTrace();
			// The session is invalidated only when the fatal error page itself cannot be reached.
			session.invalidate();
		}
	}
	}
	
	
}
