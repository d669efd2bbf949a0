/*
 * Checked exception for message-center failures. The text given to the constructor becomes the
 * standard exception message and is also kept in the public `error` field, where getError() reads
 * it back.
 */
package com.ibm.messagecenter;

public class MessageCenterException extends Exception {

    // *************************************************************************
    //  Constants
    // *************************************************************************

    public static final String sccsid =
	"@(#) " +
	"db/current_dir/Web_Interface/classes/com/ibm/messagecenter/MessageCenterException.java, " +
	"IMC_JAVA, einstein, eins_20040616b " +
	"SID=1.2 modified 02/03/25 14:29:11 extracted 04/06/30 00:51:21";

    public static final String copyright =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5697-F64\n" +
        "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    // *************************************************************************
    //  Variables
    // *************************************************************************

    public String error = null;

    // *************************************************************************
    //  Constructors
    // *************************************************************************

    public MessageCenterException(String function) {
	super(function);
	// The same string is stored twice so callers can read it through getMessage() or getError().
	// Because `error` is public, reassigning it changes only what getError() returns.
	this.error = function;
    }

    // *************************************************************************
    //  Methods
    // *************************************************************************

    public String getError() {
	// Returns the constructor text unless `error` was reassigned; it may be null if the exception
	// was built with null.
	return this.error;
    }
}
