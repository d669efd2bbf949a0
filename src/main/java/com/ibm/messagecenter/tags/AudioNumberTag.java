/*
 * Speaks an integer in en_US by writing a sequence of audio prompt elements. doStartTag accepts
 * only the en_US language and passes the number string to generateEnUsNumber. That method splits
 * the value into hundreds, an "and" prompt and a remainder, and calls generateNumber for each
 * piece. generateNumber has a prompt file only for 0 to 60 and for 70, 80 and 90, so any remainder
 * from 61 to 99 that is not a round ten is split into tens and units first. Values above 999 are
 * read digit by digit, and any failure reaches the page as a JspTagException.
 */
package com.ibm.messagecenter.tags;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>
 * Writes the audio prompts that speak a number in en_US.
 * </p>
 * <p>
 * <p>Error Messages Thrown:
 * <pre>
 * n less than 0
 * n greater than 60 and not 70, 80 or 90
 * Not supported.
 * </pre>
 * </p>
 */
public class AudioNumberTag extends TagSupport {

   public static final String sccsid =
      "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/tags/AudioNumberTag.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 02/06/11 11:27:33 extracted 04/06/30 00:52:07";

   public static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n5697-F64\n" +
      "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Prompt file numbers are offsets from this base: a value n maps to 30000 + n, and the special
    * prompts below sit at fixed offsets of 100 or more.
    */
   private final static int NUMBER_BASE_PROMPT = 30000;
   private final static int ZERO_PROMPT = NUMBER_BASE_PROMPT + 100;
   private final static int HUNDRED_PROMPT = NUMBER_BASE_PROMPT + 102;
   private final static int AND_PROMPT = NUMBER_BASE_PROMPT + 203;

   private String number = null;
   private String language = null;

   public AudioNumberTag() {
      super();
      setLanguage(null);
      setNumber(null);
   }

   public int doEndTag() {
      return(EVAL_PAGE);
   }

   public int doStartTag() throws JspTagException {

      try {
         JspWriter writer = pageContext.getOut();

         if ("en_US".equals(getLanguage())) {
            generateEnUsNumber(writer, getNumber());
         }
         else {
            throw new JspTagException(getClass().getName() +
                                      ": Not supported. " + getLanguage());
         }
      }
      catch(Exception exc) {
         throw new JspTagException(getClass().getName() + ": " + exc.getMessage());
      }

      return(SKIP_BODY);
   }

   private void generateEnUsNumber(JspWriter writer, String stringNumber)
   throws IOException, JspTagException {

      // This throws NumberFormatException for a null or non-integer attribute. A negative value
      // skips every branch above and lands in the final else, where generateNumber rejects it.
      int number = Integer.parseInt(stringNumber);

      if (number == 0) {
         generateNumber(writer, 0);
      }
      else if (number > 999) {
         // numbers above 999 are spoken digit by digit
         for (int i = 0; i < stringNumber.length(); i++) {
            // The loop reads the original string, so "1234" writes the prompts for 1, 2, 3 and 4.
            // Leading zeros are spoken as zero prompts, and a plus sign gives a negative value
            // that generateNumber rejects.
            generateNumber(writer, stringNumber.charAt(i) - '0');
         }
      }
      else if (number > 99) {
         // For 385, hundreds is 3 and rawnum is 85, so the prompts are 30003, 30102 (hundred),
         // 30203 (and), 30080 and 30005.
         int hundreds = (number / 100);
         int rawnum = number % 100;

         generateNumber(writer, hundreds);
         writer.println("<audio src=\"prompts/" + getLanguage() +
                        "/" + HUNDRED_PROMPT +
                        ".wav\" caching=\"fast\" />");
         
         // An exact hundred such as 500 stops after the hundred prompt, with no "and".
         if (rawnum == 0) {
         }
         else {
            writer.println("<audio src=\"prompts/" + getLanguage() +
                           "/" + AND_PROMPT +
                           ".wav\" caching=\"fast\" />");
            number = rawnum;
            // A remainder up to 60 has its own prompt, so 47 is the single file 30047.
            if (number <= 60) {
               generateNumber(writer, number);
            }
            else {
               int tens  = (number / 10);
               int units = number % 10;
               // A remainder of 70, 80 or 90 is one prompt; any other remainder from 61 to 99
               // splits, so 73 becomes 70 and then 3.
               if (units == 0) {
                  generateNumber(writer, number);
               }
               else {
                  generateNumber(writer, tens * 10);
                  generateNumber(writer, units);
               }
            }
         }
      }
      else {
         // Values 1 to 99 use the same split as the remainder above: 60 is one prompt, and 99
         // becomes 90 and 9.
         if (number <= 60) {
            generateNumber(writer, number);
         }
         else {
            int tens  = (number / 10);
            int units = number % 10;
            if (units == 0) {
               generateNumber(writer, number);
            }
            else {
               generateNumber(writer, tens * 10);
               generateNumber(writer, units);
            }
         }
      }
   }

   private void generateNumber(JspWriter writer, int number)
   throws IOException, JspTagException {

      // This is the only range guard. Any value that passes it has a file at the base plus the
      // value, except zero, which has its own offset.
      if (number < 0) {
         throw new JspTagException(getClass().getName() + ": " +
                                   number + " < 0");
      }
      else if (number > 60 && number != 70 && number != 80 && number != 90) {
         throw new JspTagException(getClass().getName() + ": " +
                                   number + "> 60 and not 70, 80 or 90");
      }
      else if (number == 0) {
         writer.println("<audio src=\"prompts/" + getLanguage() +
                        "/" + ZERO_PROMPT +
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
