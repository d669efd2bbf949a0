/*
 * Serves a subscriber's chosen greeting for playback. It reads the greeting number and return menu
 * from the request, stores both in the session's greetingBean, and asks IMCGreetings to download
 * that greeting's recording under the web application's directory. On success the recording's URI
 * goes into greetingBean and control passes to PlayGreeting.jsp. If the download fails with the
 * message the code treats as "no recording exists", it downloads the user's audio name into a
 * freshly created directory instead. It then picks one of four pages by whether that audio name
 * exists and whether the greeting is "4", and any other failure ends on the fatal error page.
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

/**
	DownLoadGreetingServlet

   This Servlet will download a Greeting from the messaging server.
   First, it will call IMCGreetings.getGreetingRecording which will
   download the greeting into a file.  Next, it will forward to
   PlayGreeting.jsp to play the greeting.

   If no greeting recording exists, it will download the audio name
   recording instead and forward to the matching page.  On any other
   error it will display the fatal error page.
 **/
public class DownLoadGreetingServlet extends LoggedInServlet {

	public static final String sccsid  =
	"@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/DownLoadGreetingServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:48 extracted 04/06/30 00:52:08";
    public static final String copyright =
	"\n\nLicensed Materials - Property of IBM" +
	"\n5697-F64" +
	"\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved." +
	"\nUS Government Users Restricted Rights - Use, duplication or" +
	"\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	/**
	 * Each path ends by forwarding to a play page or to the fatal error page and then returning.
	 */
	public void doWork(
		HttpServletRequest request,
		HttpServletResponse response,
		HttpSession session,
		IMCSubscriberBean subBean) {

		IMCGreetings messages;
		GreetingBean greetingBean;
		String greeting;
		String nextPage;
		String greetingDBV;
		String greetingRecordingFileName;
		// conn is set to null before the try so the finally block in the outer handler may clear
		// it.
		IMCConnection conn = null;
		IMCFile tFile;
		IMCVoiceFile myVoiceFile;
		AudioNameBean audioNameBean;
		IMCFile audioFile;
		String audioURI;
		String baseDirectory;

    		try{
			messages = new IMCGreetings();
			greetingRecordingFileName = null;
			conn = subBean.getConn();
			myVoiceFile = null;
			audioNameBean = null;
			audioFile = null;
			audioURI = null;

			// The bean is read here, not created; GetActiveGreetingServlet stores one, and without
			// it there is nowhere to record the greeting type and URI.
			greetingBean = (GreetingBean) session.getAttribute("greetingBean");
			if(greetingBean == null) {
				IMCTrace.put(1,this.getClass().getName()+
					": no greetingBean in session");
				forwardToFatalError(request,response);
				return;
			}

			// Both request parameters are required; a missing one is traced at level 1 and ends on
			// the fatal error page before any server call is made.
			greeting = request.getParameter("greeting");
			if(greeting==null) {
				IMCTrace.put(1,this.getClass().getName()+
					": 'greeting' parameter was null.");
				forwardToFatalError(request,response);
				return;
			}

			// nextPage is appended unchanged as the next_page query value of whichever play page
			// is chosen.
			nextPage = request.getParameter("menu");
			if(nextPage==null) {
				IMCTrace.put(1,this.getClass().getName()+
					": 'menu' parameter was null.");
				forwardToFatalError(request,response);
				return;
			}

			// getGreetingRecording is given this converted value, while the raw request value is
			// kept for the bean and for the "4" checks below.
			greetingDBV =
				messages.getDatabaseGreetingValue(greeting);

			// Type and menu are stored before the download, so they stay in the bean even when the
			// fallback or error path is taken.
			greetingBean.setGreetingType(greeting);
			greetingBean.setGreetingMenu(nextPage);

			// The user extension serves as the user name for both downloads and for the audio name
			// directory.
			String userName = subBean.getUserExt();

			//
			// Base directory of the web application, without
			// a trailing separator.
			//
			baseDirectory = getServletContext().getRealPath("");
			// Strips one trailing separator so the download calls get a path without it, e.g.
			// "/apps/mc/" becomes "/apps/mc"; only one character is removed.
			if (baseDirectory.endsWith(File.separator)) {
				baseDirectory =
						new String(
							baseDirectory.substring(
								0,
								baseDirectory.length() - 1));
			}

			// The inner try covers only the greeting download, so its MessageCenterException can
			// be handled here, while other errors reach the outer Throwable handler.
			try{

				tFile = messages.getGreetingRecording( conn, userName, greetingDBV, baseDirectory);

			} catch(MessageCenterException mce) {
				IMCTrace.put(3,
					this.getClass().getName()+": caught Message Center Exception from getGreetingRecording : "
					+mce.getMessage());

				// Only this exact message is treated as a missing greeting recording; any other
				// MessageCenterException goes to the fatal error page in the else branch below.
				if("IMC010102".equals(mce.getMessage())){

					IMCTrace.put(3,
					this.getClass().getName()+": no greeting recording exists for greeting "+greeting);

					audioNameBean = new AudioNameBean();
					new IMCAudioName();
					myVoiceFile = new IMCVoiceFile();
					audioFile = null;
					audioURI = null;

					//
					// first recreate the audio name directory
					//
					IMCTrace.put(5,
						this.getClass().getName()+
						": recreating audio name directory");

					// The audio name directory is created before getAudioNameRecording runs; if
					// createDir returns false the request ends on the fatal error page.
					if(!myVoiceFile.createDir(
							baseDirectory,
							subBean.getUserExt(),
							"audioname"))
					{
						IMCTrace.put(1,
							this.getClass().getName()+
							": could not create Audio Name directory");
						forwardToFatalError(request,response);
						return;
					}

					//
					// then download the audio name recording
					// for this user
					//
					try{
						audioFile = IMCAudioName.getAudioNameRecording( conn, userName, baseDirectory);

					} catch(MessageCenterException mce2) {
						IMCTrace.put(3,
							this.getClass().getName()+
							": caught Message Center Exception from getAudioNameRecording : "
							+mce2.getMessage());

						// Same message check as for the greeting: a missing audio name is not
						// fatal, so the bean gets a null file name and the greeting page is chosen
						// without it.
						if("IMC010102".equals(mce2.getMessage())) {
							IMCTrace.put(3,
								this.getClass().getName()+
								": no Audio Name recording exists.");

							// A null name lets GetAudioNameServlet, which reads this bean, choose
							// PlayNoAudioName.jsp.
							audioNameBean.setAudioNameRecordingFileName(null);

							session.setAttribute("audioNameBean", audioNameBean);

							// Greeting "4" selects the announce-only page and every other number
							// falls to the system default page, e.g. "1" with menu
							// "GreetingsMenu.jsp" forwards to
							// PlaySystemDefaultGreeting.jsp?next_page=GreetingsMenu.jsp.
							if(greeting.equals("4")){
								// announce only
								forwardTo(request, response, "PlayAnnouncementOnlyGreeting.jsp?next_page="+nextPage); 
							}
							else {
								// system default
								forwardTo(request, response, "PlaySystemDefaultGreeting.jsp?next_page="+nextPage);
							}

	

							return;
						}
						else{
							forwardToFatalError(request,response);
							return;
						}
					}

					// Reached only when the audio name download returned without an exception.
					audioURI = audioFile.getURI();

					audioNameBean.setAudioNameRecordingFileName(audioURI);
					IMCTrace.put(5,
						this.getClass().getName()+
						": set "+audioURI+
						" in audioNameBean for the Audio Name recording.");

					session.setAttribute("audioNameBean", audioNameBean);

					// Same choice as in the no-audio-name case, but to pages named for playing the
					// audio name as well.
					if(greeting.equals("4")){
						// audio name + announce only
						forwardTo(request, response, "PlayANameAnnouncementOnlyGreeting.jsp?next_page="+nextPage); 
					}
					else {
						// audio name + system default
						forwardTo(request, response, "PlayANameSystemDefaultGreeting.jsp?next_page="+nextPage);
					}




					return;

				}
				else {
					forwardToFatalError(request,response);
					return;
				}
			}

			// tFile is used only here; every catch path above returns, so this line runs only
			// after getGreetingRecording returned.
			greetingRecordingFileName = tFile.getURI();

			greetingBean.setGreetingRecordingFileName(greetingRecordingFileName);
			IMCTrace.put(5,
				this.getClass().getName()+": set "+
				greetingRecordingFileName+
				" in greetingsBean for greeting recording.");

			forwardTo(request, response, "PlayGreeting.jsp?next_page="+nextPage);



		}
		catch (Throwable e) {
				// Catches anything, including errors thrown by the forwards above, traces it at
				// level 1 and tries the fatal error page again.
				IMCTrace.put(1,
					"Unexpected Error in " + this.getClass().getName() +
					". Class = " + e.getClass().getName() +
					" Message = " + e.getMessage());

				e.printStackTrace();

					try {
						// If even this forward fails the session is invalidated; the finally
						// clears the local references either way.
						forwardToFatalError(request, response);
					} catch (Throwable e2) {
						e2.printStackTrace();
				session.invalidate();	// take extreme measures
					} finally {
						conn = null;
						messages = null;
					}
		}
	}
}
