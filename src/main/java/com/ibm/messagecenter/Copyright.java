package com.ibm.messagecenter;

//****************************************************************************
//******                                                                ******
//******  Class to represent an IMC Copyright                           ******
//******                                                                ******
//****************************************************************************
//
// DESCRIPTION:
//
/**
 * Represents the Copyright data.
 */

public class Copyright
{
  /**
   * Fixed identification string. Because it is a static final String constant, the compiler copies
   * its value into any class that refers to it, rather than that class reading it from this one at
   * run time.
   */
  public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/Copyright.java, IMC_JAVA, einstein, eins_20040616b SID=1.1 modified 02/03/25 14:38:16 extracted 04/06/30 00:51:23";

  /** IBM Copyright text */
  public static final String IBM_COPYRIGHT =
    ("\n\nLicensed Materials - Property of IBM\n5697-F64\n" +
     "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users "+
     "Restricted Rights - Use, duplication or\n"+
     "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n");

  /** IBM Copyright text */
  public static final String IBM_COPYRIGHT_SHORT =
    ("\n\n(C) Copyright IBM Corp. 2000, 2002.\n\n");


}


/* end Copyright */
