package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.beans.SessionBean;
import com.ibm.messagecenter.extensions.Monitor;
import com.ibm.messagecenter.extensions.ProfileTempDirs;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/*
 *  com.ibm.messagecenter.servlets.LoginServlet.class
 *
 *  LoginServlet is invoked from the Login JSP page.  It retrieves the
 *  request parameters (the profile and password that were entered
 *  by the person trying to log in), and authenticates the user.
 *  If the authentication is successful, the SubscriberBean is
 *  put onto the session, and the person is forwarded to the Inbox;
 *  otherwise, the person is forwarded to the LoginError page.  If an
 *  unexpected error occurs, the person is forwarded to a fatal error page.
 *
 */
public class LoginServlet extends LoggedOutServlet
{
   public static final String sccsid =
       "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/LoginServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.8 modified 02/06/11 11:28:10 extracted 04/06/30 00:52:09";

   public static final String copyright = "\n" +
      "\nLicensed Materials - Property of Example Systems" +
      "\n5697-F64" +
      "\n(C) Copyright Example Systems 2000, 2002. All Rights Reserved." +
      "\nUS Government Users Restricted Rights - Use, duplication or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Example Systems" +
      "\n\n";
  

   /**
    * Handles one login attempt. The outer catch covers only setup and authentication; once
    * authentication succeeds, the second try block takes over, so its errors go to FatalError.jsp
    * rather than LoggedOutFatalError.jsp.
    */
   public void doWork(HttpServletRequest request,
                      HttpServletResponse response,
                      HttpSession session)
   {
      IMCSubscriberBean subscriberBean = null;
      String profile = null;
      String password = null;

      try
      {
         // Get the SessionBean which should be in the session.
         if (session == null)
         {
            // A missing session or SessionBean means the login page was not reached normally.
            // Without a SessionBean there is no host, port or logging settings to connect with, so
            // the only way out is the fatal error page.
            forwardToFatalError(request, response);
            return;
         }
         SessionBean sessionBean = 
             (SessionBean)session.getAttribute("sessionBean");
         if (sessionBean == null)
         {
            forwardToFatalError(request, response);
            return;
         }

         // Obtain the two parameters passed in on the request.
         profile = request.getParameter("profile");         
         password = request.getParameter("password");

         // The profile may be null here if the request did not carry it. Monitor.start receives it
         // as it is.
         Monitor.start (profile, "SubscriberSummary"); 

         // Create a new IMCSubscriberBean and log in the user.
         subscriberBean = new IMCSubscriberBean();
         // The connection target comes from the SessionBean and not from the request, so the user
         // cannot choose the host or port.
         subscriberBean.setHost(sessionBean.getHost());
         subscriberBean.setPort(sessionBean.getPort());
         subscriberBean.setUserExt(profile);
         subscriberBean.setPassword(password);

              
         // Set the log path/level in IMCSubscriberBean
         System.setProperty("imc.log.dir", sessionBean.getLoggingPath());
         // getLoggingLevel is wrapped and then unwrapped as an Integer. If it returns a string
         // that is not numeric, the NumberFormatException reaches the outer catch, and the user
         // sees the logged-out fatal page.
         IMCTrace.setLevel((new Integer(
              sessionBean.getLoggingLevel())).intValue());

         // Logon and authenticate.
         try
         {
            // When authentication fails, a MessageCenterException is thrown and the
            // removeAttribute below is skipped. So the failure count is cleared only after a
            // successful login.
            subscriberBean.authenticateUser(); // May throw 
                                               // MessageCenterException.
                                               //
            // This user has now successfully logged in.  Clear any login 
            // failure count from their session.
            session.removeAttribute("failedLoginCount");
         }
         catch (MessageCenterException mce)
         {
            // The exception message is compared as an exact code string. IMC008001 is the only
            // code that counts toward the failed-login limit.
            if ("IMC008001".equals(mce.getMessage()))
            {
               // This user has failed login due to invalid User/Password.

               // Get the maximum allowable password attempts.
               int maxPwdAttempts = sessionBean.getMaxPwdAttempts();

               // If we allow for an infinite number of password attempts
               // (i.e. maxPwdAttempts == 0), clear their number from their 
               // session
               if (maxPwdAttempts == 0)
               {
                  // A limit of 0 means attempts are unlimited. Any stored count is dropped so that
                  // it cannot take effect if a limit is set later in the same session.
                  session.removeAttribute("failedLoginCount");

                  forwardTo(request, response, 
                            "LoginError.jsp?logout=no");
               }
               else  // There is a set limit to the number of password 
                     // attempts.
               {
                  // Obtain this user's current number of failed login
                  // attempts.
                  String countStr = 
                      (String)session.getAttribute("failedLoginCount");

                  // The count is kept in the session as a String, not an Integer, so it is both
                  // read and written in that form.
                  int failedLoginCount = 0; // Number of failed logins.

                  try
                  {
                     // On the first failure the attribute is absent. Integer.parseInt(null) then
                     // throws NumberFormatException, and the count starts from 0.
                     failedLoginCount = Integer.parseInt(countStr);
                  }
                  catch (NumberFormatException nfe)
                  {
                     // The failedLoginCount attribute probably does not 
                     // exist.
                     failedLoginCount = 0;
                  }

                  // Increment on this failure.
                  failedLoginCount++;

                  // If the number of failed logins is less than what's
                  // allowed, store the current number and issue a 
                  // standard error
                  // message.
                  if (failedLoginCount < maxPwdAttempts)
                  {
                     // With maxPwdAttempts = 3: the first failure stores "1", the second stores
                     // "2", and the third reaches 3, which is not less than 3, so it takes the
                     // logout branch.
                     session.setAttribute("failedLoginCount", 
                         Integer.toString(failedLoginCount));

                     forwardTo(request, response, 
                               "LoginError.jsp?logout=no");
                  }
                  else  // This user has exceeded the login attempts.
                  {
                     // The count is reset when the limit is reached. A logout=yes error page is
                     // shown, and the next session starts counting from zero again.
                     session.removeAttribute("failedLoginCount");

                     forwardTo(request, response, 
                               "LoginError.jsp?logout=yes");
                  }
               }
            }
            else if ("IMC008051".equals(mce.getMessage()))
            {
               // IMC008051 and IMC008068 both lead to the mailbox-locked page. A locked mailbox
               // does not count as a password failure.
               session.removeAttribute("failedLoginCount");
               forwardTo(request, response, "MailboxLockedError.jsp");
            }
            else if ("IMC008068".equals(mce.getMessage()))
            {
               session.removeAttribute("failedLoginCount");
               forwardTo(request, response, "MailboxLockedError.jsp");
            }
            else // Some other MessageCenterException
            {
               // Clear their count of failed logins.
               session.removeAttribute("failedLoginCount");

               // The exception is rethrown to the outer catch, which forwards to
               // LoggedOutFatalError.jsp. The count was already cleared on the line above.
               throw mce;
            }

            // Every handled login failure has forwarded by this point. Returning here keeps the
            // success path below from running.
            return;
         }
      }
      catch (Throwable anyError)
      {
         // Log the error and forward to the error page.

         IMCTrace.put(1, "Unexpected Error in " + getClass().getName() + 
            ". Class = " + anyError.getClass().getName() + " Message = " +
            anyError.getMessage());
         anyError.printStackTrace();

         try
         {
            RequestDispatcher rd = 
               getServletContext().getRequestDispatcher("/LoggedOutFatalError.jsp");

            // If the forward fails, the inner catch invalidates the session.
            rd.forward(request, response);
         }
         catch (Throwable inner)
         {
            inner.printStackTrace();

            // A request without a session also ends here when its forward fails.
            if (session != null) session.invalidate();
         }
         return;
      }

      // The subscriber is stored in the session before the type check. A user rejected by
      // NotAuthorized.jsp is logged out and taken out of the session again.
      try
      {
         // Set the user's subscriber in the session.
         session.setAttribute("subscriber", subscriberBean);

         // Is this subscriber a type: one, two, or nine?
         String mailboxType = subscriberBean.getPreference("subscriber_type");

         // Only subscriber types 1, 2 and 9 may access their mailbox
         // through this interface.
         if (! BLAR_SUBSCRIBER.equals(mailboxType) &&
             ! BL_SUBSCRIBER.equals(mailboxType) &&
             ! TP_SUBSCRIBER.equals(mailboxType))
         {
            // Only subscriber types "1", "2" and "9" are let through. A null preference also fails
            // the check and is sent here.
            subscriberBean.logout();
            session.removeAttribute("subscriber");
            forwardTo(request, response, "NotAuthorized.jsp");
            return;
         }

         // Create an area for temporary files.
         ProfileTempDirs.createProfileDir(getServletContext().getRealPath(""),
            profile);

         // Is the password expired?
         // If so, have them change it.
         if ("-1".equals(subscriberBean.getSubscriberType()))
         {
            // Put "1" into session to indicate the user entered a password
            // for the first time.
            session.setAttribute("passwordCount", "1");
            // getSubscriberType returning "-1" sends the user to the expired-password page.
            // passwordCount set to "1" marks this as the first entry.
            forwardTo(request, response, "ChangeExpiredPassword.jsp");
         }
         else
         {
            // Send them to the inbox.
            forwardTo(request, response, "AccessingInbox.jsp");
         }
         return;
      }
      catch (Throwable anyError)
      {
         // Log the error and forward to the error page.
         
         IMCTrace.put(1, "Unexpected Error in " + getClass().getName() + 
            ". Class = " + anyError.getClass().getName() + " Message = " +
            anyError.getMessage());
         anyError.printStackTrace();

         try
         {
            RequestDispatcher rd = 
               getServletContext().getRequestDispatcher("/FatalError.jsp");

            rd.forward(request, response);
         }
         catch (Throwable inner)
         {
            inner.printStackTrace();

            session.invalidate();
         }

         return;
      }
   }
}
