/*
 * Writes the record tone audio element only when the bargeIn attribute is false. The comparison
 * ignores case, so FALSE also matches; null, an empty value or any other text writes nothing. The
 * prompt path has no language folder, and the tag has no body.
 */
package com.ibm.messagecenter.tags;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Writes the record tone prompt when barge-in is disabled.
 */
public class AudioRecBeepTag extends TagSupport {

   public static final String sccsid =
      "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/tags/AudioRecBeepTag.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:35 extracted 04/06/30 00:52:07";

   public static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n5697-F64\n" +
      "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   private String bargeIn = null;

   public AudioRecBeepTag() {
      super();
      setBargeIn(null);
   }

   public int doEndTag() {
      return(EVAL_PAGE);
   }

   public int doStartTag() throws JspTagException {

      try {
         JspWriter writer = pageContext.getOut();

         // Calling equalsIgnoreCase on the literal means a null attribute does not throw.
         if ("false".equalsIgnoreCase(bargeIn)) {
            // println ends the element with a line separator.
            writer.println("<audio src=\"prompts/rectone.wav\" caching=\"fast\" />");
         }
      }
      catch(Exception exc) {
         throw new JspTagException(getClass().getName() + ": " + exc.getMessage());
      }

      return(SKIP_BODY);
   }

   public String getBargeIn() {
      return(bargeIn);
   }

   public void setBargeIn(String bargeIn) {
      this.bargeIn = bargeIn;
   }

}
