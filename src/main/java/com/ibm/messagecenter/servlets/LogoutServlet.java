package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.SessionBean;
import com.ibm.messagecenter.extensions.ProfileTempDirs;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/*
 *  com.ibm.messagecenter.servlets.LogoutServlet.class
 *
 *  LogoutServlet is invoked by the JSP pages that have a Logout 
 *  button on them.
 *
 *  LogoutServlet checks for the sessionBean being on the session; if it's
 *  found, the profile's Temp dir is deleted, the subscriber is logged out,
 *  and the subscriber is removed from the session.
 *
 */
public class LogoutServlet extends LoggingOutServlet
{
   public static final String sccsid =
       "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/LogoutServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.5 modified 02/06/11 11:28:11 extracted 04/06/30 00:52:09";

   public static final String copyright = "\n" +
      "\nLicensed Materials - Property of Example Systems" +
      "\n5697-F64" +
      "\n(C) Copyright Example Systems 2000, 2002. All Rights Reserved." +
      "\nUS Government Users Restricted Rights - Use, duplication or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Example Systems" +
      "\n\n";
  
   /**
    * Logs the subscriber out and always tries to end on LoggedOut.jsp, whether or not logout
    * itself succeeds.
    */
   public void doWork(HttpServletRequest request,
                      HttpServletResponse response,
                      HttpSession session,
                      IMCSubscriberBean subscriberBean)
   {
      /* 
         See if there's a SessionBean on the session, and 
         if so, log the subscriber out.  
         Whether it succeeds or fails, this servlet always forwards
         to LoggedOut.jsp.
      */

      SessionBean sessionBean = null;

      try
      {    
         // If there is no SessionBean, logout is skipped completely. The temp directory and the
         // subscriber attribute are then left as they are.
         sessionBean = (SessionBean)session.getAttribute("sessionBean");
         if (sessionBean == null)
         {
            forwardTo(request, response, "LoggedOut.jsp");
         
            return;
         }

         // Delete the temporary directory of the profile
         try
         {
            ProfileTempDirs.deleteProfileDir(getServletContext().getRealPath(""),
                                             subscriberBean.getUserExt());
         }
         finally
         {
            // Even when the delete throws, the subscriber is logged out and removed before the
            // user is forwarded to LoggedOut.jsp.
            subscriberBean.logout();
            session.removeAttribute("subscriber");
         }
      
         forwardTo(request, response, "LoggedOut.jsp");
         return;
      }
      catch (Throwable anyError)
      {
         // Log the error and forward to the logged out page.
      
         IMCTrace.put(1, "Unexpected Error in " + getClass().getName() + 
            ". Class = " + anyError.getClass().getName() + " Message = " +
            anyError.getMessage());
         anyError.printStackTrace();
      
         try
         {
            forwardTo(request, response, "LoggedOut.jsp");
            return;
         }
         catch (Throwable inner)
         {
            // The session is invalidated only when even the forward to LoggedOut.jsp fails. In
            // that case the subscriber is dropped along with the whole session.
            inner.printStackTrace();
         
            // Couldn't forward to the LoggedOut page.  Invalidate the session
            // so the user must totally reconnect.
         
            session.invalidate();
            return;
         }
      }
   }
}
