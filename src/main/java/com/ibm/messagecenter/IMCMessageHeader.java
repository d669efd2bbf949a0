/*
 * Holds the fields of one message header behind protected accessors, so only code in the same
 * package or in subclasses can read or change them.
 */
package com.ibm.messagecenter;

import java.util.Date;

public class IMCMessageHeader {
public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCMessageHeader.java, IMC_JAVA, einstein, eins_20040616b SID=1.8 modified 03/06/27 10:09:29 extracted 04/06/30 00:52:19";
public static final String copyright = "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	// Fields
	private String to = null;
	private String from = null;
	private String personal = null;
	private String subject = null;
	private Date date = null;
	/**
	 * Defaults to 30 until set; setPriority(String) stores -1 for text that is not an integer.
	 */
	private int priority = 30;

/**
 * Create a new instance of a IMCMessageHeader.
 */

public IMCMessageHeader() {

	super();
}

protected Date getDate()
{
	return date;
}

protected String getFrom()
{
	return from;
}

protected String getPersonal()
{
	return personal;
}

protected int getPriority()
{
	return priority;
}

protected String getSubject()
{
	return subject;
}

protected String getTo()
{
	return to;
}

protected void setDate(String dt)
{
	// A NumberFormatException from the date parser leaves date null instead of propagating.
	try
	{
		date = IMCDateParser.toDate(dt);

	}catch (NumberFormatException e)
	{
		date = null;
	}
}

protected void setDate(Date dt)
{
	date = dt;
}

protected void setFrom(String fd)
{
	from = fd;
}

protected void setPersonal(String pd)
{
	personal = pd;
}

protected void setPriority(int pi)
{
	priority = pi;
}

protected void setPriority(String pi)
{
	try
	{
		priority = Integer.parseInt(pi);
	} catch (NumberFormatException e)
	{
		priority = -1;
	}
}

protected void setSubject(String sd)
{
	// Make sure subject is not null.
	if (sd == null)
		sd = "#subject_is_null#";

	// A null subject is stored as a fixed marker string, so once setSubject has run, getSubject
	// never returns null.
	subject = sd;
}

protected void setTo(String td)
{
	to = td;
}
}
