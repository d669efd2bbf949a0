package com.ibm.messagecenter.servlets;

public class Copyright {
  public static final String sccsid =
              "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/Copyright.java, IMC_JAVA, einstein, eins_20040616b SID=1.1 modified 02/03/25 14:38:21 extracted 04/06/30 00:51:23";

  public static final String IBM_COPYRIGHT = "\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"5697-F64\n" +
"(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
"\n";

  /**
   * A shorter form of the notice, with the same blank lines before and after it.
   */
  public static final String IBM_COPYRIGHT_SHORT = "\n" +
"\n" +
"(C) Copyright IBM Corp. 2000, 2002.\n" +
"\n";
}
