/*
 * Prepares greeting playback for a subscriber. It reads the stored active greeting preference and
 * puts new ActiveGreetingBean and GreetingBean objects in the session, where
 * DownLoadGreetingServlet later reads greetingBean. For two subscriber types, an active greeting
 * outside a fixed set is replaced with "3" and committed. It then recreates the user's greetings
 * directory under the web application's directory and forwards to PlayActiveGreeting.jsp. A
 * missing preference, a failed directory creation or any thrown error ends on the fatal error
 * page.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.ActiveGreetingBean;
import com.ibm.messagecenter.beans.GreetingBean;
import com.ibm.messagecenter.extensions.IMCGreetings;
import com.ibm.messagecenter.extensions.IMCVoiceFile;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
	GetActiveGreetingServlet

   This Servlet reads the active greeting, stores it in the session
   and recreates the greetings directory before playing the active
   greeting.

 **/
public class GetActiveGreetingServlet  extends LoggedInServlet {

	public static final String sccsid  =
	"@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/GetActiveGreetingServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.5 modified 02/06/11 11:27:52 extracted 04/06/30 00:52:08";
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

		IMCGreetings messages;
		GreetingBean greetingBean;
		ActiveGreetingBean activeGreetingBean;
		String activeGreetingDBV;

    		try{

			// Fresh beans are created on each call, so any greetingBean left in the session from
			// an earlier request is replaced by the setAttribute below.
			greetingBean = new GreetingBean();

			activeGreetingBean = new ActiveGreetingBean();

			messages = new IMCGreetings();

			activeGreetingDBV = null;

			String userName = subBean.getUserExt();

			// The menu is fixed here; DownLoadGreetingServlet later overwrites it with its menu
			// parameter.
			greetingBean.setGreetingMenu("GreetingsMenu.jsp");

			subBean.setPreferences(null);

			activeGreetingDBV = subBean.getPreference("active_greeting");

			// A missing value is fatal rather than defaulted, unlike an invalid one, which is
			// replaced below.
			if(activeGreetingDBV == null) {
				IMCTrace.put(1,this.getClass().getName()+
					": null received from Database for the active greeting.");
				forwardToFatalError(request,response);
				return;
			}

			/*
			 * For subscriber types 1 and 2 the active greeting must be
			 * 1, 2, 3, 4 or 7.  An invalid greeting is replaced with
			 * greeting 3 and saved.
			 */

			if (((BLAR_SUBSCRIBER.equals(subBean.getSubscriberType()) ||
				 (BL_SUBSCRIBER.equals(subBean.getSubscriberType())))) &&
				 (!activeGreetingDBV.equals("1")) &&
				 (!activeGreetingDBV.equals("2")) &&
				 (!activeGreetingDBV.equals("3")) &&
				 (!activeGreetingDBV.equals("7")) &&
				 (!activeGreetingDBV.equals("4")) ) {
				// Example: a BL_SUBSCRIBER with stored value "5" fails all five checks, so "3" is
				// set and committed before use; a subscriber of any other type keeps whatever
				// value is stored, even "5".
				IMCTrace.put(3,this.getClass().getName()+
					     ": Active Greeting was not valid.");
				IMCTrace.put(5,
					     this.getClass().getName()+
					     ": Setting active greeting to Greeting 3 : "+
					     "Unavailable, but accepting calls.");
				// commitPrefChanges follows the change so the corrected value is saved, as the
				// next trace reports, and not only held in the bean.
				subBean.setPreference("active_greeting","3");
				subBean.commitPrefChanges();

				IMCTrace.put(5,
					     this.getClass().getName()+
					     ": saved "+"3"+
					     " for the active greeting in the MC database");
				// The local copy is updated too, since the beans below are filled from it rather
				// than from a second read.
				activeGreetingDBV="3";
			}

			IMCTrace.put(5,
					this.getClass().getName()+": Setting "+
						activeGreetingDBV+
						" in bean");

			// The active greeting bean keeps the stored value, while greetingBean receives the
			// value returned by getUserGreetingValue.
			activeGreetingBean.setActiveGreetingTypeDBV(activeGreetingDBV);			
			
			greetingBean.setGreetingType(messages.getUserGreetingValue(activeGreetingDBV));

			// Both beans are stored before the directory step, so they are in the session even
			// when that step fails.
			session.setAttribute("activeGreetingBean", activeGreetingBean);
			session.setAttribute("greetingBean", greetingBean);

			IMCTrace.put(5,
				this.getClass().getName()+
				": recreating greetings directory");

			String baseDirectory = getServletContext().getRealPath("");

			// One trailing separator is dropped, e.g. "/apps/mc/" becomes "/apps/mc".
			if(baseDirectory.endsWith(File.separator)) {
				baseDirectory = new String(baseDirectory.substring(0, (baseDirectory.length() - 1)));
			}

			IMCVoiceFile myVoiceFile = new IMCVoiceFile();

			// createDir is given the base directory, user extension and "greetings"; a false
			// result ends on the fatal error page instead of the play page.
			if(!myVoiceFile.createDir(
					baseDirectory,
					userName,
					"greetings")){
				IMCTrace.put(1,
					this.getClass().getName()+
					": could not create greetings directory");
				forwardToFatalError(request,response);
				return;
			}
			forwardTo(request, response, "PlayActiveGreeting.jsp");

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
						messages = null;
					}
		}
	}
}
