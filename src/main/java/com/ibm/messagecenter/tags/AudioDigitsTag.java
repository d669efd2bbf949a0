/*
 * Reads out a numeric string one digit at a time, writing one audio element for each character.
 * doStartTag passes the page output to generateDigits, which walks the string from left to right
 * and hands each digit value to generateNumber. generateNumber turns that value into a prompt file
 * name under prompts/<language>/. Every failure, from a bad character to a write error, is
 * rethrown as a JspTagException, and the tag has no body.
 */
package com.ibm.messagecenter.tags;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Writes one audio prompt per digit of a numeric string.
 */
public class AudioDigitsTag extends TagSupport {

   public static final String sccsid =
      "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/tags/AudioDigitsTag.java, IMC_JAVA, einstein, eins_20040616b SID=1.5 modified 02/06/11 11:27:31 extracted 04/06/30 00:52:07";

   public static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n5697-F64\n" +
      "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Each digit's file number is this base plus the digit, except digit 0, which uses the base
    * plus 100.
    */
   private final static int NUMBER_BASE_PROMPT = 30000;

   private String number = null;
   private String language = null;

   public AudioDigitsTag() {
      super();
      setNumber(null);
      setLanguage(null);
   }

   public int doEndTag() {
      return(EVAL_PAGE);
   }

   public int doStartTag() throws JspTagException {

      try {
         generateDigits(pageContext.getOut());
      }
      catch(Exception exc) {
         // This also catches the JspTagException raised by generateNumber and wraps its message a
         // second time.
         throw new JspTagException(getClass().getName() + ": " + exc.getMessage());
      }

      return(SKIP_BODY);
   }

   private void generateDigits(JspWriter writer)
   throws IOException, JspTagException {

      // A null number attribute makes the length call below throw, and doStartTag reports that as
      // a JspTagException.
      String numericString = getNumber();
      int number = 0;

      // For "407" this writes prompts 30004, 30100 and 30007, in that order. An empty string
      // writes nothing.
      for (int i = 0; i < numericString.length(); i++) {
         // rejects non-digit characters
         number = Integer.parseInt(numericString.substring(i, i + 1));

         // The value comes from the character code, after parseInt has already thrown for any
         // character it does not accept as a digit. ASCII digits give 0 to 9, and any other
         // accepted digit gives a value that generateNumber rejects.
         generateNumber(writer, numericString.charAt(i) - '0');
      }

   }

   private void generateNumber(JspWriter writer, int number)
   throws IOException, JspTagException {

      // These range checks keep the file-number arithmetic limited to the ten digit prompts.
      if (number < 0) {
         throw new JspTagException(getClass().getName() + ": " +
                                   number + " < 0");
      }
      else if (number > 9) {
         throw new JspTagException(getClass().getName() + ": " +
                                   number + " > 9");
      }
      else if (number == 0) {
         // Zero maps to the base plus 100, which is file 30100, not to the base itself.
         writer.println("<audio src=\"prompts/" + getLanguage() +
                        "/" + (NUMBER_BASE_PROMPT + 100) +
                        ".wav\" caching=\"fast\" />");
      }
      else {
         writer.println("<audio src=\"prompts/" + getLanguage() +
                        "/" + (NUMBER_BASE_PROMPT + number) +
                        ".wav\" caching=\"fast\" />");
      }

   }

   public String getLanguage() {
      return(language);
   }

   public String getNumber() {
      return(number);
   }

   public void setLanguage(String language) {
      this.language = language;
   }

   public void setNumber(String number) {
      this.number = number;
   }

}
