/*
 * Turns a message count or a failed-login count into VoiceXML audio prompts, writing one <audio>
 * element per line to the page. doStartTag matches the context attribute against known names; each
 * name fixes a limit, a base prompt and the prompts around the count, which are passed to
 * generateCount. Counts from 1 to the limit map to one prompt numbered up from the base. Larger
 * counts are spoken only for en_US: an introduction, then the number built by generateEnUsNumber
 * and generateNumber, then a closing prompt. Every prompt path is prompts/<language>/<number>.wav,
 * so the language attribute names the directory of every file played.
 */
package com.ibm.messagecenter.tags;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
  *    AUDIO COUNT tag; speaks a count in the given context
  *    <br>
  *    @version 1.6
  */
public class AudioCountTag
  extends TagSupport
{
  /**
    *    SCCSID tag to identify class when used with RCS co
    *    (or SCCS get). Will appear in string form when using
    *    the what utility.
    */
  public static final String sccsid =
  "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/tags/AudioCountTag.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 02/06/11 11:27:28 extracted 04/06/30 00:52:06";

  /**
    *    COPYRIGHT tag to identify class when used with RCS co
    *    (or SCCS get). Will appear in string form when using
    *    the what utility.
    */
  public static final String copyright =
  "\n\nLicensed Materials - Property of IBM\n" +
  "5697-F64\n" +
  "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Context names compared, ignoring case, with the context attribute; a value matching none of
   * them makes the tag write nothing.
   */
  private static final String FAILED_LOGIN_CONTEXT = "FailedLoginCount";
  private static final String NEW_CONTEXT = "NewMessageCount";
  private static final String OLD_CONTEXT = "OldMessageCount";
  private static final String NEW_EMAIL_CONTEXT = "NewEmailCount";
  private static final String OLD_EMAIL_CONTEXT = "OldEmailCount";
  private static final String NEW_FAX_CONTEXT = "NewFaxCount";
  private static final String OLD_FAX_CONTEXT = "OldFaxCount";
  private static final String NEW_VOICE_CONTEXT = "NewVoiceCount";
  private static final String OLD_VOICE_CONTEXT = "OldVoiceCount";
  private static final String NEW_URGENT_CONTEXT = "NewUrgentCount";
  private static final String OLD_URGENT_CONTEXT = "OldUrgentCount";
  private static final String NEW_NORMAL_CONTEXT = "NewNormalCount";
  private static final String OLD_NORMAL_CONTEXT = "OldNormalCount";

  /**
   * Highest count that has its own prompt in each context; a count above it is spoken as a
   * composed number instead, and only for en_US.
   */
  private static final int FAILED_LOGIN_LIMIT = 5;
  private static final int NEW_LIMIT = 20;
  private static final int OLD_LIMIT = 20;
  private static final int NEW_EMAIL_LIMIT = 20;
  private static final int OLD_EMAIL_LIMIT = 20;
  private static final int NEW_FAX_LIMIT = 20;
  private static final int OLD_FAX_LIMIT = 20;
  private static final int NEW_VOICE_LIMIT = 20;
  private static final int OLD_VOICE_LIMIT = 20;
  private static final int NEW_URGENT_LIMIT = 20;
  private static final int OLD_URGENT_LIMIT = 20;
  private static final int NEW_NORMAL_LIMIT = 20;
  private static final int OLD_NORMAL_LIMIT = 20;

  /**
   * The prompt for count n in a context is its base plus n minus 1, so NEW_BASE_PROMPT with limit
   * 20 covers 36511 to 36530, and NEW_VOICE_BASE_PROMPT starts at the next number, 36531; raising
   * a limit without moving the bases would make the top counts play another context's prompts.
   * NUMBER_BASE_PROMPT is added to a single number in generateNumber.
   */
  private static final int NUMBER_BASE_PROMPT = 30000;
  private static final int FAILED_LOGIN_BASE_PROMPT = 31142;
  private static final int NEW_BASE_PROMPT = 36511;
  private static final int OLD_BASE_PROMPT = 37001;
  private static final int NEW_EMAIL_BASE_PROMPT = 36551;
  private static final int OLD_EMAIL_BASE_PROMPT = 37021;
  private static final int NEW_FAX_BASE_PROMPT = 36571;
  private static final int OLD_FAX_BASE_PROMPT = 37041;
  private static final int NEW_VOICE_BASE_PROMPT = 36531;
  private static final int OLD_VOICE_BASE_PROMPT = 37061;
  private static final int NEW_URGENT_BASE_PROMPT = 37081;
  private static final int OLD_URGENT_BASE_PROMPT = 37101;
  private static final int NEW_NORMAL_BASE_PROMPT = 37121;
  private static final int OLD_NORMAL_BASE_PROMPT = 37141;

  /**
   * YOU_HAVE_PROMPT is the introduction every message context passes to generateCount; NEW_PROMPT
   * and OLD_PROMPT close the plain NewMessageCount and OldMessageCount contexts.
   */
  private static final int YOU_HAVE_PROMPT = 36389;
  private static final int NEW_PROMPT = 36390;
  private static final int OLD_PROMPT = 36393;

  /**
   * Closing prompts played after a composed count above the limit, one per message context.
   */
  private static final int NEW_EMAIL_MESSAGES_PROMPT = 36398;
  private static final int OLD_EMAIL_MESSAGES_PROMPT = 37161;

  private static final int NEW_FAX_MESSAGES_PROMPT = 36399;
  private static final int OLD_FAX_MESSAGES_PROMPT = 37162;

  private static final int NEW_VOICE_MESSAGES_PROMPT = 36397;
  private static final int OLD_VOICE_MESSAGES_PROMPT = 37163;

  private static final int NEW_URGENT_MESSAGES_PROMPT = 37164;
  private static final int OLD_URGENT_MESSAGES_PROMPT = 37165;

  private static final int NEW_NORMAL_MESSAGES_PROMPT = 37166;
  private static final int OLD_NORMAL_MESSAGES_PROMPT = 37167;

  /**
   * Used only by the failed-login context: its introduction, its closing prompt, and the extra
   * prompt that follows any positive count in that context.
   */
  private static final int THERE_HAVE_BEEN_PROMPT = 36367;
  private static final int FAILED_ATTEMPTS_PROMPT = 36368;
  private static final int PLEASE_CONTACT_PROMPT = 31147;

  /**
   * Fixed prompts for composed numbers: zero has its own prompt instead of NUMBER_BASE_PROMPT, and
   * 345 is spoken as 3, HUNDRED_PROMPT, AND_PROMPT, 45.
   */
  private static final int ZERO_PROMPT = 30100;
  private static final int HUNDRED_PROMPT = 30102;
  private static final int AND_PROMPT = 30203;

  /**
   * Tag attributes, kept as strings; count is parsed to an int each time it is used.
   */
  private String count = null;
  private String context = null;
  private String language = null;
  
  /**
    *  Default Constructor
    *  <ul>
    *    <li>Initialize member field to null
    *  </ul>
    */
  public AudioCountTag()
  { 
    setCount(null);
    setContext(null); 
    setLanguage(null); 
  }
  /**
    *  Return the value of the eval page constant
    *  @return Tag.EVAL_PAGE
    */
  public int doEndTag()
  {
    return 6;
  }  
  /**
    *  Get the tag attributes and generate the proper VoiceXML
    *  back to the client
    *  @return Tag.SKIP_BODY
    */
  public int doStartTag()
    throws JspTagException
  {
    JspWriter output;
    
    try
    {
      output = super.pageContext.getOut();

      // Contexts are tested in order with equalsIgnoreCase, which is false for a null context, so
      // an unknown or missing context falls through every branch and the tag writes nothing but
      // still returns 0.
      if ( FAILED_LOGIN_CONTEXT.equalsIgnoreCase( getContext() ) )
      {
        // Only this context passes a sixth prompt, played after any count above zero.
        generateCount( output, 
                       FAILED_LOGIN_LIMIT, 
                       FAILED_LOGIN_BASE_PROMPT, 
                       THERE_HAVE_BEEN_PROMPT, 
                       FAILED_ATTEMPTS_PROMPT, 
                       PLEASE_CONTACT_PROMPT );
      }
      else if ( NEW_CONTEXT.equalsIgnoreCase( getContext() ) )
      {
        generateCount( output, 
                       NEW_LIMIT, 
                       NEW_BASE_PROMPT, 
                       YOU_HAVE_PROMPT, 
                       NEW_PROMPT );
      }
      else if( OLD_CONTEXT.equalsIgnoreCase( getContext() ) )
      {
        generateCount( output, 
                       OLD_LIMIT, 
                       OLD_BASE_PROMPT, 
                       YOU_HAVE_PROMPT, 
                       OLD_PROMPT );
      }
      else if( NEW_EMAIL_CONTEXT.equalsIgnoreCase( getContext() ) )
      {
        generateCount( output, 
                       NEW_EMAIL_LIMIT, 
                       NEW_EMAIL_BASE_PROMPT, 
                       YOU_HAVE_PROMPT, 
                       NEW_EMAIL_MESSAGES_PROMPT );
      }
      else if( OLD_EMAIL_CONTEXT.equalsIgnoreCase( getContext() ) )
      {
        generateCount( output, 
                       OLD_EMAIL_LIMIT, 
                       OLD_EMAIL_BASE_PROMPT, 
                       YOU_HAVE_PROMPT, 
                       OLD_EMAIL_MESSAGES_PROMPT );
      }
      else if( NEW_FAX_CONTEXT.equalsIgnoreCase( getContext() ) )
      {
        generateCount( output, 
                       NEW_FAX_LIMIT, 
                       NEW_FAX_BASE_PROMPT, 
                       YOU_HAVE_PROMPT, 
                       NEW_FAX_MESSAGES_PROMPT );
      }
      else if( OLD_FAX_CONTEXT.equalsIgnoreCase( getContext() ) )
      {
        generateCount( output, 
                       OLD_FAX_LIMIT, 
                       OLD_FAX_BASE_PROMPT, 
                       YOU_HAVE_PROMPT, 
                       OLD_FAX_MESSAGES_PROMPT );
      }
      else if( NEW_VOICE_CONTEXT.equalsIgnoreCase( getContext() ) )
      {
        generateCount( output, 
                       NEW_VOICE_LIMIT, 
                       NEW_VOICE_BASE_PROMPT, 
                       YOU_HAVE_PROMPT, 
                       NEW_VOICE_MESSAGES_PROMPT );
      }
      else if( OLD_VOICE_CONTEXT.equalsIgnoreCase( getContext() ) )
      {
        generateCount( output, 
                       OLD_VOICE_LIMIT, 
                       OLD_VOICE_BASE_PROMPT, 
                       YOU_HAVE_PROMPT, 
                       OLD_VOICE_MESSAGES_PROMPT );
      }

      else if( NEW_URGENT_CONTEXT.equalsIgnoreCase( getContext() ) )
      {
        generateCount( output,
                       NEW_URGENT_LIMIT,
                       NEW_URGENT_BASE_PROMPT,
                       YOU_HAVE_PROMPT,
                       NEW_URGENT_MESSAGES_PROMPT );
      }
      else if( OLD_URGENT_CONTEXT.equalsIgnoreCase( getContext() ) )
      {
        generateCount( output,
                       OLD_URGENT_LIMIT,
                       OLD_URGENT_BASE_PROMPT,
                       YOU_HAVE_PROMPT,
                       OLD_URGENT_MESSAGES_PROMPT );
      }
      else if( NEW_NORMAL_CONTEXT.equalsIgnoreCase( getContext() ) )
      {
        generateCount( output,
                       NEW_NORMAL_LIMIT,
                       NEW_NORMAL_BASE_PROMPT,
                       YOU_HAVE_PROMPT,
                       NEW_NORMAL_MESSAGES_PROMPT );
      }
      else if( OLD_NORMAL_CONTEXT.equalsIgnoreCase( getContext() ) )
      {
        generateCount( output,
                       OLD_NORMAL_LIMIT,
                       OLD_NORMAL_BASE_PROMPT,
                       YOU_HAVE_PROMPT,
                       OLD_NORMAL_MESSAGES_PROMPT );
      }

      // 0 is Tag.SKIP_BODY, so any body of the tag is not evaluated.
      return 0;
    }
    catch( Exception e )
    {
      // Any failure, including a NumberFormatException from a count that is not an integer and a
      // JspTagException from generateNumber, is rethrown as a JspTagException carrying the class
      // name and the original message.
      throw new JspTagException( getClass().getName()
        + ": "
        + e.getMessage() 
        );
    }
  }

  private void generateCount ( JspWriter output,
                               int limit,
                               int basePrompt,
                               int youHavePrompt,
                               int messagesPrompt )
    throws
      IOException,
      NumberFormatException,
      JspTagException
  {
    // Extra prompt 0 means none, because the six-argument form plays an extra prompt only when it
    // is greater than zero.
    generateCount( output, limit, basePrompt, youHavePrompt, messagesPrompt, 0 );
  }

  /**
    *  Speaks the count; an extra prompt greater than zero is played
    *  after a positive count
    */
  private void generateCount ( JspWriter output,
                               int limit,
                               int basePrompt,
                               int youHavePrompt,
                               int messagesPrompt,
                               int extraPrompt )
    throws
      IOException,
      NumberFormatException,
      JspTagException
  {
    String count = getCount();
  
    // Throws NumberFormatException for a null, empty or non-numeric count, which doStartTag turns
    // into a JspTagException.
    int counted = Integer.parseInt( count );

    // ignore no messages or not messages
    if( counted <= 0 )
    {
      // Returning here also skips the extra prompt, so a failed-login count of zero writes nothing
      // at all.
      return;
    }
    // counts up to the limit have their own prompt
    else if( counted <= limit )
    {
      // Example: context NewMessageCount with count 3 plays 36511 + 2 = 36513; FailedLoginCount
      // with count 5 plays 31146, the last of its five prompts.
      output.println
        ( "<audio src=\"prompts/"
        + getLanguage()
        + "/"
        + ( basePrompt + ( counted - 1 ) )
        + ".wav\" caching=\"fast\" />"
        );
    }
    // larger counts are only spoken for en_US
    else if( "en_US".equalsIgnoreCase( getLanguage() ) )
    {
      // output the introduction
      output.println
        ( "<audio src=\"prompts/"
        + getLanguage()
        + "/"
        + youHavePrompt
        + ".wav\" caching=\"fast\" />"
        );

      // The original text is passed so that counts above 999 can be read digit by digit from it.
      generateEnUsNumber( output, count );

      output.println
        ( "<audio src=\"prompts/"
        + getLanguage()
        + "/"
        + messagesPrompt
        + ".wav\" caching=\"fast\" />"
        );
    }

    // Played whenever the count is positive, even when a count above the limit in a language other
    // than en_US produced no other output.
    if( extraPrompt > 0 )
    {
      output.println
        ( "<audio src=\"prompts/"
        + getLanguage()
        + "/"
        + extraPrompt
        + ".wav\" caching=\"fast\" />"
        );
    }
  }

  /**
    *  For English (US) only
    *  <p>
    *  Outputs the audio prompts that speak the given count.
    *  Numbers above 999 are spoken digit by digit.
    */
  private void generateEnUsNumber ( JspWriter output, String countText )
    throws
      IOException,
      JspTagException
  {
    // The count is parsed again from the text; the digit branch below reads the characters of
    // countText, not this value.
    int count = Integer.parseInt( countText );
    int hundreds = 0;
    int tensOnes = 0;
    // handle zero separately because it is often a special case
    if( count == 0 )
    {
      generateNumber( output, 0 );
      return;
    }
    // if hundreds exceeds 9 then just concatenate digits; don't attempt to
    // do anything clever
    else if( count > 999 )
    {
      hundreds = 0;
      String digits = countText;
      for( int i = 0; i < digits.length(); i++ )
      {
        // Example: 1234 gives prompts 30001, 30002, 30003 and 30004, one per character.
        generateNumber( output, digits.charAt( i ) - '0' );
      }
      return;
    }
    // hundreds
    else if( count > 99 )
    {
      // Example: 345 gives hundreds 3 and tensOnes 45, so 30003, HUNDRED_PROMPT and AND_PROMPT are
      // played and 45 is spoken below as 30045; 300 stops after HUNDRED_PROMPT.
      hundreds = count / 100;
      tensOnes = count % 100;
      generateNumber( output, hundreds );
      output.println
      ( "<audio src=\"prompts/"
      + getLanguage()
      + "/"
      + HUNDRED_PROMPT
      + ".wav\" caching=\"fast\" />"
      );
      if( tensOnes == 0 )
      {
        return;
      }
      else
      {
        // output 'and' in the case of 301 for example
        output.println
        ( "<audio src=\"prompts/"
        + getLanguage()
        + "/"
        + AND_PROMPT
        + ".wav\" caching=\"fast\" />"
        );
        // From here the remaining 1 to 99 is spoken by the same code as a count below 100.
        count = tensOnes;
      }
    }

    // if it's 60 or less, just pick one
    if( count <= 60 )
    {
      generateNumber( output, count );
    }
    // otherwise do some combination
    else
    {
      // Example: 75 gives tens 7 and ones 5, played as 30070 then 30005; 80 has no ones and is
      // played as the single prompt 30080.
      int tens = count / 10;
      int ones = count % 10;
      if( ones == 0 )
      {
        // output special prompt for even 10s count; eg 70, 80 or 90
        generateNumber( output, count );
      }
      else
      {
        generateNumber( output, tens * 10 );
        generateNumber( output, ones );
      }
    }
  }
  ////////////////////////////////////////////////////////////////////////////////////
  private void generateNumber( JspWriter output,
                               int number )
    throws
      IOException,
      JspTagException
  {
    // Only 0 to 60 and 70, 80 and 90 are accepted; any other value throws a JspTagException, which
    // doStartTag wraps again.
    if( number < 0 )
    {
      throw new JspTagException( getClass().getName()
          + ": "
          + number
          + " < 0"
        );
    }
    else if ((number > 0x3C) &&
             (number != 0x46) &&
             (number != 0x50) &&
             (number != 0x5A))
    {
      throw new JspTagException( getClass().getName()
          + ": "
          + number
          + "> 60 and not 70, 80 or 90"
        );
    }
    else if( number == 0 )
    {
      // make a special case for zero
      output.println
        ( "<audio src=\"prompts/"
        + getLanguage()
        + "/"
        + ZERO_PROMPT
        + ".wav\" caching=\"fast\" />"
        );
    }
    else
    {
      // Example: 7 plays 30007 and 90 plays 30090.
      output.println
        ( "<audio src=\"prompts/"
        + getLanguage()
        + "/"
        + ( number + NUMBER_BASE_PROMPT )
        + ".wav\" caching=\"fast\" />"
        );
    }
  }
  
  ////////////////////////////////////////////////////////////////////////////////////
  /**
    *  @return the value of the context attribute
    */
  public String getContext()
  {
    return this.context;
  }
  /**
    *  @return the value of the count attribute
    */
  public String getCount()
  {
    return this.count;
  }
  /**
    *  @return the value of the language attribute
    */
  public String getLanguage()
  {
    return this.language;
  }
  /**
    *  set the value of the context attribute
    */
  public void setContext( String context )
  {
    this.context = context;
  }
  /**
    *  set the value of the count attribute
    */
  public void setCount( String count )
  {
    // The count stays as text because generateEnUsNumber reads counts above 999 character by
    // character.
    this.count = count;
  }
  /**
    *  set the value of the language attribute
    */
  public void setLanguage( String language )
  {
    // The language is inserted as given into every prompt path, while the en_US tests ignore case.
    this.language = language;
  }
}
