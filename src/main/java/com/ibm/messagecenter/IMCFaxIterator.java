/*
 * Walks a vector the same way as IMCEmailIterator, but stops only on IMCVmailHeader items whose
 * getType() returns 1. It skips every other object and every other type value. Both directions use
 * the inherited vector, index and IMC_INDEX_UNDEFINED. next begins at 0 when no position is held,
 * prev refuses to start from that state, and both return the sentinel when they run past an end.
 */
package com.ibm.messagecenter;

public class IMCFaxIterator extends IMCMailBoxIterator 
{

   public static final java.lang.String sccsid =           "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCFaxIterator.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/03/25 14:28:35 extracted 04/06/30 00:51:21";
   public static final java.lang.String copyright = "\n\n" +
      "Licensed Materials - Property of Acme Systems\n" +
      "5697-F64\n" +
      "(C) Copyright Acme Systems 2000, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

   public IMCFaxIterator(java.util.Vector v) 
   {
      super(v);
   }

   public int prev()
	{
      if(null == vector)
      {
         return(IMC_INDEX_UNDEFINED);
      }

      if(vector.isEmpty())
      {
         return(IMC_INDEX_UNDEFINED);
      }

      if(IMC_INDEX_UNDEFINED == index)
      {
         return(IMC_INDEX_UNDEFINED);
      }

      // Moves first, then scans downward, so the current position itself is never returned again.
      index--;
		while(index >= 0)
		{
         java.lang.Object object = null;
         try
         {
            object = vector.elementAt(index);
         }
         catch(java.lang.ArrayIndexOutOfBoundsException ex)
         {
            return(IMC_INDEX_UNDEFINED);
         }

         // Both checks must pass. Example: for [voice header of type 0, voice header of type 1,
         // email header], next from the start returns 1.
         if(object instanceof IMCVmailHeader)
         {
            if(((IMCVmailHeader) object).getType() == 1)
            {
               break;
            }
         }

         index--;
      }

      // Running off the front leaves index at -1.
      if(index < 0)
      {
         return(IMC_INDEX_UNDEFINED);
      }

      return(index);
   }

   public int next()
   {
      if(null == vector)
      {
         return(IMC_INDEX_UNDEFINED);
      }

      if(vector.isEmpty())
      {
         return(IMC_INDEX_UNDEFINED);
      }

      if(IMC_INDEX_UNDEFINED == index)
      {
         // Starting at 0 rather than incrementing lets the first element be returned.
         index = 0;
      }
      else
      {
         index++;
      }

      while(index < vector.size())
      {
         java.lang.Object object = null;
         try
         {
            object = vector.elementAt(index);
         }
         catch(java.lang.ArrayIndexOutOfBoundsException ex)
         {
            return(IMC_INDEX_UNDEFINED);
         }

         if(object instanceof IMCVmailHeader)
         {
            if(((IMCVmailHeader) object).getType() == 1)
            {
               break;
            }
         }

         index++;
      }

      // Running off the end leaves index at vector.size(), so a later prev scans back from the
      // last element.
      if(index >= vector.size())
      {
         return(IMC_INDEX_UNDEFINED);
      }

      return(index);
   }
}
