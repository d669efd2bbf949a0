/*
 * Serializable holder for a greeting type, a greeting recording file name and the name of the menu
 * page to show. Each value is read and written through plain getters and setters with no
 * validation.
 */
package com.ibm.messagecenter.beans;

import java.io.Serializable;

public class GreetingBean implements Serializable {

    // *************************************************************************
    //  Constants
    // *************************************************************************

    public static final String sccsid =
	"@(#) " +
	"db/current_dir/Web_Interface/classes/com/ibm/messagecenter/beans/GreetingBean.java, " +
	"IMC_JAVA, einstein, eins_20040616b " +
	"SID=1.2 modified 02/03/25 14:31:22 extracted 04/06/30 00:51:22";

    public static final String copyright =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5697-F64\n" +
        "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    // *************************************************************************
    //  Variables
    // *************************************************************************

    private String greetingType = null;
    /**
     * Stays null until set.
     */
    private String greetingRecordingFileName = null;
    /**
     * Default page name, returned until setGreetingMenu replaces it; setting null makes the getter
     * return null.
     */
    private String greetingMenu = "GreetingsMenu.jsp";

    // *************************************************************************
    //  Accessors and Mutators
    // *************************************************************************

    public String getGreetingMenu() {
	// Returns the default page name unless it was overridden.
	return greetingMenu;
    }

    public String getGreetingRecordingFileName() {
	return greetingRecordingFileName;
    }

    public String getGreetingType() {
	return greetingType;
    }

    /**
     * Accepts any value, including null or empty, with no check that the page exists.
     */
    public void setGreetingMenu(String greetingMenu) {
	this.greetingMenu = greetingMenu;
    }

    public void setGreetingRecordingFileName(String greetingRecordingFileName) {
	this.greetingRecordingFileName = greetingRecordingFileName;
    }

    /**
     * Stored as given; the type is not checked against any list of greeting values.
     */
    public void setGreetingType(String greetingType) {
	this.greetingType = greetingType;
    }
}
