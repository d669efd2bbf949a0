/*
 * Validates and saves the call-forwarding number posted as cf_number. The number must be present,
 * contain only decimal digits and be at most 20 characters long. A valid number is stored as the
 * subscriber's referral_number preference, committed, and then copied into the session's
 * CallForwardingBean. A missing bean, a missing parameter or non-digit input leads to a fatal
 * error page. A number that is too long, or a MessageCenterException whose message is IMC008061,
 * leads to CallForwardNumberNotSaved.jsp, and success leads to CallForwardNumberSaved.jsp.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.beans.CallForwardingBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This servlet sets the forward-to phone number for a call forward
 * request.
 */
public class SetCallForwardNumberServlet extends LoggedInServlet {
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/SetCallForwardNumberServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 02/06/11 11:28:23 extracted 04/06/30 00:52:10";
    public static final String copyright = "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public void doWork(HttpServletRequest request, HttpServletResponse response, HttpSession session, IMCSubscriberBean subscriber)
    {
        try {
            CallForwardingBean cfbean = (CallForwardingBean) session.getAttribute("callForwardingBean");
            if (cfbean == null) {
                IMCTrace.put(1,
                             getClass().getName() + ":no callForwardingBean in session");
                forwardToFatalError(request, response);
                return;
            }

            String phoneNumber = request.getParameter("cf_number");
            
			IMCTrace.put(5,
						 getClass().getName() + ": Received call forward number : " + phoneNumber);

			// Make sure a number was actually specified.
            if (phoneNumber == null) {
                // This exit does not use forwardToFatalError, unlike the other error exits.
                getServletContext().getRequestDispatcher("/FatalError.jsp").
                    forward(request, response);
                return;
            }
            
            try {
				// We check the number for non-numeric characters. Any we
				// encounter lead to the fatal error page.
				try {
	  	        	// Each character is parsed on its own, so a sign or separator fails at once;
	  	        	// "555-1234" throws at index 3 on "-". An empty string skips the loop and
	  	        	// passes both checks.
	  	        	for (int i=0; i<phoneNumber.length(); i++) {
			             String entry = phoneNumber.substring(i, i+1);
	  			         Integer.parseInt(entry, 10);
					}
				}
				catch (NumberFormatException nfex) {
	                IMCTrace.put(1,
							 getClass().getName() + ": The call forward number contains non-numeric characters : " + phoneNumber);
					forwardToFatalError(request, response);
					return;
				}
                
                // Verify maximum number of digits in phone number.
                if ((phoneNumber.length()) > 20) {                	
                	// The length limit is checked after the digit check, so a long input that also
                	// has non-digits reaches the fatal error page instead of this one.
                	forwardTo(request, response, "CallForwardNumberNotSaved.jsp");
                	return;
                }
                
                // The session bean is updated only after commitPrefChanges returns, so a failed
                // commit leaves the number shown in the session unchanged.
                subscriber.setPreference("referral_number", phoneNumber);
                subscriber.commitPrefChanges();

                IMCTrace.put(5,
                	getClass().getName() + ": " + cfbean.getCallForwardingNumber() + " was in the session");                	
                cfbean.setCallForwardingNumber(phoneNumber);
                
                IMCTrace.put(5,
                	getClass().getName() + ": " + cfbean.getCallForwardingNumber() + " is now in the session");

                IMCTrace.put(5,
                	getClass().getName() + ": saved " + phoneNumber + " in the MC database");

                forwardTo(request, response, "CallForwardNumberSaved.jsp");
            }
            catch (MessageCenterException e) {
                // Only the IMC008061 message is treated as a recoverable save failure; every other
                // MessageCenterException ends on the fatal error page.
                if ("IMC008061".equals(e.getMessage()) == true)
                	forwardTo(request, response, "CallForwardNumberNotSaved.jsp");
                else
                	forwardToFatalError(request, response);
            }
        }
        catch (Throwable e) {
			// If forwarding to the error page also fails, the session is invalidated so the user
			// has to log in again.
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
             // Clearing the local parameter has no effect on the container's session.
             session = null;
         }
    } // doWork()
} // SetCallForwardNumberServlet
