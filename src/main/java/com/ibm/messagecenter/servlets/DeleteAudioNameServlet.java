/*
 * Deletes the subscriber's audio name recording on the Message Center server, clears it from the
 * session's AudioNameBean, then shows a confirmation page. doWork needs an AudioNameBean already
 * in the session. It passes the connection and extension from the logged-in IMCSubscriberBean,
 * plus the web root, to IMCAudioName. Any failure ends at the fatal error page, and if even that
 * forward fails the session is invalidated.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.beans.AudioNameBean;
import com.ibm.messagecenter.extensions.IMCAudioName;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DeleteAudioNameServlet extends LoggedInServlet {
	public static final String sccsid =
		"@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/DeleteAudioNameServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:40 extracted 04/06/30 00:52:07";
	public static final String copyright =
		"\n\n"
			+ "Licensed Materials - Property of ExampleCo\n"
			+ "5697-F64\n"
			+ "(C) Copyright ExampleCo 2000, 2002. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

	/** Delete the audio name recording. */
	public void doWork(
		HttpServletRequest request,
		HttpServletResponse response,
		HttpSession session,
		IMCSubscriberBean userBean)
		{

		try
			{

			IMCConnection conn = userBean.getConn();
			IMCAudioName imcName = new IMCAudioName();
			String path = null;
			String sub_ext = null;
			AudioNameBean audioNameBean =
				(AudioNameBean) session.getAttribute("audioNameBean");
				// Without the session bean there is nothing to clear afterwards, so the request
				// stops here before any server call is made.
				if (audioNameBean == null)
					{
						IMCTrace.put(
							1,
							this.getClass().getName()
								+ ":no audioNameBean in session");
						forwardToFatalError(request, response);
						return;
					}

				sub_ext = userBean.getUserExt();
				// getRealPath can return null, in which case endsWith throws and the outer catch
				// handles it. A trailing separator is stripped, e.g. "/web/root/" becomes
				// "/web/root".
				path = getServletContext().getRealPath("");
				if (path.endsWith(File.separator))
					path =
						new String(
							path.substring(
								0,
								path.length() - 1));

				try
					{
						imcName.deleteAudioNameRecording(conn, sub_ext, path);

					} catch (MessageCenterException e)
					{
						// a missing recording is not an error here
						if (!"IMC010402".equals(e.getMessage()))
							{
								// Only the one message code named in the comment above is
								// tolerated. Any other server error stops the request before the
								// bean is changed.
								IMCTrace.put(
									1,
									this.getClass().getName()
										+ "Caught Message Center Exception from deleteAudioNameRecording : "
										+ e.getMessage());
								forwardToFatalError(request, response);
								return;

							}
					}

				// Reached both after a successful delete and after the tolerated code, so either
				// way the bean ends up showing no recording.
				audioNameBean.setAudioNameRecordingFileName(null);

				/***********************************
				 * forward to confirmation screen
				 ***********************************/
				forwardTo(
					request,
					response,
					"AudioNameDeleted.jsp");
			} catch (Throwable anything)
			{
				IMCTrace.put(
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
						// This runs only when forwarding to the fatal error page itself fails, and
						// it drops all of the subscriber's session state.
						session.invalidate();
					}
		}
	}
}
