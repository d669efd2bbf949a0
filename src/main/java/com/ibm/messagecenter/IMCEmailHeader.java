/*
 * Holds the summary of one email message. The constructors pass to, from, personal name, date,
 * priority and subject to setters inherited from IMCMessageHeader. CC, BCC, byte size, flags and
 * folder index are kept in fields here. The two constructors differ only in taking the date as a
 * String or as a java.util.Date, which selects different setDate overloads. CC, BCC and size can
 * be set only through a constructor, while flags and folder index have protected setters for later
 * change.
 */
package com.ibm.messagecenter;

public class IMCEmailHeader extends IMCMessageHeader
{
   public static final java.lang.String sccsid =           "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCEmailHeader.java, IMC_JAVA, einstein, eins_20040616b SID=1.7 modified 02/03/25 14:28:32 extracted 04/06/30 00:51:20";
   public static final java.lang.String copyright = "\n\n" +
      "Licensed Materials - Property of Acme Systems\n" +
      "5697-F64\n" +
      "(C) Copyright Acme Systems 2000, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

   private java.lang.String bcc = null;
   private java.lang.String cc = null;
   /**
    * Stays -1 until set, and is stored as given with no range check.
    */
   private int folderIndex = -1;
   /**
    * Stores numBytes as given, with no check.
    */
   private int size = 0;
   /**
    * Defaults to empty, but both constructors overwrite it with their argument, which may be null.
    */
   private java.lang.String flags = "";

   public IMCEmailHeader(
      int folderIndex,
      java.lang.String to,
      java.lang.String from,
      java.lang.String personal,
      java.lang.String CC,
      java.lang.String BCC,
      java.lang.String subject,
      java.lang.String dt,
      java.lang.String priority,
      int numBytes,
      java.lang.String flags)
   {
      super();
      this.setFolderIndex(folderIndex);
      this.setTo(to);
      this.setFrom(from);
      this.setPersonal(personal);
      this.setDate(dt);
      this.setPriority(priority);
      this.setCC(CC);
      this.setBCC(BCC);
      this.setSubject(subject);
      this.setSize(numBytes);
      this.setFlags(flags);
   }

   public IMCEmailHeader(
      int folderIndex,
      java.lang.String to,
      java.lang.String from,
      java.lang.String personal,
      java.lang.String CC,
      java.lang.String BCC,
      java.lang.String subject,
      java.util.Date dt,
      java.lang.String priority,
      int numBytes,
      java.lang.String flags)
   {
      super();
      this.setFolderIndex(folderIndex);
      this.setTo(to);
      this.setFrom(from);
      this.setPersonal(personal);
      this.setDate(dt);
      this.setPriority(priority);
      this.setCC(CC);
      this.setBCC(BCC);
      this.setSubject(subject);
      this.setSize(numBytes);
      this.setFlags(flags);
   }

   /**
    * These getters are protected, so only this package and subclasses can read the header's own
    * fields.
    */
   protected java.lang.String getBCC()
   {
      return(bcc);
   }

   protected java.lang.String getCC()
   {
      return(cc);
   }

   protected java.lang.String getFlags()
   {
      return(flags);
   }

   protected int getFolderIndex()
   {
      return(folderIndex);
   }

   protected int getSize()
   {
      return(size);
   }

   private void setBCC(java.lang.String b)
   {
      bcc = b;
      return;
   }

   private void setCC(java.lang.String c)
   {
      cc = c;
      return;
   }

   /**
    * Unlike CC, BCC and size, flags can be replaced after construction.
    */
   protected void setFlags(java.lang.String f)
   {
      flags = f;
      return;
   }

   protected void setFolderIndex(int n)
   {
      folderIndex = n;
      return;
   }

   private void setSize(int n)
   {
      size = n;
      return;
   }
}
