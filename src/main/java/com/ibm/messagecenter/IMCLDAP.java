/*
 * Looks up directory entries by name over LDAP. The caller sets a server name and an
 * IMCConnection, then calls getSettingsFromServer, which asks the connection for that server's
 * search base, SSL flag and the attribute names to use. query then turns the words of a search
 * text into a substring AND filter, binds a new JNDI context, reads seven attributes of every
 * match and returns up to maxResults rows ordered by name. search stores that result in found,
 * which getNumResults and getSearchResult read back; failures surface as a MessageCenterException
 * carrying an IMC005 code.
 */
package com.ibm.messagecenter;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class IMCLDAP
{
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCLDAP.java, IMC_JAVA, einstein, eins_20040616b SID=1.9 modified 03/02/12 10:37:02 extracted 04/06/30 00:52:17";
	public static final String copyright = "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	// LDAP server Settings
	private Vector found = null;
	/**
	 * The search base and the attribute IDs below stay at these empty defaults until
	 * getSettingsFromServer gets an ok reply; each attribute ID is used both in the filter and as
	 * a returned attribute.
	 */
	private String Base = "";
	/**
	 * getSettingsFromServer only ever sets this to true, so a later reply without yes does not
	 * clear it.
	 */
	private boolean UseSSL = false;
	private String SysAdminLoginID = "";
	private String SysAdminPW = "";
	private String EmployeeNameField = "";
	private String DistinguishedName = "";
	private String DigitNameField = "";
	private String EmployeeNumberField ="";
	private String DepartmentField ="";
	private String PhoneNumberField = "";
	private String TielineField = "";
	private String FAXNumberField ="";
	private String TransferNumberField = "";
	private String EmailAddressField = "";

	/**
	 * Must be given through setConn before getSettingsFromServer, which throws IMC005002 while it
	 * is null.
	 */
	private IMCConnection conn = null;
	private String serverName = "ldapserver.example";
	private DirContext context = null;
	/**
	 * Caps the rows query returns; zero or a negative value gives an empty result.
	 */
	private int maxResults = 10;

/**
 * Opens a new context for the current server and stores it in context; a NamingException becomes
 * IMC005001, and the finally check raises the same code when no context exists, so a normal return
 * always leaves context set.
 */
public void bind() throws MessageCenterException
{

	IMCTrace.put(2, "LDAP:bind");

	Hashtable env = new Hashtable();

	/* Set up the environment for creating the initial context */
	env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");

	// UseSSL picks LDAP over SSL on port 636, else plain LDAP on 389; the admin credentials read
	// from the server are not applied to the connection.
	env.put(Context.PROVIDER_URL, UseSSL ? "ldaps://" + serverName + ":636" : "ldap://" + serverName + ":389");
	IMCTrace.put(3, "LDAP : Using server : " + serverName);

	try
	{
		context = new InitialDirContext(env);
	}
	catch (NamingException e)
	{
		IMCTrace.put(1, "LDAP : NamingException~ " +
			e.getMessage() + " - does the server exist?");
		throw new MessageCenterException("IMC005001");

	} finally {
		IMCTrace.put(3, "LDAP : context = " + context);
		if (context == null)
		{
			throw new MessageCenterException("IMC005001");
		}
	}

}

public IMCConnection getConn()
{
	return conn;
}

public int getMaxResults()
{
	return maxResults;
}


/**
 * Throws NullPointerException until search() has stored a result.
 */
public int getNumResults()
{
	return found.size();
}


/**
 * 
 * @return java.lang.String
 * @param key java.lang.String
 * @param resultNum int
 */
public String getSearchResult(String key, int resultNum)
{
	// Rows are numbered from 0 in name order; a resultNum outside 0 to getNumResults()-1 makes
	// Vector.elementAt throw ArrayIndexOutOfBoundsException.
	Vector row = (Vector) found.elementAt(resultNum);
	for (int i=0; i<row.size(); i++)
	{
		// Linear scan comparing each pair's key with equals; the first match wins, and an unknown
		// key gives the literal "none", never null.
		if (((IMCKeyValuePair)row.elementAt(i)).getKey().equals(key))
		{
			return ((IMCKeyValuePair)row.elementAt(i)).getValue();
		}
	}

	return "none";
}


public String getServerName()
{
	return serverName;
}


public void getSettingsFromServer() throws MessageCenterException
{
	IMCTrace.put(3, "LDAP : getSettings:" + serverName);

	if (conn == null)
	{
		throw new MessageCenterException("IMC005002");
	}

	try
	{
		// Sends a command sequence carrying the server name; the reply's fields are then read one
		// by one with getResultFromLastCommand.
		conn.newCommandSequence("command:get_ldapserver_info");
		conn.addCommandToSequence("server", serverName);
		conn.doCommand("command:get_ldapserver_info");

		conn.doCommand("server", serverName, conn.MORE_LINES);

		// Only an ok result loads settings; any other reply leaves every field unchanged and the
		// method returns normally.
		if (conn.getResultFromLastCommand("result").equals("ok"))
		{
			IMCTrace.put(3, "LDAP : info for " + serverName + " found");
			Base = conn.getResultFromLastCommand("Base");
			if (conn.getResultFromLastCommand("UseSSL").equals("yes"))
				UseSSL = true;
			SysAdminLoginID = conn.getResultFromLastCommand("SysAdminLoginID");
			SysAdminPW = conn.getResultFromLastCommand("SysAdminPW");
			EmployeeNameField = conn.getResultFromLastCommand("EmployeeNameField");
			DistinguishedName = conn.getResultFromLastCommand("DistinguishedName");
			DigitNameField = conn.getResultFromLastCommand("DigitNameField");
			EmployeeNumberField = conn.getResultFromLastCommand("EmployeeNumberField");
			DepartmentField = conn.getResultFromLastCommand("DepartmentField");
			PhoneNumberField = conn.getResultFromLastCommand("PhoneNumberField");
			TielineField = conn.getResultFromLastCommand("TielineField");
			FAXNumberField = conn.getResultFromLastCommand("FAXNumberField");
			TransferNumberField = conn.getResultFromLastCommand("TransferNumberField");
			EmailAddressField = conn.getResultFromLastCommand("EmailAddressField");

		}
	}
	catch (Exception e)
	{
		// Any exception during the exchange is traced and rethrown as IMC005003; fields already
		// read before it keep their new values.
		IMCTrace.put(1, e.getMessage());
		throw new MessageCenterException("IMC005003");
	}
}

/**
 * 
 * @return java.util.Vector
 * @param searchString java.lang.String
 */
public Vector query(String searchString) throws MessageCenterException
{

	IMCTrace.put(2, "LDAP.query()");

	Vector returnVal = new Vector(0);
	Vector sortedResult = null;
	Vector result = null;
	NamingEnumeration results = null;

	String filter = "(&";
	String name = "";
	String employeeNumber = "";
	String department = "";
	String phoneNumber = "";
	String tieline = "";
	String faxNumber = "";
	String email = "";

	// splitString returns the words last first, which does not matter inside an AND filter.
	Vector terms = splitString(searchString);

	for (int i=0; i<terms.size(); i++)
	{
		// Example: with EmployeeNameField "cn" and search text "ann lee", the filter becomes
		// (&(cn=*lee*)(cn=*ann*)); a term "a(b" is written as a\28b.
		filter += "(" + EmployeeNameField + "=*" + escapeFilterValue((String)terms.elementAt(i)) + "*)";
	}

	// With no terms the filter is the empty AND "(&)".
	filter += ")";

	// A fresh context is bound for each query and closed, with its results, at its end.
	bind();

	// bind returns only with context set, so this branch is taken; the null return at the end
	// covers the case where it is not.
	if (context != null)
	{
		try
		{
			SearchControls constraints = new SearchControls();
			// Subtree scope searches the base entry and every entry below it.
			constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
			String[] attrIDs =
			{
				EmployeeNameField,
				EmployeeNumberField,
				DepartmentField,
				PhoneNumberField,
				TielineField,
				FAXNumberField,
				EmailAddressField
			};
			constraints.setReturningAttributes(attrIDs);
			IMCTrace.put(3, "LDAP : Base=" + Base + ", filter=" + filter + ", constraints=" + constraints + ", context = " + context);
			results = context.search(Base, filter, constraints);

			IMCTrace.put(3, "LDAP : NamingEnumeration results = " + results);

			int i = 0;
			SearchResult sr=null;

			// A missing attribute is stored as a single space, so each row always has all seven
			// values.
			String defaultVal = " ";

			while (results.hasMore())
			{
				sr = (SearchResult) results.next();
				IMCTrace.put(3, "LDAP : (" + i + ") " + sr.toString());
				Attributes myAtts = sr.getAttributes();
				result = new Vector(7);
		
				if (myAtts.get(EmployeeNameField) != null)
				{
					// Attribute.get() returns only the first value; a value that is not a String
					// throws ClassCastException, which the generic catch turns into IMC005004.
					name = (String) myAtts.get(EmployeeNameField).get();
				} else { 
					name = defaultVal;
				}
	
				if (myAtts.get(EmployeeNumberField) != null)
				{
					employeeNumber = (String) myAtts.get(EmployeeNumberField).get();
				} else { 
					employeeNumber = defaultVal;
				}
	
				if (myAtts.get(DepartmentField) != null)
				{
					department = (String) myAtts.get(DepartmentField).get();
				} else { 
					department= defaultVal;
				}
	
				if (myAtts.get(PhoneNumberField) != null)
				{
					phoneNumber= (String) myAtts.get(PhoneNumberField).get();
				} else { 
					phoneNumber= defaultVal;
				}
	
				if (myAtts.get(TielineField) != null)
				{
					tieline= (String) myAtts.get(TielineField).get();
				} else { 
					tieline= defaultVal;
				}
	
				if (myAtts.get(FAXNumberField) != null)
				{
					faxNumber= (String) myAtts.get(FAXNumberField).get();
				} else { 
					faxNumber= defaultVal;
				}
	
				if (myAtts.get(EmailAddressField) != null)
				{
					email= (String) myAtts.get(EmailAddressField).get();
				} else { 
					email= defaultVal;
				}
	
				// Element 0 must stay the name pair, since the sort below compares element 0 of
				// each row.
				result.addElement(new IMCKeyValuePair("name:" + name));
				result.addElement(new IMCKeyValuePair("employee_number:" + employeeNumber));
				result.addElement(new IMCKeyValuePair("department:" + department));
				result.addElement(new IMCKeyValuePair("phone_no:" + phoneNumber));
				result.addElement(new IMCKeyValuePair("tieline:" + tieline));
				result.addElement(new IMCKeyValuePair("faxno:" + faxNumber));
				result.addElement(new IMCKeyValuePair("email:" + email));
	
				returnVal.addElement(result);
	
				i++;
			}

			// sort by name, keeping at most maxResults entries
			sortedResult = new Vector(returnVal.size());

			// i counts the matches, so this limits how many sorted rows are produced.
			if (i > maxResults)
			i = maxResults;

			for (int j=0; j<i; j++)
			{
				result = null;

				// Selection sort: each pass picks the row whose name is smallest by
				// String.compareTo (case-sensitive, char code order), and the strict < keeps the
				// earlier row on ties. Example: names Lee, Ann, Bo with maxResults 2 give Ann,
				// then Bo.
				for (int k=0; k<returnVal.size(); k++)
				{
					if ((result == null) ||
						((((IMCKeyValuePair)((Vector)returnVal.elementAt(k)).elementAt(0)).getValue().compareTo(((IMCKeyValuePair)result.elementAt(0)).getValue())) < 0))
						result = (Vector) returnVal.elementAt(k);
				} 

				sortedResult.addElement(result);
				// Removing the chosen row lets the next pass find the next smallest name.
				returnVal.removeElement(result);
			}

			return sortedResult;

		} catch (NamingException e)
		{
			e.printStackTrace();
			throw new MessageCenterException("IMC005004");
		} catch (Exception e)
		{
			// Any other failure reading or sorting the results fails the search as well.
			e.printStackTrace();
			throw new MessageCenterException("IMC005004");
		} finally
		{
			// Runs on success and on failure; close errors are only traced, so they never replace
			// the returned rows or the exception already being thrown.
			try
			{
				if (results != null) results.close();
				context.close();
			} catch (NamingException e)
			{
				IMCTrace.put(1, "LDAP : close failed " + e.getMessage());
			}
		}
	}

	return sortedResult;
}

/**
 * Escapes the characters that would change the structure of an LDAP search filter.
 */
private static String escapeFilterValue(String value)
{
	// Example: "a(b)" becomes a\28b\29; every other character is copied as it is.
	StringBuffer escaped = new StringBuffer();
	for (int i = 0; i < value.length(); i++)
	{
		char c = value.charAt(i);
		switch (c)
		{
			case '\\': escaped.append("\\5c"); break;
			case '(': escaped.append("\\28"); break;
			case ')': escaped.append("\\29"); break;
			case '\0': escaped.append("\\00"); break;
			default: escaped.append(c);
		}
	}
	return escaped.toString();
}

/**
 * If query throws, found keeps the rows of the previous search.
 */
public void search(String searchText) throws MessageCenterException
{
	found = query(searchText);
}

public void setConn(IMCConnection conn)
{
	this.conn = conn;
}

public void setMaxResults(int results)
{
	maxResults = results;
}


public void setServerName(String sname)
{
	serverName = sname;
}


/**
 *	Splits out names from ldap query
 * @return java.util.Vector
 * @param input java.lang.String
 */
public Vector splitString (String input)
{
	Vector result = new Vector(0);
	String term = "";
	
	// The leading space ensures lastIndexOf always finds a space, so each pass cuts off the last
	// word; the loop stops once only that space is left.
	String text = " " + input;

	while (text.length() > 1)
	{
		int pos = text.lastIndexOf(" ");
		term = text.substring(pos+1, text.length());
		text = text.substring(0, pos);
		// Consecutive spaces yield empty terms, which are dropped. Example: " ann  lee" gives
		// "lee", an empty term, then "ann".
		if (!(term.equals(" ") || term.equals("")))
		{
			result.addElement(term);
		}
	}

	return result;
}


}
