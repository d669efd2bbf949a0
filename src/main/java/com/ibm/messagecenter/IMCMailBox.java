/*
 * Keeps one subscriber's messages in a single Vector of headers sorted by date. Voice-server
 * messages arrive through IMCConnection command sequences, and email headers arrive from an IMAP
 * or POP3 inbox through JavaMail. The constructor runs load to fill the list, voice first and then
 * email, and only then builds the three iterators over it. The index-based accessors read header
 * fields. The delete, save and flag methods change the servers and the in-memory headers, and
 * numDeleted counts deletions that are still in the list. sendEmailMessage builds outgoing SMTP
 * mail and attaches files from a prefix directory.
 */
package com.ibm.messagecenter;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.Service;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 *
 * Class IMCMailBox
 *
 */
public class IMCMailBox
{
   public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCMailBox.java, IMC_JAVA, einstein, eins_20040616b SID=1.54 modified 03/12/15 14:08:31 extracted 04/06/30 00:52:35";
   public static final String copyright ="\n\nLicensed Materials - Property of Example Corp.\n5697-F64\n(C) Copyright Example Corp. 2000, 2002." +
                " All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\n" +
                "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   // constructor variables
   private IMCConnection connection = null;
   /**
    * Subscriber profile, sent as the profile value in every voice-server command.
    */
   private String profile = null;
   /**
    * Controls what load fetches: types "1", "4" and "9" get email headers, and types "4" and "9"
    * skip voice headers.
    */
   private String subscriberType = null;
   /**
    * Mixed list of IMCEmailHeader and IMCVmailHeader objects in ascending date order; every
    * accessor's index is a position in this list.
    */
   private Vector headerList = null;
   /**
    * Source of the email server settings, the time zone, the expiry defaults and the default voice
    * format.
    */
   private IMCPreferences preferences = null;

   // iterators
   IMCEmailIterator emailIterator = null;
   IMCFaxIterator faxIterator = null;
   IMCVoiceIterator voiceIterator = null;

   // data
   int mailBoxErrorCode = 0;
   /**
    * Count of headers marked deleted since the last load; viewableSize subtracts it from the list
    * size, and load sets it back to zero.
    */
   int numDeleted       = 0;
   /**
    * Value of tmpVoiceType in getBody that means "use the subscriber's vmail_voice_type
    * preference" instead of an explicit format.
    */
   private static final int WEB_INTERFACE_FORMAT = -1;

   /***
    * - constructor
    */
   public IMCMailBox(
         IMCConnection _connection,
         String _profile,
         String _subscriberType,
	     IMCPreferences _preferences )
      throws MessageCenterException
   {
      // All fields must be set before load runs, because load throws IMC006001 if connection,
      // profile or subscriberType is null.
      this.connection = _connection;
      this.profile = _profile;
      this.subscriberType = _subscriberType;
      this.preferences = _preferences;
      load();

      // The iterators are built only after load, so each one receives the filled headerList.
      emailIterator = new IMCEmailIterator( headerList );
      faxIterator = new IMCFaxIterator( headerList );
      voiceIterator = new IMCVoiceIterator( headerList );
   }

   /**
    * Marks each selected email as deleted on the mail server and in its in-memory header, then
    * expunges the inbox. indexes holds Integer list positions. Positions that are not email are
    * skipped, and so are headers whose flags already contain \Deleted, so a repeated index is
    * counted once. Each new deletion adds one to numDeleted. The header stays in headerList, which
    * is why viewableSize subtracts numDeleted.
    */
   protected void deleteEmails( Vector indexes )
      throws MessageCenterException
   {
      int index;
      Store store = null;

      IMCTrace.put( 3, "MAIL: deleteEmails::begin" );
      if (this.headerList == null)
      {
         IMCTrace.put( 3, "headerList is null" );
         throw new MessageCenterException ( "IMC006048" );
      }

      // The server settings are read from preferences again on each call rather than kept from
      // load.
      String emailServer = preferences.getValue( "email_server" );
      String emailUserid = preferences.getValue( "email_userid" );
      String emailPassword = preferences.getValue( "email_password" );
      String emailServerType = preferences.getValue( "email_server_type" );
      // The stored server type is a code: "1" becomes the imap protocol name, "2" becomes pop3,
      // and any other value reaches getStore unchanged.
      if (emailServerType.equals("1")) {
	  emailServerType = "imap";
      } else if (emailServerType.equals("2")) {
	  emailServerType = "pop3";
      }
      IMCTrace.put( 3, "emailServerType=" + emailServerType );

      Properties props              = null;

      try
      {
         // JavaMail builds its session from the system properties; if a SecurityManager refuses
         // access, the refusal is reported as IMC006049.
         props = System.getProperties();
      }
      catch (SecurityException e)
      {
         IMCTrace.put( 3, e.getMessage() );
         throw new MessageCenterException( "IMC006049" );
      }

      // getDefaultInstance returns the JVM-wide shared session, so every method here that opens a
      // store uses the same session.
      Session session               = Session.getDefaultInstance( props, null );

      try 
      {
         // With a protocol name, the matching provider is chosen; otherwise getStore() takes the
         // default store protocol from the session properties.
         if (null != emailServerType) {
            store = session.getStore( emailServerType ); 
        } else {
            store = session.getStore(); 
        }
      }
      catch (NoSuchProviderException e)
      {
         IMCTrace.put( 1, ((MessagingException)e).getMessage() );
         throw new MessageCenterException( "IMC006050" );
      }

      try {
            if (null != store) {
                store.connect( emailServer, emailUserid, emailPassword);
            }
      }
      catch (MessagingException e)
      {
         IMCTrace.put( 1, e.getMessage() );
         throw new MessageCenterException( "IMC006051" );
      }

      Folder folder                      = null;
      try {
         // Getting the default folder, getting INBOX and opening it can each fail on its own, and
         // each step has its own IMC code so the failing step can be told apart.
         folder = store.getDefaultFolder();
      }
      catch (MessagingException e)
      {
         IMCTrace.put( 1, e.getMessage() );
         throw new MessageCenterException( "IMC006052" );
      }
      if (null == folder)
      {
         IMCTrace.put( 3, "null folder object" );
         throw new MessageCenterException( "IMC006053" );
      }
      try {
         folder = folder.getFolder( "INBOX" );
      }
      catch (MessagingException e)
      {
         IMCTrace.put( 1, e.getMessage() );
         throw new MessageCenterException( "IMC006054" );
      }
      if (null == folder)
      {
         IMCTrace.put( 3, "null INBOX folder" );
         throw new MessageCenterException( "IMC006055" );
      }

      try {
         // Read-write is tried first because the deleted flags below are written to the server; a
         // read-only open lets the method continue when read-write is refused.
         folder.open( Folder.READ_WRITE );
      }
      catch (MessagingException e)
      {
         IMCTrace.put( 3, "couldn't open inbow rw, trying ro" );
         try
         {
            folder.open( Folder.READ_ONLY );
         }
         catch (MessagingException e2)
         {
            IMCTrace.put( 1, e2.getMessage() );
             throw new MessageCenterException( "IMC006056" );
         }
      }

      int cnt = 0;
      try {
         cnt = folder.getMessageCount();
      }
      catch (MessagingException e)
      {
         IMCTrace.put( e.getMessage() );
         throw new MessageCenterException( "IMC006057" );
      }
      // An empty inbox has nothing to delete, so the folder and store are closed and the method
      // returns with numDeleted unchanged.
      if (0 == cnt)
      {
         try
         {
            folder.close( true );
         }
         catch (MessagingException e)
         {
            IMCTrace.put( 1, "DELETEMAIL: no messages!" );
         }

         try
         {
             if (null != store) {
		 ((Service) store).close();
	     }
         }
         catch (MessagingException e)
         {
            // do nothing
         }
         return;
      }

      Message messages[] = null;
      try {
         // getMessages returns the folder's messages in message-number order, so message number n
         // sits in array slot n-1.
         messages = folder.getMessages();
      }
      catch (MessagingException e)
      {
         IMCTrace.put( 1, e.getMessage() );
         throw new MessageCenterException( "IMC006058" );
      }
      for (index=0; index<indexes.size(); index++)
      {
         // Each entry is an Integer position in headerList, not a mail server message number.
         int i = ((Integer)indexes.elementAt( index )).intValue();
         if (isEmail( i ))
         {
            IMCEmailHeader emailHeader = (IMCEmailHeader)getHeader( i );
            // The in-memory flags string is checked first, so a message already marked in this
            // session is neither flagged nor counted a second time.
            if (emailHeader.getFlags().indexOf("\\Deleted") == -1) {
               try {
                  int j = emailHeader.getFolderIndex();
		  // getFolderIndex is treated as a 1-based message number, and subtracting one gives its
		  // array slot.
		  messages[j-1].setFlag( Flags.Flag.DELETED, true );
                  // Updating the header makes flagIsSet report the message as Deleted, so msgCount
                  // and unreadMsgCount leave it out.
                  emailHeader.setFlags( emailHeader.getFlags()+"\\Deleted" );
                  numDeleted++;
                  IMCTrace.put (2, "deleting : " + j );
               }
               catch (MessagingException e)
               {
                  // A failure on one message is only traced, and the loop goes on with the
                  // remaining indexes.
                  IMCTrace.put( 1, e.getMessage() );
               }
            }
         }
      }

      try {
    	// expunge removes the flagged messages from the server now; if it fails, the failure is
    	// traced and the closes below still run.
    	folder.expunge();
      } catch(MessagingException e) {
        IMCTrace.put( 1, "Could not expunge: " + e.getMessage() );
      }

      try
      {
         // close(true) also expunges deleted messages; failures when closing are ignored because
         // the flags have already been set.
         folder.close( true );
      }
      catch (MessagingException e)
      {
         // do nothing
      }
      try
      {
	if (null != store) {
	    ((Service) store).close();
	}
      }
      catch (MessagingException e)
      {
         // do nothing
      }
      IMCTrace.put( 3, "deleteEmails::end" );

      return;
   }


	/**
	 * Deletes the selected voice-server messages one at a time. Each Integer in indexes is a list
	 * position. Entries that are not voice messages are skipped, and so are headers whose status
	 * is already "d". The first command that returns no result, or a result other than "ok",
	 * throws; earlier deletions stay done and later ones are not tried. On success the header's
	 * status becomes "d" and numDeleted grows by one.
	 */
	protected void deleteVmails( Vector indexes )
		throws MessageCenterException 
	{
		int index;

		if (headerList == null) {
			throw new MessageCenterException( "IMC006077" );
		}

		for (index=0; index<indexes.size(); index++)
		{
			int i = ((Integer)indexes.elementAt( index )).intValue();
			if (isVmail( i ))
			{
				IMCVmailHeader header = null;
				String id = null;
				try {
					header = (IMCVmailHeader)getHeader( i );
					id = header.getId();
				} catch( MessageCenterException e ) {
					IMCTrace.put( 1, e.getMessage() );
					throw new MessageCenterException( "IMC006078" );
				}
				if (!header.getStatus().equals("d")) {
					// The key/value pairs are first registered as a sequence and then sent one by
					// one in the same order; the last send passes ONE_LINE.
					connection.newCommandSequence( "command:delete_msg" );
					connection.addCommandToSequence( "profile:" + profile );
					connection.addCommandToSequence( "msgid:" + id );
					connection.addCommandToSequence( "sender_prof", header.getSenderProf() );
					connection.addCommandToSequence( "sender_mbox", header.getSenderMbox() );
					connection.addCommandToSequence( "receiver_prof", header.getToProf() );
					connection.addCommandToSequence( "receiver_mbox", header.getToMbox() );
					connection.doCommand( "command:delete_msg" );
					connection.doCommand( "profile:" + profile );
					connection.doCommand( "msgid:" + id );
					connection.doCommand( "sender_prof", header.getSenderProf() );
					connection.doCommand( "sender_mbox", header.getSenderMbox() );
					connection.doCommand( "receiver_prof", header.getToProf() );
					connection.doCommand( "receiver_mbox", header.getToMbox() , connection.ONE_LINE);
					// The reply's result field is read back, and a null result and a non-ok result
					// are reported with different IMC codes.
					String result = connection.getResultFromLastCommand( "result" );
					IMCTrace.put( 3, "Deleting voicemail " + id + "..." );
					if (result == null) {
						IMCTrace.put( 1, "'command:delete_msg' null for: " + profile + " " + id );
						throw new MessageCenterException( "IMC006079" );
					}
					if (!result.equals("ok")) {
						IMCTrace.put( 1, "'command:delete_msg' failed for: " + profile + " " + id );
						throw new MessageCenterException( "IMC006080" );
					}
					// Status "d" is what flagIsSet checks to report a voice message as Deleted.
					header.setStatus("d");
					numDeleted++;
				}
			}
		}
	}


  /**
   * Connects to the inbox with the given protocol, server and credentials, turns every message
   * into an IMCEmailHeader and inserts each one into headerList by date. Address lists become
   * comma-joined strings. The date falls back from the received date to the sent date and then to
   * the current time. The priority becomes "10" or "30" depending on three headers. Failures while
   * opening the inbox or reading addresses, subject or size throw IMC codes, which
   * loadEmailHeaders turns into mailBoxErrorCode 2.
   */
  private void downloadEmailHeaders(
		String emailServerType,
		String emailServer, 
		String emailUserid, 
		String emailPassword) 
		throws MessageCenterException
   {
      int                 count             = 0;

      Message             messages[]        = null;
      Folder              folder            = null;
      Store               store             = null;

      Properties          props             = null;

      IMCTrace.put( 2, "MAIL: downloadEmailHeaders:begin" );

      try
      {
         props = System.getProperties();
      }
      catch (SecurityException e)
      {
         IMCTrace.put( 1, e.getMessage() );
         throw new MessageCenterException( "IMC006002" );
      }

      Session session   = Session.getDefaultInstance( props, null );


      try
      {
	 // A null protocol makes getStore() fall back to the session's default store protocol.
	 if (null != emailServerType) {
           store = session.getStore( emailServerType ); 
           IMCTrace.put( 3, "MAIL: protocol = " + emailServerType );
         } else {
           store = session.getStore(); 
           IMCTrace.put( 3, "MAIL: no protocol!" );
         }
      }
      catch (NoSuchProviderException e)
      {
         IMCTrace.put( 1, ((MessagingException)e).getMessage() );
         throw new MessageCenterException( "IMC006003" );
      }

      try
      {
	if (null != store) {
         	store.connect( emailServer, emailUserid, emailPassword );
	}
      }
      catch (MessagingException e)
      {
         IMCTrace.put( 1, e.getMessage() );
         throw new MessageCenterException( "IMC006004" );
      }

      try
      {
         folder = store.getDefaultFolder();
      }
      catch (MessagingException e)
      {
         IMCTrace.put( 1, e.getMessage() );
         throw new MessageCenterException( "IMC006005" );
      }

      if (null == folder)
      {
         IMCTrace.put( 1, "MAIL: null folder object" );
         throw new MessageCenterException( "IMC006006" );
      }

      try
      {
         folder = folder.getFolder( "INBOX" );
      }
      catch (MessagingException e)
      {
         IMCTrace.put( 1, e.getMessage() );
         throw new MessageCenterException( "IMC006007" );
      }
      if (null == folder)
      {
         IMCTrace.put( 1, "MAIL: INBOX folder null" );
         throw new MessageCenterException( "IMC006008" );
      }

      try
      {
         // Read-write is tried first; read-only is enough for listing headers, so it is the
         // fallback.
         folder.open( Folder.READ_WRITE );
      }
      catch (MessagingException e)
      {
         IMCTrace.put( 2, "MAIL: couldn't open INBOX in rw, trying ro" );
         try
         {
            folder.open( Folder.READ_ONLY );
         }
         catch (MessagingException e2)
         {
            IMCTrace.put( 1, "MAIL: couldn't open INBOX in rw either  - \n" + 
					e2.getMessage() );
            throw new MessageCenterException( "IMC006009" );
         }
      }

      try
      {
         count = folder.getMessageCount();
         IMCTrace.put( 2, "MAIL: # messages:" + count );
      }
      catch (MessagingException e)
      {
         IMCTrace.put( 1, "Ex: " + e.getMessage());
         throw new MessageCenterException( "IMC006010" );
      }
      // An empty inbox adds no headers, and the folder and store are closed before returning.
      if (0 == count)
      {
         try
         {
            folder.close( true );
         }
         catch (MessagingException e)
         {
            IMCTrace.put( 1, e.getMessage() );
         }
         try
         {
	    if (null != store) {
	      store.close();
	    }
         }
         catch (MessagingException e)
         {
            IMCTrace.put( 1, e.getMessage() );
         }
         return;
      }

      try {
         messages = folder.getMessages();
      }
      catch (MessagingException e)
      {
         IMCTrace.put( 3, "MAIL: folder.getMessages:" + e.getMessage() );
         throw new MessageCenterException( "IMC006011" );
      }
      try {

        // Prefetching envelopes and flags lets the loop read addresses, dates and flags without a
        // server round trip per field. A failure here is ignored because JavaMail still loads each
        // field when it is first asked for.
        FetchProfile fp = new FetchProfile();
        fp.add(FetchProfile.Item.ENVELOPE);
        fp.add(FetchProfile.Item.FLAGS);
        folder.fetch(messages, fp);

      } catch(MessagingException e) {
      }

      for (int i=0; i<messages.length; i++)
      {
         Message msg = messages[i];
         String to = "";
         try {
            Address address[] = null;
            if ((address=msg.getRecipients( Message.RecipientType.TO )) != null) {
               for (int j = 0; j < address.length; j++) {
                  String email;
                  if (address[j] instanceof InternetAddress) {
                     InternetAddress theAddr = (InternetAddress)address[j];
                     IMCTrace.put( 3, "(to)Personal Name = " + theAddr.getPersonal() + ", (to)email address = " + theAddr.getAddress()); 
                     email = theAddr.getAddress();
                  } else {
                     email = address[j].toString();
                  }

		  if (0 == j) {
                     to = email ;
                  } else {
                     to = to + ", " + email;
                  }
               }
            }
         }
         catch (MessagingException e)
         {
            IMCTrace.put( 1, e.getMessage() );
            throw new MessageCenterException( "IMC006012" );
         }

		 String from = "";
		 String fromPersonal = "";
         try {
            Address address[] = null;
            // Sender addresses and personal names go into two parallel comma-joined strings; an
            // address that is not an InternetAddress contributes its toString and no personal
            // name.
            if ((address=msg.getFrom()) != null) {
               for (int j = 0; j < address.length; j++) {
		  String personal = null;
		  String ad = null;
                  if (address[j] instanceof InternetAddress) {
                     InternetAddress theAddr = (InternetAddress)address[j];
                     IMCTrace.put( 3, "(from)Personal Name = " + theAddr.getPersonal() + ", (from)email address = " + theAddr.getAddress()); 
		     personal = theAddr.getPersonal();
		     ad = theAddr.getAddress();
                  } else {
		     ad = address[j].toString();
                  }

		  if (0 == j) {
                     from = ad;
                     fromPersonal = personal;
                     
                  } else {
                     fromPersonal = 
				fromPersonal+", "+ personal;
                     from = from + ", " + ad;
                  }
               }
            }
         }
         catch (MessagingException e)
         {
            IMCTrace.put( 1, e.getMessage() );
            throw new MessageCenterException( "IMC006013" );
         }

         String cc = "";
         try {
            Address address[] = null;
            if ((address=msg.getRecipients( Message.RecipientType.CC )) != null) {
               for (int j = 0; j < address.length; j++) {
                  String email;
                  if (address[j] instanceof InternetAddress) {
                     InternetAddress theAddr = (InternetAddress)address[j];
                     IMCTrace.put( 3, "(cc)Personal Name = " + theAddr.getPersonal() + ", (cc)email address = " + theAddr.getAddress()); 
                     email = theAddr.getAddress();
                  } else {
                     email = address[j].toString();
                  }

		  if (0 == j) {
                     cc = email ;
                  } else {
                     cc = cc + ", " + email;
                  }
               }
            }
         }
         catch (MessagingException e)
         {
            IMCTrace.put( 1, e.getMessage() );
            throw new MessageCenterException( "IMC006014" );
         }

         String bcc = "";
         try {
            Address address[] = null;
            // BCC entries keep the full toString form, which can include a personal name, whereas
            // TO and CC keep only the bare address.
            if ((address=msg.getRecipients( Message.RecipientType.BCC )) != null) {
               for (int j = 0; j < address.length; j++) {

		  if (0 == j) {
                     bcc = address[j].toString() ;
                  } else {
                     bcc = bcc + ", " + address[j].toString();
                  }
               }
            }
         }
         catch (MessagingException e)
         {
            IMCTrace.put( 1, e.getMessage() );
            throw new MessageCenterException( "IMC006015" );
         }

         String subject = null;
         try
         {
            subject = msg.getSubject();
         }
         catch (MessagingException e)
         {
            IMCTrace.put( 1, e.getMessage() );
            throw new MessageCenterException( "IMC006016" );
         }

         Date date = null;
         try
         {
            // This value decides where the header sits in headerList: the received date first,
            // then the sent date, then the current time.
            date = msg.getReceivedDate();
         }
         catch (MessagingException e)
         {
            try
            {
               IMCTrace.put( 3, "MAIL: Unable to get a received date - using sent date..." );
               date = msg.getSentDate();
            }
            catch (MessagingException e2)
            {
               IMCTrace.put( 1, e.getMessage() + "\n     Assuming current date and time" );
               date = new java.util.Date();
            }
         }

         // getReceivedDate can return null without throwing, when the store does not record one,
         // so the fallback to the sent date is repeated here.
         if (null == date) {
            try {
               IMCTrace.put( 3, "MAIL: Unable to get a received date - using sent date..." );
               date = msg.getSentDate();
            } catch(MessagingException e2) {
               IMCTrace.put (3, "MAIL: Unable to get a sent date - using current date...");
	       date = new java.util.Date();
            }
         }
         // The sent date can also be null when the message has no Date header, which leaves the
         // current time as the last choice.
         if (null == date) {
            IMCTrace.put (3, "MAIL: Unable to get a sent date - using current date...");
            date = new java.util.Date();
         }

         // The store's 1-based message number in the opened inbox is passed to the header as its
         // position there.
         int mid = msg.getMessageNumber();

		 String priority = null;
		 // Priority starts at "30"; each of the three checks below can only lower it to "10", so a
		 // match on any one header is enough.
		 priority = "30";
		 try {
                String emailPriority[] = msg.getHeader("X-Priority");

                if (emailPriority == null) {
                    IMCTrace.put(3, "MAIL: priority null");
                } else {
                    // Only the first value of a repeated header is checked. For example,
                    // X-Priority "1 (Highest)" starts with "1" and gives "10", while "3" leaves
                    // "30".
                    emailPriority[0] = emailPriority[0].trim();
                    IMCTrace.put(3, "MAIL: priority:"+emailPriority[0]);
                    if (emailPriority[0] != null && emailPriority[0].startsWith("1")) {
                        priority = "10";
                    }
                }
		 }catch(MessagingException e) {
                IMCTrace.put(1, "Problem:" + e);
		 }

		 String emailImportance[] = null;
            try {
		        emailImportance = null;
                emailImportance = msg.getHeader("Importance");
                if (emailImportance == null) {
                	IMCTrace.put(3, "MAIL: Importance null");
                } else {
                	emailImportance[0] = emailImportance[0].trim();
                	IMCTrace.put(3, "MAIL: Importance:"+emailImportance[0]);
                	// The match is case-sensitive: "High" matches, but "high" does not.
                	if (emailImportance[0] !=null && emailImportance[0].startsWith("High")) {
                    	priority = "10";
                	}
                }
            } catch(MessagingException e) {
                IMCTrace.put(1, "Problem:" + e);
            }

            String emailPrecedence[] = null;
            try {
                emailPrecedence = msg.getHeader("Precedence");
                if (emailPrecedence == null) {
                    IMCTrace.put(3, "MAIL: Precedence null");
                } else {
                    emailPrecedence[0] = emailPrecedence[0].trim();
                    IMCTrace.put(3, "MAIL: Precedence:"+emailPrecedence[0]);
                    // This match is also case-sensitive, so only lower-case "urgent" sets "10".
                    if (emailPrecedence[0] !=null && emailPrecedence[0].startsWith("urgent")) {
                        priority = "10";
                    }
                }
            } catch(MessagingException e) {
                IMCTrace.put(1, "Problem:" + e);
            }

	    IMCTrace.put (3, "MAIL: set priority=" + priority);

	 int size = 0;
         try
         {
            // The size in bytes as the store reports it; JavaMail gives -1 when the store cannot
            // tell.
            size = msg.getSize();
         }
         catch (MessagingException e)
         {
            IMCTrace.put( 1, e.getMessage() );
            throw new MessageCenterException( "IMC006017" );
         }

	 /*
	  * get flags
	  */
         IMCTrace.put (3, "MAIL: Attempting to get flags..");
	 // System flags become IMAP-style names joined with no separator, in the order getSystemFlags
	 // returns them; SEEN and ANSWERED, for example, can give "\Answered\Seen". flagIsSet and
	 // deleteEmails search this string with indexOf.
	 String ourFlagsString = "";
	 try {
	   Flags messageFlags = msg.getFlags();
           Flags.Flag[] flags = messageFlags.getSystemFlags();
           for (int j = 0; j < flags.length; j++) {
                Flags.Flag f = flags[j];
        	if (f == Flags.Flag.ANSWERED) {
                    ourFlagsString = ourFlagsString+"\\Answered";
		} else if (f == Flags.Flag.DELETED) {
                    ourFlagsString = ourFlagsString+"\\Deleted";
                } else if (f == Flags.Flag.DRAFT) {
                    ourFlagsString = ourFlagsString+"\\Draft";
                } else if (f == Flags.Flag.FLAGGED) {
                    ourFlagsString = ourFlagsString+"\\Flagged";
                } else if (f == Flags.Flag.RECENT) {
                    ourFlagsString = ourFlagsString+"\\Recent";
                } else if (f == Flags.Flag.SEEN) {
                    ourFlagsString = ourFlagsString+"\\Seen";
                }
            } 
	 } catch(MessagingException e) {
           // A store that cannot supply flags leaves the string empty, so every flag test on that
           // message reads as not set.
           IMCTrace.put( 3, "MAIL: Flag: messagingException (could be POP3):"+e);
	 }

         IMCTrace.put( 3, "MAIL: Adding following to IMCEmailHeader object : " + 
					mid + "," + to + "," + from + "," +
					fromPersonal + "," +
					cc + "," + bcc + "," +
					subject + "," + date + "," +
		                        priority + "," + size );
         // insertHeader places each header by its date, so the list order does not depend on the
         // order of the inbox.
         insertHeader(new IMCEmailHeader( mid, to,
                                    from, fromPersonal, cc, bcc, subject, date,
                                    priority, size, ourFlagsString ));
      }

      try
      {
         // The folder and store are closed once all headers are built; failures are only traced
         // because the list is already complete.
         folder.close( true );
      }
      catch (MessagingException e)
      {
         IMCTrace.put( 1, e.getMessage() );
      }
      try
      {
         if (null != store) {
		((Service) store).close();          
	 }
      }
      catch (MessagingException e)
      {
         IMCTrace.put( 1, e.getMessage() );
      }

      IMCTrace.put( 2, "MAIL: downloadEmailHeaders::end" );

      return;
   }


	/**
	 * Asks the voice server for mailbox counts and then for the headers of new and saved messages,
	 * inserting one IMCVmailHeader per returned header. A message with attachments needs an extra
	 * get_att_headers command to decide its type, subject marker and size. Reply values that will
	 * not parse as numbers become zero. Any reply whose result is not ok throws, and headers
	 * inserted up to that point stay in the list.
	 */
	private void downloadVmailHeaders()
  	   throws MessageCenterException 
	{
		int newMsgCount = 0, savedMsgCount = 0, outMsgCount = 0, msgRetreival = 0;
		String status = null;

		IMCTrace.put( 2, "downloadVmailHeaders::begin" );

		connection.newCommandSequence( "command:get_mailbox_info" );
		connection.addCommandToSequence( "profile:" + profile );
		connection.doCommand( "command:get_mailbox_info" );
		// MORE_LINES asks for a multi-line reply, from which the named count fields are then read.
		connection.doCommand  ( "profile:" + profile , connection.MORE_LINES);
		String result = connection.getResultFromLastCommand( "result" );

		if (result == null) {
			IMCTrace.put ( "'command:get_mailbox_info' failed for profile " + profile );
			throw new MessageCenterException( "IMC006029" );
		}

		if (!result.equals("ok")) {
			IMCTrace.put(1, "ERROR: connection=" + connection  +
				"profile=" + profile + 
				"subscriberType=" + subscriberType);
			throw new MessageCenterException( "IMC006030" );
		}

		// Missing or non-numeric counts become 0, and when all three are 0 the method returns
		// without sending another command.
		String newMsgCount_s = connection.getResultFromLastCommand( "new_msgs" );
		try {
			newMsgCount = Integer.parseInt(newMsgCount_s);
		} catch(NumberFormatException e) {
			newMsgCount = 0;
		} 

		String savedMsgCount_s = connection.getResultFromLastCommand( "saved_msgs" );
		try {
			savedMsgCount = Integer.parseInt(savedMsgCount_s);
		} catch(NumberFormatException e) {
			savedMsgCount = 0;
		}
		String outMsgCount_s = connection.getResultFromLastCommand( "out_msgs" );
		try {
			outMsgCount = Integer.parseInt(outMsgCount_s);
		} catch(NumberFormatException e) {
			outMsgCount = 0;
		}

		if ( (newMsgCount+savedMsgCount+outMsgCount) < 1 )
			return;

		// With msgRetreival at 2, the loop runs for msgLoop 0 (status "n") and 1 (status "s"); a
		// pass whose count is below 1 is skipped without a command.
		msgRetreival = 2;    /* only new and saved messages are retrieved */
		IMCTrace.put( 2, "msgRetreival=" + msgRetreival );

		for (int msgLoop = 0; msgLoop < msgRetreival ; msgLoop++) {


			if (0 == msgLoop) {
				if (newMsgCount < 1)
					continue;
				status = "n";
			}
			if (1 == msgLoop) {
				if (savedMsgCount < 1)
					continue;
				status = "s";
			}
			if (2 == msgLoop) {
				if (outMsgCount < 1)
					continue;
				status = "o";
			}

			connection.newCommandSequence( "command:get_msg_headers" );
			connection.addCommandToSequence( "profile:" + profile );
			connection.addCommandToSequence( "status:" + status );
			connection.doCommand(  "command:get_msg_headers" );
			connection.doCommand(  "profile:" + profile );
			connection.doCommand(  "status:" + status , connection.MORE_LINES);

			// Fields are read from this saved reply Vector by name and header number, including
			// while get_att_headers commands run inside the loop.
			Vector resultVector = connection.getResultVector();
			result = connection.getResultFromCommand(resultVector, "result" );
			if (result == null) {
				IMCTrace.put( 1, "'command:get_msg_headers' failed for " + 
								profile + " " + status );
				throw new MessageCenterException( "IMC006031" );
			}

			if (!result.equals("ok")) {
				IMCTrace.put( 1, "'command:get_msg_headers' failed for " + 
							profile + " " + status );
				throw new MessageCenterException( "IMC006032" );
			}

			int headerCount = 0;
			// num_headers bounds the loop; a value that will not parse gives 0, so this status
			// adds no headers.
			String headerCountString = connection.getResultFromCommand(resultVector, "num_headers" );
			try {
				headerCount = Integer.parseInt(headerCountString);
			} catch(NumberFormatException e) {
				headerCount = 0;
			} 
			String receiverName = null;
			String receiver = null;
			String receiverMbox = null;
			String transactionId = null;
			String sendTime = null;
			String openTime = null;
			String expiryDays = null;
			String security = null;
			String urgency = null;
			String senderName = null;
			String sender = null;
			String senderMbox = null;
			String id = null;
			String subject = null;
			String msgStatus = null;
			String nbrAttachments = null;
			String msgNumber = null;
			String size_s = null;
			String duration = null;
			int type = 0;
			int header = 0;
			for (header = 0; header < headerCount; header++)
			{

				// Each field is looked up by name in the header-th entry of the reply; only
				// expiry_days gets a default, the empty string, when it is missing.
				receiverName = connection.getResultFromCommand(resultVector,"receiver_name",header);
				receiver = connection.getResultFromCommand(resultVector,"receiver",header);
				receiverMbox = connection.getResultFromCommand(resultVector,"receiver_mbox",header);
				transactionId = connection.getResultFromCommand(resultVector,"transaction_id",header);
				sendTime = connection.getResultFromCommand(resultVector,"msg_send_time",header);
				openTime = connection.getResultFromCommand(resultVector,"msg_open_time",header);
				expiryDays = connection.getResultFromCommand(resultVector,"expiry_days",header);
				if (expiryDays == null)
					expiryDays = "";
				security = connection.getResultFromCommand(resultVector,"security",header);
				urgency = connection.getResultFromCommand(resultVector,"urgency",header);
				id = connection.getResultFromCommand(resultVector, "msgid", header );
				senderName = connection.getResultFromCommand(resultVector, "sender_name", header );
				sender = connection.getResultFromCommand(resultVector,"sender",header);
				senderMbox = connection.getResultFromCommand(resultVector, "sender_mbox", header );
				msgStatus = connection.getResultFromCommand(resultVector,"msg_status",header);
				duration = connection.getResultFromCommand(resultVector, "duration", header);
				nbrAttachments = connection.getResultFromCommand(resultVector,"num_attachments",header);
				msgNumber = connection.getResultFromCommand(resultVector, "msg_number", header);

				// A voice message's size, with or without attachments, is the duration in
				// seconds: the server value is divided by 1000 with integer division, so "45800"
				// becomes "45". A duration that will not parse becomes "0".
				String durationStr = "0";
				try
				{
					durationStr = Integer.toString(Integer.parseInt(duration) / 1000);
				}
				catch (NumberFormatException e)
				{
					durationStr = "0";
				}

				// A message with no attachments is pure voice.
				if (nbrAttachments.equals("0")) {
					type = 0;
					subject = new String("#subject_is_voice#");
					size_s = durationStr;
				} else {

					// Attachment headers are requested separately for each message, so every
					// message with attachments costs one more server round trip.
					connection.newCommandSequence( "command:get_att_headers" );
					connection.addCommandToSequence( "msgid:" + id );
					connection.doCommand(  "command:get_att_headers" );
					connection.doCommand(  "msgid:" + id , connection.MORE_LINES);

					Vector resultVector2 = connection.getResultVector();
					result = connection.getResultFromCommand(resultVector2, "result" );
					if (result == null) {
						IMCTrace.put( 1, "'command:get_att_headers' failed for " + id );
						throw new MessageCenterException( "IMC006033" );
					}

					if (!result.equals("ok")) {
						IMCTrace.put( 1, "'command:get_att_headers' failed for " + id );
						throw new MessageCenterException( "IMC006034" );
					}

					// The first attachment's att_type decides the kind: "2" is an email attachment
					// (type 2), "1" is a fax (type 1), and anything else stays voice (type 0) with
					// its own subject marker.
					String attType = connection.getResultFromCommand(resultVector2,"att_type",0);

					if (attType.equals("2")) {
						type = 2;
						subject = new String("#subject_is_email#");
						int size = 0;
						int nbrAtts = 0;
						try
						{
							// For an email attachment the size is the sum of every attachment's
							// size field; sizes "100" and "250", for example, give "350". A count
							// or size that will not parse adds nothing.
							nbrAtts = Integer.parseInt(nbrAttachments);
						}
						catch (NumberFormatException e)
						{
						}
						for (int attachmentIndex = 0;attachmentIndex < nbrAtts; attachmentIndex++)
						{
							String attSize = connection.getResultFromCommand(resultVector2, "size", attachmentIndex);
							try
							{
								size = size + Integer.parseInt(attSize);
							}
							catch (NumberFormatException e)
							{
							}
						}
						size_s = Integer.toString(size);
					} else if (attType.equals("1")) {
						type = 1;
						subject = new String("#subject_is_fax#");
						// A fax takes the first attachment's size field as it stands, without
						// parsing.
						size_s = connection.getResultFromCommand(resultVector2,"size", 0);
					} else {
						type = 0;
						subject = new String("#subject_is_voice_plus_attachments#");
						size_s = durationStr;
					}
				}
				 // The subject is one of the fixed markers set above, not text from the server,
				 // and it always matches the type value.
				 insertHeader( new IMCVmailHeader( 	receiverName,
                                                    transactionId,
                                                    subject,
                                                    sendTime,
                                                    openTime,
                                                    expiryDays,
                                                    security,
                                                    urgency,
                                                    id,
                                                    senderName,
                                                    msgNumber,
                                                    size_s,
                                                    msgStatus,
                                                    nbrAttachments,
                                                    type,
                                                    receiver,
                                                    receiverMbox,
                                                    sender,
                                                    senderMbox,
                                                    duration) );
			}
		}
		IMCTrace.put( 2, "downloadVmailHeaders() end." );
		return;
	}


	/**
	 * The first, last, next and prev index methods only delegate to the matching iterator, which
	 * received headerList in the constructor.
	 */
	public int firstEmailIndex() {
		return emailIterator.first();
	}

	public int firstFaxIndex() {
		return faxIterator.first();
	}

	public int firstVoiceIndex() {
		return voiceIterator.first();
	}

	/***
	* - returns flag status
	*/
	public boolean flagIsSet(int msgIndex, String flag)
		throws MessageCenterException
    {
		// For email, the flag name is searched with a backslash in front, so "Seen" matches
		// "\Seen". For voice, only "Seen" and "Deleted" map to a status prefix, "s" and "d", so
		// status "n" reads as not Seen. An entry of neither kind returns false.
		boolean result = false;

		if( isEmail( msgIndex ) &&
			((IMCEmailHeader)headerList.elementAt( msgIndex )).getFlags().indexOf("\\"+flag) != -1) {
				result = true;
		} else
		if( isVmail( msgIndex ) ) {
			String status = ((IMCVmailHeader)headerList.elementAt( msgIndex )).getStatus().trim();
			String s = "";
			if(flag.equals("Seen"))
				s = "s";
			if(flag.equals("Deleted"))
				s = "d";
			if (status.startsWith(s))
				result = true;
		}

		return(result);
	}

       /**
        * Builds a body object for the entry at msgIndex. It returns null when the entry is neither
        * email nor voice, and throws IMC006035 when there is no list. An email body receives the
        * header's folder index and the current server settings; a voice body receives the
        * connection, the profile, the header and the voice format.
        */
       protected IMCMessageBody getBody(
       		int msgIndex, 
		int tmpVoiceType) 
		throws MessageCenterException
   	{
		if( headerList != null ) {

			int voiceType;
			IMCMessageHeader msgHeader
				= (IMCMessageHeader)(headerList.elementAt(msgIndex));
			IMCMessageBody body = null;

			if( isEmail(msgHeader) ) {					/* Email */
         
         			String emailServer = preferences.getValue( "email_server" );
         			String emailUserid = preferences.getValue( "email_userid" );
         			String emailPassword = preferences.getValue( "email_password" );
				String emailServerTypeStr = preferences.getValue( "email_server_type" );

					// The same code mapping as in deleteEmails: "1" becomes imap and "2" becomes
					// pop3.
					if(emailServerTypeStr.equals("1")) {
						emailServerTypeStr = "imap";
					} else if(emailServerTypeStr.equals("2")) {
						emailServerTypeStr = "pop3";
					}
            
				IMCEmailHeader emailHeader = (IMCEmailHeader)(headerList.elementAt(msgIndex));
				body = new IMCEmailBody( 
					emailHeader.getFolderIndex(),
					emailServerTypeStr,
					emailServer,
					emailUserid,
					emailPassword );
			} else if( isVmail(msgHeader) ) {

				IMCVmailHeader vmailHeader = (IMCVmailHeader)(headerList.elementAt(msgIndex));
        
				// WEB_INTERFACE_FORMAT (-1) selects the vmail_voice_type preference, falling back
				// to 0 when it will not parse; any other value, such as 2, is used as given.
				if (tmpVoiceType == WEB_INTERFACE_FORMAT ) {		// requesting the default
					try {
						voiceType = Integer.parseInt( preferences.getValue( "vmail_voice_type" ));
					} catch( NumberFormatException e ) {
						voiceType = 0;
					}
				} else {
					voiceType = tmpVoiceType;		// type was explicitly requested
				}

				body = new IMCVmailBody(
					connection,
					profile,
					vmailHeader,
				 	voiceType );
			}
			return ( body );
		} else {
			throw new MessageCenterException( "IMC006035" );
		}

   	}

   /**
    * Returns the date that insertHeader sorts on; an index outside the list throws
    * ArrayIndexOutOfBoundsException from Vector.elementAt.
    */
   protected Date getDate(int index)
      throws MessageCenterException
   {
      if( headerList != null ) {
         return ((IMCMessageHeader)headerList.elementAt(index)).getDate();
      } else {
         throw new MessageCenterException( "IMC006018" );
      }
   }

   /**
    * Voice entries have no BCC and return null; an entry that is neither kind throws IMC006020.
    */
   protected String getEmailBCC(int index)
      throws MessageCenterException
   {
      if( headerList != null ) {
         IMCMessageHeader msgHeader = (IMCMessageHeader)(headerList.elementAt(index));
         if( (isEmail( msgHeader )) || (isVmail(msgHeader)) ) {
            if( isVmail( msgHeader ) ) {
               return( null );
            } else {
               return( ((IMCEmailHeader)msgHeader).getBCC() );
            }
         } else {
            throw new MessageCenterException( "IMC006020" );
         }
      } else {
         throw new MessageCenterException( "IMC006019" );
      }
   }

   /**
    * Follows the same pattern as getEmailBCC, with its own IMC codes.
    */
   protected String getEmailCC(int index)
      throws MessageCenterException
   {
      if( headerList != null ) {
         IMCMessageHeader msgHeader = (IMCMessageHeader)(headerList.elementAt(index));
         if( (isEmail( msgHeader )) || (isVmail(msgHeader)) ) {
            if( isVmail( msgHeader ) ) {
               return( null );
            } else {
               return( ((IMCEmailHeader)msgHeader).getCC() );
            }
         } else {
            throw new MessageCenterException( "IMC006022" );
         }
      } else {
         throw new MessageCenterException( "IMC006021" );
      }
   }

	/**
	* - get number of days message will be kept on the server before being deleted
	*/
	protected String getExpiryDays(int index)
      	throws MessageCenterException
   	{
		// Returns "-" for email. For a voice message, the reference day is its open date, or its
		// message date when the open date's year is 1970 or earlier, compared by year, month and
		// day in the subscriber's time zone. If the reference day is today, the
		// new_msg_expiry_days or saved_msg_expiry_days preference is returned depending on the
		// Seen state; otherwise the header's expiry_days value is returned, which can be empty.
		if( headerList != null ) {
         		String timeZoneStr = preferences.getValue( "timezone" );
			if( isVmail(index) ) {
         			IMCVmailHeader voiceMailHeader = (IMCVmailHeader)headerList.elementAt(index);
         			// TimeZone.getTimeZone returns GMT for an unknown ID, so a bad timezone
         			// preference moves the day boundary instead of failing.
         			TimeZone timeZone = TimeZone.getTimeZone( timeZoneStr );
        			java.util.Calendar nowDate = new GregorianCalendar( timeZone );
         			java.util.Calendar msgDate;

         			int nowDateYear = nowDate.get(Calendar.YEAR);
         			int nowDateMonth = nowDate.get(Calendar.MONTH);
         			int nowDateDay = nowDate.get(Calendar.DAY_OF_MONTH);
         			int msgDateYear;
         			int msgDateMonth;
         			int msgDateDay;

         			// use the open date
         			msgDate = new GregorianCalendar( timeZone );
         			// A date at or before 1970, such as the epoch that a zero time gives, counts
         			// as not yet opened in the check below.
         			msgDate.setTime( getOpenDate(index) );

         			if (msgDate.get(Calendar.YEAR) <= 1970) {

               				// no open date, fall back to the message date
               				msgDate = new GregorianCalendar( timeZone );
               				msgDate.setTime( getDate(index) );
         			}

         			msgDateYear = msgDate.get(Calendar.YEAR);
         			msgDateMonth = msgDate.get(Calendar.MONTH);
         			msgDateDay = msgDate.get(Calendar.DAY_OF_MONTH);

         			// For example, a message opened today and not yet Seen returns
         			// new_msg_expiry_days; the next day, the same message returns its header
         			// value.
         			if (msgDateYear == nowDateYear && msgDateMonth == nowDateMonth && msgDateDay == nowDateDay) {
            				boolean hasBeenSeen = false;
            				// messages from today get the default expiry for their seen state
            				if ( flagIsSet( index, "Seen"  ))
               					hasBeenSeen = true;
            				if (!hasBeenSeen)
               					return( preferences.getValue( "new_msg_expiry_days"  ));
            			else
               				return( preferences.getValue( "saved_msg_expiry_days" ));
         		} else {
            			   return(voiceMailHeader.getExpiryDays());       // use the value from the message header
				}

		} else {
			return( "-" );
		}
   	 } else {
         		throw new MessageCenterException( "IMC006018" );
      		}
   	}

   	/**
   	 * Returns the header's sender string; for email, this is the comma-joined list of sender
   	 * addresses built at download.
   	 */
   	protected String getFrom(int index)
      	throws MessageCenterException
   	{
      	if( headerList != null ) {
        		return ((IMCMessageHeader)headerList.elementAt(index)).getFrom();
      	} else {
         		throw new MessageCenterException( "IMC006023" );
      	}
   	}

        /**
         * Returns the raw header at a list position, and callers cast it after checking isEmail or
         * isVmail; positions outside the list throw ArrayIndexOutOfBoundsException.
         */
        protected Object getHeader(int index)
        throws MessageCenterException
        {
                if( headerList != null ) {
                    return (headerList.elementAt(index));
		} else {
                    throw new MessageCenterException( "IMC006040" );
                }
       }

	/**
	 * Only voice messages have a server message id; email returns null, and an entry of any other
	 * kind throws IMC006074.
	 */
	protected String getId( int messageIndex )
		throws MessageCenterException 
	{

		if (headerList == null) {
			throw new MessageCenterException( "IMC006073" );
		}

		IMCMessageHeader header = (IMCMessageHeader)headerList.elementAt( messageIndex );

		if ((!isEmail(header)) && (!isVmail(header))) {
			throw new MessageCenterException( "IMC006074" );
		}

		if (isEmail(header)) {
			return(null);
		} else {
			return (((IMCVmailHeader)header).getId());
		}
	}

	/**
	 * Email returns -1 instead of an index; voice returns the header's own index.
	 */
	protected int getIndex( int messageIndex )
		throws MessageCenterException 
	{

		if (headerList == null) {
			throw new MessageCenterException( "IMC006041" );
		}

		IMCMessageHeader header = (IMCMessageHeader)headerList.elementAt( messageIndex );

		if ((!isEmail(header)) && (!isVmail(header))) {
			throw new MessageCenterException( "IMC006042" );
		}

		if (isEmail(header)) {
			return(-1);
		} else {
			return (((IMCVmailHeader)header).getIndex() );
		}
	}

	/**
	 * Email returns -1; voice returns the header's attachment count.
	 */
	protected int getNbrAttachments( int messageIndex )
		throws MessageCenterException 
	{

		if (headerList == null) {
			throw new MessageCenterException( "IMC006043" );
		}

		IMCMessageHeader header = (IMCMessageHeader)headerList.elementAt( messageIndex );

		if ((!isEmail(header)) && (!isVmail(header))) {
			throw new MessageCenterException( "IMC006044" );
		}

		if (isEmail(header)) {
			return(-1);
		} else {
			return (((IMCVmailHeader)header).getNbrAttachments() );
		}
	}


	/**
	* - get number of email messages in mailbox
	*/
	protected int getNbrEmailMessages()
		throws MessageCenterException
    	{
		// Counts email entries, including those already flagged deleted, because headers stay in
		// the list until the next load.
		int count = 0;
		int i;

    
		if( null == headerList ) {
			return( 0 );
		}

		for (i=0; i<size(); i++) {
			if ( isEmail( i ) ) {
				count++;
			}
		}
		return( count );
	}

	/**
	* - get number of fax messages in mailbox
	*/
	protected int getNbrFaxMessages()
		throws MessageCenterException
    {
		// A fax is a voice-server entry of type 1. Only the statuses "o", "u" and "f" are
		// excluded, so entries with status "n", "s" or "d" are all counted.
		int count = 0;
		int i;

 
		if( null == headerList ) {
			return( 0 );
		}

		for (i=0; i<size(); i++) {
			if ( isVmail( i ) )
			if ( getType(i) == 1 )
			if (getStatus(i).equals("o") == false )
			if (getStatus(i).equals("u") == false )
			if (getStatus(i).equals("f") == false )
				count++;
		}
		return( count );
	}

	/**
	* - get number of voice messages in mailbox
	*/
	protected int getNbrVoiceMessages()
		throws MessageCenterException
    {
		int count = 0;
		int i;

		if( null == headerList ) {
			return( 0 );
		}

		// Uses the same filter as getNbrFaxMessages but for type 0, so voice messages with
		// attachments that are neither fax nor email are included.
		for (i=0; i<size(); i++) {
			if ( isVmail( i ) )
			if ( getType(i) == 0 )
			if (getStatus(i).equals("o") == false )
			if (getStatus(i).equals("u") == false )
			if (getStatus(i).equals("f") == false )
				count++;
		}
		return( count );
	}

	/***
	* get the date that the voicemail was opened
	*/
   	protected Date getOpenDate(int index)
      		throws MessageCenterException
   	{
      		// Email has no open date and returns null; getExpiryDays calls this only for voice
      		// entries.
      		if( headerList != null ) {
         		if (isVmail(index)) {
            			return ( ((IMCVmailHeader)headerList.elementAt(index)).getOpenDate() );
         		} else {
            			return( null );
         		}
      		} else {
         		throw new MessageCenterException( "IMC006018" );
      		}
   	}

	protected String getPersonal(int index)
		throws MessageCenterException
    {
		if( headerList != null ) {
			return ((IMCMessageHeader)headerList.elementAt(index)).getPersonal();
		} else {
			throw new MessageCenterException( "IMC006085" );
		}
    }

	/**
	 * msgCount and unreadMsgCount split entries on this value: 20 or less, or 30 or more.
	 */
	protected int getPriority(int index)
		throws MessageCenterException
	{
		if( headerList != null ) {
      		return( ((IMCMessageHeader)headerList.elementAt(index)).getPriority() );
		} else {
      		throw new MessageCenterException( "IMC006024" );
      	}
   	}

	/**
	 * Voice only; email returns null, and an entry of any other kind throws IMC006082.
	 */
	protected String getSender(int index)
		throws MessageCenterException 
	{

		if (headerList == null) {
			throw new MessageCenterException( "IMC006081" );
		}

		IMCMessageHeader header = (IMCMessageHeader)headerList.elementAt( index );

		if ((!isEmail(header)) && (!isVmail(header))) {
			throw new MessageCenterException( "IMC006082" );
		}

		if (isEmail(header)) {
			return(null);
		} else {
			return (((IMCVmailHeader)header).getSender() );
		}
	}

	/**
	 * For voice, the value comes from the size string set at download: seconds for voice, summed
	 * attachment sizes for an email attachment, and the server's size field for a fax. For email,
	 * it is the store's byte size.
	 */
	protected int getSize(int index)
		throws MessageCenterException 
    {

		if( headerList == null ) 
			throw new MessageCenterException ( "IMC006038" ); 

		IMCMessageHeader header = (IMCMessageHeader)headerList.elementAt(index);
	
		if( (!isEmail(header)) && (!isVmail(header)) )
			throw new MessageCenterException ( "IMC006039" );
	
		if( isVmail(header) )
			return ( ((IMCVmailHeader)header).getSize() );
	
		return( ((IMCEmailHeader)header).getSize() );
	}

	/**
	 * Voice entries return their status letter; this class uses "n", "s" and "d", and the count
	 * methods also test "o", "u" and "f". Email returns null, so the count methods check isVmail
	 * before comparing.
	 */
	protected String getStatus(int index)
		throws MessageCenterException 
	{

		if (headerList == null) {
			throw new MessageCenterException( "IMC006045" );
		}

		IMCMessageHeader header = (IMCMessageHeader)headerList.elementAt( index );

		if ((!isEmail(header)) && (!isVmail(header))) {
			throw new MessageCenterException( "IMC006046" );
		}

		if (isVmail(header)) {
			return (((IMCVmailHeader)header).getStatus() );
		} else {
			return(null);
		}
	}

	/**
	 * For voice entries, the subject is a marker such as #subject_is_voice# set at download.
	 */
	protected String getSubject ( int index )
    	throws MessageCenterException 
	{
		if( headerList != null )
			return ( ((IMCMessageHeader)headerList.elementAt(index)).getSubject() );
		else 
			throw new MessageCenterException( "IMC006047" );
    }

	protected String getTo( int index )
		throws MessageCenterException
	{

		if( headerList != null ) 
    			return ((IMCMessageHeader)headerList.elementAt(index)).getTo();
		throw new MessageCenterException( "IMC006025" );
	}

	/**
	 * Returns -1 for email; otherwise it returns the voice-server type set at download: 0 for
	 * voice, 1 for fax, 2 for an email attachment.
	 */
	protected int getType( int index )
		throws MessageCenterException
	{

		if( headerList == null )
    			throw new MessageCenterException( "IMC006083" );

		IMCMessageHeader header = (IMCMessageHeader)headerList.elementAt( index );

		if( (isEmail( header )) || (isVmail(header)) ) {
			
    			if( isEmail(header) )
				return ( -1 );
			else
				return ( ((IMCVmailHeader)header).getType() );
		} 
		else 
			throw new MessageCenterException( "IMC006084" );
	}

   /**
    * Email always returns "0"; voice returns the header's own privacy value.
    */
   protected String getPrivacy(int index)
      throws MessageCenterException 
   {

      if( headerList == null ) 
	 throw new MessageCenterException ( "IMC006083" );

      IMCMessageHeader header = (IMCMessageHeader)headerList.elementAt( index );

      if ((!isEmail( header )) && (!isVmail( header )))
	throw new MessageCenterException( "IMC006084" );

      if ( isEmail( header ) ) 
	 return ( "0" );
      else 
         return ( ((IMCVmailHeader)header).getPrivacy() );
   }

	/**
	* get voice index from position
	*/
	public int getVoiceIndex( int position ) {

		// Maps a position among type-0 voice entries to a list index. For example, with the list
		// [email, voice, fax, voice], position 1 returns 3. A position past the last match, a
		// missing list, or any exception returns -1.
		int count, i;

		if( null == headerList ) 
			return( -1 );

		count = -1;

		try { 
			for (i=0; i<size(); i++) {
				if ( isVmail( i ) ) {
					if ( getType( i ) == 0 ) {
						count = count + 1;
						if ( count == position ) { 
							return ( i );
						}
					}
				}
			}
		} catch( Exception e) {
			return( -1 );
		}

		return( -1 );
	}

	public boolean hasNextEmail() {
		return( emailIterator.hasNext() );
	}

	public boolean hasNextFax() {
		return( faxIterator.hasNext() );
	}

	public boolean hasNextVoice() {
		return( voiceIterator.hasNext() );
	}

	public boolean hasPrevEmail() {
		return( emailIterator.hasPrev() );
	}

	public boolean hasPrevFax() {
		return( faxIterator.hasPrev() );
	}

	public boolean hasPrevVoice() {
		return( voiceIterator.hasPrev() );
	}

   /**
    * Keeps headerList in ascending date order. The scan stops at the first entry whose date is not
    * before the new one, so a header with an equal date goes in front of the existing one. For
    * example, with entries at t=10 and t=30, a header at t=20 stops at i=1 and goes between them,
    * and a header at t=40 stops at i=2, where insertElementAt with i equal to the size appends it.
    */
   private void insertHeader(IMCMessageHeader messageHeader)
      throws MessageCenterException
   {
      // Only email and voice headers are accepted; anything else throws IMC006026 before the list
      // is changed.
      if( !isEmail( messageHeader ) && !isVmail( messageHeader ) ) {
         throw new MessageCenterException( "IMC006026" );
      }
      if (headerList == null) {
	 headerList = new Vector();
         headerList.addElement( messageHeader );
      } else {
	 if (size() == 0) {
            headerList.addElement( messageHeader );
	 } else {
	 int i;
	    for (i=0; i<size() && messageHeader.getDate().after(getDate(i)); i++);
	    if (i > size()) {
	       headerList.addElement( messageHeader );
	    } else {
                 headerList.insertElementAt( messageHeader, i );
	    }
         }
      }
   }

	/**
	 * Throws IMC006075 when there is no list, whereas size() returns 0 in that case.
	 */
	protected boolean isEmail( int index ) throws MessageCenterException {
		if (headerList == null) {
			throw new MessageCenterException( "IMC006075" );
		}
		return isEmail((IMCMessageHeader)headerList.elementAt( index ));
	}

	/**
	 * Also returns true for an IMCEmailBody, so the same test sorts bodies and headers; null
	 * returns false because instanceof is false for null.
	 */
	protected static boolean isEmail( Object Header ) {
		if ((!(Header instanceof IMCEmailHeader)) &&
		   (!(Header instanceof IMCEmailBody))) {
				return false;
		} else {
			return true;
		}
	}

	protected boolean isVmail(int index)
		throws MessageCenterException
    	{
        	if (headerList == null) {
            		throw new MessageCenterException( "IMC006076" );
        	}
        	return isVmail((IMCMessageHeader)headerList.elementAt( index ));
    	}

	/**
	 * The voice counterpart of isEmail: it accepts IMCVmailHeader or IMCVmailBody, and returns
	 * false for null.
	 */
	protected static boolean isVmail( Object Header )
    	{
        	if ((!(Header instanceof IMCVmailHeader)) &&
                   (!(Header instanceof IMCVmailBody))) {
                		return false;
        	} else {
            			return true;
        	}
    	}

	public int lastEmailIndex() {
    	return( emailIterator.last() );
	}

	public int lastFaxIndex() {
		return( faxIterator.last() );
	}

	public int lastVoiceIndex() {
		return( voiceIterator.last() );
	}

	/**
	 * Fills headerList from the current fields, voice headers first and then email. Errors in the
	 * voice download propagate as exceptions, while email errors are recorded in mailBoxErrorCode
	 * and load still returns normally. numDeleted is reset last because a freshly loaded list
	 * holds no pending deletions.
	 */
	private void load()
		throws MessageCenterException
    {

		if( (null == connection) || (null == profile) || (null == subscriberType) )
			throw new MessageCenterException( "IMC006001" );

		// The constructor reaches this point with headerList null; reLoad reaches it with the same
		// Vector emptied.
		if( headerList == null ) {
			headerList = new Vector();
		}
    
    
		loadVmailHeaders();

		loadEmailHeaders();

		numDeleted = 0;
    }

	/**
	 * Only subscriber types "1", "4" and "9" have email. A blank email_server sets
	 * mailBoxErrorCode to 1 and skips email. Any exception from the download, checked or
	 * unchecked, sets the code to 2 and is traced instead of thrown, so the voice headers already
	 * loaded stay usable.
	 */
	private void loadEmailHeaders()
		throws MessageCenterException
    	{
		if( (null == connection) || (null == profile) || (null == subscriberType) ) {
			IMCTrace.put( 1, "ERROR: connection=" + connection  +
					"profile=" + profile + 
					"subscriberType=" + subscriberType);
			throw new MessageCenterException( "IMC006027" );
		}
    
		if( (subscriberType.equals( "1" )) ||
		   (subscriberType.equals( "4" )) ||
		   (subscriberType.equals( "9" )) ) {
        
			String emailServer = preferences.getValue( "email_server" );
			String emailUserid = preferences.getValue( "email_userid" );
			String emailPassword = preferences.getValue( "email_password" );
			String emailServerTypeStr = preferences.getValue( "email_server_type" );

			if( emailServer.trim().equals("") ) {
				IMCTrace.put( 1, "ALERT: emailServer is blank" );
				mailBoxErrorCode = 1;
				return;
			}
        
			if(emailServerTypeStr.equals("1")) {
				emailServerTypeStr = "imap";
			} else if(emailServerTypeStr.equals("2")) {
				emailServerTypeStr = "pop3";
			}

			try {
				downloadEmailHeaders( emailServerTypeStr, emailServer, emailUserid, 
					emailPassword );
			} catch( Exception e ) {
				mailBoxErrorCode = 2;
				IMCTrace.put( 1, e.getMessage() );
			}
		}
		return;
    	}

    /**
     * Types "4" and "9" have no voice mailbox and return at once; every other type, "1" included,
     * downloads voice headers.
     */
    private void loadVmailHeaders()
    	throws MessageCenterException
   	{

		if( (null == connection) ||
			(null == profile) ||
			(null == subscriberType)
    ) {
			IMCTrace.put(1, "ERROR: connection=" + connection  +
				"profile=" + profile + 
				"subscriberType=" + subscriberType);
			throw new MessageCenterException( "IMC006028" );
		}

		if( (subscriberType.equals( "4" )) ||
			(subscriberType.equals( "9" ))
	) {
			return;
		}

		downloadVmailHeaders();
		return;               
	}

	/**
	* - get message count
	*/
	public int msgCount(boolean low, boolean high)
      		throws MessageCenterException
   	{
      		// Counts entries not flagged Deleted whose priority falls in a selected band: low
      		// selects 20 or less, high selects 30 or more, and both can be set at once. For
      		// example, an entry whose getPriority is 10 is counted only when low is true, and
      		// priorities 21 to 29 are never counted.
      		int count = 0;

      		if( headerList == null ) {
        			return( 0 );
      		}
      
      		for (int i=0; i <= headerList.size()-1 ; i++) {
        			if( !flagIsSet( i, "Deleted" )) {
           				if ( ((low) &&(getPriority(i) <= 20)) ||
               				((high) && (getPriority(i) >= 30)) ) {
                 				count++;
               			}
            		}
         	}

      		return( count );
   	}

	public int nextEmailIndex() {
		return(emailIterator.next());
	}

	public int nextFaxIndex() {
		return(faxIterator.next());
	}

	public int nextVoiceIndex() {
		return(voiceIterator.next());
	}


	/**
	* Parses a TO, CC, or BCC string into an array of InternetAddress
	* elements.
	*/
	public InternetAddress[] parseAddressString( String addrStr ) throws AddressException {

		Vector v = new Vector(0);
		String tmpString = addrStr;

		tmpString = tmpString.replace(',',' ');
		tmpString = tmpString.replace(';',' ');
		tmpString = tmpString.replace(':',' ');

		// add a space to the beginning so that every address
		// has leading white space
		tmpString = " " + tmpString;

		// Each pass cuts off the text after the last space, and the loop stops once only the added
		// leading space, or nothing, remains.
		while (tmpString.length() > 1) {

			int i = tmpString.lastIndexOf(" ");
			String thisAddr = tmpString.substring(i+1, tmpString.length());
			tmpString = tmpString.substring(0,i);

			if (!thisAddr.equals(" ") && !thisAddr.equals("")) {
				v.addElement(thisAddr);
			}
		}

		// alocate the return array
		InternetAddress[] a = new InternetAddress[ v.size() ];

		// convert to InternetAddresses and then assign to
		// return InternetAddress[]
		for (int i=0;i<v.size();i++) {
			try {
				String thisInetAddr = (String)v.elementAt(i);
				// The InternetAddress constructor checks the token's syntax, so a malformed
				// address raises AddressException here.
				a[ i ] = new InternetAddress(thisInetAddr);
			} catch (AddressException e) {
				// An address that will not parse fails the whole string, for the caller to report.
				throw e;
			}
		}
		return(a);
	}




	public int prevEmailIndex() {
		return(emailIterator.prev());
	}

	public int prevFaxIndex() {
		return(faxIterator.prev());
	}

	public int prevVoiceIndex() {
		return(voiceIterator.prev());
	}

	protected void reLoad()
		throws MessageCenterException 
	{
		// removeAllElements empties the existing Vector in place, so the list object handed to the
		// iterators is still the one being refilled; load then refills it and resets numDeleted.
		if( headerList != null ) 
			headerList.removeAllElements();

		load();
	}

   	public void saveEmails( Vector msgIndices )
      		throws MessageCenterException {
   	}

	public void saveMessage ( int messageIndex )
		throws MessageCenterException 
	{

		// Email entries are ignored. For voice, the save command carries the same sender and
		// receiver fields as delete, with keys and values passed as separate arguments, and the
		// header's status is set to "s" once the last command has been sent.
		if( isEmail( messageIndex )) return;

		IMCVmailHeader header = (IMCVmailHeader)getHeader( messageIndex );
		connection.newCommandSequence( "command:save_msg" );
		connection.addCommandToSequence( "profile", profile );
		connection.addCommandToSequence( "msgid", header.getId() );
		connection.addCommandToSequence( "sender_prof", header.getSenderProf() );
		connection.addCommandToSequence( "sender_mbox", header.getSenderMbox() );
		connection.addCommandToSequence( "receiver_prof", header.getToProf() );
		connection.addCommandToSequence( "receiver_mbox", header.getToMbox() );
		connection.doCommand( "command:save_msg" );
		connection.doCommand( "profile", profile );
		connection.doCommand( "msgid", header.getId() );
		connection.doCommand( "sender_prof", header.getSenderProf() );
		connection.doCommand( "sender_mbox", header.getSenderMbox() );
		connection.doCommand( "receiver_prof", header.getToProf() );
		connection.doCommand( "receiver_mbox", header.getToMbox() , connection.ONE_LINE);

		header.setStatus( "s" );
	}

	public void saveVmails( Vector indices )
		throws MessageCenterException
     {
        	// Saves each selected voice entry, skipping email, then reloads the whole mailbox;
        	// list positions that callers hold may point to different messages afterwards.
        	if( headerList == null )
            		throw new MessageCenterException("IMC006090");

		for( int i = 0; i < indices.size(); i++ )
        	        {
                	int messageIndex = ((Integer)indices.elementAt(i)).intValue();
         
                	if( isVmail(messageIndex) )
                     		saveMessage( messageIndex );
                	}
		reLoad();
	}
    
    /***
     * - sends an email message
     */
   public void sendEmailMessage( String to, String from, String cc, String bcc,           String subject, String body,
                    Vector attachments, String priority, String prefix )
      throws MessageCenterException
   {
      // Sends one message over SMTP. The SMTP host comes from the voice server's get_smtpserver
      // reply. Without attachments the body is the whole text/plain content; with attachments it
      // becomes the first part of a multipart message and each named file from prefix follows it.
      // After a successful send the attachment files are deleted. Each failing step maps to its
      // own IMC code, and the two paths use separate codes.
      IMCTrace.put( 2, "sendEmailMessage::begin" );
      IMCTrace.put( 3, "to=" + to + "  from=" + from + "  CC=" + cc + 
					"  BCC=" + bcc );
      IMCTrace.put( 3, "attachments vector=" + attachments );

      connection.newCommandSequence( "command:get_smtpserver" );
      connection.doCommand( "command:get_smtpserver" , connection.TWO_LINES);
      String smtpServer = connection.getResultFromLastCommand( "server" );
      IMCTrace.put( 3, "smtp-server=" + smtpServer );

      Properties props = System.getProperties();
      // This changes the JVM-wide system properties, which other sessions built from them in this
      // class also see.
      props.put( "mail.smtp.host", smtpServer );
      Session session = Session.getDefaultInstance( props, null );

      int arraySize = 0;
      String attachment = null;

      // A null attachments vector counts as no attachments.
      if (null != attachments) {
           arraySize = attachments.size(); 
      }

      if ( arraySize < 1) {
         	IMCTrace.put( 3, "no attachments" );

         	MimeMessage message = new MimeMessage( session );
        	try {
            		message.setContent( body, "text/plain" );
         	}
         	catch (MessagingException e)
         	{
            		IMCTrace.put( 1, e.getMessage() );
            		throw new MessageCenterException( "IMC006059" );
         	}
        	try {
            		message.setFrom( new InternetAddress( from ) );
         	}
         	catch (MessagingException e)
         	{
            		IMCTrace.put( 1, e.getMessage() );
            		throw new MessageCenterException( "IMC006060" );
         	}
         	try {
            		// AddressException from parseAddressString is a MessagingException, so a bad
            		// TO address is reported here as IMC006061.
            		InternetAddress addr[] = parseAddressString( to );
            		message.setRecipients( Message.RecipientType.TO, addr );
         	}
         	catch (MessagingException e)
         	{
            		IMCTrace.put( 1, e.getMessage() );
            		throw new MessageCenterException( "IMC006061" );
         	}
         	try {
            		InternetAddress addr[] = parseAddressString( cc );
            		message.setRecipients( Message.RecipientType.CC, addr );
         	}
         	catch (MessagingException e)
         	{
            		IMCTrace.put( 1, e.getMessage() );
             		throw new MessageCenterException( "IMC006062" );
         	}
         	try {
            		InternetAddress addr[] = parseAddressString( bcc );
            		message.setRecipients( Message.RecipientType.BCC, addr );
         	}
         	catch (MessagingException e)
         	{
            		IMCTrace.put( 1, e.getMessage() );
            		throw new MessageCenterException( "IMC006063" );
         	}
         	try {
            		message.setSubject( subject );
         	}
         	catch (MessagingException e)
         	{
            		IMCTrace.put( 1, e.getMessage() );
            		throw new MessageCenterException( "IMC006064" );
         	}

		try {
	    		// X-Priority: 1=Highest, 5=Lowest.

	    		IMCTrace.put (3, "Setting priority to: " + priority);
			// The priority string is passed straight through as X-Priority. A value starting with
			// "1" also gets Importance High and Precedence urgent, the three headers
			// downloadEmailHeaders reads to mark a message "10". Any exception here, including one
			// from a null priority, is only traced, and the message is still sent.
			message.setHeader( "X-Priority", priority );
			if (priority.startsWith("1")) {

				// sets email to 1= Highest
	    			IMCTrace.put (3, "Setting Importance to High.");
				message.setHeader( "Importance", "High" );
	    			IMCTrace.put (3, "Setting Precedence to urgent.");
				message.setHeader( "Precedence", "urgent" );
			}

		} catch (Exception e){
	    		IMCTrace.put( 2, e.getMessage() + " <- Couldn't set priority. " );
		}
         	try {
            		Transport.send( message );
         	}
         	catch (MessagingException e)
         	{
            		IMCTrace.put( 1, e.getMessage() );
            		throw new MessageCenterException( "IMC006065" );
         	}
      } else if (attachments.size() >= 1) {
         	IMCTrace.put( 3, "attachments: "+attachments.size() );
         	MimeMessage message = new MimeMessage( session );
         	try {
            		message.setFrom( new InternetAddress( from ) );
         	}
         	catch (MessagingException e)
         	{
            		IMCTrace.put( 1, e.getMessage() );
            		throw new MessageCenterException( "IMC006066" );
         	}
         	try {
            		InternetAddress addr[] = parseAddressString( to );
            		message.setRecipients( Message.RecipientType.TO, addr  );
         	}
         	catch (MessagingException e)
         	{
            		IMCTrace.put( 1, e.getMessage() );
            		throw new MessageCenterException( "IMC006067" );
         	}
         	try {
            		InternetAddress addr[] = parseAddressString( cc );
            		message.setRecipients( Message.RecipientType.CC, addr );
         	}
         	catch (MessagingException e)
         	{
            		IMCTrace.put( 1, e.getMessage() );
            		throw new MessageCenterException( "IMC006068" );
         	}
         	try {
            		InternetAddress addr[] = parseAddressString( bcc );
            		message.setRecipients( Message.RecipientType.BCC, addr );
         	}
         	catch (MessagingException e)
         	{
            		IMCTrace.put( 1, e.getMessage() );
            		throw new MessageCenterException( "IMC006069" );
         	}
         	try {
            		message.setSubject( subject );
         	}
         	catch (MessagingException e)
         	{
            		IMCTrace.put( 1, e.getMessage() );
            		throw new MessageCenterException( "IMC006070" );
         	}
         	try {
            		MimeBodyPart mbp1 = new MimeBodyPart();
            		// The text body is the first part, and the attachments follow in vector order,
            		// each named with its attachment string.
            		mbp1.setText( body );
            		Multipart mp = new MimeMultipart();
            		mp.addBodyPart( mbp1 );
            		for (int i=0; i<attachments.size(); i++) {
                		MimeBodyPart mbp = new MimeBodyPart();
                		attachment = (String)attachments.elementAt( i );
                		// attachmentFile returns null for a name that resolves outside prefix,
                		// such as "../x"; the IMC006071 thrown in that case is not a
                		// MessagingException, so the catch below does not intercept it.
                		File file = attachmentFile( prefix, attachment );
                		if (null == file) {
                			IMCTrace.put( 1, "attachment not in directory: " + attachment );
                			throw new MessageCenterException( "IMC006071" );
                		}
               		 	FileDataSource fds = new FileDataSource( file );
                		mbp.setDataHandler( new DataHandler( fds ) );
                		mbp.setFileName( attachment );
                		mp.addBodyPart( mbp );
            		}
            		message.setContent( mp );
         	}
         	catch (MessagingException e)
         	{
            		IMCTrace.put( 1, e.getMessage() );
            		throw new MessageCenterException( "IMC006071" );
         	}

		try {
	    		// X-Priority: 1=Highest, 5=Lowest.

	    		IMCTrace.put (3, "Setting priority to: " + priority);
			message.setHeader( "X-Priority", priority );
			if (priority.startsWith("1")) {

				// sets email to 1= Highest
	    			IMCTrace.put (3, "Setting Importance to High.");
				message.setHeader( "Importance", "High" );
	    			IMCTrace.put (3, "Setting Precedence to urgent.");
				message.setHeader( "Precedence", "urgent" );
			}
		} catch (Exception e){
	    		IMCTrace.put( 2, e.getMessage() + " <- Couldn't set priority. " );
		}

         	try {
            		Transport.send( message );
	    		// Attachment files are deleted only after Transport.send returns; each path is
	    		// resolved again and must be an existing regular file before it is deleted.
	    		for (int i=0; i < attachments.size(); i++) {
				String att = (String)attachments.elementAt( i );
				File fp = attachmentFile( prefix, att );
				if ( fp != null && fp.exists() && fp.isFile() ) {
		    			fp.delete();
                    		       	IMCTrace.put( 3, "deleted:" + att );
				}
	    		}
         	}
         	catch (MessagingException e)
         	{
            		IMCTrace.put( 1, e.getMessage() );
            		throw new MessageCenterException( "IMC006072" );
         	}
      }
      IMCTrace.put( 2, "sendEmailMessage::end" );
    return;
   }

   /***
    * - resolves an attachment name within the prefix directory,
    *   returns null if it lies outside that directory
    */
   private static File attachmentFile( String prefix, String name )
   {
      // Resolves name against prefix and compares canonical paths, in which "." and ".." segments
      // are resolved. The separator is appended to the base so that a prefix of /data/att does not
      // accept /data/att2/x: the base becomes "/data/att/", and "/data/att2/x" does not start with
      // it.
      File file = new File( prefix, name );
      try {
         String base = new File( prefix, "." ).getCanonicalPath();
         if (!base.endsWith( File.separator )) {
            base = base + File.separator;
         }
         if (file.getCanonicalPath().startsWith( base )) {
            return( file );
         }
      } catch (IOException e) {
         // An I/O error while resolving either path also gives null, so the caller treats the
         // attachment as not found.
         IMCTrace.put( 1, e.getMessage() );
      }
      return( null );
   }

   /***
    * - set flag
    */
   public void setEmailFlag( int msgIndex, String flag )
      throws MessageCenterException
   {
      // Only the in-memory flags string changes; nothing is sent to the mail server. Voice
      // entries, and flags already present, are ignored, so a flag is never appended twice.
      if( !isEmail( msgIndex ) ) return;
      if( flagIsSet( msgIndex, flag ) ) return;

      IMCEmailHeader emailHeader = (IMCEmailHeader)headerList.elementAt( msgIndex );
      String flags                     = emailHeader.getFlags();

      emailHeader.setFlags( flags+"\\"+flag );
   }

   /***
    * - get unread message count
    */
   public int unreadMsgCount(boolean low, boolean high)
      throws MessageCenterException
   {
      // Uses the same priority bands as msgCount and also leaves out entries flagged Seen; for
      // voice, Seen means a status starting with "s".
      int count = 0;

      if( headerList == null ) {
         return( 0 );
      }
      
      for (int i=0; i <= headerList.size()-1 ; i++) {
         if( !flagIsSet( i, "Deleted" )) {
            if( !flagIsSet( i, "Seen" )) {
               if ( ((low) &&(getPriority(i) <= 20)) ||
                    ((high) && (getPriority(i) >= 30)) ) {
                  count++;
               }
            }
         }
      }

      return( count );
   }

   /***
    * - get viewable size
    */
   public int viewableSize()
   {
      // List size minus the deletions made since the last load; for example, 12 headers with 2
      // deleted gives 10. Only deletions made through deleteEmails and deleteVmails on this object
      // are subtracted.
      if( headerList == null ) {
         return( 0 );
      }
      return( headerList.size()-numDeleted );
   }

   /***
    * - get size
    */
   protected int size()
   {
      // Counts every entry, deleted ones included, and returns 0 instead of throwing when there is
      // no list.
      if( headerList == null ) {
         return( 0 );
      }
      return( headerList.size() );
   }

}
