/*
 * Holds one pager type's nine text fields as read from the server. There are no getters or
 * setters; IMCPagerTypes builds these objects in its load loop and reads the protected fields
 * directly.
 */
package com.ibm.messagecenter;

/**
 * A pager type entry from the pager catalog.
 */
public class IMCPagerTypeEntry {
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCPagerTypeEntry.java, IMC_JAVA, einstein, eins_20040616b SID=1.1 modified 02/06/24 13:16:20 extracted 04/06/30 01:08:09";
	public static final String copyright =
		"\n\nLicensed Materials - Property of Acme\n" +
		"5697-F64\n" +
		"(C) Copyright Acme Corp. 2000, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
		
	/**
	 * Each field stays null unless the constructor is given a value; numFormats is kept as text,
	 * not parsed to a number.
	 */
	protected String id = null;
	protected String pagerText = null;
	protected String schedText = null;
	protected String pagerVoiceSeg = null;
	protected String schedVoiceSeg = null;
	protected String protocol = null;
	protected String company = null;
	protected String deviceType = null;
	protected String numFormats = null;

  /**
   * Stores each argument as given, with no null or format check. All nine parameters are Strings,
   * so arguments passed in the wrong order still compile and silently land in the wrong fields.
   */
  public IMCPagerTypeEntry(String id, String pagerText, String schedText, String pagerVoiceSeg, String schedVoiceSeg, String protocol, String company, String deviceType, String numFormats){
  	super();
  	this.id = id;
  	this.pagerText = pagerText;
  	this.schedText = schedText;
  	this.pagerVoiceSeg = pagerVoiceSeg;
  	this.schedVoiceSeg = schedVoiceSeg;
  	this.protocol = protocol;
  	this.company = company;
  	this.deviceType = deviceType;
  	this.numFormats = numFormats;
  }
}
