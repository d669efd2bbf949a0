/*
 * Defines a fixed set of message filters, each pairing a text code with two integer prompt
 * numbers: one used when no inbox messages match, and one confirming the choice. Callers turn a
 * code string into the shared constant with newMessageFilter, then read its prompts or test
 * whether it limits the query to one message type.
 */
package com.ibm.messagecenter.extensions;

/**
 * Filter used to limit scope of a query.
 */
public class MessageFilter
{
  public static final String copyright =
"\n\nLicensed Materials - Property of Example Corp\n5697-F64\n(C) Copyright Example Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/extensions/MessageFilter.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/03/25 14:32:55 extracted 04/06/30 00:51:23";

  public static final MessageFilter ALL     = new MessageFilter("ALL",    36394, 32010);

  public static final MessageFilter VOICE   = new MessageFilter("VOICE", 32019, 32020);
  public static final MessageFilter EMAIL   = new MessageFilter("EMAIL", 32021, 32022);
  public static final MessageFilter FAX     = new MessageFilter("FAX",   32023, 32024);

  public static final MessageFilter NEW     = new MessageFilter("NEW",    32011, 32012);
  public static final MessageFilter OLD     = new MessageFilter("OLD",    32013, 32014);
  public static final MessageFilter URGENT  = new MessageFilter("URGENT", 32015, 32016);
  public static final MessageFilter NORMAL  = new MessageFilter("NORMAL", 32017, 32018);

  private String code;
  private int youHaveChosenPrompt;
  private int noneFoundInInboxPrompt;

  /**
   * The first number is the none-found prompt and the second is the you-have-chosen prompt, the
   * reverse of the field order; for ALL, getNoneFoundInInboxPrompt returns 36394 and
   * getYouHaveChosenPrompt returns 32010.
   */
  private MessageFilter(String code, int noneFoundInInboxPrompt, int youHaveChosenPrompt)
  {
    this.code = code;
    this.youHaveChosenPrompt=youHaveChosenPrompt;
    this.noneFoundInInboxPrompt=noneFoundInInboxPrompt;
  }

  public String getCode()
  {
    return code;
  }

 public int getNoneFoundInInboxPrompt()
  {
    return noneFoundInInboxPrompt;
  }

  public int getYouHaveChosenPrompt()
  {
    return youHaveChosenPrompt;
  }

  public boolean isSingleMessageTypeFilter()
  {
    // Identity comparison is enough because the constructor is private, so only the constants
    // declared here exist; NEW, OLD, URGENT, NORMAL and ALL give false.
    return this == EMAIL || this == VOICE || this == FAX;
  }

  public static MessageFilter newMessageFilter(String code)
  {
    // Matching is exact and case-sensitive, so "voice" returns null while "VOICE" returns VOICE; a
    // null code throws NullPointerException.
    if      (code.equals(ALL.code))     return ALL;
    else if (code.equals(EMAIL.code))   return EMAIL;
    else if (code.equals(NEW.code))     return NEW;
    else if (code.equals(NORMAL.code))  return NORMAL;
    else if (code.equals(OLD.code))     return OLD;
    else if (code.equals(URGENT.code))  return URGENT;
    else if (code.equals(VOICE.code))   return VOICE;
    else if (code.equals(FAX.code))     return FAX;
    else return null;
  }

  public String toString()
  {
    return "MessageFilter." + code;
  }
}
