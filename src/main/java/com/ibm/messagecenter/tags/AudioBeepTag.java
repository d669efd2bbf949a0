package com.ibm.messagecenter.tags;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
  *    AUDIO BEEP tag; plays a beep when barge-in is disabled
  *    <br>
  *    @version 1.3
  */
public class AudioBeepTag 
  extends TagSupport
{
  /**
    *    SCCSID tag to identify class when used with RCS co
    *    (or SCCS get). Will appear in string form when using
    *    the what utility.
    */
  public static final String sccsid =
  "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/tags/AudioBeepTag.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:26 extracted 04/06/30 00:52:06";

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

  private String bargeIn = null;
  
  /**
    *    Constructor
    */
  public AudioBeepTag()
  { 
    setBargeIn(null); 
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
      JspWriter output = super.pageContext.getOut();

      // The beep is played only when bargeIn is exactly "false" in any letter case. A null, empty
      // or other value plays nothing, and the call on the constant cannot throw for null.
      if( "false".equalsIgnoreCase( bargeIn ) )
      {
        output.println
          ( "<audio src=\"prompts/beep.wav\" caching=\"fast\" />" );
      }

      // 0 is the value of Tag.SKIP_BODY, so any tag body is ignored.
      return 0;
    }
    catch( Exception e )
    {
      // Writer failures are rethrown as a JspTagException with the class name prefixed to the
      // message.
      throw new JspTagException( getClass().getName()
        + ": "
        + e.getMessage() 
        );
    }
  }
  /**
    *  @return the value of the bargeIn attribute
    */
  public String getBargeIn()
  {
    return this.bargeIn;
  }
  /**
    *  Set the value of the bargeIn attribute
    */
  public void setBargeIn( String bargeIn )
  {
    this.bargeIn = bargeIn;
  }
}
