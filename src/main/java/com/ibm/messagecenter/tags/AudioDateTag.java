/*
 * Turns a date and a time into one spoken line for an en_US voice page. The JSP container sets the
 * language, date and time attributes through the setters and then calls doStartTag. doStartTag
 * checks the language and writes the text to the page output. Any other language, including null,
 * ends in a JspTagException. The tag has no body, and doEndTag always lets the rest of the page
 * run.
 */
package com.ibm.messagecenter.tags;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Writes a date and time as "date at time" for the en_US voice pages.
 * 
 * <p>Error Messages Thrown:
 * <pre>
 * Not supported.
 * </pre>
 */
public class AudioDateTag extends TagSupport {

   public static final String sccsid =
      "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/tags/AudioDateTag.java, IMC_JAVA, einstein, eins_20040616b SID=1.2 modified 02/06/11 11:27:30 extracted 04/06/30 00:52:07";

   public static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n5697-F64\n" +
      "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   private String date     = null;
   private String time     = null;
   private String language = null;

   public AudioDateTag() {
      super();
      setLanguage(null);
      setDate(null);
   }

   public int doEndTag() {
      return(EVAL_PAGE);
   }

   public int doStartTag() throws JspTagException {

      try {
         JspWriter writer = pageContext.getOut();

         // Calling equals on the literal means a null language does not throw here; it goes to the
         // else branch instead.
         if ("en_US".equals(getLanguage())) {
            generateEnUsDateTime(writer, getDate(), getTime());
         }
         else {
            // The catch block below catches this exception and wraps its message again, so the
            // final message starts with the class name twice.
            throw new JspTagException(getClass().getName() +
                                      ": Not supported. " + getLanguage());
         }
      }
      catch(Exception exc) {
         // Any failure, including an IOException from the writer, reaches the page as a
         // JspTagException that carries only the original message text.
         throw new JspTagException(getClass().getName() + ": " + exc.getMessage());
      }

      return(SKIP_BODY);
   }

   private void generateEnUsDateTime(JspWriter writer,
                                     String date,
                                     String time)
   throws IOException {
      // Concatenation turns a null part into the text null. For date "today" and time "10 AM", the
      // line written is "today at 10 AM".
      String dateTime = date + " at " + time;
      writer.println(dateTime);
   }

   public String getDate() {
      return(date);
   }

   public String getLanguage() {
      return(language);
   }

   public String getTime() {
      return(time);
   }

   public void setDate(String date) {
      this.date = date;
   }

   public void setLanguage(String language) {
      this.language = language;
   }

   public void setTime(String time) {
      this.time = time;
   }
}
