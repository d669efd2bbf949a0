package com.ibm.messagecenter.extensions;

import com.ibm.messagecenter.IMCResourceManager;
import com.ibm.messagecenter.IMCTrace;

import java.util.StringTokenizer;

//----------------------------------------------------------------------------------------------
//
//	Module Name: StringUtil
//
//	Purpose:
//		Provides utility functions for manipulating Strings.
//
//----------------------------------------------------------------------------------------------
//	Functional Process:
//
//		Provides utility methods to:
//			1) Check if there is non-white-space data in the given string
//				boolean StringUtil.hasNonWhiteSpaceCharacters(/* nullable */ String)
//
//			2) Removes every occurrence of the given delimiter, being a String
//				or a char, returning the stripped String.
//				String StringUtil.strip(String, String)
//				String StringUtil.strip(String, char)
//
//			3) Returns a String whose contents are the ones passed as an argument minus
//				any occurrences of the characters in the given String, if any.
//				String StringUtil.stripChars(String,String)
//
//----------------------------------------------------------------------------------------------

public class StringUtil {
	// SCCS ID
	public final static String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/extensions/StringUtil.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:28:25 extracted 04/06/30 00:52:10";
	public static final String copyright = "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	// Non-alphanumeric characters allowed in an email address
	private static final String VALID_EMAIL_CHARS = ".-_";

	// Resource Manager
	public static IMCResourceManager rm = new IMCResourceManager();


	/*------------------------------------------------------------------------------
		Returns TRUE if there is at least 1 non-whitespace character
		in the given string, and FALSE otherwise.
    --------------------------------------------------------------------------------*/
	public static boolean hasNonWhiteSpaceCharacters(String str) {
		// A null string and a string of only whitespace both give false. trim() removes every
		// character up to and including U+0020 from both ends, so control characters count as
		// whitespace here.
		return str == null ? false : str.trim().length() > 0;
	}
	
	
	/*------------------------------------------------------------------------------
		Checks if the given string is an email address.
		It considers an email address to be a string which satisfies the following:
			1) Non-Null
			2) Non-empty string
			3) Contains at least " @ "
			4) Does not start or end with "@"
			5) Does not contain more than one @
			6) Does not contain more/less than 2 tokens, after splitted with @
			7) Every token should not start or end with a period "."
			8) Each character should be only one of the following:
					a) Alphabetic
					b) Numeric
					c) One of the characters "." ,"-" ,"_"
	    --------------------------------------------------------------------------------*/
	public static boolean isEmailAddress(final String strEmailToCheck) {
		// Make sure that the given string is not null or empty
		if (strEmailToCheck == null) {
			// The null test must come before the length test, since calling length() on null would
			// throw.
			IMCTrace.put(2, "\"" + strEmailToCheck + "\" is not an email address. Reason = 1.");
			return false; // Not an email address.
		}
		else if(strEmailToCheck.length() == 0) {
			IMCTrace.put(2, "\"" + strEmailToCheck + "\" is not an email address. Reason = 2.");
			return false; // Not an email address.
		}
		
		// remove any leading or trailing whitespace
		String strTrimmed = strEmailToCheck.trim();
		
		// Look for the "@" character
		int intAt = strTrimmed.indexOf('@');
		
		
		// Must contain at least one '@'
		if (intAt == -1) {
			// Each rejection is traced at level 2 with the original string and a reason code, then
			// returns false at once, so only the first rule that fails is reported.
			IMCTrace.put(2, "\"" + strEmailToCheck + "\" is not an email address. Reason = 3.");
			return false; // Not an email address.
		}
		else if (intAt == 0 || intAt == (strTrimmed.length()-1)) {
			// The position test is done on the trimmed string, so " @abc" is rejected here, while
			// the trace message shows the untrimmed input.
			IMCTrace.put(2, "\"" + strEmailToCheck + "\" is not an email address. Reason = 4.");
			return false; // Not an email address.
		}
		else {
			// make sure that there is only one and only one @
			// so find the next occurrence of @ and make sure that
			// is the last occurrence
			if (strTrimmed.indexOf('@', (intAt + 1)) != -1) {
				// Searching again from just after the first '@' finds any later one, so "a@b@c" is
				// rejected before it is split into tokens.
				IMCTrace.put(2, "\"" + strEmailToCheck + "\" is not an email address. Reason = 5.");
				return false; // Not an email address.
			}
			// break up the string on the "@" and make sure that there are
			// two tokens
			final String EMAIL_SPLITTER = "@";
			// Because the string has exactly one '@' and it is neither first nor last, splitting
			// on it always gives two non-empty tokens, so charAt(0) and charAt(length - 1) on each
			// token cannot run past its bounds.
			StringTokenizer tokenizer = new StringTokenizer(strTrimmed, EMAIL_SPLITTER);
			
			// Do we have only two tokens?
			if (tokenizer.countTokens() == 2) {
				// Then let's make sure there are valid characters.
				String strToken = null; // Hold the token
				int intCharValue = 0;
				
				// For each token
				while (tokenizer.hasMoreElements()) {
					// get the associated token.
					strToken = tokenizer.nextToken();
					
					// Check if the token starts/ends with a period
					intCharValue = strToken.charAt(0);
					if (intCharValue == '.') {
						IMCTrace.put(2, "\"" + strEmailToCheck + "\" is not an email address. Reason = 1.");
						return false; // Not an email address.
					}
					else {
						// check the last character
						intCharValue = strToken.charAt(strToken.length() - 1);						
						if (intCharValue == '.') {
							IMCTrace.put(2, "\"" + strEmailToCheck + "\" is not an email address. Reason = 1.");
							return false; // Not an email address.
						}
					}
					// Check the content of the token.
					for (int intLcvChar = 0; intLcvChar < strToken.length(); intLcvChar++) {
						// Point to the current character
						char cthisChar = strToken.charAt(intLcvChar);
						// check if it is an aplha/numeric character
						if(Character.isLetterOrDigit(cthisChar) == false) {
							// check if it is one of the other allowed characters.
							if (VALID_EMAIL_CHARS.indexOf(cthisChar) == -1) {
								// Then the current character is invalid
								IMCTrace.put(2, "\"" + strEmailToCheck + "\" is not an email address. Reason = 8. ch = " + cthisChar + "  i = " + intLcvChar);
								return false; // Not an email address.
							}
						}
					}	
				} 
			}
			else {
				IMCTrace.put(2, "\"" + strEmailToCheck + "\" is not an email address. Reason = 6.");
				return false; // Not an email address.
			}
		}
		return true;
	}


	/*------------------------------------------------------------------------------------------
		main method USED FOR TESTING PURPOSES ONLY
	  ----------------------------------------------------------------------------------------*/
	public static void main(String args[]) {
		
		// This prints inputs and results to standard output for inspection by eye. It returns
		// nothing and checks none of the results.
		System.out.println("TEST 1 - using StringUtil.strip(String,char)");
		System.out.println("  (AAA, ?) => " + StringUtil.strip("AAA", '?'));
		System.out.println("  (?AAA, ?) => " + StringUtil.strip("?AAA", '?'));
		System.out.println("  (?AAA?, ?) => " + StringUtil.strip("AAA?", '?'));
		System.out.println("  (?AAA?, ?) => " + StringUtil.strip("?AAA?", '?'));
		System.out.println("  (?AAA?BBB, ?) => " + StringUtil.strip("?AAA?BBB", '?'));
		System.out.println("  (?AAA?BBB?, ?) => " + StringUtil.strip("?AAA?BBB?", '?'));
		System.out.println("  (?AAA?BBB?CCC, ?) => " + StringUtil.strip("?AAA?BBB?CCC", '?'));
		System.out.println("  (#@?AAA#@?BBB#@?, ?) => " + StringUtil.strip("#@?AAA#@?BBB#@?", '?'));
		System.out.println("  (#@?AAA#@?BBB#@?CCC, ?) => " + StringUtil.strip("#@?AAA#@?BBB#@?CCC", '?'));
		System.out.println();
		System.out.println("TEST 2 - using StringUtil.strip(String,String)");
		System.out.println("  (AAA, ?) => " + StringUtil.strip("AAA", "?"));
		System.out.println("  (?AAA, ?) => " + StringUtil.strip("?AAA", "?"));
		System.out.println("  (?AAA?, ?) => " + StringUtil.strip("AAA?", "?"));
		System.out.println("  (?AAA?, ?) => " + StringUtil.strip("?AAA?", "?"));
		System.out.println("  (?AAA?BBB, ?) => " + StringUtil.strip("?AAA?BBB", "?"));
		System.out.println("  (?AAA?BBB?, ?) => " + StringUtil.strip("?AAA?BBB?", "?"));
		System.out.println("  (?AAA?BBB?CCC, ?) => " + StringUtil.strip("?AAA?BBB?CCC", "?"));
		System.out.println("  (#@?AAA#@?BBB#@?, ?) => " + StringUtil.strip("#@?AAA#@?BBB#@?", "?"));
		System.out.println("  (#@?AAA#@?BBB#@?CCC, ?) => " + StringUtil.strip("#@?AAA#@?BBB#@?CCC", "?"));
		System.out.println();
		System.out.println("TEST 3 - using StringUtil.strip(String,String)");
		System.out.println("  (AAA, #@) => " + StringUtil.strip("AAA", "#@"));
		System.out.println("  (#@AAA, #@) => " + StringUtil.strip("#@AAA", "#@"));
		System.out.println("  (#@AAA#@, #@) => " + StringUtil.strip("AAA#@", "#@"));
		System.out.println("  (#@AAA#@, #@) => " + StringUtil.strip("#@AAA#@", "#@"));
		System.out.println("  (#@AAA#@BBB, #@) => " + StringUtil.strip("#@AAA#@BBB", "#@"));
		System.out.println("  (#@AAA#@BBB#@, #@) => " + StringUtil.strip("#@AAA#@BBB#@", "#@"));
		System.out.println("  (#@AAA#@BBB#@CCC, #@) => " + StringUtil.strip("#@AAA#@BBB#@CCC", "#@"));
		System.out.println();
		System.out.println("TEST 4 - using StringUtil.stripChars(String,String)");
		System.out.println("  (AAA, #@) => " + StringUtil.stripChars("AAA", "#@"));
		System.out.println("  (#AAA, #@) => " + StringUtil.stripChars("#AAA", "#@"));
		System.out.println("  (#AAA#, #@) => " + StringUtil.stripChars("AAA#", "#@"));
		System.out.println("  (#AAA#, #@) => " + StringUtil.stripChars("#AAA#", "#@"));
		System.out.println("  (#AAA#BBB, #@) => " + StringUtil.stripChars("#AAA#BBB", "#@"));
		System.out.println("  (#AAA#BBB#, #@) => " + StringUtil.stripChars("#AAA#BBB#", "#@"));
		System.out.println("  (#AAA#BBB#CCC, #@) => " + StringUtil.stripChars("#AAA#BBB#CCC", "#@"));
		System.out.println("  (AAA, #@) => " + StringUtil.stripChars("AAA", "#@"));
		System.out.println("  (@AAA, #@) => " + StringUtil.stripChars("@AAA", "#@"));
		System.out.println("  (@AAA@, #@) => " + StringUtil.stripChars("AAA@", "#@"));
		System.out.println("  (@AAA@, #@) => " + StringUtil.stripChars("@AAA@", "#@"));
		System.out.println("  (@AAA@BBB, #@) => " + StringUtil.stripChars("@AAA@BBB", "#@"));
		System.out.println("  (@AAA@BBB@, #@) => " + StringUtil.stripChars("@AAA@BBB@", "#@"));
		System.out.println("  (@AAA@BBB@CCC, #@) => " + StringUtil.stripChars("@AAA@BBB@CCC", "#@"));
		System.out.println("  (AAA, #@) => " + StringUtil.stripChars("AAA", "#@"));
		System.out.println("  (#@AAA, #@) => " + StringUtil.stripChars("#@AAA", "#@"));
		System.out.println("  (#@AAA#@, #@) => " + StringUtil.stripChars("AAA#@", "#@"));
		System.out.println("  (#@AAA#@, #@) => " + StringUtil.stripChars("#@AAA#@", "#@"));
		System.out.println("  (#@AAA#@BBB, #@) => " + StringUtil.stripChars("#@AAA#@BBB", "#@"));
		System.out.println("  (#@AAA#@BBB#@, #@) => " + StringUtil.stripChars("#@AAA#@BBB#@", "#@"));
		System.out.println("  (#@AAA#@BBB#@CCC, #@) => " + StringUtil.stripChars("#@AAA#@BBB#@CCC", "#@"));
		System.out.println("  (AAA, #@) => " + StringUtil.stripChars("AAA", "#@"));
		System.out.println("  (@#AAA, #@) => " + StringUtil.stripChars("@#AAA", "#@"));
		System.out.println("  (@#AAA@#, #@) => " + StringUtil.stripChars("AAA@#", "#@"));
		System.out.println("  (@#AAA@#, #@) => " + StringUtil.stripChars("@#AAA@#", "#@"));
		System.out.println("  (@#AAA@#BBB, #@) => " + StringUtil.stripChars("@#AAA@#BBB", "#@"));
		System.out.println("  (@#AAA@#BBB@#, #@) => " + StringUtil.stripChars("@#AAA@#BBB@#", "#@"));
		System.out.println("  (@#AAA@#BBB@#CCC, #@) => " + StringUtil.stripChars("@#AAA@#BB#@#CCC", "#@"));
		System.out.println("  (AAA, #@) => " + StringUtil.stripChars("AAA", "#@"));
		System.out.println("  (@#AAA, #@) => " + StringUtil.stripChars("@#AAA", "#@"));
		System.out.println("  (#@AAA@#, #@) => " + StringUtil.stripChars("#@AAA@#", "#@"));
		System.out.println("  (@#AAA#@, #@) => " + StringUtil.stripChars("@#AAA#@", "#@"));
		System.out.println("  (#@AAA@#BBB, #@) => " + StringUtil.stripChars("#@AAA@#BBB", "#@"));
		System.out.println("  (@#AAA#@BBB@#, #@) => " + StringUtil.stripChars("@#AAA#@BBB@#", "#@"));
		System.out.println("  (#@AAA@#BBB#@CCC, #@) => " + StringUtil.stripChars("#@AAA@#BBB#@CCC", "#@"));

		System.out.println();
		// "aaa" has no '@' and is expected to print NO. The next cases cover an '@' at the end, an
		// '@' at the start, and then valid forms.
		String e1 = "aaa";
		System.out.println("TEST 5 - testing StringUtil.isEmailAddress()");
		if(isEmailAddress(e1))
			System.out.println(e1 + " = YES");
		else
			System.out.println(e1 + " = NO");

		System.out.println();
		String e2 = "aaa@";
		System.out.println("TEST 6 - testing StringUtil.isEmailAddress()");
		if(isEmailAddress(e2))
			System.out.println(e2 + " = YES");
		else
			System.out.println(e2 + " = NO");

		System.out.println();
		String e3 = "@bbb";
		System.out.println("TEST 7 - testing StringUtil.isEmailAddress()");
		if(isEmailAddress(e3))
			System.out.println(e3 + " = YES");
		else
			System.out.println(e3 + " = NO");

		System.out.println();
		String e4 = "aaa@bbb";
		System.out.println("TEST 8 - testing StringUtil.isEmailAddress()");
		if(isEmailAddress(e4))
			System.out.println(e4 + " = YES");
		else
			System.out.println(e4 + " = NO");

		System.out.println();
		String e5 = "a.a-a_a@bbb";
		System.out.println("TEST 9 - testing StringUtil.isEmailAddress()");
		if(isEmailAddress(e5))
			System.out.println(e5 + " = YES");
		else
			System.out.println(e5 + " = NO");

		System.out.println();
		String e6 = "a.a-a_a@b.b-b_b";
		System.out.println("TEST 9 - testing StringUtil.isEmailAddress()");
		if(isEmailAddress(e6))
			System.out.println(e6 + " = YES");
		else
			System.out.println(e6 + " = NO");

		System.out.println();
		// A leading '-' passes, because only a period is rejected at the start or end of a token.
		String e7 = "-a.a-a_a@b.b-b_b";
		System.out.println("TEST 9 - testing StringUtil.isEmailAddress()");
		if(isEmailAddress(e7))
			System.out.println(e7 + " = YES");
		else
			System.out.println(e7 + " = NO");

		System.out.println();
		String e8 = "a.a-a_a-@b.b-b_b";
		System.out.println("TEST 9 - testing StringUtil.isEmailAddress()");
		if(isEmailAddress(e8))
			System.out.println(e8 + " = YES");
		else
			System.out.println(e8 + " = NO");

		System.out.println();
		String e9 = "a.a-a_a@-b.b-b_b";
		System.out.println("TEST 9 - testing StringUtil.isEmailAddress()");
		if(isEmailAddress(e9))
			System.out.println(e9 + " = YES");
		else
			System.out.println(e9 + " = NO");

		System.out.println();
		String e10 = "a.a-a_a@b.b-b_b-";
		System.out.println("TEST 9 - testing StringUtil.isEmailAddress()");
		if(isEmailAddress(e10))
			System.out.println(e10 + " = YES");
		else
			System.out.println(e10 + " = NO");

		System.out.println();
	}


	/*------------------------------------------------------------------------------
		Removes every occurrence of the given character.
	  --------------------------------------------------------------------------------*/
	public static String strip(String topStrip, char topStripChar) {
		// StringTokenizer drops every occurrence of the delimiter character and joins the pieces
		// between them. For example strip("?AAA?BBB?", '?') gives "AAABBB", and a string made only
		// of '?' gives "".
		StringBuffer sb = new StringBuffer();
		String tStrip = new Character(topStripChar).toString();
		StringTokenizer tokens = new StringTokenizer(topStrip, tStrip);
		while (tokens.hasMoreTokens())
			sb.append(tokens.nextToken());
		return sb.toString();
	} // /strip()


	/*------------------------------------------------------------------------------
		Removes every occurrence of the given delimiter string.
	  --------------------------------------------------------------------------------*/
	public static String strip(String topStrip, String delim) {
		// A null input gives null rather than an exception. An empty delimiter returns the input
		// unchanged; without that early return, indexOf("") would match at every position, start
		// would never advance, and the loop below would never end.
		if(topStrip == null)
			return null;
		else if (delim == null || delim.length() == 0)
			return topStrip;
		// The whole delimiter sequence is matched, not its single characters, scanning left to
		// right with no overlaps. For example strip("#@AAA#@BBB", "#@") gives "AAABBB", but
		// strip("#@AAA@#", "#@") gives "AAA@#".
		int start = 0; // starting index
		// Lets find where delim starts in the topStrip string
		int end = topStrip.indexOf(delim, start);
		// When the delimiter never occurs, the same String object is returned without building a
		// buffer.
		if(end == -1)
			return topStrip; // there is nothing to strip!
		StringBuffer sb = new StringBuffer();
		// Here start is the index just after the last delimiter removed, and end is the index of
		// the next delimiter, or -1 when there is none.
		while(end != -1) {
			// There is a token to eat. So start doing it.
			if(start != end) // if the two positions are not adjacent
				sb.append(topStrip.substring(start, end));
			// Update the new starting position
			start = end + delim.length();
			// Look for the next stripper delim
			end = topStrip.indexOf(delim, start);
			// The text after the last delimiter is added only once, when no further match exists.
			// If the input ends with the delimiter, this appends an empty string.
			if(end == -1)
				// There are no other tokens to eat. So add all of what is left!
				sb.append(topStrip.substring(start));
		}
		return sb.toString();
	} // /strip()


	/*------------------------------------------------------------------------------
		Removes every occurrence of any of the characters in the given delimiter.
	  --------------------------------------------------------------------------------*/
	public static String stripChars(String topStrip, String delim) {
		// Each character of delim is a separate delimiter, so the order of the characters does not
		// matter. For example stripChars("@#AAA#@BBB", "#@") gives "AAABBB", unlike strip(String,
		// String), which removes only the exact sequence.
		StringBuffer sb = new StringBuffer();
		StringTokenizer tokens = new StringTokenizer(topStrip, delim);
		while (tokens.hasMoreTokens())
			sb.append(tokens.nextToken());
		return sb.toString();
	} // /stripChars()

} // /class
