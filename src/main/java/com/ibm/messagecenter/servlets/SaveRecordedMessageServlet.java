package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCFile;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.beans.RecipientBean;
import com.ibm.messagecenter.extensions.IMCMessageRecording;
import com.ibm.messagecenter.extensions.IMCVoiceFile;

import java.io.DataInputStream;
import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Processes the WAV file returned from the user within the IMC.  This servlet
 *	saves the uploaded recording and stores its location in the recipient bean.
 *
 **/

public class SaveRecordedMessageServlet extends LoggedInServlet
{
  public static final String sccsid =
    "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/SaveRecordedMessageServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/06/11 11:28:20 extracted 04/06/30 00:52:10";

  public static final String copyright =
    "\n\nLicensed Materials - Property of Acme Ltd\n5697-F64\n(C) Copyright Acme Ltd 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";  

  public SaveRecordedMessageServlet()
  {
    super();
  }

  public void doWork(HttpServletRequest request, HttpServletResponse response, HttpSession session, IMCSubscriberBean subscriberBean)
  {
    try
    {
      IMCMessageRecording recording = null;

      // This recording object does the multipart parsing and writes the file.
      recording = new IMCMessageRecording();
      IMCFile file = null;
      
      String userId = null;
      IMCConnection conn = subscriberBean.getConn();
      // This instance is created and then dropped; only the static createDir is used.
      new IMCVoiceFile();

      userId = subscriberBean.getUserExt();

      // The recipient bean receives the location of the recorded message
      RecipientBean mcRecipientBean;
      mcRecipientBean = (RecipientBean)session.getAttribute("recipientBean");
      if (mcRecipientBean == null)
      {
        IMCTrace.put(1, this.getClass().getName() + ": no recipientBean in session");
        forwardToFatalError(request, response);
        return;
      }
      
      // this is the path to the root of the web application
      String webAppPath = this.getServletContext().getRealPath("");
      
      // make sure there is no trailing separator
      if (webAppPath.endsWith(File.separator))
        webAppPath = new String(webAppPath.substring(0, webAppPath.length() - 1));

      // recreate the sent directory
      IMCTrace.put(5, this.getClass().getName() + ": recreating sent directory");

      // The per-user "sent" directory must exist under the web app root before the upload is saved
      // into it.
      if (!IMCVoiceFile.createDir(webAppPath, userId, "sent"))
      {
        IMCTrace.put(1, this.getClass().getName() + ": could not create Sent directory");
        forwardToFatalError(request, response);
        return;
      }
      String contentType = request.getContentType();
      IMCTrace.put(5, "ContentType = " +contentType);

      // Validate the Content Type header was set and is multipart/form-data
      if(contentType == null)
      {
        IMCTrace.put(1, "ContentType is null.");
        forwardToFatalError(request, response);
        return;
      }
      else if (!contentType.toLowerCase().startsWith("multipart/form-data"))
      {
        IMCTrace.put(1, "ContentType is not multipart/form-data.");
        forwardToFatalError(request, response);
        return;        
      }
      IMCTrace.put(5, "Content Length = " +request.getContentLength());
      
      // The request body is read only after the bean, the directory and the content type have all
      // been checked. Once it is read, it cannot be read again for another attempt.
      DataInputStream din = new DataInputStream(request.getInputStream());

      // Save the uploaded recording
      try {
        // The content type is passed along because it carries the multipart boundary.
        file  = recording.saveMessageRecording(conn, userId, webAppPath, din, contentType);
      } catch (MessageCenterException mce) {
        IMCTrace.put(1, this.getClass().getName() + ": caught Message Center Exception from saveMessageRecording : " + mce.getMessage());
        forwardToFatalError(request, response);
        return;
      }
      // This assumes saveMessageRecording returns a file whenever it does not throw.
      String messageLocation = file.getURI();
      // The recipient bean in the session keeps the URI of the recording, which is presumably what
      // a later send reads.
      mcRecipientBean.setMessageLocation(messageLocation); 
  
      IMCTrace.put(5, this.getClass().getName() + ": set " + messageLocation + " in session for Message recording.");
      
      forwardTo(request, response,"MessageRecorded.jsp");

    }
   catch(Throwable e)
    {
      /* Unexpected other than Exception !! */
      IMCTrace.put(1, "Unexpected Error in " + this.getClass().getName() + ". Class = " + e.getClass().getName() + " Message = " + e.getMessage());
      
      /* dump a stack trace */
      e.printStackTrace();

      // If the fatal-error forward also fails, the session is invalidated as a last resort.
      try
      {
        forwardToFatalError(request, response);
      }
      catch(Throwable e2)
      {
        /* so now what do we do ? just dump a stack and invalidate the session */
        e2.printStackTrace();
        session.invalidate();
      }
      return;
    } // end catch(Throwable)
     
  }  // end dowork()
}
