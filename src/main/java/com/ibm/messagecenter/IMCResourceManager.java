package com.ibm.messagecenter;

import java.util.Hashtable;

/** IMC Resource class (parent Resource class)
 *  Looks up display, exception and log strings in the
 *  language resource for a given locale.
 */
public class IMCResourceManager
{
	public static final String sccsid =
		"@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCResourceManager.java, IMC_JAVA, einstein, eins_20040616b SID=1.2 modified 02/03/25 14:28:59 extracted 04/06/30 00:51:21";
	public static final String copyright =
		"\n\nLicensed Materials - Property of Acme\n"
			+ "5697-F64\n"
			+ "(C) Copyright Acme Corp. 2000, 2002. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";


	public static final int INITIAL_HASHTABLE_CAPACITY = 6;

	private Hashtable resources = null;


	public IMCResourceManager()
	{
		super();

		resources = new Hashtable( INITIAL_HASHTABLE_CAPACITY );

	}
	//====================================================================
	// Returns a String associated to locale, which could be NULL
	// @param locale is the key to the resource file, if it is NULL,
	//	then the default is "en_US"
	// @param key is a <pre> String </pre>,the key to the resource file's
	//		string
	//====================================================================
	public String getDisplayString( String locale,
															String key )
													throws MessageCenterException
	{

		//instantiate the IMCLanguageResource Object
		//if it is not currently in the dictionary.
		if( locale == null )
			locale = new String( "en_US" );
		// Nothing is ever put into resources, so this lookup always misses and a new
		// IMCLanguageResource is built on every call. The initial capacity of 6 has no effect
		// while the table stays empty.
		IMCLanguageResource resource =
				(IMCLanguageResource) resources.get( locale );
		if( resource == null )
			{
				resource = new IMCLanguageResource( locale );
			}

		return( resource.getDisplayString( key ) );
	}



//====================================================================
// Returns a String associated to locale.
// This string will be the response to send back upstream
// @param locale is the key to the resource file, if it is NULL,
// 	then the default is "en_US"
// @param key is a <pre> String </pre>,the key to the resource file's
//		string
//====================================================================
	public String getExceptionString( String locale,
															String key )
													throws MessageCenterException
	{

		//instantiate the IMCLanguageResource Object
		//if it is not currently in the dictionary.
		if( locale == null )
			locale = new String( "en_US" );
		IMCLanguageResource resource =
				(IMCLanguageResource)resources.get( locale );
		if( resource == null )
			{
				resource = new IMCLanguageResource( locale );
			}

		return( resource.getExceptionString( key ) );
	}




//====================================================================
// Returns a String associated to locale.
// This string will NOT be sent upstream to AdmProc/Voice Rapide,
// it is merely a log string.
// @param locale is the key to the resource file, if it is NULL,
// 	then the default is "en_US"
// @param key is a <pre> String </pre>,the key to the resource file's
//		string
//====================================================================
	public String getNonExceptionString( String locale,
															String key )
													throws MessageCenterException
	{
		//instantiate the IMCLanguageResource Object
		//if it is not currently in the dictionary.
		if( locale == null )
			locale = new String( "en_US" );
		IMCLanguageResource resource =
				(IMCLanguageResource)resources.get( locale );
		if( resource == null )
			{
				resource = new IMCLanguageResource( locale );
			}

		return( resource.getNonExceptionString( key ) );
	}

}
