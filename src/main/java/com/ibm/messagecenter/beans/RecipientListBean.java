package com.ibm.messagecenter.beans;

import java.io.Serializable;
import java.util.Vector;

/**
 * Class RecipientListBean
 */

public class RecipientListBean implements Serializable {

  public static final String sccsid =
      "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/beans/RecipientListBean.java, IMC_JAVA, einstein, eins_20040616b SID=1.2 modified 02/03/25 14:31:30 extracted 04/06/30 00:51:22";
  public static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n5697-F64\n"
          + "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
          + "US Government Users Restricted Rights - Use, duplication or\n"
          + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Holds RecipientBean entries in insertion order; duplicates are kept.
   */
  private Vector recipients = null;

  /**
   * Recipient List Bean Constructor
   */

  public RecipientListBean() {

    super();

    // Create vector to hold output
    recipients = new Vector();

  }

  /**
   * Recipient List Bean Constructor
   */

  public RecipientListBean(RecipientListBean oldRecipientList) {

    this();

    // Copy contents to this bean
    for (int i = 0; i < oldRecipientList.size(); i++) {
      // Add recipient to vector
      addRecipient(oldRecipientList.getName(i), oldRecipientList.getEmail(i));
      getRecipient(i).setMessageLocation(oldRecipientList.getRecipient(i).getMessageLocation());
    }

  }

  /**
   * Add recipient to vector
   * 
   * @param recipient
   */

  public void addRecipient(RecipientBean recipient) {

    // Check for valid input
    if (recipient == null)
      return;

    // Add recipient to vector
    recipients.add(recipient);

  }

  /**
   * Add recipient to vector
   * 
   * @param name, String
   * 
   * @param email, String
   */

  public void addRecipient(String name, String email) {

    // Check for valid vector
    if (recipients == null)
      recipients = new Vector();

    // Create recipient bean
    RecipientBean recipient = new RecipientBean();

    // Set name, email
    recipient.setName(name);
    recipient.setEmail(email);

    // Add recipient to vector
    recipients.add(recipient);

  }

  /**
   * Return the email from vector associated with this object
   * 
   * @param i, int
   * 
   * @return String
   */

  public String getEmail(int i) {

    String email = null;

    // Check for valid recipients
    if (recipients == null)
      return null;

    // Try and get recipient from vector
    try {
      RecipientBean recipient = (RecipientBean) recipients.get(i);
      email = recipient.getEmail();
    } catch (ArrayIndexOutOfBoundsException aioobe) {
    }

    // Return email found at vector position i
    return email;
  }

  /**
   * Return the name from vector associated with this object
   * 
   * @param i, int
   * 
   * @return String
   */

  public String getName(int i) {

    String name = null;

    // Check for valid recipients
    if (recipients == null)
      return null;

    // Try and get recipient from vector
    try {
      RecipientBean recipient = (RecipientBean) recipients.get(i);
      name = recipient.getName();
    } catch (ArrayIndexOutOfBoundsException aioobe) {
    }

    // Return name found at vector position i
    return name;
  }

  /**
   * Return a recipient from vector associated with this object
   * 
   * @param i, int
   * 
   * @return RecipientBean
   */

  public RecipientBean getRecipient(int i) {

    // Check for valid recipients
    if (recipients == null)
      return null;

    // Try and get recipient from vector
    try {
      RecipientBean recipient = (RecipientBean) recipients.get(i);
      return recipient;
    } catch (ArrayIndexOutOfBoundsException aioobe) {
    }

    // Index out of range
    return null;

  }

  /**
   * Return size of vector associated with this object
   * 
   * @return int
   */

  public int size() {

    // Check for null vector
    if (recipients == null)
      return 0;

    // Return size of vector
    return recipients.size();

  }

}
