/*
 * Fetches one message from a mail store's INBOX and splits it into display text and a list of
 * attachment records. The constructor stores the folder index and calls populateBody. populateBody
 * connects through a JavaMail session built from the system properties, opens INBOX read-only and
 * loads the message at that index. It then fills displayText, attach and numAttachments according
 * to the message's MIME type. Multipart messages go through parseAttachment, which recurses into
 * nested multiparts and builds an IMCEmailAttachment for each leaf part. The folder and store are
 * closed before the constructor returns, so attachment records keep their own copies of the bytes.
 */
package com.ibm.messagecenter;

import java.util.Vector;

import javax.mail.Multipart;

public class IMCEmailBody extends IMCMessageBody
{

   public static final java.lang.String sccsid =           "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCEmailBody.java, IMC_JAVA, einstein, eins_20040616b SID=1.7 modified 02/03/25 14:28:31 extracted 04/06/30 00:51:20";
   public static final java.lang.String copyright = "\n\n" +
      "Licensed Materials - Property of Acme Systems\n" +
      "5697-F64\n" +
      "(C) Copyright Acme Systems 2000, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

   /**
    * Holds IMCEmailAttachment objects in the order their parts are met, depth first.
    */
   private Vector attach = new Vector(0);
   private java.lang.String displayText = null;
   /**
    * Stays -1 until populateBody handles a text/plain, multipart or message/rfc822 message; any
    * other type leaves it at -1 with no display text.
    */
   private int numAttachments = -1;
   private int folderIndex = -1;

   public IMCEmailBody(
      int folderIndex,
      java.lang.String protocol,
      java.lang.String host,
      java.lang.String id,
      java.lang.String pw)
      throws MessageCenterException
   {
      super();
      this.folderIndex = folderIndex;
      try
      {
         // Failures reach the caller as MessageCenterException carrying an IMC004 code, and the
         // catch rethrows the same exception unchanged.
         populateBody(protocol,host,id,pw);
      }
      catch(MessageCenterException ex)
      {
         throw(ex);
      }
   }

   /**
    * n is a zero-based position in parse order; outside 0 to getNumberAttachments()-1, elementAt
    * throws ArrayIndexOutOfBoundsException.
    */
   public IMCEmailAttachment getAttachment(int n)
   {
      return((IMCEmailAttachment) attach.elementAt(n));
   }

   public java.lang.String getDisplayText()
   {
      return(displayText);
   }

   public int getNumberAttachments()
   {
      return(numAttachments);
   }

   // This function is designed to be called recursively as it traverses a MIME MessageBody
   public void parseAttachment(javax.mail.Part p) 
   {
	
      // Starts empty, so a part whose type cannot be read is not treated as multipart and becomes
      // a single attachment.
      java.lang.String ct = "";
      try 
      {
         ct = p.getContentType();
      } 
      catch (javax.mail.MessagingException e)
      {
         IMCTrace.put(1, "" + e);
      }
      IMCTrace.put(3, "parseAttachment:" + ct);
      // In the leaf case, anything not multipart, including text/html and any text/plain part that
      // is not first, becomes an attachment and ends the recursion.
      if (!ct.startsWith("multipart/")) 
      {
         numAttachments++;
         IMCEmailAttachment depositedAttach = new IMCEmailAttachment(p);
         attach.addElement(depositedAttach);
	 depositedAttach = null;
	 // Asks for a collection after each attachment, whose byte copy may be large; the JVM treats
	 // this only as a hint.
	 System.gc();
         return;
      }
      javax.mail.Multipart mp = null;
      try 
      {
	 try 
	 {
            mp = (Multipart) p.getContent();
	 } 
	 catch (java.io.IOException e)
	 {
            IMCTrace.put(1, "" + e);
	 }
         // A failure anywhere in this loop is logged and abandons the remaining parts of this
         // multipart; parts already recorded are kept.
         int cnt = mp.getCount();
         for (int i=0; i < cnt; i++) 
         {
            javax.mail.Part bp = mp.getBodyPart(i);
            java.lang.String bodyType = bp.getContentType().toLowerCase();
            // Only index 0 counts, at every nesting level. Example: for multipart/mixed
            // [text/plain A, multipart/alternative [text/plain B, text/html C], image D],
            // displayText becomes a newline, A, a newline and B, while C and D are the two
            // attachments.
            if (i == 0 && bodyType.startsWith("text/plain")) 
            {	
               // A text/plain first part is taken as the display text;
               // all other parts are attachments regardless of contentType
               if (this.displayText == null) 
               {
                  this.displayText = new String("");
               }
              	// Appended after a leading newline, so text from nested first parts builds up
              	// rather than overwrites.
              	this.displayText += "\n" + (String) bp.getContent();
			
            } 
            else 
            {
               parseAttachment(bp);
            }
         }
      } 
      catch (javax.mail.MessagingException e) 
      {
         IMCTrace.put(1, "" + e);
      }
      catch (Exception e)
      {
         IMCTrace.put(1, "Exception:" + e);
      }
   }

   private void populateBody(
      java.lang.String protocol,
      java.lang.String host,
      java.lang.String id,
      java.lang.String pw)
      throws MessageCenterException
   {
      // -1 is the field's default, so an index never set is refused with IMC004001 before any
      // connection is made.
      if(-1 == folderIndex)
      {
         throw(new MessageCenterException("IMC004001"));
      }

      javax.mail.Folder imcfolder = null;
      javax.mail.Message message = null;
      javax.mail.Store store = null;
      java.util.Properties authenticationProp = null;
      try
      {
         authenticationProp = java.lang.System.getProperties();
      }
      catch(java.lang.SecurityException ex)
      {
         throw(new MessageCenterException("IMC004002"));
      }
      // getDefaultInstance returns the JVM-wide default session, so the properties passed matter
      // only when that session is first created.
      javax.mail.Session session =
         javax.mail.Session.getDefaultInstance(authenticationProp, null);
      try
      {
         // A null protocol uses the store protocol set in the session properties.
         if(null != protocol)
         {
            store = session.getStore(protocol);
         }
         else
         {
            store = session.getStore();
         }
      }
      catch(javax.mail.NoSuchProviderException ex)
      {
         throw(new MessageCenterException("IMC004003"));
      }
      
      // Connect using the given host, id and pw.
      try
      {
         if(null != store)
         {
            // This runs outside the finally block below, so a failed connect throws IMC004004
            // without any close attempt.
            store.connect(host, id, pw);
         }
      }
      catch(javax.mail.MessagingException ex)
      {
         throw(new MessageCenterException("IMC004004"));
      }

      try
      {
         javax.mail.Folder rootFolder = null;
         try
         {
            rootFolder = store.getDefaultFolder();
         }
         catch(javax.mail.MessagingException ex)
         {
            throw(new MessageCenterException("IMC004005"));
         }
         if(null == rootFolder)
         {
            throw(new MessageCenterException("IMC004006"));
         }

         try 
         {
            imcfolder = rootFolder.getFolder("INBOX");
         }
         catch (javax.mail.MessagingException ex) 
         {
            throw(new MessageCenterException("IMC004007"));
         }

         if(null == imcfolder)
         {
            throw(new MessageCenterException("IMC004008"));
         }

         try
         {
            imcfolder.open(javax.mail.Folder.READ_ONLY);
         }
         catch (javax.mail.MessagingException ex)
         {
            throw(new MessageCenterException("IMC004009"));
         }

         try 
         {
            // JavaMail numbers messages from 1, so folderIndex is a 1-based position; an
            // out-of-range index surfaces as IMC004010.
            message = imcfolder.getMessage(folderIndex);
         }
         catch (java.lang.Exception ex) 
         {
            throw(new MessageCenterException("IMC004010"));
         }
      
         try
         {

            // Each handled branch sets numAttachments. For multipart, the content is fetched and
            // counted first, so a body that is not a Multipart fails with IMC004011 before parsing
            // starts.
            if (message.isMimeType("text/plain") ) 
            {
               displayText = (String) message.getContent();
               numAttachments = 0;
            }
            else if (message.isMimeType("multipart/*")) 
            {
               ((Multipart)message.getContent()).getCount();
               numAttachments = 0;
               // Starts from the message itself, which is multipart, so the first level of
               // recursion scans its top-level parts.
               parseAttachment(message);
               IMCTrace.put(2, "numAttachments=" + numAttachments);
            } 
            else if (message.isMimeType("message/rfc822") )
            {
               // The content is the enclosed message, whose own content holds the parts.
               Multipart multipart = (Multipart)((javax.mail.Message)message.getContent()).getContent();
            
               int count = multipart.getCount();
               for(int i = 0; i < count; i++) 
               {
               
                  // Unlike parseAttachment, any text/plain part in any position becomes display
                  // text, each one replacing the last. Other parts become attachments without
                  // recursion.
                  if(multipart.getBodyPart(i).getContentType().toLowerCase().indexOf("text/plain") != -1)
                  {
                     // A separator follows the text. Example: text 'Hi' gives 'Hi', a newline, the
                     // row of equals signs and another newline.
                     displayText = (String)multipart.getBodyPart(i).getContent() +"\n=============================\n" ;
                  }
                  else
                  {
                     IMCEmailAttachment depositedAttach = new IMCEmailAttachment(multipart.getBodyPart(i));
                     attach.addElement(depositedAttach);
                  }
               }
               // Taken from the list size, because this branch does not count through
               // parseAttachment.
               numAttachments = attach.size();
            }
         }
         catch (java.lang.Exception ex) 
         {
            // Any failure while reading content, including a cast that does not match the
            // message's structure, becomes IMC004011.
            throw(new MessageCenterException("IMC004011"));
         }
      }
      finally
      {
         // All done, close the connection, after a failure too
         try
         {
            if(null != imcfolder && imcfolder.isOpen())
            {
               // close(false) closes without expunging. Close errors are ignored so they cannot
               // replace the try block's result or exception.
               imcfolder.close(false);
            }
         }
         catch (javax.mail.MessagingException ex)
         {
         }
         try
         {
            store.close();
         }
         catch (javax.mail.MessagingException ex)
         {
         }
      }
   }
}
