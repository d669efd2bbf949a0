package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.ActiveGreetingBean;
import com.ibm.messagecenter.beans.GreetingBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
*  Changes the Users active greeting for this session and in the Database.
**/
public class PutActiveGreetingServlet extends LoggedInServlet
{
  
  public static final String sccsid =
    "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/PutActiveGreetingServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:28:19 extracted 04/06/30 00:52:10";

  public static final String copyright =
    "\n\nLicensed Materials - Property of Acme Ltd\n5697-F64\n(C) Copyright Acme Ltd 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";    

  public PutActiveGreetingServlet()
  {
    super();
  }

  /** main work for the servlet **/
  public void doWork(HttpServletRequest request, HttpServletResponse response, HttpSession session, IMCSubscriberBean subscriberBean)
  {
    ActiveGreetingBean activeGreetingBean = null;
    GreetingBean greetingBean = null;
    // The greeting value is checked as a base-10 integer.
    int radix = 10;   // Used by parseInt, specifies that it is decimal numeric.

    try
    {      
      // Get the Greeting Type from the Request.
      String greetType = request.getParameter("greeting");
      if (greetType == null)
      {
        IMCTrace.put(1, this.getClass().getName() + ": 'greeting' parameter was null." );
        forwardToFatalError(request, response);
        return;        
      }      
      
      // Get the Active Greeting Bean from the Session
      activeGreetingBean = (ActiveGreetingBean)session.getAttribute("activeGreetingBean");
      
      // Verify the bean was there.
      if (activeGreetingBean == null)
      {
        IMCTrace.put(1, this.getClass().getName() + ": no activeGreetingBean in session");
        forwardToFatalError(request, response);
        return;        
      }
 
      // Get the Greeting Bean from the Session
      greetingBean = (GreetingBean)session.getAttribute("greetingBean");
           
      // Verify the bean was there.
      if (greetingBean == null)
      {
        IMCTrace.put(1, this.getClass().getName() + ": no greetingBean in session");
        forwardToFatalError(request, response);
        return;         
      }
            
      /**
      *  Make sure that the greeting type passed in is an integer.
      **/
      try
      {
        // The parsed result is discarded; only its syntax is checked, so values such as "-1" or
        // "999" still pass. The original string is what gets stored.
        Integer.parseInt(greetType, radix);
      }
      catch( NumberFormatException nfe)
      {
        IMCTrace.put(1, this.getClass().getName() + ": The greeting type contains non-numeric characters : " + greetType );
        forwardToFatalError(request, response);
        return;          
      }
      
      // Set the Active Greeting in the ActiveGreetingBean and GreetingBeans 
      activeGreetingBean.setActiveGreetingTypeUV(greetType);
      // Both session beans are updated before the database write. If the commit below throws, they
      // keep the new value even though it was not saved.
      greetingBean.setGreetingType(greetType);
      
      // Get the new value in its DB format, and update the Subscriber bean.
      String greetingTypeDBValue = activeGreetingBean.getActiveGreetingTypeDBV();
      // The database stores the bean's DB form of the type, not the raw request value.
      subscriberBean.setPreference("active_greeting", greetingTypeDBValue);
      subscriberBean.commitPrefChanges();
      
      IMCTrace.put(5, this.getClass().getName() + ": saved " + greetingTypeDBValue + " in the MC database");
         
      /** les go to the next screen **/
      forwardTo(request, response, "ActiveGreetingChanged.jsp");
      return;
    }
    catch(Throwable e)
    {
      /* Unexpected other than Exception !! */
      IMCTrace.put(1, "Unexpected Error in " + this.getClass().getName() + ". Class = " + e.getClass().getName() + " Message = " + e.getMessage());
      
      /* dump a stack trace */
      e.printStackTrace();

      // Forwarding can itself fail, for example after the response is committed. In that case the
      // session is invalidated, which ends the login.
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
