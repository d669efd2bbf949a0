/*
 * Accepts a logged-in subscriber's multipart upload of an audio name recording and records where
 * it was stored. doWork checks the request's content type, requires an AudioNameBean already
 * placed in the session, strips any trailing separator from the web application's real path, and
 * hands the raw request body to IMCAudioName.putAudioNameRecording. The returned file's URI is
 * written into the session bean, and the user is forwarded to PlayAudioName.jsp. Every failure
 * path traces its cause, forwards to the fatal error page and returns at once, so no later step
 * runs.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCFile;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.beans.AudioNameBean;
import com.ibm.messagecenter.extensions.IMCAudioName;

import java.io.DataInputStream;
import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UpLoadAudioNameServlet extends LoggedInServlet

{

public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/UpLoadAudioNameServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/06/11 11:28:28 extracted 04/06/30 00:52:11";
public static final String copyright= "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


/******************************************************************************/
/*                                                                            */
/* Do Work For Logged In Servlets                                             */
/*                                                                            */
/******************************************************************************/


public void doWork( HttpServletRequest req,
                    HttpServletResponse res,
                    HttpSession session, 
                    IMCSubscriberBean subscriberBean ) 
{

  // Catching Throwable means any error, not just an exception, ends at the fatal error page
  // instead of reaching the container.
  try { // catch unexpected exceptions

    IMCAudioName audioName = new IMCAudioName();

    IMCConnection conn = null;
    IMCFile file = null;
    String transferURI = null;

    //
    // Validate the ContentType passed in from the web
    // server
    //

    conn = subscriberBean.getConn();

    file = null;

    transferURI = null;

    String contentType = req.getContentType();

    IMCTrace.put( 5, 
                  "ContentType = " + contentType );

    // A request with no Content-Type header yields null here, and the test must come before
    // toLowerCase, which would otherwise throw.
    if ( contentType == null ) {

       IMCTrace.put( 1, 
                     "ContentType is null." );

       forwardToFatalError( req, res );
       return;

    }

    // A multipart type carries a boundary parameter, so a prefix test is used; lowercasing first
    // lets, for example, "Multipart/Form-Data; boundary=x" pass.
    if ( !contentType.toLowerCase().startsWith( "multipart/form-data" ) ) {

       IMCTrace.put( 1, 
                     "ContentType is not multipart/form-data." );

       forwardToFatalError( req, res );
       return;

    }

    //
    // Log the transfer size
    //

    int dataLength = req.getContentLength();

    // The servlet API reports -1 when the length is unknown; the value is only logged and does not
    // limit the read.
    IMCTrace.put( 5, 
                  "Content Length = " + dataLength );

    //
    // Get the data input stream for the audio transfer
    //

    DataInputStream dataStream = null;

    // The body is passed on unparsed, together with the full content type that holds its boundary.
    dataStream = new DataInputStream( req.getInputStream() );

    //
    // Get non-updatable objects stored in session
    //

    AudioNameBean audioNameBean = (AudioNameBean)session.getAttribute("audioNameBean");

    // Without the session bean there is nowhere to record the result, so the upload is not
    // attempted.
    if ( audioNameBean == null ) {

       IMCTrace.put( 1, 
                     getClass().getName() + ": no audioNameBean in session" );

       forwardToFatalError( req, res );
       return;

    }

    String userExt = subscriberBean.getUserExt();

    //
    // Get RealPath for deriving file URI
    //

    String realPath =  getServletContext().getRealPath( "" );

    // strip any trailing file separator from the path

    if ( realPath.endsWith( File.separator ) ) {

       // For example, "/srv/app/" becomes "/srv/app"; only one trailing separator is removed.
       realPath = new String( realPath.substring( 0, realPath.length() - 1 ) );

    }

    //
    // Make the IMCAudioName putAudioNameRecording method
    // call.
    //

    try { // IMCAudioName

          file = audioName.putAudioNameRecording( conn,
                                                 userExt,
                                                 realPath,
                                                 dataStream,
                                                 contentType );

    } // IMCAudioName

    catch( MessageCenterException e ) {

          // Only MessageCenterException is handled here; any other failure from the call falls
          // through to the outer catch.
          IMCTrace.put( 1, 
                        getClass().getName() + 
                        ": caught Message Center Exception from putAudioNameRecording : " +
                         e.getMessage() );

          forwardToFatalError( req, res );
          return;

    }

    //
    // Get the URI of the uploaded audio name file
    //

    transferURI = file.getURI();

    // Storing the URI on the bean held in the session makes it available to later requests in the
    // same session.
    audioNameBean.setAudioNameRecordingFileName( transferURI );

    IMCTrace.put( 5, 
                  getClass().getName() +
                  ": set " + 
                  transferURI +
                  " in session for Audio Name recording." );

    forwardTo( req, res, "PlayAudioName.jsp" );


} // catch unexpected exceptions

  catch( Throwable t ) {

    IMCTrace.put( 1, 
      "Unexpected Error in " + 
      this.getClass().getName() + 
      ". Class = " + t.getClass().getName() +
      " Message = " + t.getMessage() );


    t.printStackTrace();

    try {

       // If the fatal-error forward fails too, for instance because the response was already
       // committed, the session is invalidated, which ends the login.
       forwardToFatalError( req, res );

    }
    catch( Throwable u ) {
       u.printStackTrace();
       session.invalidate();
    }

    finally {
       t = null;
    }

  } // catch unexpected exceptions


} // method doWork() for UpLoadAudioNameServlet



} // class UpLoadAudioNameServlet
