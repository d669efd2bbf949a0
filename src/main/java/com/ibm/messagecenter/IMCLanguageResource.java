package com.ibm.messagecenter;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Wrapper for methods to retrieve all interface strings so that they may be easily translated.
 */
public class IMCLanguageResource extends IMCResourceManager
{
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCLanguageResource.java, IMC_JAVA, einstein, eins_20040616b SID=1.2 modified 02/03/25 14:28:39 extracted 04/06/30 00:51:21";
	public static final String copyright = "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

public static final String DISPLAYS_FILENAME = "com.ibm.messagecenter.IMCDisplayStrings";
public static final String EXCEPTIONS_FILENAME = "com.ibm.messagecenter.IMCExceptionStrings";
public static final String NON_EXCEPTIONS_FILENAME = "com.ibm.messagecenter.IMCNonExceptionStrings";

private ResourceBundle displayStrings = null;
private ResourceBundle exceptionStrings = null;
private ResourceBundle nonExceptionStrings = null;

/**
 * Establish resources for subsquent lookup.
 * @param localeString String of the form language_country (eg.  "en_US" or "ij_JK").
 */
public IMCLanguageResource(String localeString)
 throws MessageCenterException
{
	String language = null;
	String country = null;

	if (localeString == null)
	{
		language = new String("en");
		country = new String("US");
	}
	else
	{
		// Expects the form ll_CC. Strings shorter than 3 characters throw
		// StringIndexOutOfBoundsException, which is not caught here.
		language = localeString.substring(0,2);
		country = localeString.substring(3);
	}

	Locale loc = new Locale(language, country);

	try
	{
		displayStrings = ResourceBundle.getBundle(DISPLAYS_FILENAME, loc);
		exceptionStrings = ResourceBundle.getBundle(EXCEPTIONS_FILENAME, loc);
		nonExceptionStrings = ResourceBundle.getBundle(NON_EXCEPTIONS_FILENAME, loc);
	}
	catch (MissingResourceException e)
	{
		// The exception's text becomes the message and is both traced and printed to stdout.
		String emsg = new String("IMC" + "XXXX" + ": " + e.toString());
		IMCTrace.put(1, emsg);
		System.out.println(emsg);
		throw new MessageCenterException(emsg);
	}
}

/**
 * Get text corresponding to the identifier passed.  String returned
 * is in the language passed on construction (including the default).
 * @return String
 * @param id java.lang.String
 */
public String getDisplayString(String id)
{
	if (displayStrings == null)
		return new String("?" + id + "?");

	try
	{
		return displayStrings.getString(id);
	}
	catch (MissingResourceException e)
	{
		return new String("?" + id + "?");
	}
}

/**
 * Get text corresponding to the identifier passed.  String returned
 * is in the language passed on construction (including the default).
 * @return String
 * @param id java.lang.String
 */
public String getExceptionString(String id)
{
	if (exceptionStrings == null)
		return new String("?" + id + "?");

	try
	{
		return exceptionStrings.getString(id);
	}
	catch (MissingResourceException e)
	{
		return new String("?" + id + "?");
	}
}

/**
 * Get text corresponding to the identifier passed.  String returned
 * is in the language passed on construction (including the default).
 * @return String
 * @param id java.lang.String
 */
public String getNonExceptionString(String id)
{
	if (nonExceptionStrings == null)
		return new String("?" + id + "?");

	try
	{
		return nonExceptionStrings.getString(id);
	}
	catch (MissingResourceException e)
	{
		return new String("?" + id + "?");
	}
}

}
