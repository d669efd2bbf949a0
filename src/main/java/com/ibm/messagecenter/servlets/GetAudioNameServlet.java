package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.AudioNameBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
	GetAudioNameServlet

   This Servlet will get the appropriate audio recording name file and 
   forward the user to the corresponding jsp.

   If there is an unexpected error, it will display the fatal
   error page.
 **/
public class GetAudioNameServlet  extends LoggedInServlet {

	public static final String sccsid  =
	"@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/GetAudioNameServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:53 extracted 04/06/30 00:52:08";
    public static final String copyright =
	"\n\nLicensed Materials - Property of IBM" +
	"\n5697-F64" +
	"\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved." +
	"\nUS Government Users Restricted Rights - Use, duplication or" +
	"\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	/**
	 * Requires an "audioNameBean" in the session; without one the fatal error page is shown.
	 */
	public void doWork(
		HttpServletRequest request,
		HttpServletResponse response,
		HttpSession session,
		IMCSubscriberBean subBean) {

		AudioNameBean audioNameBean;
		String audioNameRecordingFileName;

    		try{

			audioNameBean = (AudioNameBean) session.getAttribute("audioNameBean");
			if(audioNameBean == null) {
				IMCTrace.put(1,this.getClass().getName()+
					":no audioNameBean in session");
				forwardToFatalError(request,response);
				return;
			}

			// This should have already been downloaded by the servlet
			// that called this servlet.

			audioNameRecordingFileName = audioNameBean.getAudioNameRecordingFileName();
			IMCTrace.put(5,
				this.getClass().getName()+
				": got "+audioNameRecordingFileName+
				" from session");

			// Null and the empty string both mean no recording, which matches the null file name
			// stored when no audio name recording exists.
			if ((audioNameRecordingFileName == null) || 
				(audioNameRecordingFileName.equals(""))) {
				// This is a normal outcome, not an error; the page tells the user there is no
				// audio name.
				forwardTo(request, response, "PlayNoAudioName.jsp");
			}


			else {
				forwardTo(request, response, "PlayAudioName.jsp");
			}

		}
		catch (Throwable e) {
				IMCTrace.put(1,
					"Unexpected Error in " + this.getClass().getName() +
					". Class = " + e.getClass().getName() +
					" Message = " + e.getMessage());

				e.printStackTrace();
					try {
						forwardToFatalError(request, response);
					} catch (Throwable e2) {
						e2.printStackTrace();
						// Runs only when the fatal error page could not be shown; the session is
						// dropped.
						session.invalidate();	// take extreme measures
					} finally {
						audioNameBean = null;
					}
		}
	}
}
