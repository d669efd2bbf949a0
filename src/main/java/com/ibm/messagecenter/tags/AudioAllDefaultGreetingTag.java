package com.ibm.messagecenter.tags;

import java.util.Hashtable;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
  *    AUDIO ALL Default Greeting <default_greeting number=\"#\" /> tag
  *    <br>
  *    @version 1.3
  */
public class AudioAllDefaultGreetingTag 
  extends TagSupport
{
  /**
    *    SCCSID tag to identify class when used with RCS co
    *    (or SCCS get). Will appear in string form when using
    *    the what utility.
    */
  public static final String sccsid =
  "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/tags/AudioAllDefaultGreetingTag.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:23 extracted 04/06/30 00:52:06";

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
   * The table is static and filled once, when the class is loaded, so that a tag being rendered
   * never sees it half built.
   */
  private static final Hashtable lookup = new Hashtable (6);
  private String number = null;
  private String language = null;
  
  /**
    *    Constructor
    */
  public AudioAllDefaultGreetingTag()
  { 
    setLanguage(null); 
    setNumber(null);
  }

  static
  {
    // Only the keys "1" to "6" are mapped. Any other number, including null, looks up nothing, and
    // the path then contains the text "null".
    lookup.put("1","34151");
    lookup.put("2","34152");
    lookup.put("3","34153");
    lookup.put("4","34154");
    lookup.put("5","34155");
    lookup.put("6","34156");
  }

  /**
   * 6 is the value of Tag.EVAL_PAGE, so the rest of the page is still processed after this tag.
   */
  public int doEndTag()
    throws JspTagException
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
    try                 
    {                
      // This writes one audio element such as prompts/en_US/34153.wav for number "3". A null
      // language becomes the text "null" in the path.
      super.pageContext.getOut().println
        ( "<audio src=\"prompts/"
        + getLanguage()
        + "/"
        + lookup.get( getNumber() )
        + ".wav\" caching=\"fast\" />"
        );

      // 0 is the value of Tag.SKIP_BODY, so any tag body is ignored.
      return 0;
    }
    catch( Exception e )
    {
      // Any failure, such as an IOException from the writer, is rethrown with the class name
      // prefixed to the message.
      throw new JspTagException( getClass().getName()
        + ": "
        + e.getMessage()
        );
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
}
