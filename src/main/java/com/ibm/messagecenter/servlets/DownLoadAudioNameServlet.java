package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCFile;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.beans.AudioNameBean;
import com.ibm.messagecenter.extensions.IMCAudioName;
import com.ibm.messagecenter.extensions.IMCVoiceFile;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This servlet gets the audio name from the server and puts it into the subscriber
 * directory so that it can be played by the browser.
 */
public class DownLoadAudioNameServlet extends LoggedInServlet {
	public static final String sccsid =
        "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/DownLoadAudioNameServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:47 extracted 04/06/30 00:52:08";
	public static final String copyright =
		"\n\n"
			+ "Licensed Materials - Property of ExampleCo\n"
			+ "5697-F64\n"
			+ "(C) Copyright ExampleCo 2000, 2002. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

	/** Fetch the audio name recording so that the subscriber can play it. */
	public void doWork(
		HttpServletRequest request,
		HttpServletResponse response,
		HttpSession session,
		IMCSubscriberBean userBean)
	{

		try
		{

			// new bean for the audio name
			AudioNameBean audioNameBean = new AudioNameBean();
			IMCAudioName name = new IMCAudioName();
			IMCVoiceFile imcVoice = new IMCVoiceFile();
			IMCFile nameFile;
			String uri;
			
			//get the connection and the subscriber extension
			IMCConnection conn = userBean.getConn();
			String path = null;
			String subExt = null;
			subExt = userBean.getUserExt();
			
			path = getServletContext().getRealPath("");
			// getRealPath("") may end with a separator; it is dropped so that, e.g., "/app/web/"
			// becomes "/app/web".
			if (path.endsWith(File.separator))
			{
				path = new String(path.substring(0, path.length() - 1));
			}

			// Recreate the directory 
			IMCTrace.put(5, this.getClass().getName()+": recreating audio name directory" );
			// The "audioname" directory for this subscriber must exist before the recording is
			// written there; if it cannot be made, the request is fatal.
			if (!imcVoice.createDir(path, subExt, "audioname")) {
				IMCTrace.put(1, this.getClass().getName()+": could not create Audio Name directory" );
				forwardToFatalError(request, response);
				return;
			}
			
			// Get the audio name from the Message Center server.
			try {
				nameFile = name.getAudioNameRecording(conn, subExt, path);
			} catch (MessageCenterException e) {
				IMCTrace.put(1, this.getClass().getName()+": caught Message Center Exception from getAudioNameRecording : " + e.getMessage() );
				// Only "IMC010102" means no audio name exists; the session then gets a bean with a
				// null file name and PlayNoAudioName.jsp is shown. Every other error code is
				// fatal.
				if ("IMC010102".equals(e.getMessage() )) {

					// no audio name exists
					IMCTrace.put(5, this.getClass().getName()+": no Audio Name recording exists." );
					audioNameBean.setAudioNameRecordingFileName(null);
					session.setAttribute("audioNameBean", audioNameBean);
					// forward to the page for a missing Audio Name
						forwardTo(
									request,
									response,
									"PlayNoAudioName.jsp");
					return;
				} else {
					forwardToFatalError(request, response);
					return;
				}
			}

			// The file's URI, not the local path, is stored so the JSP can hand it to the browser
			// for playback.
			uri = nameFile.getURI();		// Save the audio for the jsp.
			audioNameBean.setAudioNameRecordingFileName(uri);
			IMCTrace.put(5, this.getClass().getName()+": set "+uri+" in audioNameBean for the Audio Name recording." );
			// A fresh bean replaces any audioNameBean already in the session.
			session.setAttribute("audioNameBean", audioNameBean);
			
			// Forward to the page that plays the audio name
				forwardTo(
							request,
							response,
							"PlayAudioName.jsp");
			return;

		} catch (Throwable anything)
		{
			IMCTrace.put(1,
				"Unexpected Error in "
					+ this.getClass().getName()
					+ ". Class = "
					+ anything.getClass().getName()
					+ " Message = "
					+ anything.getMessage());
			anything.printStackTrace();
			try
			{
				// If forwarding to the error page itself throws, the session is invalidated as a
				// last resort.
				forwardToFatalError(request, response);
			} catch (Throwable secondAnything)
			{
				secondAnything.printStackTrace();
				session.invalidate();
			}
		}

	}

}
