/*
 * Accepts a logged-in subscriber's multipart upload of a greeting recording and then sends the
 * user to play it back. doWork rejects requests whose content type is missing or not
 * multipart/form-data and requires a GreetingBean already in the session. From that bean it takes
 * the menu page to return to and the greeting type, which IMCGreetings converts to its database
 * value. That value, the subscriber extension, the trimmed web application real path and the raw
 * request body go to putGreetingRecording, and the resulting file URI is stored in the bean before
 * forwarding to PlayGreeting.jsp. Each failure traces its cause, forwards to the fatal error page
 * and returns.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCFile;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.beans.GreetingBean;
import com.ibm.messagecenter.extensions.IMCGreetings;

import java.io.DataInputStream;
import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UpLoadGreetingServlet extends LoggedInServlet

{

public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/UpLoadGreetingServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/06/11 11:28:29 extracted 04/06/30 00:52:11";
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

  // Any Throwable from the steps below is caught, so the user lands on the fatal error page rather
  // than a container error.
  try { // catch unexpected exceptions

    IMCGreetings greeting = new IMCGreetings();

    IMCConnection conn = null;
    DataInputStream dataStream = null;
    IMCFile file = null;
    String transferURI = null;
    String userExt = null;


    //
    // Validate the ContentType passed in from the web
    // server
    //

    conn = subscriberBean.getConn();

    dataStream = null;
    file = null;
    transferURI = null;
    userExt = null;


    String contentType = req.getContentType();

    IMCTrace.put( 5, 
                  "ContentType = " + contentType );

    // Null means the header was absent; checking here keeps toLowerCase below from throwing.
    if ( contentType == null ) {

       IMCTrace.put( 1, 
                     "ContentType is null." );

       forwardToFatalError( req, res );
       return;

    }

    // The header normally reads like "multipart/form-data; boundary=...", hence a case-insensitive
    // prefix match rather than equality.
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

    // Logged for tracing only; -1 means the length was not known.
    IMCTrace.put( 5, 
                  "Content Length = " + dataLength );

    //
    // Get the data input stream for the audio transfer
    //

    dataStream = new DataInputStream( req.getInputStream() );

    //
    // Get non-updatable objects stored in session
    //

    GreetingBean greetingBean = (GreetingBean)session.getAttribute("greetingBean");

    // The bean must be set by an earlier page, because it supplies the menu, the greeting type and
    // the place to store the result.
    if ( greetingBean == null ) {

       IMCTrace.put( 1, 
                     getClass().getName() + ": no greetingBean in session" );

       forwardToFatalError( req, res );
       return;

    }

    // This value becomes the next_page parameter of the final forward; for example, a menu value
    // of "GreetingMenu.jsp" yields "PlayGreeting.jsp?next_page=GreetingMenu.jsp".
    String nextPage = greetingBean.getGreetingMenu();

    // The bean's greeting type is mapped to the form stored in the database before it is passed to
    // the put call.
    String greetingType =
        greeting.getDatabaseGreetingValue( 
                 greetingBean.getGreetingType() );

    userExt = subscriberBean.getUserExt();

    //
    // Get RealPath for deriving file URI
    //

    String realPath =  getServletContext().getRealPath( "" );

    // strip any trailing file separator from the path

    if ( realPath.endsWith( File.separator ) ) {

       // Drops a single trailing separator, so "/srv/app/" becomes "/srv/app".
       realPath = new String( realPath.substring( 0, realPath.length() - 1 ) );

    }

    //
    // Make the IMCGreetings putGreetingRecording method
    // call.
    //

    try { // IMCGreetings

          file = greeting.putGreetingRecording( conn,
                                                userExt,
                                                greetingType,
                                                realPath,
                                                dataStream,
                                                contentType );

    } // IMCGreetings

    catch( MessageCenterException e ) {

          // Failures reported as MessageCenterException are traced here with the call's name;
          // other exceptions reach the outer catch.
          IMCTrace.put( 1, 
                        getClass().getName() + 
                        ": caught Message Center Exception from putGreetingRecording : " +
                         e.getMessage() );

          forwardToFatalError( req, res );
          return;

    }

    //
    // Get the URI of the uploaded greeting file
    //

    transferURI = file.getURI();

    // The bean lives in the session, so the stored URI stays available to later requests.
    greetingBean.setGreetingRecordingFileName( transferURI );

    IMCTrace.put( 5, 
                  getClass().getName() +
                  ": set " + 
                  transferURI +
                  " in session for greeting recording." );

    forwardTo( req, res, "PlayGreeting.jsp?next_page=" + nextPage );


} // catch unexpected exceptions

  catch( Throwable t ) {

    IMCTrace.put( 1, 
      "Unexpected Error in " + 
      this.getClass().getName() + 
      ". Class = " + t.getClass().getName() +
      " Message = " + t.getMessage() );


    t.printStackTrace();

    try {

       // If this forward also fails, for example on an already committed response, the session is
       // invalidated.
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


} // method doWork() for UpLoadGreetingServlet



} // class UpLoadGreetingServlet
