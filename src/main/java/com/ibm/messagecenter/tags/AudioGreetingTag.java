/*
 * Writes one audio element for a greeting chosen by number. doStartTag looks up the number
 * attribute in a fixed static table of six entries, keyed by the strings "1" to "6". It builds the
 * prompt path from the language attribute and the table value. Write errors are rethrown as
 * JspTagException, and the tag has no body.
 */
package com.ibm.messagecenter.tags;

import java.util.Hashtable;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Writes the audio prompt for a greeting number from 1 to 6.
 */
public class AudioGreetingTag extends TagSupport {


   public static final String sccsid =
      "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/tags/AudioGreetingTag.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:27:32 extracted 04/06/30 00:52:07";

   public static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n5697-F64\n" +
      "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Maps each greeting key to a prompt file number. Hashtable methods are synchronized, and the
    * only writes happen in the static block.
    */
   private static final Hashtable lookup = new Hashtable(6);

   private String number = null;
   private String language = null;

   public AudioGreetingTag() {
      super();
      setLanguage(null);
      setNumber(null);
   }

   // The table is static and filled once, when the class is loaded, so that a tag being rendered
   // never sees it half built.
   static {
      lookup.put("1", "31002");
      lookup.put("2", "31003");
      lookup.put("3", "31004");
      lookup.put("4", "31005");
      lookup.put("5", "31006");
      lookup.put("6", "31007");
   }

   public int doEndTag() throws JspTagException {
      return(EVAL_PAGE);
   }

   public int doStartTag() throws JspTagException {
      try {
         JspWriter writer = pageContext.getOut();
         // A key outside "1" to "6" makes get return null, so the path ends in null.wav. A null
         // number makes Hashtable.get throw a NullPointerException, which is reported as a
         // JspTagException.
         writer.println("<audio src=\"prompts/" + getLanguage() + "/" +
                        lookup.get(getNumber()) + ".wav\" caching=\"fast\" />");
      }
      catch(Exception exc) {
         throw new JspTagException(getClass().getName() + ": " + exc.getMessage());
      }

      return(SKIP_BODY);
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
