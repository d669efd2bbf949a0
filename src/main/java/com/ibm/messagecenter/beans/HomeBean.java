/*
 * Serializable holder for the values shown on a mailbox home view: active greeting number,
 * failed-login count, new-message count, call-forwarding number and a configured flag. Every
 * string setter turns null or empty input into null, so getters never return "". The counts are
 * kept as strings and are not parsed.
 */
package com.ibm.messagecenter.beans;

import java.io.Serializable;

public class HomeBean implements Serializable {

    // *************************************************************************
    //  Constants
    // *************************************************************************

    public static final String sccsid =
	"@(#) " +
	"db/current_dir/Web_Interface/classes/com/ibm/messagecenter/beans/HomeBean.java, " +
	"IMC_JAVA, einstein, eins_20040616b " +
	"SID=1.3 modified 02/03/25 14:31:24 extracted 04/06/30 00:51:22";

    public static final String copyright =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5697-F64\n" +
        "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    // *************************************************************************
    //  Variables
    // *************************************************************************

    private String activeGreetingNumber = null;
    /**
     * Kept as text; "3" and "abc" are both stored unchanged, and only null or "" become null.
     */
    private String failedLoginCount = null;
    private String newMessageCount = null;
    private String callForwardingNumber = null;
    /**
     * Not touched by the constructor, so it starts false until setMailboxConfiguredFlag is called.
     */
    private boolean mailboxConfiguredFlag = false;

    // *************************************************************************
    //  Constructors
    // *************************************************************************

    public HomeBean() {
	// Passing null through the setters gives the same result as the field initializers: all four
	// strings start as null.
	this.setActiveGreetingNumber(null);
	this.setCallForwardingNumber(null);
	this.setFailedLoginCount(null);
	this.setNewMessageCount(null);
    }

    // *************************************************************************
    //  Accessors
    // *************************************************************************

    public String getActiveGreetingNumber() {
	return this.activeGreetingNumber;
    }

    public String getCallForwardingNumber() {
	return this.callForwardingNumber;
    }

    public String getFailedLoginCount() {
	return this.failedLoginCount;
    }

    /**
     * Returns false for a new bean.
     */
    public boolean getMailboxConfiguredFlag() {
	return this.mailboxConfiguredFlag;
    }

    public String getNewMessageCount() {
	return this.newMessageCount;
    }

    // *************************************************************************
    //  Mutators
    // *************************************************************************

    public void setActiveGreetingNumber(String activeGreetingNumber) {
	// An empty string is stored as null, so callers only need to test for null to detect "no
	// greeting".
	if (activeGreetingNumber != null &&
	    activeGreetingNumber.length() > 0) {

	    this.activeGreetingNumber = activeGreetingNumber;
	} else {
	    this.activeGreetingNumber = null;
	}
    }

    /**
     * An empty string becomes null, unlike CallForwardingBean, which keeps "" as it is.
     */
    public void setCallForwardingNumber(String callForwardingNumber) {
	if (callForwardingNumber != null &&
	    callForwardingNumber.length()> 0) {

	    this.callForwardingNumber = callForwardingNumber;
	} else {
	    this.callForwardingNumber = null;
	}
    }

    /**
     * No numeric check is done; "-1" or "x" is stored as given.
     */
    public void setFailedLoginCount(String failedLoginCount) {
	if (failedLoginCount != null &&
	    failedLoginCount.length() > 0) {

	    this.failedLoginCount = failedLoginCount;
	} else {
	    this.failedLoginCount = null;
	}
    }

    /**
     * Stored directly; there is no null case for a primitive.
     */
    public void setMailboxConfiguredFlag(boolean mailboxConfiguredFlag) {
	this.mailboxConfiguredFlag = mailboxConfiguredFlag;
    }

    /**
     * An empty string becomes null; any other text, numeric or not, is kept verbatim.
     */
    public void setNewMessageCount(String newMessageCount) {
	if (newMessageCount != null &&
	    newMessageCount.length() > 0) {

	    this.newMessageCount = newMessageCount;
	} else {
	    this.newMessageCount = null;
	}
    }
}
