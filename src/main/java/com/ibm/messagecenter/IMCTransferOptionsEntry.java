package com.ibm.messagecenter;

/**
 * An IMCTransferOptionsEntry object encapsulates a single entry in the transfer options table.
 */
public class IMCTransferOptionsEntry {

    /**
	 * Define the SCCS version string.
	 * 
	 **/
	public static final String sccsid =
		"@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCTransferOptionsEntry.java, IMC_JAVA, einstein, eins_20040616b SID=1.1 modified 03/11/28 17:07:51 extracted 04/06/30 00:56:34";
	public static final String copyright = 
		"\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"5697-F64\n" +
		"(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
		
    private String number;
    private String name;
    private boolean audioName;

    /**
     * Creates an <a HREF="IMCTransferOptionsEntry.html">IMCTransferOptionsEntry</a> object with the specified number, name, and boolean indicating whether
     * there is an audio name.
     * 
     * @param num
     * 		The transfer number.
     * @param name
     * 		The text name associated with this transfer number.
     * @param audioNameExists
     * 		true if there is an audio name associated with this transfer number
     */
	public IMCTransferOptionsEntry (String num, String name, boolean audioNameExists) {
	    this.audioName = audioNameExists;
	    if (num == null)
	        num = "";
	    if (name == null)
	        name = "";
	    this.number = num;
	    this.name = name;
	}

    /**
     * Creates an <a HREF="IMCTransferOptionsEntry.html">IMCTransferOptionsEntry</a> object with the specified number, name, and String indicating whether
     * there is an audio name.  The audio name is represented by a String that has the values "true" or "false".
     * 
     * @param num
     * 		The transfer number.
     * @param name
     * 		The text name associated with this transfer number.
     * @param audioNameExists
     * 		"true" if there is an audio name associated with this transfer number
     */
	public IMCTransferOptionsEntry (String num, String name, String audioNameExists) {
	    // Only the exact lowercase "true" sets the flag; a null value throws NullPointerException
	    // before any other field is set.
	    if (audioNameExists.equals("true"))
	        this.audioName = true;
	    else
	        this.audioName = false;
	    // Null number and name are stored as empty strings, so the getters never return null.
	    if (num == null)
	        num = "";
	    if (name == null)
	        name = "";
	    this.number = num;
	    this.name = name;
	}
	
	/**
	 * Returns the transfer number.
	 * 
	 * @return The transfer number.
	 */
	public String getNumber() 	{ return number; }
	
	/**
	 * Returns the text name associated with this transfer number.
	 * 
	 * @return The name, or empty String if no name is present.
	 */
	public String getName() 	{ return name; }
	
	/**
	 * Indicates whether an audio name exists for this transfer number.
	 * 
	 * @return
	 * 		true if there is an audio name, false otherwise.
	 */
	public boolean audioNameExists()	{ return audioName; }
}
