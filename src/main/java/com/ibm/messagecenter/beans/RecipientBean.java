package com.ibm.messagecenter.beans;

import java.io.Serializable;

/**
 * Plain holder of a name, e-mail and message location; every field starts as null.
 */
public class RecipientBean implements Serializable {

  public static final String sccsid =
      "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/beans/RecipientBean.java, IMC_JAVA, einstein, eins_20040616b SID=1.2 modified 02/03/25 14:31:29 extracted 04/06/30 00:51:22";
  public static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n5697-F64\n"
          + "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
          + "US Government Users Restricted Rights - Use, duplication or\n"
          + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  private String name = null;
  private String email = null;
  private String messageLocation = null;

  public RecipientBean() {
    super();

    setName(null);
    setEmail(null);
    setMessageLocation(null);
  }

  /**
   * Returns the email.
   * 
   * @return String
   */
  public String getEmail() {
    return email;
  }

  /**
   * Returns the messageLocation.
   * 
   * @return String
   */
  public String getMessageLocation() {
    return messageLocation;
  }

  /**
   * Returns the name.
   * 
   * @return String
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the email.
   * 
   * @param email The email to set
   */
  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * Sets the messageLocation.
   * 
   * @param messageLocation The messageLocation to set
   */
  public void setMessageLocation(String messageLocation) {
    this.messageLocation = messageLocation;
  }

  /**
   * Sets the name.
   * 
   * @param name The name to set
   */
  public void setName(String name) {
    this.name = name;
  }

}
