/*
 * Deletes one of the subscriber's greeting recordings, then prepares the page that plays the
 * greeting callers will now hear by fetching the subscriber's audio name. The GreetingBean in the
 * session supplies the greeting type and the menu to return to, and the type is mapped to the
 * server's greeting value for the delete. After the delete, the audio name is downloaded under the
 * web root and stored in a fresh AudioNameBean. The forward target depends on whether an audio
 * name exists and whether the greeting type is "4". Errors end at the fatal error page, and the
 * session is invalidated if that forward fails.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCFile;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.beans.AudioNameBean;
import com.ibm.messagecenter.beans.GreetingBean;
import com.ibm.messagecenter.extensions.IMCAudioName;
import com.ibm.messagecenter.extensions.IMCGreetings;
import com.ibm.messagecenter.extensions.IMCVoiceFile;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DeleteGreetingServlet extends LoggedInServlet {
	public static final String sccsid =
        "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/DeleteGreetingServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:42 extracted 04/06/30 00:52:08";
	public static final String copyright =
		"\n\n"
			+ "Licensed Materials - Property of ExampleCo\n"
			+ "5697-F64\n"
			+ "(C) Copyright ExampleCo 2000, 2002. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

	/** Delete the greeting recording. */
	public void doWork(
		HttpServletRequest request,
		HttpServletResponse response,
		HttpSession session,
		IMCSubscriberBean userBean)
	{

		try
		{

			IMCConnection conn = userBean.getConn();
			IMCGreetings imcGreet = new IMCGreetings();
			String path = null;
			String sub_ext = null;
			String greeting = null;

			//Get bean from session
			GreetingBean greetingBean =
				(GreetingBean) session.getAttribute("greetingBean");
			// Stops before any server call when the page that chose the greeting has not stored
			// its bean.
			if (greetingBean == null)
			{
				IMCTrace.put(1,
					this.getClass().getName()
						+ ":no greetingBean in session");
				forwardToFatalError(request, response);
				return;
			}

			// get the menu page to return to afterwards
			String menu = greetingBean.getGreetingMenu();
			String greetingType = greetingBean.getGreetingType();
			// The delete call takes the server's greeting value, not the type held in the bean.
			greeting =
				imcGreet.getDatabaseGreetingValue(greetingType);

			sub_ext = userBean.getUserExt();
			// The trailing separator is removed, e.g. "/web/root/" becomes "/web/root". The same
			// trimmed path is used for both the delete and the audio name download.
			path = getServletContext().getRealPath("");
			if (path.endsWith(File.separator))
				path = new String(path.substring(0, path.length() - 1));

			try {
				imcGreet.deleteGreetingRecording(conn, sub_ext, greeting, path);

			} catch (MessageCenterException e) {
				// a missing recording is not an error here
				if (!"IMC010402".equals(e.getMessage())) {
					IMCTrace.put(
						1,
						this.getClass().getName()
							+ "Caught Message Center Exception from getGreetingRecording : "
							+ e.getMessage());
					// Only the one tolerated code lets the flow go on. Any other failure leaves
					// the greeting bean unchanged.
					forwardToFatalError(request, response);
					return;

				}
			}

			// From here on the greeting is treated as gone, so a later failure in the audio name
			// steps still leaves this bean cleared.
			greetingBean.setGreetingRecordingFileName(null);
			
			////////////////////////////////////////
			// retrieve the audio name recording
			////////////////////////////////////////
			AudioNameBean audioNameBean = new AudioNameBean();
			IMCVoiceFile imcVoice = new IMCVoiceFile();
			IMCAudioName name = new IMCAudioName();
			IMCFile nameFile;
			String uri;
			
			// Play the default system greeting or default generic
			// announce-only greeting without prompting for a new greeting.
			// First we have to prepare the audio name audioNameBean page.

			// Recreate the directory 
			IMCTrace.put(5, this.getClass().getName()+": recreating audio name directory" );
			// The audio name directory must exist before the recording is fetched into it. A false
			// result ends the request.
			if (!imcVoice.createDir(path, userBean.getUserExt(), "audioname")) {
				IMCTrace.put(1, this.getClass().getName()+": could not create Audio Name directory" );
				forwardToFatalError(request, response);
				return;
			}
			
			// Get the audio name from the Message Center server.
			try {
				nameFile = name.getAudioNameRecording(conn, sub_ext, path);
			} catch (MessageCenterException e) {
				IMCTrace.put(1, this.getClass().getName()+": caught Message Center Exception from getAudioNameRecording : " + e.getMessage() );
				// Only this code is answered with a play page. Every other server error goes to
				// the fatal error page after the trace above.
				if ("IMC010102".equals(e.getMessage() )) {

					// no audio name exists
					IMCTrace.put(5, this.getClass().getName()+": no Audio Name recording exists." );
					audioNameBean.setAudioNameRecordingFileName(null);
					// Stores a fresh bean, replacing any earlier AudioNameBean in the session.
					session.setAttribute("audioNameBean", audioNameBean);
					// forward to the default greeting message page, playing no audio name next
					if (greetingType.equals("4"))
							forwardTo(
										request,
										response,
										"PlayDefaultGreetingMsg.jsp?next_page=PlayAnnouncementOnlyGreeting.jsp&page_after=" + menu );
					else 
							forwardTo(
										request,
										response,
										"PlayDefaultGreetingMsg.jsp?next_page=PlaySystemDefaultGreeting.jsp&page_after=" + menu );
					return;
				} else {
					forwardToFatalError(request, response);
					return;
				}
			}

			// Save the audio for the jsp.
			uri = nameFile.getURI();
			// The play pages read the URI of the downloaded file from this bean.
			audioNameBean.setAudioNameRecordingFileName(uri);
			IMCTrace.put(5, this.getClass().getName()+": set "+uri+" in audioNameBean for the Audio Name recording." );
			// Type "4" leads to the announcement-only page and any other type to the system
			// default one. The menu is appended unencoded as page_after, e.g. menu "GreetMenu.jsp"
			// gives "...&page_after=GreetMenu.jsp". A null type would throw in the comparison and
			// reach the outer catch.
			session.setAttribute("audioNameBean", audioNameBean);
			
			// Forward to the default greeting message page
			// and identify which next page
			if (greetingType.equals("4"))
					forwardTo(
							request,
							response,
							"PlayDefaultGreetingMsg.jsp?next_page=PlayANameAnnouncementOnlyGreeting.jsp&page_after=" + menu);
			else 
					forwardTo(
								request,
								response,
								"PlayDefaultGreetingMsg.jsp?next_page=PlayANameSystemDefaultGreeting.jsp&page_after=" + menu);
			return;
			
		} catch (Throwable anything) {
			IMCTrace.put(
				1,
				"Unexpected Error in "
					+ this.getClass().getName()
					+ ". Class = "
					+ anything.getClass().getName()
					+ " Message = "
					+ anything.getMessage());
			anything.printStackTrace();
			try {
				forwardToFatalError(request, response);
			} catch (Throwable secondAnything) {
				secondAnything.printStackTrace();
				session.invalidate();
			}
		}
	}
}
