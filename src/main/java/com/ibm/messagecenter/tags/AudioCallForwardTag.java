package com.ibm.messagecenter.tags;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
  *    AUDIO CALL FORWARD <cf_number number=\"#\" /> tag
  *    <br>
  *    @version 1.4
  */

public class AudioCallForwardTag 
  extends TagSupport
{
  /**
    *    SCCSID tag to identify class when used with RCS co
    *    (or SCCS get). Will appear in string form when using
    *    the what utility.
    */
  public static final String sccsid =
  "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/tags/AudioCallForwardTag.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/06/11 11:27:27 extracted 04/06/30 00:52:06";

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

  /* This is a hardcoded number base */
  private static final int NUMBER_BASE = 30000;

  private String number = null;
  private String language = null;
  
  /**
    *    Constructor
    */
  public AudioCallForwardTag()
  { 
    setNumber(null); 
    setLanguage(null); 
  }

  /**
    *  Return the value of the eval page constant
    *  @return Tag.EVAL_PAGE
    */
  public int doEndTag()
  {
    // 6 is the value of Tag.EVAL_PAGE, so the rest of the page is still processed.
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
    try
    {
      generateCallForwardNumber( super.pageContext.getOut() );

      // 0 is the value of Tag.SKIP_BODY, so any tag body is ignored.
      return 0;
    }
    catch( Exception e )
    {
      throw new JspTagException( getClass().getName()
        + ": "
        + e.getMessage() 
        );
    }
  }
  /**
   * A null or empty number, or one with any character that is not a decimal digit, plays the
   * single invalid-number prompt instead of any digits. Prompts for valid numbers are spoken only
   * for en_US.
   */
  private void generateCallForwardNumber ( JspWriter output )
    throws
      IOException,
      JspTagException
  {
    try
    {
      int radix = 10;
      String number = getNumber();

      // check if the number is blank
      if ( ( number == null ) ||
           ( number.equals( "" ) ) )
      {
        output.println
          ( "<audio src=\"prompts/"
          + getLanguage()
          + "/"
          + 36254 // prompt for a missing or invalid number
          + ".wav\" caching=\"fast\" />"
          );
        return;
      }
      // check if the number contains numeric
      for ( int i = 0; i < number.length(); i++ )
      {
        // Each character is parsed on its own, so a sign or space throws NumberFormatException and
        // sends control to the invalid-number prompt.
        Integer.parseInt (number.substring(i, i+1), radix);
      }
    }
    catch (NumberFormatException e)
    {
      output.println
        ( "<audio src=\"prompts/"
        + getLanguage()
        + "/"
        + 36254 // prompt for a missing or invalid number
        + ".wav\" caching=\"fast\" />"
        );
      return;
    }
    // only en_US is spoken; other languages produce no output
    if ( "en_US".equalsIgnoreCase( getLanguage ()))
    {
      // The language is compared ignoring case but is written into the path as given, so "EN_us"
      // resolves to a prompts/EN_us directory.
      generateEnUsAudio (output);
    }
  }
  /**
    *  @return the value of the language attribute
    */
  public String getLanguage()
  {
    return this.language;
  }
  /**
    *  @return the value of the number attribute
    */
  public String getNumber()
  {
    return this.number;
  }
  /**
    *  set the value of the language attribute
    */
  public void setLanguage( String language)
  {
    this.language = language;
  }
  /**
    *  set the value of the number attribute
    */
  public void setNumber( String number)
  {
    this.number = number;
  }
  ////////////////////////////////////////////////////////////////////////////////////
  // For English (US) only
  // make sure number entered is a valid number before using this function
  private void generateEnUsAudio ( JspWriter output )
    throws
      IOException,
      JspTagException
  {
      // The number must not be null here; the caller has already rejected null and empty values.
      String number = getNumber();
      try
      {
        int radix = 10;
        // check if the number contains numeric
        for ( int i = 0; i < number.length(); i++ )
        {
          // This repeats the caller's digit check, so the method stays consistent if it is called
          // from elsewhere.
          Integer.parseInt (number.substring(i, i+1), radix);
        }
      }
      catch (NumberFormatException e)
      {
        output.println
          ( "<audio src=\"prompts/"
          + getLanguage()
          + "/"
          + 36254 // prompt for a missing or invalid number
          + ".wav\" caching=\"fast\" />"
          );
        return;
      }
                                                                                                                  
      output.println
          ( "<audio src=\"prompts/"
          + getLanguage()
          + "/"
          + 31013 // introduction played before the digits
          + ".wav\" caching=\"fast\" />"
          );
      int i = 0;
      for ( i = 0; i < number.length(); i++ )
      {
        // Every character is already known to be a digit, so the value passed is always between 0
        // and 9.
        generateVxml (output, number.charAt(i) - '0');
      }
  }

  ////////////////////////////////////////////////////////////////////////////////////
  private void generateVxml( JspWriter output, int number )
    throws
      IOException,
      JspTagException
  {
    // Allowed values are 0 to 60 (0x3C). Zero uses its own prompt, and n from 1 to 60 maps to
    // prompt 30000 + n, so 7 plays 30007.wav.
    if( number < 0 )
    {
      throw new JspTagException( getClass().getName()
          + ": "
          + number
          + " < 0"
        );
    }
    else if ( number > 0x3C )
    {
      throw new JspTagException( getClass().getName()
          + ": "
          + number
          + " > 60"
        );
    }
    else if( number == 0 )
    {
      // make a special case for zero
      output.println
        ( "<audio src=\"prompts/"
        + getLanguage()
        + "/"
        + 30100
        + ".wav\" caching=\"fast\" />"
        );
    }
    else
    {
      output.println
        ( "<audio src=\"prompts/"
        + getLanguage()
        + "/"
        + ( number + NUMBER_BASE )
        + ".wav\" caching=\"fast\" />"
        );
    }
  }

}
