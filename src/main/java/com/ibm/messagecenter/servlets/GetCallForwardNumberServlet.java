/*
 * Plays back the call forwarding number held in the session's callForwardingBean. A null or empty
 * number goes to PlayNoCallForwardNumber.jsp, and a number whose every character parses as a
 * base-10 digit goes to PlayCallForwardNumber.jsp. A bean missing from the session, a number with
 * any other character, or any thrown error ends on the fatal error page.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.CallForwardingBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
	GetCallForwardNumberServlet

   This Servlet will get the call forwarding number from the
   callForwardingBean in the session and forward to the page
   that plays it.

   If the number is not numeric or there is an unexpected error,
   it will display the fatal error page.
 **/
public class GetCallForwardNumberServlet  extends LoggedInServlet {

	public static final String sccsid  =
	"@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/GetCallForwardNumberServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/06/11 11:27:54 extracted 04/06/30 00:52:08";
    public static final String copyright =
	"\n\nLicensed Materials - Property of IBM" +
	"\n5697-F64" +
	"\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved." +
	"\nUS Government Users Restricted Rights - Use, duplication or" +
	"\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	public void doWork(
		HttpServletRequest request,
		HttpServletResponse response,
		HttpSession session,
		IMCSubscriberBean subBean) {

		CallForwardingBean callForwardingBean;
		String callForwardingNumber;
		int i;

    		try{

			callForwardingBean = (CallForwardingBean) session.getAttribute("callForwardingBean");
			if(callForwardingBean == null) {
				IMCTrace.put(1,this.getClass().getName()+
					":no callForwardingBean in session");
				forwardToFatalError(request,response);
				return;
			}

			callForwardingNumber = callForwardingBean.getCallForwardingNumber();
			IMCTrace.put(5,
				"GetCallForwardNumberServlet: "+
				callForwardingBean.getCallForwardingNumber()+
				" got from session");

			// Null and "" are treated alike as no number set, not as errors.
			if ((callForwardingNumber == null) || 
				(callForwardingNumber.equals(""))) {
				forwardTo(request, response, "PlayNoCallForwardNumber.jsp");
			}
			else {
				int radix = 10;

				// every character must be a decimal digit
				try {
					// Each one-character substring is parsed only to see whether it throws, and
					// the parsed value is discarded; for "555-0100" the fourth character "-"
					// throws NumberFormatException and the request goes to the fatal error page.
					for(i=0; i<callForwardingNumber.length(); i++){
						Integer.parseInt(callForwardingNumber.substring(i,i+1),radix);
					}
				}
				catch(NumberFormatException nfe){
					IMCTrace.put(1,this.getClass().getName()+
					": The call forward number contains non-numeric characters : "+callForwardingNumber);
					forwardToFatalError(request,response);
					return;
				}
				// Reached only when every character parsed, e.g. "5550100".
				forwardTo(request, response, "PlayCallForwardNumber.jsp");
			}

		}
		catch (Throwable e) {
				// Any Throwable is traced and answered with the fatal error page; if that forward
				// fails too the session is invalidated.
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
						callForwardingBean = null;
						callForwardingNumber = null;
					}
		}
	}
}
