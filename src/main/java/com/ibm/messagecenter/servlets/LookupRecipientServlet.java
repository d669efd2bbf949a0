package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.RecipientListBean;
import com.ibm.messagecenter.extensions.StringUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/* 
 *  com.ibm.messagecenter.servlets.LookupRecipientServlet.class
 *
 *  LookupRecipientServlet's job is to be invoked as a result of the
 *  user typing in a name or a number in the To: field of the Send Message
 *  screen.
 *
 *  LookupRecipientServlet looks up the requested name or number in the
 *  user's directory.  Each match returned is added to a
 *  RecipientListBean, which is put onto the session, and the request is
 *  forwarded to a page matching the number of matches found.
 *
 */
public class LookupRecipientServlet extends LoggedInServlet
{
   public static final String sccsid =
       "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/LookupRecipientServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/06/11 11:28:12 extracted 04/06/30 00:52:09";

   public static final String copyright = "\n" +
      "\nLicensed Materials - Property of Example Systems" +
      "\n5697-F64" +
      "\n(C) Copyright Example Systems 2000, 2002. All Rights Reserved." +
      "\nUS Government Users Restricted Rights - Use, duplication or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Example Systems" +
      "\n\n";
  
   /**
    * This is sent as the directory lookup "limit". Together with the page switch below, it keeps
    * results to at most three recipients.
    */
   private static final String MAX_MATCHES = "3";

   /**
    * Looks up a typed name or number in the user's directory. The request goes to a page chosen by
    * how many matches come back.
    */
   public void doWork(HttpServletRequest request,
                      HttpServletResponse response,
                      HttpSession session,
                      IMCSubscriberBean subscriberBean)
   {

      try
      { 
         // Make sure this is either a Class 1 or Class 9 mailbox.
         String subscriberType = subscriberBean.getPreference("subscriber_type");
         // Only mailbox types "1" and "9" may search. Any other type, or a null type, is sent to
         // the fatal error page.
         if (! BLAR_SUBSCRIBER.equals(subscriberType) &&
             ! TP_SUBSCRIBER.equals(subscriberType))
         {
            forwardToFatalError(request, response);
            return;
         }

         // Get the number or name parameter from the request.
         String strNameOrNumber = 
             request.getParameter("recipient");
      
         if (strNameOrNumber == null)
         {
            forwardToFatalError(request, response);
        
            return;
         }

         // Remove spaces from the strNameOrNumber variable.
         
         String strStrippedNameOrNumber = 
                  StringUtil.strip(strNameOrNumber, ' ');

         IMCConnection iconn = subscriberBean.getConn();
      
         int iInt;
      
         String userExt     = subscriberBean.getUserExt();

         /* 
            Determine if the request is a name or number search.

            A request is considered a number search if the characters
            entered (without spaces) form an Integer.  For a number
            search, we look up the email by number.  For any other
            search, we assume it's a name search.
         */
          
         try
         {
            /*
               A numeric search will be attempted here.
             
               If there is an error, then a nonnumeric search will 
               be assumed.
            */
            iInt = Integer.parseInt(strStrippedNameOrNumber);

            // Input with its spaces removed that parses as an int is searched by number, so "555
            // 12" is sent as "55512". A value beyond int range fails to parse and becomes a name
            // search.
            iconn.doCommand("command", "get_email_by_number", iconn.NO_LINES);
            iconn.doCommand("profile", userExt, iconn.NO_LINES);
            iconn.doCommand("number", strStrippedNameOrNumber, iconn.NO_LINES);
            iconn.doCommand("limit", MAX_MATCHES, iconn.MORE_LINES);
         }
         catch (NumberFormatException nfe)
         {
            /* 
               There was an error attempting to convert the Numberstring 
               to an integer.  Assume the search is alphabetic.
            */
        
            iconn.doCommand("command", "get_email_by_name", iconn.NO_LINES);
            iconn.doCommand("profile", userExt, iconn.NO_LINES);
            // The name search sends the original input with its spaces kept, not the stripped
            // form.
            iconn.doCommand("name", strNameOrNumber, iconn.NO_LINES);
            iconn.doCommand("limit", MAX_MATCHES, iconn.MORE_LINES);
         }
      
         // Check the result.

         String strResult = 
            iconn.getResultFromLastCommand("result");
         // "not_found" and "limit_exceeded" are expected outcomes with their own pages. Any other
         // result that is not "ok" is treated as a server failure.
         if ("not_found".equalsIgnoreCase(strResult))
         {
            // No match.

            forwardTo(request, response, "NoRecipientMatches.jsp");
            return;
         }
         else if ("limit_exceeded".equalsIgnoreCase(strResult))
         {
            forwardTo(request, response, "TooManyRecipientMatches.jsp");
            return;
         }
         else if (! "ok".equalsIgnoreCase(strResult))
         {
            forwardToFatalError(request, response);

            return;
         }

         // If we get here, we know the result should be a value of
         // "ok", and we should have the num_results and num_matches 
         // attributes to retrieve (num_results for the overall number
         // of matches and num_matches for the number returned in this
         // result).

         // Check the number of matches.

         String strHowMany = 
            iconn.getResultFromLastCommand("num_results"); 
         try
         {
            iInt = Integer.parseInt(strHowMany);
         }
         catch (NumberFormatException nfe)
         {
            forwardToFatalError(request, response);
         
            return;
         }
       
         // num_results is the total number of matches. A value below 1 gets the no-match page even
         // when the result is "ok".
         if (iInt < 1)
         {
           // No match.

           forwardTo(request, response, "NoRecipientMatches.jsp");
           return;
         }

         strHowMany = iconn.getResultFromLastCommand("num_matches"); 
         try
         {
            // num_matches is how many entries this reply actually holds, and it drives the loop
            // below. A negative value gives an empty list.
            iInt = Integer.parseInt(strHowMany);
         }
         catch (NumberFormatException nfe)
         {
            forwardToFatalError(request, response);
         
            return;
         }
       
         String strName = null;
         String strEmail = null;

         RecipientListBean recipientListBean = 
             new RecipientListBean();

         // Entries are read by index 0 to num_matches-1, and addRecipient receives them in that
         // order.
         for (int i = 0; i < iInt; i++)
         { 
            strName = iconn.getResultFromLastCommand("name", i);
            strEmail = iconn.getResultFromLastCommand("email_address", i);

            recipientListBean.addRecipient(strName, strEmail);
         }

         // Set this recipientListBean on the session for the next page.
         //
         session.setAttribute("recipientListBean", recipientListBean);

         /*
            Based on the number of matches returned, go to the appropriate
            page.  If there are 4 or more matches, we say there are
            too many matches.
         */
         if (recipientListBean == null)
         {
            // Match of no names.

            forwardTo(request, response, "NoRecipientMatches.jsp");
         }
         else if (recipientListBean.size() == 0)
         {
            // Match of no names.

            forwardTo(request, response, "NoRecipientMatches.jsp");
         }
         else if (recipientListBean.size() == 1)
         {
            // Match of one name.

            forwardTo(request, response, "OneRecipientMatch.jsp");
         }
         else if (recipientListBean.size() == 2)
         {
            // Match of two names.

            forwardTo(request, response, "TwoRecipientMatches.jsp");
         }
         else if (recipientListBean.size() == 3)
         {
            // Match of three names.

            forwardTo(request, response, "ThreeRecipientMatches.jsp");
         }
         else
         {
            // Match of too many.

            forwardTo(request, response, "TooManyRecipientMatches.jsp");
         }

         // Every branch above has already forwarded. Returning here keeps control away from the
         // catch block.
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
            forwardToFatalError(request, response);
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
