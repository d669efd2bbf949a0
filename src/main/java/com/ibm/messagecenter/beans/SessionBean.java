package com.ibm.messagecenter.beans;

import com.ibm.messagecenter.extensions.Config;

import java.io.Serializable;

/**
 * Per-session settings; the setters turn empty strings or unsupported values into null, so callers
 * should test for null rather than empty.
 */
public class SessionBean implements Serializable {

  public static final String sccsid =
      "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/beans/SessionBean.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 02/03/25 14:31:33 extracted 04/06/30 00:51:22";
  public static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n5697-F64\n"
          + "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
          + "US Government Users Restricted Rights - Use, duplication or\n"
          + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  private String host = null;
  private String port = null;
  private String loggingLevel = null;
  private String loggingPath = null;
  private String language = null;
  private boolean bargeInEnabled = false;
  private String action = null;
  /**
   * Defaults to three attempts; the setter does no range check, so zero or negative values are
   * kept as given.
   */
  private int maxPwdAttempts = 3;

  public SessionBean() {
    super();

    setAction(null);
    setBargeInEnabled(false);
    setHost(null);
    setLanguage(null);
    setLoggingLevel(null);
    setLoggingPath(null);
    setPort(null);
  }

  /**
   * Returns the action.
   * 
   * @return String
   */
  public String getAction() {
    return action;
  }

  /**
   * Returns the bargeInEnabled.
   * 
   * @return String
   */
  public String getBargeInString() {
    // String form for output that needs the literal "true" or "false".
    if (isBargeInEnabled())
      return "true";
    return "false";
  }

  /**
   * Returns the host.
   * 
   * @return String
   */
  public String getHost() {
    return host;
  }

  /**
   * Returns the inputModes.
   * 
   * @return String
   */
  public String getInputModesString() {
    // With barge-in both key and speech input are allowed; otherwise only keys.
    if (isBargeInEnabled())
      return "dtmf voice";
    return "dtmf";
  }

  /**
   * Returns the language.
   * 
   * @return String
   */
  public String getLanguage() {
    return language;
  }

  /**
   * Returns the loggingLevel.
   * 
   * @return String
   */
  public String getLoggingLevel() {
    return loggingLevel;
  }

  /**
   * Returns the loggingPath.
   * 
   * @return String
   */
  public String getLoggingPath() {
    return loggingPath;
  }

  /**
   * Returns the maximum number of allowed password attempts
   */
  public int getMaxPwdAttempts() {
    return maxPwdAttempts;
  }

  /**
   * Returns the port.
   * 
   * @return String
   */
  public String getPort() {
    return port;
  }

  /**
   * Returns the bargeInEnabled.
   * 
   * @return boolean
   */
  public boolean isBargeInEnabled() {
    return bargeInEnabled;
  }

  /**
   * Sets the action.
   * 
   * @param action The action to set
   */
  public void setAction(String action) {
    // Any value other than null, "forwarding", "sending" or "replying" is ignored and the previous
    // action stays. Null is the only way to clear it.
    if (null == action
        || "forwarding".equals(action)
        || "sending".equals(action)
        || "replying".equals(action))
      this.action = action;
  }

  /**
   * Sets the bargeInEnabled.
   * 
   * @param bargeInEnabled The bargeInEnabled to set
   */
  public void setBargeInEnabled(boolean bargeInEnabled) {
    this.bargeInEnabled = bargeInEnabled;
  }

  /**
   * Sets the host.
   * 
   * @param host The host to set
   */
  public void setHost(String host) {

    // An empty string is stored as null; whitespace is kept as given.
    if ((host == null) || (host.length() <= 0)) {
      this.host = null;
    } else {
      this.host = host;
    }

  }

  /**
   * Sets the language.
   * 
   * @param language The language to set
   */
  public void setLanguage(String language) {

    // Set the language if valid
    if (Config.isLanguageSupported(language))
      this.language = language;
    else
      this.language = null;
  }

  /**
   * Sets the loggingLevel.
   * 
   * @param loggingLevel The loggingLevel to set
   */
  public void setLoggingLevel(String loggingLevel) {

    if ((loggingLevel == null) || (loggingLevel.length() <= 0)) {
      this.loggingLevel = null;
    } else {
      this.loggingLevel = loggingLevel;
    }

  }

  /**
   * Sets the loggingPath.
   * 
   * @param loggingPath The loggingPath to set
   */
  public void setLoggingPath(String loggingPath) {

    if ((loggingPath == null) || (loggingPath.length() <= 0)) {
      this.loggingPath = null;
    } else {
      this.loggingPath = loggingPath;
    }

  }

  /**
   * Sets the maximum number of allowed password attempts
   * 
   * @param maxPwdAttempts The maxPwdAttempts to set
   */
  public void setMaxPwdAttempts(int maxPwdAttempts) {
    this.maxPwdAttempts = maxPwdAttempts;
  }

  /**
   * Sets the port.
   * 
   * @param port The port to set
   */
  public void setPort(String port) {

    if ((port == null) || (port.length() <= 0)) {
      this.port = null;
    } else {
      this.port = port;
    }

  }

}
