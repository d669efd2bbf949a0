/*
 * Turns one JavaMail part into a standalone attachment record. The constructor reads the part's
 * content type, disposition and a cleaned-up filename, then copies the content into a byte array;
 * the getters only return those stored values. The filename has punctuation replaced with
 * underscores and is probed by creating and deleting a temp file. When the name is missing or
 * unusable, a generic name replaces it. Content is read according to the object the part returns:
 * a String, a stream or an embedded MIME message. An exception escaping these steps leaves size 0
 * and data null, and keeps the fields already set.
 */
package com.ibm.messagecenter;

import java.io.File;
import java.io.InputStream;

public class IMCEmailAttachment extends IMCMessageAttachment
{

   public static final java.lang.String sccsid =           "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCEmailAttachment.java, IMC_JAVA, einstein, eins_20040616b SID=1.16 modified 02/03/25 14:28:29 extracted 04/06/30 00:51:20";
   public static final java.lang.String copyright = "\n\n" +
      "Licensed Materials - Property of Acme Systems\n" +
      "5697-F64\n" +
      "(C) Copyright Acme Systems 2000, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

   /**
    * Holds the cleaned name or one of the fallback names; it stays null or uncleaned only when an
    * exception stops the constructor before the fallbacks run.
    */
   private java.lang.String filename = null;
   /**
    * Stays -1 until read from the part; getSize describes what it finally holds.
    */
   private int size = -1;
   private java.lang.String type = null;
   private java.lang.String disposition = null;
   private byte[] data = null;

   public IMCEmailAttachment(javax.mail.Part p)
   {
      super();

      try 
      {
         // Save this bodypart's contentType
         type = p.getContentType();
        

         // Init the filename
         try
         {
            // Failures here are ignored, so a part whose name cannot be read takes the same
            // fallback path as a part with no name.
            filename = p.getFileName();
         }
         catch (java.lang.Exception ex)
         {
         }
      
         // Convert the contentType to lower case
         type = type.toLowerCase();

         // Trim any whitespace from the contentType
         type = type.trim();

         // Each listed punctuation mark or symbol becomes an underscore, one character at a time;
         // letters, digits, dots and hyphens are among the characters left alone. Example: 'my
         // report (1).pdf' becomes 'my_report__1_.pdf'.
         if (filename != null) 
         {
            filename = filename.replace(' ', '_');
            filename = filename.replace('!', '_');
            filename = filename.replace('"', '_');
            filename = filename.replace('\u00A3', '_');
            filename = filename.replace('%', '_');
            filename = filename.replace('^', '_');
            filename = filename.replace('&', '_');
            filename = filename.replace('*', '_');
            filename = filename.replace('(', '_');
            filename = filename.replace(')', '_');
            filename = filename.replace('=', '_');
            filename = filename.replace('{', '_');
            filename = filename.replace('[', '_');
            filename = filename.replace('}', '_');
            filename = filename.replace(']', '_');
            filename = filename.replace(':', '_');
            filename = filename.replace(';', '_');
            filename = filename.replace('@', '_');
            filename = filename.replace('~', '_');
            filename = filename.replace('#', '_');
            filename = filename.replace('<', '_');
            filename = filename.replace('>', '_');
            filename = filename.replace(',', '_');
            filename = filename.replace('?', '_');
            filename = filename.replace('/', '_');
            filename = filename.replace('\u00AC', '_');
            filename = filename.replace('`', '_');
            filename = filename.replace('\\', '_');
            filename = filename.replace('|', '_');
         } 

         IMCTrace.put(3, "Attachment filename(" + filename + ") contentType(" + type + ")");

         // Check that the filename can be used to create a file
         if(filename != null) {
            // Uses the name as a temp-file prefix only as a probe, deleting the file at once.
            // File.createTempFile rejects prefixes shorter than three characters, so a name such
            // as 'ab' is renamed to 'attachment' here, as is any name the filesystem refuses.
            try { File.createTempFile(filename,null).delete(); }
            catch (java.lang.Exception e)
            {
               IMCTrace.put(3, "Caught exception while checking if attachment was valid : " + e.getMessage());
               IMCTrace.put(3, "Renaming attachment to 'attachment'");
               filename = "attachment";
            }
         }
         else if (type.indexOf("text/html") != -1)
         {
            // Matching is by substring on the lowercased, trimmed type, so 'Text/HTML;
            // charset=utf-8' still counts as text/html.
            IMCTrace.put(3, "Got null filename text/html - renaming to attachment.html");
            filename = "attachment.html";
         }
         else if (type.indexOf("text/plain") != -1)
         {
            IMCTrace.put(3, "Got null filename text/plain - renaming to attachment.txt");
            filename = "attachment.txt";
         }
  
         // Catches null names whose type is neither text/html nor text/plain.
         if (filename == null)
         {
            IMCTrace.put(3, "Got null filename. Renaming attachment to 'attachment'");
            filename = "attachment";
         }

         // A value of -1 means the part cannot tell its size.
         size = p.getSize();
         IMCTrace.put(3, "getSize() for content returned " + size);
         disposition = p.getDisposition();

         // getContent chooses the Java type from the MIME type: text parts usually come back as a
         // String, unrecognised types as an InputStream and embedded messages as a message object.
         java.lang.Object content = p.getContent();
         if (content instanceof String)
         {
            // getBytes uses the platform default charset, and size keeps the part's reported value
            // rather than the byte count.
            IMCTrace.put(3, "The attachment is an instance of String");
            // Plain text attachment
            data = ((String) content).getBytes();
         }
         else if(content instanceof InputStream)
         {
            IMCTrace.put(3, "The attachment is an instance of InputStream");
            // byte[] for data attachment
            InputStream ins = (InputStream) content;
            // An unknown size falls back to available(), which may count only what is already
            // buffered; a result of 0 then skips reading altogether.
            if (size == -1)
            {
               size = ins.available();
               IMCTrace.put(3, "available() for InputStream for attachment returned " + size);
            }

            if(size > 0)
            {
               // Reads from a fresh stream obtained from the part, not from the content stream
               // fetched above.
               java.io.DataInputStream dis = new java.io.DataInputStream(p.getInputStream() );
               // The size is only a hint (for encoded parts, the encoded size): read to the end.
               java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
               // The size only sets the buffer length. Example: size 1000 with 2500 decoded bytes
               // takes at least three reads, so data.length becomes 2500 while size stays 1000.
               byte[] buf = new byte[size];
               for (int n; (n = dis.read(buf)) > 0;)
                  bos.write(buf, 0, n);
               data = bos.toByteArray();

               dis.close();
            }
            else
            {
               IMCTrace.put(3, "Invalid size returned for attachment : " + size);
               size = 0;
               data = null;
            }
         }
         else if(content instanceof javax.mail.internet.MimeMessage)
         {
            // writeTo serialises the whole embedded message, headers included, so size becomes its
            // exact byte count.
            IMCTrace.put(3, "The attachment is of type MimeMessage");
            java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
            ((javax.mail.internet.MimeMessage) content).writeTo(bos);
            data = bos.toByteArray();
            size = bos.size();

            if (filename == null || filename.equals(""))
               filename = "message.txt";
         }
         else
         {
            // Any other content object leaves the attachment empty, with size 0.
            IMCTrace.put(3, "The attachment has an unknown type : " + content.toString());
            size = 0;
            data = null;
         }
      }
      catch (java.lang.Exception ex)
      {
         // Also reached when the content type is null or the content cannot be read; fields set
         // before the failure are kept.
         size = 0;
         data = null;
      }
   }

   public java.lang.String getContentType()
   {
      return(type);
   }

   /**
    * Null when the content was empty, of an unrecognised type or unreadable.
    */
   public byte[] getData()
   {
      return(data);
   }

   public java.lang.String getDisposition()
   {
      return(disposition);
   }
   public java.lang.String getFilename()
   {
      return(filename);
   }
   /**
    * For String content this is the part's reported size, possibly -1. For streams it is the hint,
    * the available() count or 0. For embedded messages it is the serialised length, and after any
    * failure it is 0.
    */
   public int getSize()
   {
      return(size);
   }
}
