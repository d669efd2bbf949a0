package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCMailBoxBean;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.beans.ActiveGreetingBean;
import com.ibm.messagecenter.beans.CallForwardingBean;
import com.ibm.messagecenter.beans.HomeBean;
import com.ibm.messagecenter.extensions.Monitor;
import com.ibm.messagecenter.extensions.VoxMessageList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Builds the HomeBean and its companion session beans that Home.jsp reads, then forwards there;
 * any failure ends on the fatal error page.
 */
public class SubscriberSummaryServlet extends LoggedInServlet 

{

public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/SubscriberSummaryServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.10 modified 02/06/11 11:28:27 extracted 04/06/30 00:52:10";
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

  // Throwable is caught so that no exception escapes to the container; every failure is traced and
  // routed to the fatal error page instead.
  try { // catch unexpected exceptions

    // Load a HomeBean into the session to use within subsequent jsp pages.

    HomeBean home = new HomeBean();

    //
    // Clear the subscriber's cached preferences.
    //

    subscriberBean.setPreferences( null );


    //
    // Populate the HomeBean with the required data.
    //

    loadNewMessageCount( session, subscriberBean, home );
    // The four loaders share one HomeBean, so the first MessageCenterException stops the rest and
    // leaves "homeBean" unset for this request.
    loadFailedLoginCount( session, subscriberBean, home );

    // This runs after the preferences were cleared above, so the greeting is read fresh rather
    // than from a cached value.
    loadActiveGreetingType( session, subscriberBean, home );
    loadCallForwardingNumber( session, subscriberBean, home );


    //
    // Load HomeBean into the users Session Object to make its data
    // available within subsequent jsp pages.
    //

    session.setAttribute( "homeBean", home );


    //
    // Stop monitoring the subscriber summary transaction.
    //

    Monitor.stop( subscriberBean.getUserExt(), "SubscriberSummary", "Subscriber summary loaded" );


    //
    // Forward the user to the home page.
    //

    forwardTo( req, res, "Home.jsp" );

  } // catch unexpected exceptions

  catch( Throwable t ) {

    IMCTrace.put( 1, 
      "Unexpected Error in " + 
      this.getClass().getName() + 
      ". Class = " + t.getClass().getName() +
      " Message = " + t.getMessage() );


    t.printStackTrace();

    try {

       // If the forward itself fails, the response may already be committed, so the session is
       // invalidated as the last resort.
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

} // method doWork

/******************************************************************************/
/*                                                                            */
/* Load the Active Greeting?                                                  */
/*                                                                            */
/******************************************************************************/

private void loadActiveGreetingType( HttpSession session,
                                     IMCSubscriberBean subscriberBean,
                                     HomeBean home )

      throws MessageCenterException 

{

//
// Read the active greeting from the subscriber preferences.
//

  String greetingType = subscriberBean.getPreference( "active_greeting" );

  //
  // Make sure the value is not null
  //

  if ( greetingType == null ) {

    // A missing active greeting is treated as a data error and aborts the whole summary, rather
    // than being defaulted like an unrecognised value.
    IMCTrace.put( 2, getClass().getName() +
                  ": null received from Database for the active greeting.");

    throw new MessageCenterException( "IMC99999" );

  }

  //
  // Subscriber types 1 and 2 must have a valid active greeting type.
  //

  if ( BLAR_SUBSCRIBER.equals( subscriberBean.getSubscriberType() ) || 
       BL_SUBSCRIBER.equals( subscriberBean.getSubscriberType() ) ) {

     // Only the greeting types 1, 2, 3, 4 and 7 are accepted; any other value is overwritten with
     // 3 and persisted, so the next load already sees 3.
     if ( !greetingType.equals( "1" ) &&
          !greetingType.equals( "2" ) &&
          !greetingType.equals( "3" ) &&
          !greetingType.equals( "7" ) &&
          !greetingType.equals( "4" ) ) {

          //
          // Update subscriber preferences record to store the active
          // greeting and write back out to the database.
          //

          subscriberBean.setPreference( "active_greeting", "3" );

          // The commit happens before the bean is built, so the stored preference and the value
          // shown on the page agree.
          subscriberBean.commitPrefChanges();

          greetingType = "3";    
     }                                             

  } // subscriber type

  //
  // Load active greeting bean with data.
  //

  ActiveGreetingBean activeGreetingBean = new ActiveGreetingBean();

  // The bean receives the database value; the HomeBean below takes the converted user value from
  // getActiveGreetingTypeUV.
  activeGreetingBean.setActiveGreetingTypeDBV( greetingType );


  //
  // Store greeting bean into the session AS well as the HomeBean 
  // for future usage.
  //

  session.setAttribute( "activeGreetingBean", activeGreetingBean );


  home.setActiveGreetingNumber( activeGreetingBean.getActiveGreetingTypeUV() );



} // method loadActiveGreetingType()

/******************************************************************************/
/*                                                                            */
/* Load the users Call Forwarding Number?                                     */
/*                                                                            */
/******************************************************************************/

private void loadCallForwardingNumber( HttpSession session,
                                       IMCSubscriberBean subscriberBean,
                                       HomeBean home )

      throws MessageCenterException 

{

  // Stays null for subscriber type 9, so the CallForwardingBean and the HomeBean both receive a
  // null number.
  String redirectTo = null;

  //
  // Subscriber type 9 has no call forwarding number to be
  // retrieved.
  //

  if ( !TP_SUBSCRIBER.equals( subscriberBean.getSubscriberType() ) ) {

     //
     // Make a call to the subscriber bean to get the records
     // callforwarding number.
     //

     redirectTo = subscriberBean.getPreference( "referral_number" );

  }

  //
  // Load up its bean.
  //

  CallForwardingBean callForwardingBean = new CallForwardingBean();

  callForwardingBean.setCallForwardingNumber( redirectTo );


  //
  // Store the call forwarding bean into the session and
  // throw a copy of the number into the HomeBean for future
  // usage.
  //

  session.setAttribute( "callForwardingBean", callForwardingBean );

  // The number is read back from the bean, so any conversion done by its setter is also reflected
  // in the HomeBean.
  home.setCallForwardingNumber( callForwardingBean.getCallForwardingNumber() );


} // method loadCallForwardingNumber()

/******************************************************************************/
/*                                                                            */
/* Load the number of failed login attempts.                                  */
/*                                                                            */
/******************************************************************************/
  
private void loadFailedLoginCount( HttpSession session,
                               IMCSubscriberBean subscriberBean,
                               HomeBean home )
    throws MessageCenterException
{

  //
  // All we really need to do here is place a stringized copy of the 
  // subscriber bean's failed login count into the HomeBean.
  //

  home.setFailedLoginCount( Integer.toString( subscriberBean.getFailedLoginCount() ) );

} // loadFailedLoginCount()


/******************************************************************************/
/*                                                                            */
/* Load the number of new messages?                                           */
/*                                                                            */
/******************************************************************************/

private void loadNewMessageCount( HttpSession session,
                                  IMCSubscriberBean subscriberBean,
                                  HomeBean home )

      throws MessageCenterException 

{

  //
  // Get the subscribers mailbox to count up the number of 
  // new messages.
  //

  subscriberBean.getSubscribersMailBox();     
  // getSubscribersMailBox is called first because getMailBox is expected to return the mailbox it
  // prepared; reversing the two lines would break that order.
  IMCMailBoxBean mailbox = subscriberBean.getMailBox();
  mailbox.load(); 

  //
  // Retrieve the subscribers preference for V-Mail and Voice-Mail
  // Delivery Preference.
  //

  String vMailEmailAddress = subscriberBean.getPreference( "ud_vmail" );
  // Both preferences are read for every subscriber, but they only influence the flag for
  // subscriber type 1.
  String delPref = subscriberBean.getPreference( "vmail_MDP" );

  // For type 1, the checks run in order and the first failure wins: server undefined (error 1),
  // server unreachable (error 2), address null or empty, delivery preference null or not "0". Each
  // failure clears the flag and traces the reason.
  if ( BLAR_SUBSCRIBER.equals( subscriberBean.getSubscriberType() ) ) {

    //
    // If mailbox is not defined.
    //

    if ( mailbox.errorCode() == 1 ) {

       home.setMailboxConfiguredFlag( false );

       IMCTrace.put( 3, "The email server is not defined." );

    }

    //
    // If mailbox is not accessable.
    //

    else if ( mailbox.errorCode() == 2 ) {

       home.setMailboxConfiguredFlag( false );

       IMCTrace.put( 3, "The email server cannot be accessed." );

    }

    //
    // If V-mail not defined.
    //

    else if ( vMailEmailAddress == null ) {

       home.setMailboxConfiguredFlag( false );

       IMCTrace.put( 3, "The subscribers email address is not defined.");

    }

    //
    // If V-mail empty.
    //

    else if ( vMailEmailAddress.equals( "" ) ) {

       home.setMailboxConfiguredFlag( false );

       IMCTrace.put( 3, "The subscribers email address is empty.");

    }

    //
    // If delivery pref not defined.
    //

    else if ( delPref == null ) {

       home.setMailboxConfiguredFlag( false );

       IMCTrace.put( 3, "The subscribers message delivery preference is not defined.");

    }

    //
    // If delivery preff not local.
    //

    else if ( !delPref.equals( "0" ) ) {

       home.setMailboxConfiguredFlag( false );

       IMCTrace.put( 3, "The subscribers message delivery preference is not set to 'local'.");

    }

    //
    // Condition is correct.
    //

    else {

       home.setMailboxConfiguredFlag( true );

    }

  } // subscriber type check
  else {

    // Subscriber types other than 1 are always flagged as configured, whatever the mailbox error
    // code.
    home.setMailboxConfiguredFlag( true );

  }

  //
  // Load the mailbox messages into a VoxMessageList to count up
  // the number of new messages.
  //

  VoxMessageList messages = new VoxMessageList();

  // The message count is taken even when the flag was cleared above, so an unreachable mailbox
  // still reaches loadFromMailBox.
  messages.loadFromMailBox( mailbox );


  //
  // Place a stringized copy of the new message count into the
  // HomeBean.
  //

  home.setNewMessageCount( Integer.toString( messages.getNewMessageCount() ) );

}

} // class SubscriberSummaryServlet
