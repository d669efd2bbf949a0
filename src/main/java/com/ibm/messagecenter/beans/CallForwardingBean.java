/*
 * Serializable holder for one call-forwarding number, read and written through a getter and setter
 * pair. Unlike HomeBean's setter of the same name, this one keeps an empty string as it is.
 */
package com.ibm.messagecenter.beans;

import java.io.Serializable;

public class CallForwardingBean implements Serializable {

    // *************************************************************************
    //  Constants
    // *************************************************************************

    public static final String sccsid =
	"@(#) " +
	"db/current_dir/Web_Interface/classes/com/ibm/messagecenter/beans/CallForwardingBean.java, " +
	"IMC_JAVA, einstein, eins_20040616b " +
	"SID=1.2 modified 02/03/25 14:31:19 extracted 04/06/30 00:51:22";

    public static final String copyright =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5697-F64\n" +
        "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    // *************************************************************************
    //  Variables
    // *************************************************************************

    private String callForwardingNumber = null;

    // *************************************************************************
    //  Constructors
    // *************************************************************************

    public CallForwardingBean() {
	// Repeats the field's initializer, so a new bean always reports null until a number is set.
	this.callForwardingNumber = null;
    }


    // *************************************************************************
    //  Accessors
    // *************************************************************************

    public String getCallForwardingNumber() {
	// Returns null when no number has been set or when null was set explicitly.
	return this.callForwardingNumber;
    }

    // *************************************************************************
    //  Mutators
    // *************************************************************************

    public void setCallForwardingNumber(String callForwardingNumber) {
	// No validation or trimming is done; the number is stored exactly as passed, including an
	// empty string.
	this.callForwardingNumber = callForwardingNumber;
    }
}
