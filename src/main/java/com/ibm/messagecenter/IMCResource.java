package com.ibm.messagecenter;

import java.util.Locale;
import java.util.ResourceBundle;

/** IMC class for obtaining text from property files,
 *						using string keys
 */
public class IMCResource
{
	public static final String sccsid =
		"@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCResource.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 02/03/25 14:28:58 extracted 04/06/30 00:51:21";
	public static final String copyright =
		"\n\nLicensed Materials - Property of Acme\n"
			+ "5697-F64\n"
			+ "(C) Copyright Acme Corp. 2000, 2002. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	private String fileName = null;
	private String language = null;

	public IMCResource()
	{
		super();

		// With no file name set, getString always returns null until setFileName is called.
		setFileName( null );	//Name of resource
		setLanguage( "en_US" );	//language_COUNTRY
	}

	public String getFileName()
	{
		return( fileName );
	}

	public String getLanguage()
	{
		return( language );
	}

	//====================================================================
	// Return the string associated to <pre> key </pre> in the resource
	// bundle <pre> fileName </pre> for <pre> language </pre>.
	//
	// Returns <pre> null </pre> if <pre> fileName </pre> is not set.
	//
	// If <pre> language </pre> is <pre> null </pre>, then <pre> en_US </pre>
	// is assumed
	//====================================================================

	public String getString( String key )
	{
		String lang = "";
		String country = "";
		String ans = null;	//assume null returned

		//no resource file set
		if( getFileName() == null )
			return( null );

		//default English language
		if( getLanguage() == null )
			setLanguage( "en_US" );

		// The language must have the form "ll_CC". Any string shorter than 3 characters throws
		// StringIndexOutOfBoundsException. For example, "fr_FR" gives lang "fr" and country "FR".
		lang = getLanguage().substring( 0, 2 );		//first 2 -> en, fr
		country = getLanguage().substring( 3 );		//after "_" -> US, FR

		Locale locale = new Locale( lang, country );

		// Both getBundle and getString throw MissingResourceException instead of returning null
		// when the bundle or key cannot be found.
		ResourceBundle resourceBundle =
				ResourceBundle.getBundle( getFileName(), locale );
		ans = resourceBundle.getString( key );

		return( ans );

	}

	public void setFileName( String fileName )
	{
		this.fileName = fileName;
	}

	public void setLanguage( String language )
	{
		this.language = language;
	}

}
