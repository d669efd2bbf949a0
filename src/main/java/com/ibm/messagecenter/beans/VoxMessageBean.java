package com.ibm.messagecenter.beans;

import com.ibm.messagecenter.IMCDateParser;
import com.ibm.messagecenter.IMCFile;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.extensions.FilterVoxMessage;
import com.ibm.messagecenter.extensions.StringUtil;
import com.ibm.messagecenter.extensions.VoxMessage;

import java.text.DateFormat;
import java.util.Locale;

/**
 * Wraps one filtered message for output, with the sender name escaped for a CDATA block when the
 * bean is built.
 */
public class VoxMessageBean {

  public static final String sccsid =
      "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/beans/VoxMessageBean.java, IMC_JAVA, einstein, eins_20040616b SID=1.8 modified 02/06/11 11:28:32 extracted 04/06/30 00:52:11";
  public static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n5697-F64\n"
          + "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
          + "US Government Users Restricted Rights - Use, duplication or\n"
          + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  private String language;

  private boolean emailAccountCannotIndicateNewMessages;

  private FilterVoxMessage filterMessage;
  private VoxMessage message;

  private String senderFriendlyName;
  private String senderEmailOrPhoneNumber;

  public static final int CONTENT_VOICE_PROMPT = 32110;
  public static final int CONTENT_EMAIL_PROMPT = 32111;
  public static final int CONTENT_FAX_PROMPT = 32112;
  public static final int MESSAGE_TYPE_BASE_PROMPT = 32101;
  public static final int MESSAGE_TYPE_EMAIL_UNKNOWN_PROMPT = 32121;

  public VoxMessageBean(
      String language,
      FilterVoxMessage filterMessage,
      boolean emailAccountCannotIndicateNewMessages) {
    super();

    this.language = language;

    this.filterMessage = filterMessage;
    // filterMessage must be non-null, and its message is read at once; the sender values are
    // captured here and not read again.
    message = this.filterMessage.getVoxMessage();

    this.emailAccountCannotIndicateNewMessages = emailAccountCannotIndicateNewMessages;

    senderFriendlyName = message.getSenderFriendlyName();
    senderFriendlyName = transformTextForXmlCData(senderFriendlyName);

    senderEmailOrPhoneNumber = message.getSenderFrom();

  }

  /**
   * Gets the filterMessage.
   * 
   * @return Returns a FilterVoxMessage
   */
  public FilterVoxMessage getFilterMessage() {
    return filterMessage;
  }

  /**
   * Gets the filterMessageNumber.
   * 
   * @return Returns a int
   */
  public int getFilterMessageNumber() {
    return filterMessage.getMessageNumber();
  }

  /**
   * Gets the language.
   * 
   * @return Returns a String
   */
  public String getLanguage() {
    return language;
  }

  /**
   * Gets the message.
   * 
   * @return Returns a VoxMessage
   */
  public VoxMessage getMessage() {
    return message;
  }

  /* Get Message Content Type Prompt -             */
  /* Voice messages: 32110                         */
  /* E-mail messages: 32111                        */
  /* Facsimile messages: 32112                     */
  public String getMessageContentTypePrompt() {

    int promptNumber = 0;

    // With a single-type filter every message has the same content, so no content prompt is given.
    if (filterMessage.getMessageFilter().isSingleMessageTypeFilter()) {
      /* Message filter is one of: -                   */
      /* Voice messages only                           */
      /* E-mail messages only                          */
      /* Facsimile messages only                       */
      /* Check is not required (return null)           */
      return null;
    }

    /* All messages are of mixed type */
    /* Check message content type     */
    if (message.isVoxEmail()) {
      promptNumber = CONTENT_EMAIL_PROMPT;
    } else if (message.isVoxFax() || message.isVoxTPFax()) {
      promptNumber = CONTENT_FAX_PROMPT;
    } else {
      promptNumber = CONTENT_VOICE_PROMPT;
    }

    return "" + promptNumber;
  }

  /* Get Message Type Prompt -                     */
  /* New messages start at 32101, old at 32105     */
  /* Single type filter adds: voice 1, e-mail 2,   */
  /* fax 3                                         */
  public int getMessageTypePrompt() {
    int promptNumber = 0;

    // New messages start at the base 32101 and old ones at 32105; a single-type filter then adds 1
    // for voice, 2 for e-mail or 3 for fax, e.g. an old fax gives 32108.
    if (message.isNew)
      promptNumber = MESSAGE_TYPE_BASE_PROMPT;
    else
      promptNumber = MESSAGE_TYPE_BASE_PROMPT + 4;

    if (filterMessage.getMessageFilter().isSingleMessageTypeFilter()) {
      /* Message filter is one of: -                   */
      /* Voice messages only                           */
      /* E-mail messages only                          */
      /* Facsimile messages only                       */

      /* Select relevant prompt based on message type  */
      if (message.isVoxVoice() || message.isVoxTPVoice()) {
        /* Message content is voice messages  */
        promptNumber++;
      } else if (message.isVoxEmail()) {
        /* Message content is email messages   */

        /* Check remote account for new message capability */
        if (emailAccountCannotIndicateNewMessages)
          return MESSAGE_TYPE_EMAIL_UNKNOWN_PROMPT;
        else
          promptNumber += 2;

      } else if (message.isVoxFax() || message.isVoxTPFax()) {
        promptNumber += 3;
      }
    }

    return promptNumber;
  }

  /**
   * @return String
   */
  public String getRecievedDate() {
    return IMCDateParser.formatDate(message.getDate(), language).trim();
  }

  /**
   * @return String
   * @param localeStr
   */
  public String getRecievedDateTts(String localeStr) {
    // Only six locales are recognised; any other string, null included, falls back to en_US.
    java.util.Locale locale = null;
    if ("de_DE".equals(localeStr))
      locale = new Locale("de", "DE");
    else if ("en_US".equals(localeStr))
      locale = new Locale("en", "US");
    else if ("fr_FR".equals(localeStr))
      locale = new Locale("fr", "FR");
    else if ("it_IT".equals(localeStr))
      locale = new Locale("it", "IT");
    else if ("ja_JP".equals(localeStr))
      locale = new Locale("ja", "JP");
    else if ("ko_KR".equals(localeStr))
      locale = new Locale("ko", "KR");
    else
      locale = new Locale("en", "US");

    // Long date style, so the date is spelt out in words for the locale.
    return DateFormat.getDateInstance(DateFormat.LONG, locale).format(message.getDate());
  }

  /**
   * @return String
   * @param localeStr
   */
  public String getRecievedTimeTts(String localeStr) {
    java.util.Locale locale = null;
    if ("de_DE".equals(localeStr))
      locale = new Locale("de", "DE");
    else if ("en_US".equals(localeStr))
      locale = new Locale("en", "US");
    else if ("fr_FR".equals(localeStr))
      locale = new Locale("fr", "FR");
    else if ("it_IT".equals(localeStr))
      locale = new Locale("it", "IT");
    else if ("ja_JP".equals(localeStr))
      locale = new Locale("ja", "JP");
    else if ("ko_KR".equals(localeStr))
      locale = new Locale("ko", "KR");
    else
      locale = new Locale("en", "US");

    return DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(message.getDate());
  }

  /**
   * Gets the senderAudioNameLocation.
   * 
   * @return Returns a sender audio location (can be null)
   */
  public String getSenderAudioNameLocation() {

    IMCFile file = message.getSenderAudioNameFile();

    if (file == null)
      return null;

    String soundURI = file.getURI();

    IMCTrace.put(5, "Sender audio uri = " + soundURI);

    return soundURI;
  }

  /**
   * Gets the senderEmailOrPhoneNumber.
   * 
   * @return Returns a String (can be null)
   */
  public String getSenderEmailOrPhoneNumber() {
    return senderEmailOrPhoneNumber;
  }

  /**
   * Gets the sender name.
   * 
   * @return Returns a String (can be null)
   */
  public String getSenderFriendlyName() {
    return senderFriendlyName;
  }

  /**
   * Gets the subject.
   * 
   * @return Returns a String (can be null)
   */
  public String getSubject() throws MessageCenterException {
    // Only e-mail and the two TP types read a subject from the mailbox; all other types return
    // null.
    if (isEmail() || isTPFax() || isTPVoice()) {
      int mailboxIndex = message.getMailboxIndex();
      String subject = message.getMailbox().getSubject(mailboxIndex);

      // Blank subjects and the two marker values both count as no subject.
      if (subject == null || !StringUtil.hasNonWhiteSpaceCharacters(subject))
        return null;

      // "#subject_is_null#" and "#none#" mean there is no subject
      if (subject.equals("#subject_is_null#") || subject.equals("#none#"))
        return null;

      subject = transformTextForXmlCData(subject);

      return subject;
    }

    return null;
  }

  /**
   * @return VoxMessageBean
   * @param localeId
   * @param filterMessage
   * @param emailAccountCannotIndicateNewMessages
   */
  public static VoxMessageBean getVoxMessageBean(String localeId,
                                                 FilterVoxMessage filterMessage,
                                                 boolean emailAccountCannotIndicateNewMessages) {
    VoxMessageBean voxMessageBean =
        new VoxMessageBean(localeId, filterMessage, emailAccountCannotIndicateNewMessages);
    return voxMessageBean;
  }

  /**
   * @return String
   */
  public String getVoxMessageType() {
    return message.getVoxMessageType();
  }

  /**
   * @return boolean
   */
  public boolean isDeleted() {
    return filterMessage.isDeleted();
  }

  /**
   * @return boolean
   */
  public boolean isEmail() {
    return message.isVoxEmail();
  }

  /**
   * @return boolean
   */
  public boolean isFax() {
    return message.isVoxFax();
  }

  /**
   * @return boolean
   */
  public boolean isNew() {
    return message.isNew;
  }

  /**
   * Blank numbers and the listed six-digit values are taken as no usable number; surrounding
   * whitespace is ignored when comparing.
   */
  public boolean isPhoneNumberAvailable() {
    String phoneNumber = getSenderEmailOrPhoneNumber();

    if (!StringUtil.hasNonWhiteSpaceCharacters(phoneNumber))
      return false;

    phoneNumber = phoneNumber.trim();

    if ("999999".equals(phoneNumber))
      return false;
    if ("999998".equals(phoneNumber))
      return false;
    if ("999997".equals(phoneNumber))
      return false;
    if ("888888".equals(phoneNumber))
      return false;
    if ("777777".equals(phoneNumber))
      return false;
    if ("666666".equals(phoneNumber))
      return false;
    if ("555555".equals(phoneNumber))
      return false;
    if ("444444".equals(phoneNumber))
      return false;
    if ("333333".equals(phoneNumber))
      return false;

    return true;
  }

  public boolean isSenderAudioNameAvailable() {
    if (getSenderAudioNameLocation() == null)
      return false;
    else
      return true;
  }

  public boolean isSenderFriendlyNameAvailable() {
    return StringUtil.hasNonWhiteSpaceCharacters(senderFriendlyName);
  }

  public boolean isTPFax() {
    return message.isVoxTPFax();
  }

  public boolean isTPVoice() {
    return message.isVoxTPVoice();
  }

  public boolean isUrgent() {
    return message.isUrgent;
  }

  /**
   * @return boolean
   */
  public boolean isVoice() {
    return message.isVoxVoice();
  }

  /**
   * Replaces every occurrence, scanning left to right on what remains after each match, so text
   * inserted by a replacement is never rescanned. oldString must not be empty, or indexOf keeps
   * returning 0.
   */
  private static String replace(String source, String oldString, String newString) {

    String output = "";

    int index = 0;

    // An empty source still runs once and returns "".
    do {
      index = source.indexOf(oldString);

      if (index != -1) {

        output = output + source.substring(0, index) + newString;

        source = source.substring(index + oldString.length(), source.length());

      } else {

        output = output + source;

        source = "";

      }

    } while (source.length() > 0);

    return output;

  }

  /**
   * Adds a space after each "]]", which breaks any "]]>" and so keeps the text from ending a CDATA
   * block early. For example "a]]>b" becomes "a]] >b".
   */
  public static String transformTextForXmlCData(String data) {
    if (data == null)
      return null;

    // these characters are illegal token in CDATA block in XML
    // ]]>
    String ret = replace(data, "]]", "]] ");

    return ret;
  }

}
