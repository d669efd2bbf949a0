package com.ibm.messagecenter;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class IMCSubscriberBean implements HttpSessionBindingListener 
{
	public static final String sccsid =
    "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCSubscriberBean.java, IMC_JAVA, einstein, eins_20040616b SID=1.69 modified 03/12/09 16:57:12 extracted 04/06/30 00:52:25";

	public static final String copyright = "\n\n"
	+ "Licensed Materials - Property of IBM\n"
	+ "5697-F64\n"
	+ "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
  // IMC Connection class used to connect, do commands, etc to the protocol stack.
  public IMCConnection conn = null;

  // The subscriber's preferences.
  public IMCPreferences preferences;
  
  // The LDAP class.
  public IMCLDAP ldap = new IMCLDAP();

  // IMC server name.
  public String host;
  // IMC server port number.
  public String port;
  // Login user name.
  public String userName;
  // Password.
  public String password;
  // The user's extension.
  public String userExt;
  // The user's current mail box, loaded after authorization.
  public IMCMailBoxBean mailBox = null;

  // Current Schedule in use.
  public String activeSchedule = "0";

  // The subscriber's address book.
  private IMCAddressBookBean addressBook = null;
  
  // The subscriber's distribution list summary.
  private IMCDistributionListSummaryBean distributionListSummary = null;

  // The subscriber's distribution list.
  private IMCDistributionListBean distributionList = null;

  // Subscriber's failed login count as returned form authentication.
  private int failedLoginCount = 0;
  // Last command's result code.
  private String comResult = null;

  // The new message count .
  private String newMsgString = "";

  // The resource manager.
  private IMCResourceManager rm;

  // Identitifies the start and end times for the 5 schedules.
  // The values in this array can be 3 types:  null (never been checked, check properties to see ),
  //											Y (yes, they are not set)
  //											N (no, they are set)
  private String[] schedOffandTimesNotSet = {null, null, null, null, null};

  private IMCPagerTypes pagerTypes = null;
  
  private IMCPagerTypeEntry pagerTypeEntry = null;

  private IMCTimeZones timeZones = null;

  private IMCTransferOptions transferOptions = null;

  // The subscriber's session id.
  private String sessionId;
  
  //The users temp attachment directory
  private String attDir;
  
  //The real path of the context root on the server
  private String realPath;
  
  //The context root as seen in the URI
  private String contextRootURI = "";
  
  private long mailBoxTimeOutPeriod = 0;
  
  private long lastMailBoxLoadTime = 0;
  
  private boolean truncateMailboxId = false;

  /**
   * Constructor.
   */
  public IMCSubscriberBean()
  {
  	// The reload period comes from the system property mailBoxTimeOutPeriod, in milliseconds, and
  	// defaults to 300000 (five minutes).
  	mailBoxTimeOutPeriod = Long.getLong("mailBoxTimeOutPeriod", 300000).longValue();
  }

  public String getRealPath()
  {
    return realPath;
  }

  public void setRealPath(String realPath)
  {
    this.realPath = realPath;
  }
  
  public String getContextRootURI()
  {
    return contextRootURI;
  }

  public void setContextRootURI(String contextRootURI)
  {
    this.contextRootURI = contextRootURI;
  }

  /**
   * Apply HTML formating, converts ' to &#39.
   */
  public static String applyHTMLFormat (String msg)
  {
    // msg must not be null. The quote is replaced with "&#39" without a trailing semicolon.
    if (msg.equals (""))
    {
      return "";
    }
    else
      return replace (msg, "'", "&#39");
  }
  /**
   * Authenticates the user with the IMC server and stores the returned
   * user and failed login count.
   */
  public void authenticateUser() throws MessageCenterException
  {
    IMCTrace.put (1, "AUTH: " + host + ":" + port + " profile:" + userExt);
    getAConnection();
    // The sequence is declared first and then each step is run with doCommand in the same order.
    // The final doCommand passes a count of expected results.
    conn.newCommandSequence ("user", userExt);
    conn.addCommandToSequence ("password", password);
    conn.doCommand ("user", userExt);
    conn.doCommand ("password", password, conn.MORE_LINES);

    // The result value is read before the user and failed_count values, since the checks below
    // must pass first.
    comResult = conn.getResultFromLastCommand ("result");
    if (comResult.equals ("system_locked"))
    {
      IMCTrace.put (1, "SYSTEM LOCKED: too many invalid pass attempts.");
      throw new MessageCenterException("IMC008068");
    }

    if ( comResult.equals ("mailbox_locked") )
    {
    IMCTrace.put (1, "PROFILE: " + userExt + " :Too many invalid password attempts. Mailbox is locked");
      throw new MessageCenterException("IMC008051");
    }
    // Any result starting with "ok" counts as success. A result shorter than two characters throws
    // StringIndexOutOfBoundsException instead of the authentication error.
    if (!(comResult.substring(0,2).equals("ok"))
   		&& !(comResult.equals ("multiple_shared")))    {
      IMCTrace.put (1, "AUTH: authentication failed for " + userExt);
      throw new MessageCenterException("IMC008001");
	  }
    // The server's user value replaces the extension that was typed in, so later commands use the
    // profile the server confirmed.
    userExt = conn.getResultFromLastCommand ("user");
    // A missing or non-numeric failed_count is stored as 0 by setFailedLoginCount(String).
    setFailedLoginCount (conn.getResultFromLastCommand ("failed_count"));
  }
  /**
   * Change the subscriber's password.
   */
  public void changePwd (String newPwd) throws MessageCenterException
  {  
   int result_password = 1;

    // Set the new password.
    conn.newCommandSequence ("command:change_subscriber");
    conn.addCommandToSequence ("profile", userExt);
    conn.addCommandToSequence ("num_parameters", "1");
    conn.addCommandToSequence ("password", newPwd);
    conn.doCommand ("command:change_subscriber");
    conn.doCommand ("profile", userExt);
    conn.doCommand ("num_parameters", "1");	
    conn.doCommand ("password", newPwd, result_password);

    String result = conn.getResultFromLastCommand ("result");
    // Both server rejections for site rules map to one message; any other result that is not "ok"
    // is a general failure.
    if ( result.equals ("chk_fail_password") || result.equals("invalid_password") )
    {
    	IMCTrace.put (3, "changePwd() - password does not meet site guidelines.");
    	throw new MessageCenterException("IMC008067");
    }
    else if ( !(result.equals ("ok")) )
    {
      IMCTrace.put (3, "changePwd() - password change failed.");
      throw new MessageCenterException("IMC008002");
    }
  }
  
  /**
   * Changes the subscriber's password. This is used to change
   * the pwd on the first login when the pwd was initially blank.
   * Checks both the new pwd and confirmed pwd match. Then calls
   * changePwd (newPwd) which changes the pwd and handles errors.
   */
  public void changePwd (String newPwd, String confirmPwd) throws MessageCenterException
  {
    if (!newPwd.equals (confirmPwd))
      throw new MessageCenterException("IMC008069");   
    else // new pwd and confirmPwd match so change pwd.
      changePwd (newPwd);
  }

  /**
   * Check the configuration settings.
   */
  public void checkConfigSettings (String host, String loggingDir, int loggingLevel) throws MessageCenterException
  {
    // These placeholder strings mark settings that were never filled in. A logging directory is
    // required only when the level is above 0.
    if (host.equals ("<enter hostname or IP address here>"))
    {
      throw new MessageCenterException("IMC008052");
    }
    else if (loggingLevel > 0 && loggingDir.equals("<please enter the path to your logging directory here>"))
    {
      throw new MessageCenterException("IMC008053");
    }
  }
  /**
   * Commits the preference changes.
   */
  public void commitPrefChanges() throws MessageCenterException
  {
    preferences.commitPrefChanges();
    // The cached schedule flags are cleared after the commit so the next read sees the committed
    // start, end and status values.
    resetSchedTimeFlags();
  }
  
  /**
   * Format the mailbox ID, drop the first 8 characters if truncateMailboxId is true 
   * and the id is greater than 8 chars. 
   */ 
  public String formatMailboxId (String mailboxId)
  {
  	if (mailboxId == null)
		  return null;
		  
  	// The first 8 characters are dropped only when the id is longer than 8, so "123456789" becomes
  	// "9" and "12345678" is unchanged.
  	if (truncateMailboxId && mailboxId.length() > 8)
  	  return mailboxId.substring(8);
  	else
  		return mailboxId; 
  }
  
  /**
   * Format the mailbox ID for a shared mailbox with a subscriber,
   * add a dash between the mailboxID and mailboxLetter.
   */
  public String formatSubMailboxId (String mailboxId) throws MessageCenterException
  {
  	if (mailboxId == null)
  	  return null;
  	  
  	// The alias length is taken after trimming. An id of exactly that length gets a dash before
  	// its last character, so with length 5 "12345" becomes "1234-5".
  	int aliasLen = getPreference("aliases").trim().length();
  	
  	if (mailboxId.length() == aliasLen)
  	  return mailboxId.substring(0,mailboxId.length()-1) + "-" 
  			 	+ mailboxId.substring(mailboxId.length()-1);
  	else
  		return mailboxId;	
  }
  
  public void getAConnection() throws MessageCenterException
  {
    int intPort = -1;
    
    try
    {
      // A non-numeric port fails here, before any connection is made; a null port also ends up
      // here.
      intPort = Integer.parseInt (port);
    }
    catch (NumberFormatException e)
    {
      throw new MessageCenterException("IMC008004");
    }
    // A connection left from an earlier attempt is closed before the new one is made.
    if (conn != null)
      conn.close();
    conn = new IMCConnection (host, intPort);
  }
  /**
   *  Returns the currently active schedule.
   */
  
  public String getActiveSchedule ()
  {
  	return activeSchedule;
  }
  
  /**
   * Returns the subscribers address book.
   */
  public IMCAddressBookBean getAddressBook() throws MessageCenterException
  {
    if (addressBook == null)
    {
      setAddressBook();
    }
    
    return addressBook;
  }
  /**
   * Gets the business hours end time in 12 hour format.
   */  
  public String getBusinessHoursEndHrs12h() throws MessageCenterException
  {
    // business_hours is the on/off flag, then four start characters (1 to 5), then four end
    // characters (5 to 9). substring never returns null, and a value shorter than 9 throws, so the
    // null and length checks below cannot trigger here.
    String preference = getPreference ("business_hours").substring (5,9);
    String hours = null;
    
    if (preference == null)
      hours = "";
    else if (preference.length() != 3 && preference.length() != 4)
      hours = "";
    else
    {
      // The last two characters are minutes and the rest is the hour. For example, "1730" gives
      // 17, shown as "5"; hour 0 is shown as 12.
      hours = preference.substring (0, preference.length()-2);

      try
      {
        int s = Integer.parseInt (hours);
        if ( s == 0)
          s = 12;
        else if (s > 12)
          s -= 12;
        hours = Integer.toString (s);
      }
      catch (NumberFormatException ignore)
      {
        hours = "";
      }
    }
    
    return hours;
  }
  /**
   * Gets the business hours end time in minutes.
   */
  public String getBusinessHoursEndMins() throws MessageCenterException
  {
    String preference = getPreference ("business_hours").substring (5,9);
    String hours = null;
    
    if (preference == null)
      hours = "";
    else if (preference.length() != 3 && preference.length() != 4)
      hours = "";
    else
      hours = preference.substring (preference.length()-2);
    
    return hours;
  }
  /**
   * Gets the business hours start time in 12 hour format.
   */
  public String getBusinessHoursStartHrs12h() throws MessageCenterException
  {
    String preference = getPreference ("business_hours").substring (1,5);
    String hours = null;
    
    if (preference == null)
      hours = "";
    else if (preference.length() != 3 && preference.length() != 4)
      hours = "";
    else
    {
      hours = preference.substring (0, preference.length()-2);
    
      try
      {
        int s = Integer.parseInt (hours);
        if ( s == 0)
          s = 12;
        else if (s > 12)
          s -= 12;
        hours = Integer.toString (s);
      }
      catch (NumberFormatException ignore)
      {
        hours = "";
      }
    }
    
    return hours;
  }
  /**
   * Gets the business hours start time in minutes.
   */
  public String getBusinessHoursStartMins() throws MessageCenterException
  {
    String preference = getPreference ("business_hours").substring (1,5);
    String hours = null;
    
    if (preference == null)
      hours = "";
    else if (preference.length() != 3 && preference.length() != 4)
      hours = "";
    else
      hours = preference.substring (preference.length()-2);
    
    return hours;
  }
  /**
   * Returns the result form the last command.
   */
  public String getComResult()
  {
    return comResult;
  }
  /**
    * Get the connection.
    */
    public IMCConnection getConn()
   {
     return conn;
   }
   /**
     * Gets the default closing time in hours in 12 hour format.
     */
   public String getDefaultBusinessHoursEndHrs12h() throws MessageCenterException
   {
     String preference = getPreference ("default_closing_time");
     String hours = null;

     if (preference == null)
       hours = "";
     else if (preference.length() != 3 && preference.length() != 4)
       hours = "";
     else
     {
       hours = preference.substring (0, preference.length()-2);

       try
       {
         int s = Integer.parseInt (hours);
         if ( s == 0)
           s = 12;
         else if (s > 12)
           s -= 12;
         hours = Integer.toString (s);
       }
       catch (NumberFormatException ignore)
       {
         hours = "";
       }
     }
     return hours;
   }
   /**
    * Gets the default closing time in minutes.
    */
   public String getDefaultBusinessHoursEndMins() throws MessageCenterException
   {
     String preference = getPreference ("default_closing_time");
     String hours = null;

     if (preference == null)
       hours = "";
     else if (preference.length() != 3 && preference.length() != 4)
       hours = "";
     else
       hours = preference.substring (preference.length()-2);

     return hours;
   }
   /**
    * Gets the default opening time in 12 hour format.
    */
   public String getDefaultBusinessHoursStartHrs12h() throws MessageCenterException
   {
     String preference = getPreference ("default_opening_time");
     String hours = null;

     if (preference == null)
       hours = "";
     else if (preference.length() != 3 && preference.length() != 4)
       hours = "";
     else
     {
       hours = preference.substring (0, preference.length()-2);

       try
       {
         int s = Integer.parseInt (hours);
         if ( s == 0)
           s = 12;
         else if (s > 12)
           s -= 12;
         hours = Integer.toString (s);
       }
       catch (NumberFormatException ignore)
       {
         hours = "";
       }
     }
     return hours;
   }
   /**
    * Gets the default opening time in minutes.
    */
   public String getDefaultBusinessHoursStartMins() throws MessageCenterException
   {
     String preference = getPreference ("default_opening_time");
     String hours = null;

     if (preference == null)
       hours = "";
     else if (preference.length() != 3 && preference.length() != 4)
       hours = "";
     else
       hours = preference.substring (preference.length()-2);

     return hours;
   }
  /**
   * Return the specified distribution list.
   */
  public IMCDistributionListBean getDistributionList (String listIndex) throws MessageCenterException
  {
    if (distributionList == null)
    {
      setDistributionList();
    }
    // The single shared list bean is reloaded with the index given on every call.
    distributionList.load (listIndex);
    return distributionList;
  }
  /**
   * Return the current distribution list.
   */
  public IMCDistributionListBean getDistributionList() throws MessageCenterException
  {
    if (distributionList == null)
    {
      setDistributionList();
    }
    return distributionList;
  }
  /**
   * Return the distribution list summary.
   */
  public IMCDistributionListSummaryBean getDistributionListSummary() throws MessageCenterException
  {
    // The first call builds the summary, which loads it; later calls reload it each time.
    if (distributionListSummary == null)
    {
      setDistributionListSummary();
    }
    else 
    {
      distributionListSummary.load();
    }

    return distributionListSummary;
  }
  /**
   * Returns the user's failed login count.
   */
  public int getFailedLoginCount()
  {
    return failedLoginCount;
  }
  /**
   * Returns the host.
   */
  public String getHost()
  {
    return host;
  }
 /**
   * Get the user's language ID.
   */
  public String getLanguage() throws MessageCenterException
  {
    String language = getPreference ("language");

    return language;
  }
  /**
   * Returns the LDAP search result.
   */
  public String getLdapResult (String type, int numMatches)
  {
    String result = "";
    
    result = ldap.getSearchResult (type, numMatches);
    return result;
  }
  /**
   * Get and save the LDAP settings.
   */
  public void getLdapSettings() throws MessageCenterException
  {
    String serverName = null;
    if (null == ldap)
    {
      throw new MessageCenterException("IMC008005");
    }

    ldap.setConn (getConn());
    try
    {
      serverName = getPreference("corporate_ldap_server");
    }
    catch (MessageCenterException ex)
    {
      throw new MessageCenterException("IMC008006");
    }

    ldap.setServerName(serverName);
    try
    {
      ldap.getSettingsFromServer();
    }
    catch (MessageCenterException ex)
    {
      throw new MessageCenterException("IMC008007");
    }
  }
  /**
   * Returns the subscriber's current mail box.
   */
  public IMCMailBoxBean getMailBox () throws MessageCenterException
  {
  	return getMailBox(false);
  }
  /**
   * Returns the subscriber's current mail box.
   */
  public IMCMailBoxBean getMailBox (boolean autoreload) throws MessageCenterException
  {
    // With autoreload set, a mailbox older than mailBoxTimeOutPeriod milliseconds is dropped and
    // rebuilt. For example, with the default of 300000, a load 301 seconds ago is rebuilt.
    if (autoreload && (System.currentTimeMillis() - lastMailBoxLoadTime) > mailBoxTimeOutPeriod)
    {
      //Lets reload the mailbox if we are in auto reload mode and the timeout period
      //has elapsed.
      mailBox = null;	
    }
    
    if (mailBox == null)
    {
      mailBox = new IMCMailBoxBean (conn, userExt, getPreference("subscriber_type"), sessionId, attDir, preferences);
      lastMailBoxLoadTime = System.currentTimeMillis();
    }
    return mailBox;
  }
  /**
    * Return the new message string.
    */
  public String getNewMessageString() throws MessageCenterException
  {
    return newMsgString;
  }
  /**
   * Get the number of results for an LDAP search.
   */
  public int getNumLdapResults()
  {
    return ldap.getNumResults();
  }
  /* ---------------------------------------------------------------- */
  
  /** 
   * Get the pager company value from the bean.
   */
  public String getPagerCompany (String id) throws MessageCenterException
  {
    IMCTrace.put (1, "GETPAGERCOMPANY:  id: " + id);
    
    // pagerTypeEntry holds the entry of the id last asked for.
    pagerTypeEntry = getPagerTypeEntry (id);

    return pagerTypeEntry.company;
  }
  /**
   * Get the pager device type value from the pagerTypeEntry.
   */
  public String getPagerDevice (String id) throws MessageCenterException
  {
    IMCTrace.put (1, "GETPAGERDEVICE:  id: " + id);

    pagerTypeEntry = getPagerTypeEntry (id);

    return pagerTypeEntry.deviceType;
  }

  /**
   * Get the pager protocol value from the pagerTypeEntry.
   */
  public String getPagerProtocol (String id) throws MessageCenterException
  {
    IMCTrace.put (1, "GETPAGERPROTOCOL:  id: " + id);

    pagerTypeEntry = getPagerTypeEntry (id);

    return pagerTypeEntry.protocol;
  }
  /**
   * Get an IMCPagerTypeEntry to be used by the get specific values below.
   */
  public IMCPagerTypeEntry getPagerTypeEntry (String id) throws MessageCenterException
  {
    int i;
    IMCTrace.put (1, "GETPAGERTYPEENTRY:  id: " + id); 
    // Option values for protocols ending in "2" carry a ".2" suffix (see getPagerTypeOptions),
    // which is cut off here so the id matches the stored id. For example, "14.2" becomes "14".
    if (id.endsWith (".2"))
      id = id.substring (0, id.indexOf (".2"));
    // pagerTypes must already be built by getPagerTypeOptions or getSchedulePrimaryDeviceDesc, or
    // this call throws NullPointerException.
    i = pagerTypes.getIndexForId (id);

    return pagerTypes.getEntry (i);

  }
  /**
   * Get a string of <option></option> tags with pager names in alphabetical order.
   * Requires the connection, userExt and the pagerselectionMode
   */
  public String getPagerTypeOptions (String pagerSelectionMode, String selId) throws MessageCenterException
  {
    String options = "";
    String protocol; 

    if (pagerTypes == null)
      pagerTypes = new IMCPagerTypes (conn, userExt);
    for (int i = 0; i < pagerTypes.size(); i++)
    {
       // Skip entries marked OMIT for the current selection mode.
       if (!( pagerSelectionMode.equals ("A") && pagerTypes.getPagerText(i).equals ("OMIT") ) &&
    	     !( pagerSelectionMode.equals ("N") && pagerTypes.getSchedText(i).equals ("OMIT") ))
    	 {
           options = options + " <option ";

           if ( pagerTypes.getId(i).equals (selId) )
             options = options + " selected ";

           options = options + " value=\"";
           options = options + pagerTypes.getId(i);
                    
           protocol = pagerTypes.getProtocol(i).trim();
           // The ".2" suffix marks the protocol in the submitted value, and getPagerTypeEntry
           // removes it again.
           if (protocol.endsWith( "2"))
             options = options + ".2";
           options = options + "\"> &nbsp;";
           if ( pagerSelectionMode.equals ("A") )  // format for ADD pager choice.
             options = options + pagerTypes.getPagerText(i);
           else                                    // format for NOTIFY pager choice
             options = options + pagerTypes.getSchedText(i);

           options = options + "&nbsp;</option>\n";
     	}
     }
    return options;
  }

  /**
   * Returns the password.
   */
  public String getPassword()
  {
    return password;
  }
  
  /**
   * Returns the port number.
   */
  public String getPort()
  {
    return port;
  }
  /**
   * Returns a preference. 
   */
  public String getPreference (String name) throws MessageCenterException
  {
    // Preferences are loaded on first use; this requires a connection, or logPreferences throws.
    if (preferences == null)
      logPreferences();
    
    return preferences.getValue (name);
  }
  /**
   * Returns the subscribers preferences.
   */
  public IMCPreferences getPreferences()
  {
    return preferences;
  }
  /**
    * Get a string of <option></option> tags with profile names for each profile in results.
    */
  public String getProfileList (HttpSession session) throws MessageCenterException
  {
    int i = 1;
    String profileList = "";
    String newcount = "", tempStr = "";

    if (this.rm == null)
      rm = (IMCResourceManager) session.getAttribute("rm");

     String lang = (String) session.getAttribute("language");

    String newMsg = rm.getDisplayString(lang, "NLS050210");
    // Profiles are read as user1, user2 and so on from the last command's results, stopping at the
    // first missing index. The matching msgsN value must be present or trim throws.
    while (conn.getResultFromLastCommand ("user"+i) != null)
    {
      tempStr = conn.getResultFromLastCommand ("msgs"+i);
      // A count of "0" adds nothing; any other count adds the localized new-message marker after
      // the name.
      newcount = tempStr.trim().equals("0")?"":" "+newMsg;
      profileList = profileList + "<option value=\"" + conn.getResultFromLastCommand ("user"+i)
        + "\">" + conn.getResultFromLastCommand ("name"+i) + newcount + "</option> \n";
      i++;
    }
    return profileList;
  }
  /**
   * Return the password expiry preference.
   */
  public String getPwdExpiry () throws MessageCenterException
  {
    return getPreference ("pwd_expiry");
  }
  /**
   * Get the specified schedule's backup device num.
   */
  public String getScheduleBackupDeviceNumber (int scheduleNum) throws MessageCenterException
  {
    String number = getPreference ("s" + scheduleNum + "_secnum");
    
    if (number == null)
      number = "";
    return number;
  }
  
  /**
   * Get the specified schedule's backup device reference.
   */
  public String getScheduleBackupDeviceReference (int scheduleNum) throws MessageCenterException
  {
    String ref = getPreference ("s" + scheduleNum + "_pager2_ref");

    if (ref == null)
      ref = "";
     
    return ref;
  }
  
  /**
   * Get the specified schedule's backup device type.
   */
  public String getScheduleBackupDeviceType (int scheduleNum) throws MessageCenterException
  {
    String type = getPreference ("s" + scheduleNum + "_pager2_type");

    if (type == null)
      type = "";
     
    return type;
  }
  
  /**
   * Get the days for the specified schedule.
   */
  public String getScheduleDaysActive (int scheduleNum) throws MessageCenterException
  {
    String preference  = getPreference ("s" + scheduleNum + "_daysofweekstr");
    
    if ((preference == null))
    	preference  = "";
    return preference;
  }
  /**
   * Get the specified schedule's ending hours in 24 hour format.
   */
  public String getScheduleEndHrs (int schedNum) throws MessageCenterException
  {
    String time = "";
  
    if (schedOffandTimesNotSet (schedNum))
    	return "";

    else
    {  
      // The hour is returned in 24-hour form without parsing, so "0930" gives "09" and "930" gives
      // "9".
      String preference = getPreference ("s" + schedNum + "_end_time");
      String hours = null;
      
      if (preference == null)
        hours = "";
      else if (preference.length() != 3 && preference.length() != 4)
        hours = "";
      else
        hours = preference.substring (0, preference.length()-2);
      
      time = hours;
    }
    
    return time;
  }
  /**
   * Get the specified schedule's ending hours in 12 hour format.
   */
  public String getScheduleEndHrs12h (int schedNum) throws MessageCenterException
  {
    String time = "";
    
    if ( schedOffandTimesNotSet (schedNum))
    	return "";

    else
    {
      String preference = getPreference ("s" + schedNum + "_end_time");
      String hours = null;
      
      if (preference == null)
        hours = "";
      else if (preference.length() != 3 && preference.length() != 4)
        hours = "";
      else
      {
        hours = preference.substring (0, preference.length()-2);
      
        try
        {
          int s = Integer.parseInt (hours);
          if ( s == 0)
            s = 12;
          else if (s > 12)
            s -= 12;
          hours = Integer.toString (s);
        }
        catch (NumberFormatException ignore)
        {
          hours = "";
        }
      }
      
      time = hours;
    }
    
    return time;
  }
  /**
   * Get the specified schedule's ending minutes.
   */
  public String getScheduleEndMins (int schedNum) throws MessageCenterException
  {
    String minutes = "";

    if (schedOffandTimesNotSet (schedNum))
    	return "";

    else
    {
      String preference = getPreference ("s" + schedNum + "_end_time");
      String mins = null;
      
      if (preference == null)
        mins = "";
      else if (preference.length() != 3 && preference.length() != 4)
        mins = "";
      else
        mins = preference.substring (preference.length()-2);
      
      minutes = mins;
    }
    
    return minutes;
  }
  /**
   * Get the specified schedule's ending time.
   */
  public String getScheduleEndTime (int schedNum) throws MessageCenterException
  {
    String time = "";
    
    if (schedOffandTimesNotSet(schedNum))
    	return "";

    else
    {
       String preference = getPreference ("s" + schedNum + "_end_time");
       String hours = null;
       String minutes = null;

       if (preference == null)
         hours = "";
       else if (preference.length() != 3 && preference.length() != 4)
         hours = "";
       else
       {
         hours = preference.substring (0, preference.length()-2);
         minutes = preference.substring (preference.length()-2);
         time = hours + ":" + minutes;
       }
    }

    return time;
  }
 /**
  * Get the specified schedule's ending time in 12 hour format.
  */
   public String getScheduleEndTime12h (int schedNum, String am, String pm) throws MessageCenterException
 	 {
     String time = "";
     
     if (schedOffandTimesNotSet (schedNum))
     	return "";
     
     else
	     {
	        String preference = getPreference ("s" + schedNum + "_end_time");
	        String hours = null;
	        String minutes = null;
	        boolean isHourAM = true;
	        
	        if (preference == null)
	          hours = "";
	        else if (preference.length() != 3 && preference.length() != 4)
	          hours = "";
	        else
	        {
	          hours = preference.substring (0, preference.length()-2);
	          minutes = preference.substring (preference.length()-2);
	          
	          try
	          {
	            int s = Integer.parseInt (hours);
	            // For midnight hour 0 shows as 12 am, hour 12 as pm and hours above 12 lose 12 and
	            // show as pm. For example, "1345" becomes "1:45" followed by the pm text.
	            if ( s == 0)
	            {
	              s = 12;
	              isHourAM = true;
	            }
	            else if ( s == 12)
	            {
	              isHourAM = false;
	            }
	            else if (s > 12)
	            {
	              s -= 12;
	              isHourAM = false;
	            }
	            
	            if (isHourAM)
	            	time = Integer.toString (s) + ":" + minutes + am;
	            else
	            	time = Integer.toString (s) + ":" + minutes + pm;
	          }
	          catch (NumberFormatException ignore)
	          {
	            time = "";
	          }
	        }
	     }
     return time;
	}
	/**
   * Get the specified schedule's notify level.
   */
  public String getScheduleNotifyLevel (int scheduleNum) throws MessageCenterException
  {
    String level = getPreference ("s" + scheduleNum + "_notify_level");

    if (level == null)
      level = "";
     
    return level;
  }
  /**
   * Get the specified schedule primary device description.
   */
  public String getSchedulePrimaryDeviceDesc (String id) throws MessageCenterException
  {
    if (pagerTypes == null)
      pagerTypes = new IMCPagerTypes (conn, userExt);
    return pagerTypes.getSchedTextById (id);
  }
  /**
   * Get the specified schedule's primary device number.
   */
  public String getSchedulePrimaryDeviceNumber (int scheduleNum) throws MessageCenterException
  {
    String number = getPreference ("s" + scheduleNum + "_prinum");

    if (number == null || number.equals("PAGER"))
      number = "";
     
    return number;
  }
  /**
   * Get the specified schedule's primary device reference.
   */
  public String getSchedulePrimaryDeviceReference (int scheduleNum) throws MessageCenterException
  {
    String ref = getPreference ("s" + scheduleNum + "_pager1_ref");
    
    if (ref == null)
      ref = "";
    return ref;
  }
  /**
   * Get the specified schedule's primary device type.
   */
  public String getSchedulePrimaryDeviceType (int scheduleNum) throws MessageCenterException
  {
    String type = getPreference ("s" + scheduleNum + "_pager1_type");
    
    if (type == null)
      type = "";
    return type;
  }
  
  /**
   * Get the specified schedule starting time in hours in 24 hour format.
   */
  public String getScheduleStartHrs (int schedNum) throws MessageCenterException
  {
     String time = "";
     
     if (schedOffandTimesNotSet (schedNum))
		    	return "";

    else
    {
    
	     String preference = getPreference ("s" + schedNum + "_start_time");
	     String hours = null;
	     
	     if (preference == null)
	       hours = "";
	     else if (preference.length() != 3 && preference.length() != 4)
	       hours = "";
	     else  // length of 3 or 4
	     {
	         hours = preference.substring (0, preference.length()-2);
	       }
	       
	       time = hours;
	     }
       
    
     return time;
  }
  
  /**
   * Get the specified schedule starting time in hours in 12 hour format.
   */
  public String getScheduleStartHrs12h (int schedNum) throws MessageCenterException
  {
     String time = "";
     
     if (schedOffandTimesNotSet (schedNum))
     	return "";

    else
    {
    
	     String preference = getPreference ("s" + schedNum + "_start_time");
	     String hours = null;
	     
	     if (preference == null)
	       hours = "";
	     else if (preference.length() != 3 && preference.length() != 4)
	       hours = "";
	     else  // length of 3 or 4
	     {
	       hours = preference.substring (0, preference.length()-2);
	    
	      try
	      {
	        int s = Integer.parseInt (hours);
	        if ( s == 0)
	          s = 12;
	        else if (s > 12)
	          s -= 12;
	        hours = Integer.toString (s);
	      }
	      catch (NumberFormatException ignore)
	      {
	        hours = "";
	      }
	    }
	    
	    time = hours;
    }
    
    return time;
  }
  
  /**
   * Get the specified schedule's minutes.
   */
  public String getScheduleStartMins (int schedNum) throws MessageCenterException
  {
     String minutes = "";
     
     if (schedOffandTimesNotSet (schedNum))
     	return "";

    else
    {
    
	     String preference = getPreference ("s" + schedNum + "_start_time");
	     String mins = null;
	     
	     if (preference == null)
	       mins = "";
	     else if (preference.length() != 3 && preference.length() != 4)
	       mins = "";
	     else  // length of 3 or 4
	     {
	        mins = preference.substring (preference.length()-2);
	    }
	    
	    minutes = mins;
    }
    
    return minutes;
  }
  /**
   * Get the specified schedule's starting time.
   */
  public String getScheduleStartTime (int schedNum) throws MessageCenterException
  {
     String time = "";
     
     if (schedOffandTimesNotSet (schedNum))
     	return "";

    else
    {
    
	     String preference = getPreference ("s" + schedNum + "_start_time");
	     String hours = null;
	     String minutes = null;
	     
	     if (preference == null)
	       hours = "";
	     else if (preference.length() != 3 && preference.length() != 4)
	       hours = "";
	     else  // length of 3 or 4
	     {
	         hours = preference.substring (0, preference.length()-2);
	         minutes = preference.substring (preference.length()-2);
	         time = hours + ":" + minutes;
	     }
	    }
	    
    return time;
  }
  /**
   * Get the specified schedule's starting time in 12 hour format.
   */
  public String getScheduleStartTime12h (int schedNum, String am, String pm) throws MessageCenterException
  {
    String time = "";
    
    if (schedOffandTimesNotSet (schedNum))
    	return "";

    else
    {
      String preference = getPreference ("s" + schedNum + "_start_time");
      String hours = null;
      String minutes = null;
      boolean isHourAM = true;
      
      if (preference == null)
        hours = "";
      else if (preference.length() != 3 && preference.length() != 4)
        hours = "";
      else
      {
        hours = preference.substring (0, preference.length()-2);
        minutes = preference.substring (preference.length()-2);
        
        try
        {
          int s = Integer.parseInt (hours);
          if ( s == 0)
          {
            s = 12;
            isHourAM = true;
          }
          else if ( s == 12)
          {
            isHourAM = false;
          }
          else if (s > 12)
          {
            s -= 12;
            isHourAM = false;
          }
          
          if (isHourAM)
          	time = Integer.toString (s) + ":" + minutes + am;
          else
          	time = Integer.toString (s) + ":" + minutes + pm;
        }
        catch (NumberFormatException ignore)
        {
          time = "";
        }
      }
    }
    
    return time;
  }

  /**
   * Get the specified status.
   */
  public String getScheduleStatus (int schedNum) throws MessageCenterException
  {
    String status = getPreference ("s" + schedNum + "_active");

    // A null status becomes "", which schedOffandTimesNotSet then treats as inactive.
    if (status == null)
      status = "";
    
    return status;
  }
  /**
    * Returns the session id.
    */
  public String getSessionId()
  {
    return sessionId;
  }
  /**
   * Gets the shared password.
   */
  public String getSharedPwd() throws MessageCenterException
  {
    // A shared password is returned only after an authentication that answered "multiple_shared".
    // comResult must not be null here, so authenticateUser or setComResult must have run first.
    if (!(comResult.equals ("multiple_shared")))
      return "";
    
    if (password == null)
      return "";
    else
      return password.trim();
  }
  /**
   * Creates the subscriber's mail box if it does not exist yet.
   */
  public void getSubscribersMailBox () throws MessageCenterException
  {
    if (mailBox == null)
      mailBox = new IMCMailBoxBean (conn, userExt, getPreference("subscriber_type"), sessionId, attDir, preferences);
        
  }
  
  /**
   * Returns the subscribers type, or "-1" if the password has expired.
   */
  public String getSubscriberType ()  throws MessageCenterException
  {
  	String subType = getPreference("subscriber_type").trim();
  	
  	// Type "9" returns at once and skips every expiry check.
  	if ( "9".equals(subType) ) // subscriber type 9 is never expired
  		return subType;
  	
  	//The max age of a password
    String password_exp_string = getPreference("pwd_expiry_days").trim();
    
    //The password expiry date, starting with yyyyMMdd
  	String date_last_pwd_change = getPreference("pwd_expiry").trim();

  	// No last-change date while firstime is "0" is treated as an expired password.
  	if ( "".equals(date_last_pwd_change) && "0".equals(getPreference("firstime").trim()))
  	{
  		IMCTrace.put (1, "AUTH: Password has expired.");
  		return "-1";
  	}
  	
  	if (!"".equals(date_last_pwd_change))
  	{
  		int iMonth = 0;
  		int iDay = 0;
  		int iYear = 0;
  		
  		int iHour = 0;
  		int iMin = 0;
  		int iSec = 0;
  	
  		Calendar calendarCurrent = null;
  		Calendar calendarExpiry = null;
  	  		
  		calendarCurrent = new GregorianCalendar();
  		calendarCurrent.setTimeZone(TimeZone.getTimeZone(getTimeZoneID()));
  		
  		// Only the first eight characters are used, as yyyyMMdd. The month is made 0-based for
  		// Calendar, so "20030815" becomes year 2003, month 7, day 15 at midnight.
  		iYear = Integer.parseInt(date_last_pwd_change.substring(0,4));
  		iMonth = Integer.parseInt(date_last_pwd_change.substring(4,6))-1;
  		iDay = Integer.parseInt(date_last_pwd_change.substring(6,8));
  		
  		calendarExpiry = new GregorianCalendar(iYear, iMonth, 
  		                                                 iDay, iHour, iMin, iSec);   		           			
  		// Both calendars take the subscriber's time zone so the comparison is made in one zone.
  		// The expiry calendar was built in the JVM default zone; changing the zone afterwards
  		// keeps its instant only if its fields were already computed.
  		calendarExpiry.setTimeZone(TimeZone.getTimeZone(getTimeZoneID()));
  		
  		java.util.Date dateCurrent = calendarCurrent.getTime();
  		java.util.Date dateExpiry = calendarExpiry.getTime();
  		
  		// Any moment after midnight of the stored date counts as expired. pwd_expiry_days is read
  		// but not used in this comparison.
  		if (dateExpiry.before(dateCurrent))
  		{
  			IMCTrace.put (1, "AUTH: Password has expired.");
  			return "-1";  			
  		}
  	}
  
    return subType;
  }
  
  /**
   * Gets the timezone ID.
   */
  public String getTimeZoneID() throws MessageCenterException
  {
    return getPreference("timezone");
  }
  /**
    * Get a string of <option></option> tags with timezone ID for the selected option.
    * Requires the connection, userExt and the selected timezoneID
    */
  public String getTimeZoneOptions() throws MessageCenterException
  {
    String options = "";
    String id;
    String value = "";
    boolean selFound = false;
    
    if (timeZones == null)
      timeZones = new IMCTimeZones (conn, userExt);
    for (int i= 0; i < timeZones.size(); i++)
    {
      options = options + "<option ";
      id = timeZones.getId(i);
      if (id.equals(getPreference("timezone")))
      {
        options = options + "selected ";
        selFound = true;
      }
      options = options + "value=\"" + id + "\">"
    			  + timeZones.getDisplayString(i) + "</option>\n";
    }
    // If the saved zone is not in the list, a blank selected option is put first so the form does
    // not silently show the first zone as chosen.
    if (!selFound)
    {
      value = "<option " + getPreference("timezone")
    		  + " selected value=\"\">"
    		  + "</option>\n";
    }
    return value + options;
  }
  /**
    * Returns the transfer options.
    */
   public IMCTransferOptions getTransferOptions()
     throws MessageCenterException
   {
     if (transferOptions == null)
       transferOptions = new IMCTransferOptions(conn, userExt, realPath + File.separator + attDir, contextRootURI + "/" + attDir);

     return transferOptions;
   } 
  /**
   * Returns the user's extension.
   */
  public String getUserExt() throws MessageCenterException
  {
    return userExt;
  }
  /**
   * Check to see if an end businesshour time is am.
   */
  public boolean isBusinessHoursEndAm() throws MessageCenterException
  {
    String preference = getPreference ("business_hours").substring (5,9);
    
    if (preference == null)
      return true;
    
    else if (preference.length() != 3 && preference.length() != 4)
      return true;
    
    else
    {
      try
      {
        String hours = preference.substring (0, preference.length() - 2);
        // Hour 12 and above counts as pm. A malformed value falls back to am.
        if( Integer.parseInt( hours ) >= 12 )
          return false;
      }
      catch( NumberFormatException e )
      {
        return true;
      }
    }
      return true;
  }
  /**
   * Check to see if a start business hours time is am.
   */
  public boolean isBusinessHoursStartAm() throws MessageCenterException
  {
    String preference = getPreference ("business_hours").substring (1,5);
    
    if (preference == null)
      return true;
    
    else if (preference.length() != 3 && preference.length() != 4)
      return true;
    
    else
    {
      try
      {
        String hours = preference.substring (0, preference.length() - 2);
        if( Integer.parseInt( hours ) >= 12)
          return false;
      }
      catch( NumberFormatException e )
      {
        return true;
      }
    }
    
    return true;
  }

  /**
   * Return true/false if the subscriber has an out of hours greeting.
   */
  public boolean isOutOfHoursGreetingEnabled() throws MessageCenterException
  {
    // The first character of business_hours is the out-of-hours greeting flag; "1" means on.
    String outofhours = getPreference ("business_hours").substring(0,1);
    
    if (outofhours.equals ("1"))
      return true;
    else
      return false;
    
  }
  /**
   * Check to see if a specified scheduleEnd time is am.
   */
  public boolean isScheduleEndAm (int schedNum) throws MessageCenterException
  {
    String preference = getPreference ("s" + schedNum + "_end_time");
    
    if (preference == null)
      return true;
    
    else if (preference.length() != 3 && preference.length() != 4)
      return true;
    
    else
    {
      try
      {
        String hours = preference.substring (0, preference.length() - 2);
        if( Integer.parseInt( hours ) >= 12)
          return false;
      }
      catch( NumberFormatException e )
      {
        return true;
      }
    }
    return true;
  }
  /**
   * Check to see if a specified schedule start is am.
   */
  public boolean isScheduleStartAm (int schedNum) throws MessageCenterException
  {
    String preference = getPreference ("s" + schedNum + "_start_time");
    
    if (preference == null)
      return true;
    
    else if (preference.length() != 3 && preference.length() != 4)
      return true;
    
    else
    {
      try
      {
        String hours = preference.substring (0, preference.length() - 2);
        if( Integer.parseInt( hours ) >= 12 )
           return false;
      }
      catch( NumberFormatException e )
      {
        return true;
      }
    }
    return true;
  }
  /* ---------------------------------------------------------------- */
   /** 
   * Load the pagerTypeEntry object with the specific pager type values.
   */
  public boolean loadPagerTypeEntry (String id) throws MessageCenterException
  {
    IMCTrace.put (1, "LOADPAGERTYPEENTRY:  id: " + id);

    // A fresh lookup always replaces the cached entry that the pager getters use.
    pagerTypeEntry = getPagerTypeEntry (id);

    if (pagerTypeEntry == null)
      return false;
  
    return true;
  }
  
  /**
   * Disconnects from MessageCenter server.
   */
  public void logout() throws MessageCenterException
  {
  	if (conn != null)
  	{
  		conn.close();
  		conn = null;  	    
  	}
  }
  /**
   * Loads the preferences.
   */
  public void logPreferences() throws MessageCenterException
  {
    if (conn == null)
      throw new MessageCenterException("IMC008008");
    else
      preferences = new IMCPreferences (conn, userExt);
  }
  /**
   * Returns true if the subscribers mail box object exists.
   */
  public boolean mailBoxExists()
  {
  	if (mailBox == null)
  	  return false;
    else
      return true;
  }
  /**
   * Perform an Ldap search. First load the search type and then call
   * an Ldap search.
   */
  public void performLdapSearch (String type, int numMax) throws MessageCenterException
  {
    ldap.setMaxResults (numMax);
    ldap.search (type);
  }
  /**
   * Replace instances of text within a text string with a replacement 
   * string. Case sensitive.
   */
  private static String replace (String text, String search, String replace)
  {
    String result = "";
    int index;
    int max = 0;

    // Check for zero-length string.
    if (text.equals ("")) {
      return "";
    }

    index = text.indexOf (search, 0);

    // If the string to be replaced is found...
    while (index != -1) {
      // Scanning restarts after each replaced match, so matches never overlap. search must not be
      // empty, or indexOf keeps finding the same spot and the loop never ends.
      result = result + text.substring (max, index) + replace;
      max = index + search.length();
      index = text.indexOf (search, max);
    }
    return result + text.substring (max);
  }
  /**
   * Resets the default setting of the schedules start and
   * end times.
   */
  private void resetSchedTimeFlags ()
  {
    schedOffandTimesNotSet[0] = null;
    schedOffandTimesNotSet[1] = null;
    schedOffandTimesNotSet[2] = null;
    schedOffandTimesNotSet[3] = null;
    schedOffandTimesNotSet[4] = null;
  }
  /**
   * Returns whether a schedule's status is not "1" and its start
   * and end times are not set.
   */
  private boolean schedOffandTimesNotSet (int i) throws MessageCenterException
  {
    // Each schedule's answer is worked out once and cached as "Y" or "N" until resetSchedTimeFlags
    // clears it. The index must be 0 to 4, or the array access throws.
    if (schedOffandTimesNotSet [i] == null)
    {
      // Need to check this schedule
      schedOffandTimesNotSet [i] = "N";  			

      String schedActive = (getScheduleStatus (i)).trim();
      // Only a schedule whose status is not "1" can count as off with unset times; an active
      // schedule always answers false.
      if (!schedActive.equals ("1"))
      {
        String schedStart = getPreference ("s" + i + "_start_time");
        String schedEnd   = getPreference ("s" + i + "_end_time");
        
        // A missing or blank time counts as "0000", so absent and zeroed times are handled alike.
        if (schedStart == null || schedStart.trim().equals (""))
          schedStart = "0000";
        if (schedEnd   == null || schedEnd.trim().equals (""))
          schedEnd   = "0000";
        
        // Both times must be exactly "0000". A value such as "000" or "0" does not match and
        // leaves the flag at "N".
        if (schedStart.equals ("0000") && schedEnd.equals ("0000"))
          schedOffandTimesNotSet [i] = "Y";
      } 
    }
    return schedOffandTimesNotSet [i].equals ("Y");
  }
  /**
   * Send a PIN via email.
   */
  public boolean sendPIN (String email) throws MessageCenterException
  {
    IMCTrace.put (1, "SENDPIN:  profile:" + userExt + " email:" +email );
    
    getAConnection();
    
    conn.newCommandSequence ("command:send_user_password");
    conn.addCommandToSequence ("profile", userExt);
    conn.addCommandToSequence ("email", email);
    
    conn.doCommand ("command:send_user_password");
    conn.doCommand ("profile", userExt);    
    conn.doCommand ("email", email, conn.ONE_LINE);
    
  	comResult = conn.getResultFromLastCommand ("result");
    
    if ( comResult.equals ("ok") )
      return true;
    else
      return false;
  }
  /**
   * Sends a test notify message.
   */
  public boolean sendTestNotify (String lang, String type,
    String destination) throws MessageCenterException
  {
    IMCTrace.put (1, "SENDTESTNOTIFY:  type: " + type
    + " destination: " + destination);

    String profile = "";
    // Type "5" subscribers send their id through formatMailboxId; everyone else sends the
    // extension as it is.
    if (getPreference("subscriber_type").equals("5"))
  	    profile = formatMailboxId( userExt);
    else
    	profile = userExt;
    
    conn.newCommandSequence ("command:send_test_notify");
    conn.addCommandToSequence ("profile", profile);
    conn.addCommandToSequence ("lang", lang);
    conn.addCommandToSequence ("method", type);
    conn.addCommandToSequence ("destination", destination);

    if (!type.equals ("EMAIL"))
    {
      conn.addCommandToSequence ("company", getPagerCompany(type) );
      conn.addCommandToSequence ("device", getPagerDevice(type) );
    }
    conn.doCommand ("command:send_test_notify");
    conn.doCommand ("profile", profile);
    conn.doCommand ("lang", lang);
    conn.doCommand ("method", type);

    // The destination is sent as the last step for EMAIL, but for pagers the device is last. The
    // final doCommand is the one that passes the count of 1.
    if (!type.equals ("EMAIL"))
    {
      conn.doCommand ("destination", destination);
      conn.doCommand ("company", getPagerCompany(type) );
      conn.doCommand ("device", getPagerDevice(type), conn.ONE_LINE );
    }
    else
      conn.doCommand ("destination", destination, conn.ONE_LINE);

  	comResult = conn.getResultFromLastCommand ("result");
    
    if ( comResult.equals ("ok") )
     return true;
    else
      return false;
  }
  /**
   * Sends a test page to the destination.
   */
  public boolean sendTestPage (String lang, String type,
  String destination) throws MessageCenterException
  {
    IMCTrace.put (1, "SENDTESTPAGE:  type: " + type
    + " destination: " + destination);

    String profile = "";
    if (getPreference("subscriber_type").equals("5"))
  	    profile = formatMailboxId( userExt);
    else
    	profile = userExt;
    
    conn.newCommandSequence ("command:send_test_page");
    conn.addCommandToSequence ("profile", profile);
    conn.addCommandToSequence ("lang", lang);
    conn.addCommandToSequence ("method", type);
    conn.addCommandToSequence ("destination", destination);
    conn.addCommandToSequence ("company", getPagerCompany(type) );
    conn.addCommandToSequence ("device", getPagerDevice(type) );


    conn.doCommand ("command:send_test_page");
    conn.doCommand ("profile", profile);
    conn.doCommand ("lang", lang);
    conn.doCommand ("method", type);
    conn.doCommand ("destination", destination);
    conn.doCommand ("company", getPagerCompany(type) );
    conn.doCommand ("device", getPagerDevice(type), conn.ONE_LINE );


  	comResult = conn.getResultFromLastCommand ("result");

    if ( comResult.equals ("ok") )
      return true;
    else
      return false;
  }
  
  /**
   * Set the current active schedule.
   */
  
  public void setActiveSchedule ( String schedId )
  {
  	activeSchedule = schedId;
  }
  
  /**
   * Creates and loads the address book.
   */
  public void setAddressBook() throws MessageCenterException
  {
    addressBook = new IMCAddressBookBean();
    
    addressBook.setConnection (conn);
    addressBook.setProfile (userExt);
    addressBook.load();
  }
  
  /**
   * Sets the subscribers temp attachment directory
   */
  public void setAttDir (String attDir)
  {
    this.attDir = attDir;
  }
  /**
   * Sets the business hours.
   */
  public void setBusinessHours (String sh, String sm, String sa, String eh,
                                String em, String ea, String onoff) throws MessageCenterException
  {
    String start = null, stop = null, business_hours;
    int hours;
    
    // 12-hour input is turned into 24-hour HHMM. For example, 5:30 pm becomes "1730", 12:15 am
    // becomes "0015" and 12:15 pm stays "1215".
    if (sa.equalsIgnoreCase( "pm" ))
    {
      if (sh.equalsIgnoreCase("12"))
        start =  "12" + sm;
      else
      {
        hours = Integer.valueOf(sh).intValue();
        start = String.valueOf(hours + 12) + sm;
      }
    }
    else if (sa.equalsIgnoreCase( "am" ) && sh.equalsIgnoreCase("12") )
    {
      start = "00" + sm;
    }
    else
    {
      // A single-digit am hour is zero-padded to keep four characters. A pm hour above 11 is not
      // checked, so 13 pm gives "25".
      if (sh.length() == 1)
        start = "0"+sh + sm;
      else
        start = sh + sm;
    }
    
    if (ea.equalsIgnoreCase( "pm" ))
    {
      if (eh.equalsIgnoreCase("12"))
        stop = "12" + em;
      else
      {
        hours = Integer.valueOf(eh).intValue();
        stop = String.valueOf(hours + 12) + em;
      }
    }
    else if (ea.equalsIgnoreCase( "am" ) && eh.equalsIgnoreCase("12") )
    {
      stop = "00" + em;
    }
    else
    {
      if (eh.length() == 1)
        stop = "0"+eh + em;
      else
        stop = eh + em;
    }
    // The stored value is the on/off flag followed by start and stop. For example, "1" + "0900" +
    // "1730" gives "109001730", the layout the getters read by position.
    business_hours = onoff + start + stop;
    setPreference ("business_hours", business_hours);
  }
  /**
   * Set the result from the last command.
   */
  public void setComResult (String result)
  {
    comResult = result;
  }
  /**
    * Set the connection.
    */
  public void setConn (IMCConnection conn)
  {
    this.conn = conn;
  }
  /**
   * Set the distribution list.
   */
  public void setDistributionList() throws MessageCenterException
  {
    distributionList = new IMCDistributionListBean();

    distributionList.setConnection (conn);
    distributionList.setProfile (userExt);
  }
  /**
   * Set the distribution list summary.
   */
  public void setDistributionListSummary() throws MessageCenterException
  {
    distributionListSummary = new IMCDistributionListSummaryBean();

    distributionListSummary.setConnection (conn);
    distributionListSummary.setProfile (userExt);

    distributionListSummary.load(); // populate
  }
  /**
   * Set the failed login count.
   */
  public void setFailedLoginCount (int failedLoginCount)
  {
    this.failedLoginCount = failedLoginCount;
  }
  /**
   * Set the failed login count.
   */
  public void setFailedLoginCount (String failedLoginCount)
  {
    try
    {
      this.failedLoginCount = Integer.parseInt (failedLoginCount);
    }
    catch (NumberFormatException e)
    {
      this.failedLoginCount = 0;
    }
  }
  /**
   * Sets the host.
   */
  public void setHost (String host)
  {
    this.host = host;
  }
  /**
   * Sets the logging level.
   */
  public void setLoggingLevel (int loggingLevel)
  {
    IMCTrace.setLevel (loggingLevel);
  }
  /**
   * Sets the current mailbox bean.
   */
  public void setMailBox (IMCMailBoxBean mailBox)
  {
    this.mailBox = mailBox;
  }
  /**
    * Set the new message string.
    *
    * The new message string is a list of profile names, each followed by a
    * tab character, the profile's new message count and another tab character.
    */

  public void setNewMessageString (HttpSession session) throws MessageCenterException
  {
    
    int i = 1;
    setNewMessageStringEmpty();

    if (rm == null)
      rm = (IMCResourceManager) session.getAttribute("rm");

    // Same numbered user/name/msgs scan as getProfileList. For example, two profiles give
    // "A\t3\tB\t0\t".
    while (conn.getResultFromLastCommand ("user"+i) != null)
    {
      newMsgString = newMsgString + conn.getResultFromLastCommand ("name"+i);
      newMsgString = newMsgString + "\t";
      newMsgString = newMsgString + conn.getResultFromLastCommand ("msgs"+i);
      newMsgString = newMsgString + "\t";

      i++;
    }
    
  }
  
  public void setNewMessageStringEmpty() throws MessageCenterException
  {
    newMsgString =  "";
  }

  /**
   * Set the specified schedule notification state.
   */
  public void setNotificationState (int schedNum, String prefValue) throws MessageCenterException
  {
    // Schedule numbers run from 0 to 4, the five slots of the cached flag array.
    if (schedNum < 0 || schedNum > 4)
      throw new MessageCenterException("IMC008009");

    if (prefValue == null || prefValue.equals (""))
      prefValue = "";
    else
    {
      // At most seven characters, one per weekday. Duplicate digits are not rejected.
      if (prefValue.length() > 7)
        throw new MessageCenterException("IMC008010" );
     
      int i;
      String badVal = null;

      // Each character must be a day digit from '1' to '7'. badVal starts as null, so the first
      // bad character makes it "null" plus that character, which is never empty, so the check
      // below throws.
      for (i = 0; i < prefValue.length(); i++)
        if (prefValue.charAt(i) < '1' || prefValue.charAt(i) > '7')
          badVal = badVal + String.valueOf(prefValue.charAt(i));

      if (badVal != null && badVal.length() > 0)
        throw new MessageCenterException("IMC008011");
    }

    setPreference ("s" + schedNum + "_daysofweekstr", prefValue);
  }
  /**
   * Sets the password.
   */
  public void setPassword (String password)
  {
    this.password = password;
  }
  /**
   * Sets the port.
   */
  public void setPort (String port)
  {
    this.port = port;
  }
  /**
   * Sets the preference.
   */
  public void setPreference (String name, String value) throws MessageCenterException
  {
    // Loads preferences on first write, the same as getPreference.
    if (preferences == null)
      logPreferences();
      
    preferences.setValue (name, value);
  }
  /**
  * Sets the preferences; null drops the cached ones, so the next read loads them again.
  */
  public void setPreferences (IMCPreferences prefs) throws MessageCenterException
  {
    preferences = prefs;
  }
  /**
   * Set the specified schedule's active days of week.
   */
  public void setScheduleActiveDays (int schedNum, String prefValue) throws MessageCenterException
  {
    if (schedNum < 0 || schedNum > 4)
      throw new MessageCenterException("IMC008012");

    if (prefValue == null || prefValue.equals (""))
      prefValue = "";
    else
    {
      if (prefValue.length() > 7)
        throw new MessageCenterException("IMC008013");
     
      int i;
      String badVal = null;

      for (i = 0; i < prefValue.length(); i++)
        if (prefValue.charAt(i) < '1' || prefValue.charAt(i) > '7')
          badVal = badVal + String.valueOf(prefValue.charAt(i));

      if (badVal != null && badVal.length() > 0)
        throw new MessageCenterException("IMC008014");
    }

    setPreference ("s" + schedNum + "_daysofweekstr", prefValue);
  }
  /**
   * Set the specified schedule's active state.
   */
  public void setScheduleActiveState (int schedNum, String prefValue) throws MessageCenterException
  {
    if (schedNum < 0 || schedNum > 4)
      throw new MessageCenterException("IMC008015");

    if (prefValue == null || prefValue.equals (""))
      throw new MessageCenterException("IMC008016");
    else if (!prefValue.equals ("0") && !prefValue.equals ("1"))
      throw new MessageCenterException("IMC008017");
    
    setPreference ("s" + schedNum + "_active", prefValue);
    
  }
  /**
   * Set the specified schedule's backup device type.
   */
  public void setScheduleBackupDeviceType (int schedNum, String prefValue) throws MessageCenterException
  {
    if (schedNum < 0 || schedNum > 4)
      throw new MessageCenterException("IMC008018");

    if (prefValue == null || prefValue.equals (""))
      throw new MessageCenterException("IMC008019");
    else
    {
      int val;
      try
      {  
        val = Integer.parseInt (prefValue);
        // Device types must parse as integers from 0 to 999. A number out of range throws its own
        // error from inside the try, and the NumberFormatException catch does not swallow it.
        if (val < 0 || val > 999)
          throw new MessageCenterException("IMC008020");
      }
      catch (NumberFormatException e)
      {
        throw new MessageCenterException("IMC008021");
      }
    }
    setPreference ("s" + schedNum + "_pager2_type", prefValue );
  }
  /**
   * Set the specified schedule backup number (device number).
   */
  public void setScheduleBackupNumber (int schedNum, String number) throws MessageCenterException
  {
    if (schedNum < 0 || schedNum > 4)
      throw new MessageCenterException("IMC008022");

    if (number == null || number.equals (""))
    {
      number = "";
    }
    else
    {
      // "PAGER" is allowed as a placeholder; any other value must parse as a long.
      // getSchedulePrimaryDeviceNumber shows "PAGER" as "".
      if (!number.equals("PAGER"))
      {
        try
        {
          Long.parseLong (number);
        }
        catch (NumberFormatException e)
        {
          throw new MessageCenterException("IMC008023");
        }
      }
    }

    setPreference ("s" + schedNum + "_secnum", number );
  }
  /**
   * Set the specified schedule backup reference.
   */
  public void setScheduleBackupReference (int schedNum, String ref) throws MessageCenterException
  {
    if (schedNum < 0 || schedNum > 4)
      throw new MessageCenterException("IMC008024");
    
    setPreference ("s" + schedNum + "_pager2_ref", ref);
  }
  /**
   * Set the specified schedule ending time in 24 hour format.
   */
  public void setScheduleEndTime (int schedNum, String endTime) throws MessageCenterException
  {
    if (schedNum < 0 || schedNum > 4)
      throw new MessageCenterException("IMC008025");

    if (endTime == null || endTime.equals (""))
      throw new MessageCenterException("IMC008026");
    else
    {
      try
      {
        // Only parseability is checked, so negative or out-of-range times such as "2599" are
        // stored.
        Integer.parseInt (endTime);
      }
      catch (NumberFormatException e)
      {
        throw new MessageCenterException("IMC008027");
      }
    }
    
    setPreference ("s" + schedNum + "_end_time", endTime);
  }
  /**
   * Set the specified schedule ending hours.
   */
  public void setScheduleEndTime (int schedNum, String hours, String minutes) throws MessageCenterException
  {
    if (schedNum < 0 || schedNum > 4)
      throw new MessageCenterException("IMC008028");

    if (hours == null || hours.equals (""))
      throw new MessageCenterException("IMC008029");
    
    else if (minutes == null || minutes.equals (""))
      throw new MessageCenterException("IMC008030");
    
    else
    {
      try
      {
        Integer.parseInt (hours);
      }
      catch (NumberFormatException e)
      {
        throw new MessageCenterException("IMC008031");
      }
      try
      {
        Integer.parseInt (minutes);
      }
      catch (NumberFormatException e)
      {
        throw new MessageCenterException("IMC008032");
      }
    }
    
    // Hours and minutes are joined as given with no padding. For example, "9" and "30" give "930",
    // which the getters still read as 9:30.
    String time = hours + minutes;
    
    setPreference ("s" + schedNum + "_end_time", time);
  }
  /**
   * Set the specified schedule notify level.
   */
  public void setScheduleNotifyLevel (int schedNum, String prefValue) throws MessageCenterException
  {
    if (schedNum < 0 || schedNum > 4)
      throw new MessageCenterException("IMC008033");
    
    if (prefValue == null || prefValue.equals (""))
      throw new MessageCenterException("IMC008034");
    
    else if (!prefValue.equals ("10") && !prefValue.equals ("20") && !prefValue.equals ("30"))
      throw new MessageCenterException("IMC008035");
    
    setPreference ("s" + schedNum + "_notify_level", prefValue);
  }
  /**
   * Set the specified schedule primary device type.
   */
  public void setSchedulePrimaryDeviceType (int schedNum, String prefValue) throws MessageCenterException
  {
    if (schedNum < 0 || schedNum > 4)
      throw new MessageCenterException("IMC008036");

    if (prefValue == null || prefValue.equals (""))
      throw new MessageCenterException("IMC008037");
    else
    {
      int val;
      try
      {  
        val = Integer.parseInt (prefValue);
        if (val < 0 || val > 999)
          throw new MessageCenterException("IMC008038");
      }
      catch (NumberFormatException e)
      {
        throw new MessageCenterException("IMC008039");
      }
    }
    setPreference ("s" + schedNum + "_pager1_type", prefValue );
  }
  /**
   * Set the specified schedule primary number (device number).
   */
  
  public void setSchedulePrimaryNumber (int schedNum, String number) throws MessageCenterException
  {
    if (schedNum < 0 || schedNum > 4)
      throw new MessageCenterException("IMC008040");
    
    if (number == null || number.equals (""))
    {
      number = "";
    }
    else
    {
      if (!number.equals ("PAGER"))
      {
        try
        {
          Long.parseLong (number);
        }
        catch (NumberFormatException e)
        {
          throw new MessageCenterException("IMC008041");
        }
      }
    }

    setPreference ("s" + schedNum + "_prinum", number );
  }
  /**
   * Set the specified schedule primary reference.
   */
  public void setSchedulePrimaryReference (int schedNum, String ref) throws MessageCenterException
  {
    if (schedNum < 0 || schedNum > 4)
      throw new MessageCenterException("IMC008042");
    
    setPreference ("s" + schedNum + "_pager1_ref", ref);
  }
  /**
   * Set the specified schedule starting time in 24 hour format.
   */
  public void setScheduleStartTime (int schedNum, String startTime) throws MessageCenterException
  {
    if (schedNum < 0 || schedNum > 4)
      throw new MessageCenterException("IMC008043");

    if (startTime == null || startTime.equals (""))
      throw new MessageCenterException("IMC008044");
    else
    {
      try
      {
        Integer.parseInt (startTime);
      }
      catch (NumberFormatException e)
      {
        throw new MessageCenterException("IMC008045");
      }
    }
            
    setPreference ("s" + schedNum + "_start_time", startTime);
  }

/**
   * Set the specified schedule starting hours.
   */
  public void setScheduleStartTime (int schedNum, String hours, String minutes) throws MessageCenterException
  {
    if (schedNum < 0 || schedNum > 4)
      throw new MessageCenterException("IMC008046");

    if (hours == null || hours.equals (""))
      throw new MessageCenterException("IMC008047");
    else if (minutes == null || minutes.equals (""))
      throw new MessageCenterException("IMC008048");
    
    else
    {
      try
      {
        Integer.parseInt (hours);
      }
      catch (NumberFormatException e)
      {
        throw new MessageCenterException("IMC008049");
      }
      try
      {
        Integer.parseInt (minutes);
      }
      catch (NumberFormatException e)
      {
        throw new MessageCenterException("IMC008050");
      }
    }
    
    String time = hours + minutes;
    
    setPreference ("s" + schedNum + "_start_time", time);
  }
 
  /**
    * Sets the  scheduling status.
    */
  public void setSchedulingStatus (String status) throws MessageCenterException
  {
    // Any status other than "on" or "off" changes nothing.
    if (status.equals ("on"))
      setPreference ("notifyonoff", "1");
    else if (status.equals ("off"))
      setPreference ("notifyonoff", "0");
  }
  /**
   * Sets the session id.
   */
  public void setSessionId (String sessionId)
  {
    this.sessionId = sessionId;
  }
  
  /**
   * Sets if the mailbox id is to be truncated or not. 
   */
  public void setTruncateMailboxId (boolean truncateMailboxId) 
  {
    this.truncateMailboxId = truncateMailboxId;
  }
  
  /**
   * Sets the user extension.
   */
  public void setUserExt (String extension)
  {
    userExt = extension;
  }
  /**
   * Nothing is needed on bind; all cleanup happens in valueUnbound.
   */
  public void valueBound (HttpSessionBindingEvent event)
  {
  }
  /**
   * Called when the bean is unbound from the session.
   */
  public void valueUnbound (HttpSessionBindingEvent e)
  {
  	// A logout failure is swallowed so the attachment directory and transfer files below are still
  	// deleted when the session ends.
  	try
	  {
      logout();
    }
  	catch (MessageCenterException ex)
    {	
    	// ignored
    } 
  	
  	        if (mailBox != null)
  	        	mailBox.deleteAttachmentDir(this.getRealPath());
  	        
  	    	if (transferOptions != null)
  	    		transferOptions.deleteLocalFiles();
  }
  /**
   * Check the user entered password against the subscriber's password.
   * Throw Exception if the password is null or if not equal.
   */
  public void verifyPassword (String pwd) throws MessageCenterException
  {
    if (pwd == null)
    {
      IMCTrace.put (3, "Password verification failed for " + userExt);
      throw new MessageCenterException("IMC008001");		  
    }
    else if (!pwd.equals (password))
    {
      IMCTrace.put (3, "Password verification failed for " + userExt);
      throw new MessageCenterException("IMC008001");		  	
    }
  }
  
/**
 * Initializes the mailbox for a WAP user.
 */
public void wapInitializeMailBox () throws MessageCenterException
{
  	getSubscribersMailBox();
  	// getSubscribersMailBox has already built the mailbox, so getMailBox(false) returns it without
  	// rebuilding before load.
  	getMailBox().load();
}

  /**
   * Check to see if a default end businesshour time is am.
   */
  public boolean isDefaultBusinessHoursEndAm() throws MessageCenterException
  {
    String preference = getPreference ("default_closing_time");
    
    if (preference == null)
      return true;
    
    else if (preference.length() != 3 && preference.length() != 4)
      return true;
    
    else
    {
      try
      {
        String hours = preference.substring (0, preference.length() - 2);
        if( Integer.parseInt( hours ) >= 12 )
          return false;
      }
      catch( NumberFormatException e )
      {
        return true;
      }
    }
      return true;
  }
  /**
   * Check to see if a default start business hours time is am.
   */
  public boolean isDefaultBusinessHoursStartAm() throws MessageCenterException
  {
    String preference = getPreference ("default_opening_time");
    
    if (preference == null)
      return true;
    
    else if (preference.length() != 3 && preference.length() != 4)
      return true;
    
    else
    {
      try
      {
        String hours = preference.substring (0, preference.length() - 2);
        if( Integer.parseInt( hours ) >= 12)
          return false;
      }
      catch( NumberFormatException e )
      {
        return true;
      }
    }
    
    return true;
  }
}
