package com.ibm.messagecenter.beans;

public class Copyright {

    // *************************************************************************
    //  Constants
    // *************************************************************************

    public static final String sccsid =
	"@(#) " +
	"db/current_dir/Web_Interface/classes/com/ibm/messagecenter/beans/Copyright.java, " +
	"IMC_JAVA, einstein, eins_20040616b " +
	"SID=1.1 modified 02/03/25 14:38:18 extracted 04/06/30 00:51:23";

    /**
     * Multi-line notice, padded with two blank lines at each end.
     */
    public static final String IBM_COPYRIGHT =
        "\n\n" +
        "Licensed Materials - Property of IBM\n" +
        "5697-F64\n" +
        "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * One-line form of the same notice, padded the same way.
     */
    public static final String IBM_COPYRIGHT_SHORT =
	"\n\n" +
	"(C) Copyright IBM Corp. 2000, 2002.\n\n";
}
