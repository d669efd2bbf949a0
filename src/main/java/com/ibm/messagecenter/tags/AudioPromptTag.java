/*
 * Writes a single audio element whose file is named directly by the prompt attribute. doStartTag
 * puts the language and prompt values into the path prompts/<language>/<prompt>.wav without
 * checking either, so a null value appears as the text null. Write errors reach the page as a
 * JspTagException, and the tag has no body.
 */
package com.ibm.messagecenter.tags;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Writes the audio element for a named prompt.
 */
public class AudioPromptTag extends TagSupport {

   public static final String sccsid =
      "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/tags/AudioPromptTag.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:34 extracted 04/06/30 00:52:07";

   public static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n5697-F64\n" +
      "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   private String prompt = null;
   private String language = null;

   public AudioPromptTag() {
      super();
      setLanguage(null);
      setPrompt(null);
   }

   public int doEndTag() {
      return(EVAL_PAGE);
   }

   public int doStartTag() throws JspTagException {

      try {
         JspWriter writer = pageContext.getOut();
         // The prompt is used exactly as given and the .wav suffix is appended here, so prompt
         // 31002 with language en_US gives prompts/en_US/31002.wav.
         writer.println("<audio src=\"prompts/" + getLanguage() +
                        "/" + getPrompt() +
                        ".wav\" caching=\"fast\" />");
      }
      catch(Exception exc) {
         throw new JspTagException(getClass().getName() + ": " + exc.getMessage());
      }

      return(SKIP_BODY);
   }

   public String getLanguage() {
      return(language);
   }

   public String getPrompt() {
      return(prompt);
   }

   public void setLanguage(String language) {
      this.language = language;
   }

   public void setPrompt(String prompt) {
      this.prompt = prompt;
   }

}
