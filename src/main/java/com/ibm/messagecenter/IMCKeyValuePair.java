/*
 * Splits a 'key:value' string at its first colon into two strings, kept for reading through the
 * getters.
 */
package com.ibm.messagecenter;

public class IMCKeyValuePair
{
   public static final java.lang.String sccsid =           "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCKeyValuePair.java, IMC_JAVA, einstein, eins_20040616b SID=1.2 modified 02/03/25 14:28:38 extracted 04/06/30 00:51:21";
   public static final java.lang.String copyright = "\n\n" +
      "Licensed Materials - Property of Acme Systems\n" +
      "5697-F64\n" +
      "(C) Copyright Acme Systems 2000, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

   private java.lang.String key = null;
   private java.lang.String value = null;

   /**
    * This constructor is package-private. Everything before the first colon is the key and
    * everything after it is the value, untrimmed. Examples: 'Subject: hi' gives 'Subject' and '
    * hi', 'a:b:c' gives 'a' and 'b:c', and ':x' gives an empty key.
    */
   IMCKeyValuePair(java.lang.String s)
   {
      int index;
      try
      {
         index = s.indexOf(":");
         
         if(index != -1)
         {
            key = s.substring(0,index);
            value = s.substring(index+1);
         }
         else
         {
            // A string with no colon, or a null string through the catch below, leaves both parts
            // null.
            key = null;
            value = null;
         }
      }
      catch(java.lang.NullPointerException ex)
      {
         key = null;
         value = null;
      }
      catch(java.lang.StringIndexOutOfBoundsException ex)
      {
         key = null;
         value = null;
      }
   }

   /**
    * Null when the input had no colon or was null; otherwise it may be empty.
    */
   public java.lang.String getKey()
   {
      return(key);
   }

   public java.lang.String getValue()
   {
      return(value);
   }
}
