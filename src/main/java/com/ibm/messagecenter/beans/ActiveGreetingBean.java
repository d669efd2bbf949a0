package com.ibm.messagecenter.beans;

import com.ibm.messagecenter.extensions.IMCGreetings;

import java.io.Serializable;

/**
 * Stores the greeting type in user form and converts to and from the database form through
 * IMCGreetings whenever asked.
 */
public class ActiveGreetingBean implements Serializable {

    // *************************************************************************
    //  Constants
    // *************************************************************************

    public static final String sccsid =
	"@(#) " +
	"db/current_dir/Web_Interface/classes/com/ibm/messagecenter/beans/ActiveGreetingBean.java, " +
	"IMC_JAVA, einstein, eins_20040616b " +
	"SID=1.2 modified 02/03/25 14:31:17 extracted 04/06/30 00:51:21";

    public static final String copyright =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5697-F64\n" +
        "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    // *************************************************************************
    //  Variables
    // *************************************************************************

    private String activeGreetingType = null;

    // *************************************************************************
    //  Methods
    // *************************************************************************

    /**
     * Gets the active greeting type in Database Value format.
     *
     * @return      The greeting mailbox number.
     */
    public String getActiveGreetingTypeDBV() {
	// A new IMCGreetings is made on each call; no converter is kept in this bean.
	IMCGreetings greetingConstants = new IMCGreetings();
	return greetingConstants.getDatabaseGreetingValue(
	    this.activeGreetingType);
    }

    /**
     * Gets the active greeting type in User Value format.
     *
     * @return      The greeting mailbox number.
     */
    public String getActiveGreetingTypeUV() {
	return this.activeGreetingType;
    }

    /**
     * Sets the active greeting type in Database Value format.
     *
     * @param greetingType  The greeting mailbox number.
     */
    public void setActiveGreetingTypeDBV(String greetingType) {
	// The stored value is always the user form, so this setter converts before storing.
	IMCGreetings greetingConstants = new IMCGreetings();
	this.activeGreetingType =
	    greetingConstants.getUserGreetingValue(greetingType);
    }

    /**
     * Sets the active greeting type in User Value format.
     *
     * @param activeGreetingType  The greeting mailbox number.
     */
    public void setActiveGreetingTypeUV(String activeGreetingType) {
	this.activeGreetingType = activeGreetingType;
    }
}
