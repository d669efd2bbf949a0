/*
 * Holds nothing but its two identification constants; constructing one runs only the Object
 * constructor, so an instance has no state for callers to read or set.
 */
package com.ibm.messagecenter;

public class IMCMessageBody{
public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCMessageBody.java, IMC_JAVA, einstein, eins_20040616b SID=1.2 modified 02/03/25 14:28:51 extracted 04/06/30 00:51:21";
public static final String copyright = "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

/**
 * Create a new instance of a IMCMessageBody.
 */
public IMCMessageBody() {
	super();
}
}
