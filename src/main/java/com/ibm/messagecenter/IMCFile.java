package com.ibm.messagecenter;

/**
 * Picks a file name that does not yet exist in a directory and builds its URI. The file itself is
 * not created here.
 */
public class IMCFile
   {
   public static final java.lang.String sccsid =           "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCFile.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 03/11/28 16:53:29 extracted 04/06/30 00:52:25";
   public static final java.lang.String copyright = "\n\n" +
      "Licensed Materials - Property of Acme Systems\n" +
      "5697-F64\n" +
      "(C) Copyright Acme Systems 2000, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

   private java.io.File file = null;
   private java.lang.String uri = null;

   /**
    * The URI joins uriPrefix and the final name with "/", ignoring path. Prefix "/files" and name
    * "a_1.txt" give "/files/a_1.txt".
    */
   public IMCFile(java.lang.String uriPrefix, java.lang.String path, java.lang.String name)
      throws java.lang.Exception
      {
      // The result of mkdirs is not checked. If the directory cannot be made, exists() stays false
      // and the name is used as given.
      java.io.File myFile = new java.io.File(path);

      // create the necessary directories as needed
      myFile.mkdirs();

      // create the filename/path
      file = new java.io.File(myFile, name);

      try
         {
         // construct a unique file name
         int i = 0;
         // The counter always applies to the original name: "report.pdf" gives "report_1.pdf",
         // then "report_2.pdf"; "foo" gives "foo_1"; ".profile" gives "1.profile".
         while(file.exists())
            {
            i++;
            int index = name.lastIndexOf('.');
            java.lang.String copyname = null;
            if(index == -1) // e.g. foo
               {
               copyname = new String(name + "_" + String.valueOf(i));
               }
            else
               {
               if(index == 0) // e.g. .profile
                  {
                  copyname = new String(String.valueOf(i) + name.substring(index));
                  }
               else // we have a filename with a valid '.' in it
                  {
                  copyname =
                     new String(name.substring(0, index) + "_" + String.valueOf(i) + name.substring(index));
                  }
               }
            file = new java.io.File(myFile,copyname);
            }
         }
      catch(java.lang.Exception ex)
         {
         throw(ex);
         }

      // instruct the JVM to delete the file when it terminates
      file.deleteOnExit();

      // instruct the JVM to delete the directory when it terminates
      myFile.deleteOnExit();

      // save the URI of the file under the given prefix
      uri = new String(uriPrefix + "/" + file.getName());
      }

   public java.io.File getFile()
      {
      return(file);
      }

   /**
    * Returns 0 while the file does not exist.
    */
   public long getLength()
      {
      return(file.length());
      }

   public java.lang.String getName()
      {
      return(file.getName());
      }

   public java.lang.String getPath()
      {
      return(file.getPath());
      }

   public java.lang.String getURI()
      {
      return(uri);
      }
   }
