package com.ibm.messagecenter;

import java.util.StringTokenizer;
import java.util.Vector;

/************************************************************************
 * IMCAddressBook - object used to store local copy
 * of global address book
 **/
public class IMCAddressBook
{
	/************************************************************************
	 * sccsid
	 **/
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCAddressBook.java, IMC_JAVA, einstein, eins_20040616b SID=1.11 modified 03/02/12 10:37:00 extracted 04/06/30 00:52:17";
	/************************************************************************
	 * copyright
	 **/
	public static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n" + "5697-F64\n" + "(C) Copyright Example Corp. 2000, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/************************************************************************
	 * The connection to the server
	 **/
	private IMCConnection connection = null;
	/************************************************************************
	 * The user profile
	 **/
	private String profile = null;
	/************************************************************************
	 * The list of entries
	 **/
	private Vector entryList = null;


	/************************************************************************
	 * IMCAddressBook - the constructor for the IMCAddressBook object
	 * @param   connection                  the connection that can be used to communicate
	 * with the server
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	none
	 **/
	public IMCAddressBook(IMCConnection connection, String profile)
		throws MessageCenterException
	{
		// The book loads its entries from the server during construction, so a failed fetch makes
		// construction throw.
		this.connection = connection;
		this.profile = profile;
		load();
	}

	/************************************************************************
	 * addEntry - adds an entry to the address book, inserting at the
	 * appropriate location
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	ID of the entry added
	 **/
	protected String addEntry(String name, String company, String office, String home, String cell,
		String defaultPhone, String fax, String pagercompany, String pagermodem,
		String pagerpin, String pagertype, String email1, String email2, String email3,
		String email4, String email5, String email6, String email7, String email8,
		String email9, String email10)
		throws MessageCenterException
	{
		if ((null == connection) || (null == profile))
		{
			throw (new MessageCenterException("IMC000001"));
		}
		else if (null == entryList)
		{
			throw (new MessageCenterException("IMC000002"));
		}
		else
		{
			String returnStruc = null;
			// Duplicate names are refused locally before contacting the server. The check is exact
			// and case-sensitive, against the cached list.
			if (getNameEntryIndex(name) != -1)
			{
				throw (new MessageCenterException("IMC000043"));
			}
			connection.newCommandSequence("command:add_dir_entry");
			connection.addCommandToSequence("profile:" + profile);
			// The count of 21 matches the name field plus the 20 data fields that follow. It must
			// stay in step with the lines below it if fields are added or removed.
			connection.addCommandToSequence("num_parameters:21");
			connection.addCommandToSequence("name:" + name);
			// A null argument is sent as the text "null", because string concatenation converts
			// null that way.
			connection.addCommandToSequence("email1:" + email1);
			connection.addCommandToSequence("email2:" + email2);
			connection.addCommandToSequence("email3:" + email3);
			connection.addCommandToSequence("email4:" + email4);
			connection.addCommandToSequence("email5:" + email5);
			connection.addCommandToSequence("email6:" + email6);
			connection.addCommandToSequence("email7:" + email7);
			connection.addCommandToSequence("email8:" + email8);
			connection.addCommandToSequence("email9:" + email9);
			connection.addCommandToSequence("email10:" + email10);
			connection.addCommandToSequence("company:" + company);
			connection.addCommandToSequence("office_telephone:" + office);
			connection.addCommandToSequence("home_telephone:" + home);
			connection.addCommandToSequence("cellular_telephone:" + cell);
			connection.addCommandToSequence("default_telephone:" + defaultPhone);
			connection.addCommandToSequence("fax:" + fax);
			connection.addCommandToSequence("pagercompany:" + pagercompany);
			connection.addCommandToSequence("pager_modem:" + pagermodem);
			connection.addCommandToSequence("pager_pin:" + pagerpin);
			connection.addCommandToSequence("pager_type:" + pagertype);
			connection.doCommand("command:add_dir_entry");
			connection.doCommand("profile:" + profile);
			connection.doCommand("num_parameters:21");
			connection.doCommand("name:" + name);
			connection.doCommand("email1:" + email1);
			connection.doCommand("email2:" + email2);
			connection.doCommand("email3:" + email3);
			connection.doCommand("email4:" + email4);
			connection.doCommand("email5:" + email5);
			connection.doCommand("email6:" + email6);
			connection.doCommand("email7:" + email7);
			connection.doCommand("email8:" + email8);
			connection.doCommand("email9:" + email9);
			connection.doCommand("email10:" + email10);
			connection.doCommand("company:" + company);
			connection.doCommand("office_telephone:" + office);
			connection.doCommand("home_telephone:" + home);
			connection.doCommand("cellular_telephone:" + cell);
			connection.doCommand("default_telephone:" + defaultPhone);
			connection.doCommand("fax:" + fax);
			connection.doCommand("pagercompany:" + pagercompany);
			connection.doCommand("pager_modem:" + pagermodem);
			connection.doCommand("pager_pin:" + pagerpin);
			connection.doCommand("pager_type:" + pagertype, connection.TWO_LINES);

			// The id of the new entry is read only when the result is "ok". Any other result,
			// including none, raises IMC000003.
			String result = connection.getResultFromLastCommand("result");
			if ((null != result) && (result.equals("ok")))
			{
				returnStruc = connection.getResultFromLastCommand("id");
			}
			else
			{
				throw (new MessageCenterException("IMC000003"));
			}
			// The whole book is reloaded after a successful add, so indices from before the call
			// may now refer to different entries.
			reLoad();
			return returnStruc;
		}
	}

	/************************************************************************
	 * deleteEntry - deletes the entry of the specified id
	 * @param		id					The unique id of the address book entry
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	none
	 **/
	protected void deleteEntry(String id)
		throws MessageCenterException
	{
		if ((null == connection) || (null == profile))
		{
			throw (new MessageCenterException("IMC000004"));
		}
		else if ((null == id) || (id.equals("")))
		{
			throw (new MessageCenterException("IMC000005"));
		}
		else
		{
			connection.newCommandSequence("command:delete_dir_entry");
			connection.addCommandToSequence("profile:" + profile);
			connection.addCommandToSequence("id:" + id);
			connection.doCommand("command:delete_dir_entry");
			connection.doCommand("profile:" + profile);
			connection.doCommand("id:" + id, connection.ONE_LINE);
			String result = connection.getResultFromLastCommand("result");
			if ((null != result) && (result.equals("ok")))
			{
				// After a successful delete the cached list is rebuilt from the server, which
				// shifts the indices of later entries.
				reLoad();
			}
			else
			{
				throw (new MessageCenterException("IMC000006"));
			}
		}
	}

	/************************************************************************
	 * finalize - method to clean up when object is garbage collected
	 * @exception	Throwable				Any non-exhaustive error
	 * @return	none
	 **/
	protected void finalize()
		throws Throwable
	{
		// Closing on garbage collection ties the connection's lifetime to this book. A connection
		// shared with other objects is closed here too.
		connection.close();
	}

	/************************************************************************
	 * getCompanyName - returns the company field of the specified entry
	 * @param   index  The index of the entry whose entry needs to be returned
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	The company name of the specified entry
	 **/
	protected String getCompanyName(int index)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000007"));
		}
		else
		{
			IMCAddressBookEntry entry = null;
			try
			{
				// Every index getter follows the same pattern. A null list and an out-of-range
				// index each map to their own message code, because Vector.elementAt throws
				// ArrayIndexOutOfBoundsException, a subclass, for a bad index.
				entry =
					(IMCAddressBookEntry)(entryList.elementAt(index));
				return entry.getCompanyName();
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				throw (new MessageCenterException("IMC000008"));
			}
		}
	}

	/************************************************************************
	 * getDefaultPhoneFlag - returns the default telephone number of the
	 * specified entry
	 * @param	index	The index of the entry whose entry needs to be returned
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	the default telephone number of the specified entry
	 **/
	protected String getDefaultPhoneFlag(int index)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000009"));
		}
		else
		{
			IMCAddressBookEntry entry = null;
			try
			{
				entry =
					(IMCAddressBookEntry)(entryList.elementAt(index));
				return entry.getDefaultPhoneFlag();
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				throw (new MessageCenterException("IMC000010"));
			}
		}
	}

	/************************************************************************
	 * getDigitName - returns the digit name field of the specified entry
	 * @param	index	The index of the entry whose entry needs to be returned
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	the digit name of the specified entry
	 **/
	protected String getDigitName(int index)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000011"));
		}
		else
		{
			IMCAddressBookEntry entry = null;
			try
			{
				entry =
					(IMCAddressBookEntry)(entryList.elementAt(index));
				return entry.getDigitName();
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				throw (new MessageCenterException("IMC000012"));
			}
		}
	}

	/************************************************************************
	 * getEmail - gets the specified email for the specified entry
	 * @param   index					The index of the entry whose value needs
	 * to be returned
	 * @param   emailIndex			The index within the entry of the specified email value
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	the specified email for the specified entry
	 **/
	protected String getEmail(int index, int emailIndex)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000013"));
		}
		else
		{
			IMCAddressBookEntry entry = null;
			try
			{
				entry =
					(IMCAddressBookEntry)(entryList.elementAt(index));
				return entry.getEmail(emailIndex);
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				throw (new MessageCenterException("IMC000014"));
			}
		}
	}

	/************************************************************************
	 * getEmailEntryIndex - get the index of the address book entry representing
	 * the provided email
	 * @param	emailToFind							The email to search for
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	the index of the entry containing the email
	 *				-1 if no such entry exists
	 **/
	protected int getEmailEntryIndex(String emailToFind)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000015"));
		}
		else
		{
			int index = -1;
			String tempemail = null;
			// Every entry and all ten email slots (0 to 9) are scanned, and the break leaves only
			// the inner loop. The returned value is the index of the last entry holding the
			// address, or -1.
			for (int i = 0; i < size(); i++)
			{
				for (int j = 0; j < 10; j++)
				{
					tempemail = getEmail(i, j);
					if ((null != tempemail) && (tempemail.equals(emailToFind)))
					{
						index = i;
						break;
					}
				}
			}
			return index;
		}
	}

	/************************************************************************
	 * getFaxEntryIndex - get the index of the address book entry representing
	 * the provided fax number
	 * @param	nameToFind							The fax user name to search for
	 * @param	faxToFind							The fax number to search for
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	the index of the entry containing the fax number
	 *				-1 if no such entry exists
	 **/
	protected int getFaxEntryIndex(String nameToFind, String faxToFind)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000016"));
		}
		else
		{
			int index = -1;
			String tempName = null;
			String tempNumber = null;
			for (int i = 0; i < size(); i++)
			{
				tempName = getName(i);
				tempNumber = getFaxNumber(i);
				// An entry matches on either the same name or the same fax number. The first such
				// entry in sorted order is returned.
				if (tempName.equals(nameToFind)
					|| ((null != tempNumber) && tempNumber.equals(faxToFind)))
				{
					index = i;
					break;
				}
			}
			return index;
		}
	}

	/************************************************************************
	 * getFaxNumber - get the faxnumber of the entry
	 * @param	index	The index of the entry whose entry needs to be returned
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	The fax number of the specified entry
	 **/
	protected String getFaxNumber(int index)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000017"));
		}
		else
		{
			IMCAddressBookEntry entry = null;
			try
			{
				entry =
					(IMCAddressBookEntry)(entryList.elementAt(index));
				return entry.getFaxNumber();
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				throw (new MessageCenterException("IMC000018"));
			}
		}
	}

	/************************************************************************
	 * getHomePhoneNumber - get the phone number of the entry
	 * @param	index	The index of the entry which needs to be returned
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	The home phone number of the specified entry
	 **/
	protected String getHomePhoneNumber(int index)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000019"));
		}
		else
		{
			IMCAddressBookEntry entry = null;
			try
			{
				entry =
					(IMCAddressBookEntry)(entryList.elementAt(index));
				return entry.getHomePhoneNumber();
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				throw (new MessageCenterException("IMC000020"));
			}
		}
	}

	/************************************************************************
	 * getId - return the id of the entry
	 * @param	index	The index of the entry which needs to be returned
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	The id of the specified entry
	 **/
	protected String getId(int index)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000021"));
		}
		else
		{
			IMCAddressBookEntry entry = null;
			try
			{
				entry =
					(IMCAddressBookEntry)(entryList.elementAt(index));
				return entry.getId();
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				throw (new MessageCenterException("IMC000022"));
			}
		}
	}

	/************************************************************************
	 * getMobilePhoneNumber - get the mobile phone number of the specified entry
	 * @param	index	The index of the entry which needs to be returned
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	The mobile phone number of the specified entry
	 **/
	protected String getMobilePhoneNumber(int index)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000023"));
		}
		else
		{
			IMCAddressBookEntry entry = null;
			try
			{
				entry =
					(IMCAddressBookEntry)(entryList.elementAt(index));
				return entry.getMobilePhoneNumber();
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				throw (new MessageCenterException("IMC000024"));
			}
		}
	}

	/************************************************************************
	 * getName - return the name of the specified entry
	 * @param	index	The index of the entry whose name needs to be returned
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	The name of the specified entry
	 **/
	protected String getName(int index)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000025"));
		}
		else
		{
			IMCAddressBookEntry entry = null;
			try
			{
				entry =
					(IMCAddressBookEntry)(entryList.elementAt(index));
				return entry.getName();

			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				throw (new MessageCenterException("IMC000026"));
			}
		}
	}

	/************************************************************************
	 * getNameEntryIndex - get the index of the address book entry representing
	 * the provided name
	 * @param	nameToFind							The name to search for
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	the index of the entry containing the name.
	 *				-1 if no such entry exists
	 **/
	protected int getNameEntryIndex(String nameToFind)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000015"));
		}
		else
		{
			int index = -1;
			String tempname = null;
			for (int i = 0; i < size(); i++)
			{
				tempname = getName(i);
				if ((null != tempname) && (tempname.equals(nameToFind)))
				{
					index = i;
					break;
				}
			}
			return index;
		}
	}

	/************************************************************************
	 * getOfficePhoneNumber - get the office phone number of the specified entry
	 * @param	index	The index of the entry which needs to be returned
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	The office phone number of the specified entry
	 **/
	protected String getOfficePhoneNumber(int index)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000027"));
		}
		else
		{
			IMCAddressBookEntry entry = null;
			try
			{
				entry =
					(IMCAddressBookEntry)(entryList.elementAt(index));
				return entry.getOfficePhoneNumber();
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				throw (new MessageCenterException("IMC000028"));
			}
		}
	}

	/************************************************************************
	 * getPagerCompanyName - returns the pager company of the specified entry
	 * @param   index  The index of the entry whose entry needs to be returned
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	The pager company name of the specified entry
	 **/
	protected String getPagerCompanyName(int index)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000029"));
		}
		else
		{
			IMCAddressBookEntry entry = null;
			try
			{
				entry =
					(IMCAddressBookEntry)(entryList.elementAt(index));
				return entry.getPagerCompanyName();
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				throw (new MessageCenterException("IMC000030"));
			}
		}
	}

	/************************************************************************
	 * getPagerNumber - returns the pager number of the specified entry
	 * @param   index  The index of the entry whose entry needs to be returned
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	The pager phone number of the specified entry
	 **/
	protected String getPagerNumber(int index)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000031"));
		}
		else
		{
			IMCAddressBookEntry entry = null;
			try
			{
				entry =
					(IMCAddressBookEntry)(entryList.elementAt(index));
				return entry.getPagerNumber();
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				throw (new MessageCenterException("IMC000032"));
			}
		}
	}

	/************************************************************************
	 * getPagerPIN - returns the pager PIN of the specified entry
	 * @param   index  The index of the entry whose entry needs to be returned
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	The pager PIN of the specified entry
	 **/
	protected String getPagerPIN(int index)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000033"));
		}
		else
		{
			IMCAddressBookEntry entry = null;
			try
			{
				entry =
					(IMCAddressBookEntry)(entryList.elementAt(index));
				return entry.getPagerPIN();
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				throw (new MessageCenterException("IMC000034"));
			}
		}
	}

	/************************************************************************
	 * getPagerType - returns the pager type of the specified entry
	 * @param   index  The index of the entry whose entry needs to be returned
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	The pager type of the specified entry
	 **/
	protected String getPagerType(int index)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000035"));
		}
		else
		{
			IMCAddressBookEntry entry = null;
			try
			{
				entry =
					(IMCAddressBookEntry)(entryList.elementAt(index));
				return entry.getPagerType();
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				throw (new MessageCenterException("IMC000036"));
			}
		}
	}

	/************************************************************************
	 * getPhoneEntryIndex - get the index of the address book entry representing
	 * the provided telephone number
	 * @param	nameToFind							The name associated with the
	 * phone number to search for
	 * @param	phoneToFind							The phone number to search for
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	the index of the entry containing the telephone number
	 *				-1 if no such entry exists
	 **/
	protected int getPhoneEntryIndex(String nameToFind, String phoneToFind)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000037"));
		}
		else
		{
			int index = -1;
			String tempName = null;
			String tempNumber = null;
			String home = null;
			String mobile = null;
			for (int i = 0; i < size(); i++)
			{
				tempName = getName(i);
				tempNumber = getOfficePhoneNumber(i);
				home = getHomePhoneNumber(i);
				mobile = getMobilePhoneNumber(i);
				// Name is checked first, then office, home and mobile numbers. The first entry
				// matching any of these is returned.
				if (tempName.equals(nameToFind))
				{
					index = i;
					break;
				}
				else if ((null != tempNumber) && (tempNumber.equals(phoneToFind)))
				{
					index = i;
					break;
				}
				else if ((null != home) && (home.equals(phoneToFind)))
				{
					index = i;
					break;
				}
				else if ((null != mobile) && (mobile.equals(phoneToFind)))
				{
					index = i;
					break;
				}
			}
			return index;
		}
	}

	/************************************************************************
	 * getTotalEntries - gets the total number of entries
	 * @return the total number of entries
	 **/
	protected int getTotalEntries()
	{
		// An unloaded book reports 0 instead of throwing, the same as size().
		if (null == entryList)
		{
			return 0;
		}
		else
		{
			return entryList.size();
		}
	}

	/************************************************************************
	 * insertEntry - inserts the entry at the appropriate location in the
	 * address book
	 * @param	entry						The entry to insert
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	none
	 **/
	protected void insertEntry(IMCAddressBookEntry entry)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			// Creating the list here lets insertEntry be called before load has created it.
			entryList = new Vector();
			entryList.addElement(entry);
		}
		else if (size() == 0)
		{
			entryList.addElement(entry);
		}
		else
		{
			// Entries are kept sorted by lower-cased name. This walk finds the first position
			// whose name is not less than the new one, so equal names are inserted before existing
			// ones.
			int i = 0;
			try
			{
				String name = ((entry.getName()).toLowerCase());
				// The comparison uses String.compareTo on lower-cased text, which orders by UTF-16
				// code units rather than by locale rules.
				while ((i < size()) && (name.compareTo(getName(i).toLowerCase()) > 0))
				{
					i++;
				}
			}
			catch (MessageCenterException e)
			{}
			if (i > size())
			{
				entryList.addElement(entry);
			}
			else
			{
				// insertElementAt accepts i equal to size(), which appends when the new name sorts
				// after every existing one.
				entryList.insertElementAt(entry, i);
			}
		}
	}

	/************************************************************************
	 * load - retrieves all address book entries of the profile from the
	 * server and stores them in name order
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	none
	 **/
	protected void load()
		throws MessageCenterException
	{
		if ((null == connection) || (null == profile))
		{
			throw (new MessageCenterException("IMC000038"));
		}
		else
		{
			if (entryList == null)
			{
				entryList = new Vector();
			}
			// A command is built twice: first as a sequence (newCommandSequence and
			// addCommandToSequence), then sent part by part with doCommand. The integer given with
			// the last doCommand call differs per command (3 here, 2 for add, 1 for delete and
			// change). The same call order is used in every server request in this class.
			connection.newCommandSequence("command:get_all_dir_entries");
			connection.addCommandToSequence("profile:" + profile);
			connection.doCommand("command:get_all_dir_entries");
			connection.doCommand("profile:" + profile, connection.MORE_LINES);
			String result = connection.getResultFromLastCommand("result");
			// A null result is reported separately from the explicit "not_found" and "failure"
			// results.
			if (result == null)
			{
				throw (new MessageCenterException("IMC000039"));
			}
			else if (result.equals("not_found") || result.equals("failure"))
			{
				throw (new MessageCenterException("IMC000040"));
			}
			else
			{
				// Any other result is treated as success. num_entries must be present and numeric,
				// or Integer.parseInt throws NumberFormatException, which is not wrapped.
				int entries = Integer.parseInt(connection.getResultFromLastCommand
					("num_entries"));
				String id = null;
				String name = null;
				String email1 = null;
				String email2 = null;
				String email3 = null;
				String email4 = null;
				String email5 = null;
				String email6 = null;
				String email7 = null;
				String email8 = null;
				String email9 = null;
				String email10 = null;
				String digitname = null;
				String company = null;
				String officePhoneNumber = null;
				String homePhoneNumber = null;
				String mobilePhoneNumber = null;
				String defaultTelephone = null;
				String faxNumber = null;
				String pagerCompanyName = null;
				String pagerNumber = null;
				String pagerPIN = null;
				String pagerType = null;
				// Fields of the i-th returned entry are read by key and index. The keys for fax
				// ("faxno") and pager company ("pager_company") differ from the keys used when
				// sending. digitname is only ever read, never sent.
				for (int i = 0; i < entries; i++)
				{
					id = connection.getResultFromLastCommand("id", i);
					name = connection.getResultFromLastCommand("name", i);
					email1 = connection.getResultFromLastCommand("email1", i);
					email2 = connection.getResultFromLastCommand("email2", i);
					email3 = connection.getResultFromLastCommand("email3", i);
					email4 = connection.getResultFromLastCommand("email4", i);
					email5 = connection.getResultFromLastCommand("email5", i);
					email6 = connection.getResultFromLastCommand("email6", i);
					email7 = connection.getResultFromLastCommand("email7", i);
					email8 = connection.getResultFromLastCommand("email8", i);
					email9 = connection.getResultFromLastCommand("email9", i);
					email10 = connection.getResultFromLastCommand("email10", i);
					digitname = connection.getResultFromLastCommand("digitname", i);
					company = connection.getResultFromLastCommand("company", i);
					officePhoneNumber = 
						connection.getResultFromLastCommand("office_telephone", i);
					homePhoneNumber = connection.getResultFromLastCommand("home_telephone", i);
					mobilePhoneNumber = 
						connection.getResultFromLastCommand("cellular_telephone", i);
					defaultTelephone = 
						connection.getResultFromLastCommand("default_telephone", i);
					faxNumber = connection.getResultFromLastCommand("faxno", i);
					pagerCompanyName = 
						connection.getResultFromLastCommand("pager_company", i);
					pagerNumber = connection.getResultFromLastCommand("pager_modem", i);
					pagerPIN = connection.getResultFromLastCommand("pager_pin", i);
					pagerType = connection.getResultFromLastCommand("pager_type", i);
					// insertEntry keeps the list in name order, so indices seen by callers are
					// sorted positions, not server order.
					insertEntry( new IMCAddressBookEntry(id, name, digitname, company,
									officePhoneNumber, homePhoneNumber, mobilePhoneNumber,
									defaultTelephone, faxNumber, pagerCompanyName, pagerNumber,
									pagerPIN, pagerType, email1, email2, email3, email4, email5,
									email6, email7, email8, email9, email10));
				}
			}
		}
	}

	/************************************************************************
	 * modifyEntry - modifies the address book entry of the specified id
	 * @param		id					The unique id of the address book entry
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	none
	 **/
	protected void modifyEntry(String id, String name, String company, String office, String home, String cell,
		String defaultPhone, String fax, String pagercompany, String pagermodem,
		String pagerpin, String pagertype, String email1, String email2, String email3,
		String email4, String email5, String email6, String email7, String email8,
		String email9, String email10)
		throws MessageCenterException
	{
		if ((null == connection) || (null == profile))
		{
			throw (new MessageCenterException("IMC000041"));
		}
		else
		{
			connection.newCommandSequence("command:change_dir_entry");
			connection.addCommandToSequence("profile:" + profile);
			// The entry is picked by id, while num_parameters still counts 21, the same as
			// addEntry. The id is not included in that count.
			connection.addCommandToSequence("id:" + id);
			connection.addCommandToSequence("num_parameters:21");
			connection.addCommandToSequence("name:" + name);
			connection.addCommandToSequence("email1:" + email1);
			connection.addCommandToSequence("email2:" + email2);
			connection.addCommandToSequence("email3:" + email3);
			connection.addCommandToSequence("email4:" + email4);
			connection.addCommandToSequence("email5:" + email5);
			connection.addCommandToSequence("email6:" + email6);
			connection.addCommandToSequence("email7:" + email7);
			connection.addCommandToSequence("email8:" + email8);
			connection.addCommandToSequence("email9:" + email9);
			connection.addCommandToSequence("email10:" + email10);
			connection.addCommandToSequence("company:" + company);
			connection.addCommandToSequence("office_telephone:" + office);
			connection.addCommandToSequence("home_telephone:" + home);
			connection.addCommandToSequence("cellular_telephone:" + cell);
			connection.addCommandToSequence("default_telephone:" + defaultPhone);
			connection.addCommandToSequence("fax:" + fax);
			connection.addCommandToSequence("pager_company:" + pagercompany);
			connection.addCommandToSequence("pager_modem:" + pagermodem);
			connection.addCommandToSequence("pager_pin:" + pagerpin);
			connection.addCommandToSequence("pager_type:" + pagertype);
			connection.doCommand("command:change_dir_entry");
			connection.doCommand("profile:" + profile);
			connection.doCommand("id:" + id);
			connection.doCommand("num_parameters:21");
			connection.doCommand("name:" + name);
			connection.doCommand("email1:" + email1);
			connection.doCommand("email2:" + email2);
			connection.doCommand("email3:" + email3);
			connection.doCommand("email4:" + email4);
			connection.doCommand("email5:" + email5);
			connection.doCommand("email6:" + email6);
			connection.doCommand("email7:" + email7);
			connection.doCommand("email8:" + email8);
			connection.doCommand("email9:" + email9);
			connection.doCommand("email10:" + email10);
			connection.doCommand("company:" + company);
			connection.doCommand("office_telephone:" + office);
			connection.doCommand("home_telephone:" + home);
			connection.doCommand("cellular_telephone:" + cell);
			connection.doCommand("default_telephone:" + defaultPhone);
			connection.doCommand("fax:" + fax);
			connection.doCommand("pager_company:" + pagercompany);
			connection.doCommand("pager_modem:" + pagermodem);
			connection.doCommand("pager_pin:" + pagerpin);
			connection.doCommand("pager_type:" + pagertype, connection.ONE_LINE);

			String result = connection.getResultFromLastCommand("result");
			if ((null != result) && (result.equals("ok")))
			{
				// A successful change reloads everything, so a rename can move the entry to a new
				// sorted index.
				reLoad();
			}
			else
			{
				throw (new MessageCenterException("IMC000042"));
			}
		}
	}

	/************************************************************************
	 * qualifyNames - returns an indicator of whether a list of names is valid
	 * and uniquely resolvable, and what the (;) delimited string is resolved
	 * to should this be the case
	 **/
	public String[] qualifyNames(String namesList)
	{
		// Element 0 of the returned pair is the status flag: "ok", "invalid_names",
		// "non_unique_name" or "exception". Element 1 is the resolved list, built with a leading
		// comma. For example, "Ann; bob@x" gives ",<Ann's first email>,bob@x".
		String[] returnVal = new String[2];
		String flag = "ok";
		String[] names = null;
		// Semicolons are turned into commas first, so callers may mix both separators and tokenise
		// only has to split on one delimiter.
		namesList = namesList.replace(';',',');
		names = tokenise(namesList, ",");
		Vector temp = null;
		returnVal[1] = "";
		for (int i = 0; i < names.length; i++)
		{
			// A token containing "@" is taken as a literal address and copied through without a
			// lookup. Only bare names are resolved against the book.
			if (names[i].indexOf("@") == -1)
			{
				try
				{
					temp = strictSearchOnName(names[i]);
					// A name must match exactly one entry. No match or several matches stops the
					// scan at once, so element 1 then holds only the names resolved before it.
					if (temp.size() == 0)
					{
						flag = "invalid_names";
						break;
					}
					else if (temp.size() > 1)
					{
						flag = "non_unique_name";
						break;
					}
					else
					{
						// The resolved value is the entry's first email slot (index 0), taken from
						// strictSearchOnName, not the name itself.
						returnVal[1] = returnVal[1] + "," + (String)(temp.elementAt(0));
					}
				}
				catch(Exception e)
				{
					// A lookup failure sets the flag but does not break, so later names are still
					// processed and may overwrite the flag with another status.
					flag = "exception";
				}
			}
			else
			{
				returnVal[1] += ("," + names[i]);
			}
		}
		returnVal[0] = flag;
		return returnVal;
	}

	/************************************************************************
	 * reLoad - resets the contents of the address book
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	none
	 **/
	protected void reLoad()
		throws MessageCenterException
	{
		if (entryList != null)
		{
			// The list is emptied, not replaced, before reloading, so load refills the same Vector
			// object.
			entryList.removeAllElements();
		}
		// If load throws, the book stays empty until a later successful load.
		load();
	}

	/************************************************************************
	 * searchOnName - gets the indices of entries, if any which have similar
	 * names
	 * @param	name							The name in question
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	a vector of indices
	 **/
	protected Vector searchOnName(String name)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000037"));
		}
		else
		{
			Vector indices = new Vector(0);
			String currname = "";
			// A lone "*" matches every entry. It returns all indices in current (name-sorted)
			// order without any pattern work.
			if (name.equals("*"))
			{
				for (int i = 0; i < size(); i++)
				{
					indices.addElement(new Integer(i));
				}
				return indices;
			}
			else
			{
				// Matching ignores case. Leading and trailing stars are stripped, so the pattern
				// behaves as "contains" at both ends. For example, "*an*" and "an" match the same
				// names.
				String pattern = name.trim().toLowerCase();
				while (pattern.startsWith("*"))
				{
					pattern = pattern.substring(1);
				}
				while (pattern.endsWith("*"))
				{
					pattern = pattern.substring(0, pattern.length() - 1);
				}

				StringTokenizer st = null;
				int loc = 0;
				boolean keepGoing = false;
				for (int i = 0; i < size(); i++)
				{
					// Each star-separated piece must occur in the name in order, and each search
					// starts after the end of the previous piece. For example, "a*n" matches
					// "alan" (a at 0, n found from 1) but not "na".
					st = new StringTokenizer(pattern, "*");
					keepGoing = true;
					// The search position and tokenizer are reset per entry, because
					// StringTokenizer cannot be rewound.
					loc = 0;
					currname = getName(i).toLowerCase();
					while (st.hasMoreTokens() && (keepGoing == true))
					{
						String tempStr = st.nextToken();
						loc = currname.indexOf(tempStr, loc);
						if (loc == -1)
						{
							keepGoing = false;
						}
						else
						{
							loc += tempStr.length();
						}
					}
					// An entry is kept only if every piece was found. A pattern with no pieces
					// left after stripping matches every name.
					if (keepGoing == true)
					{
						indices.addElement(new Integer(i));
					}
				}
				return indices;
			}
		}
	}

	/************************************************************************
	 * size - gets the size of the address book
	 * @return the total number of entries
	 **/
	protected int size()
	{
		if (null == entryList)
		{
			return 0;
		}
		else
		{
			return entryList.size();
		}
	}

	/************************************************************************
	 * strictSearchOnName - gets a list of e-mail addresses from the entries
	 * whose names exactly match the one supplied
	 * @param	name							The name in question
	 * @exception	MessageCenterException	Any messaging error may be possible
	 * @return	a vector of Strings
	 **/
	protected Vector strictSearchOnName(String name)
		throws MessageCenterException
	{
		if (null == entryList)
		{
			throw (new MessageCenterException("IMC000037"));
		}
		else
		{
			Vector emails = new Vector(0);
			String currname = "";
			// Only the search name is trimmed. Stored names are compared exactly and
			// case-sensitively, unlike searchOnName.
			name = name.trim();
			for (int i = 0; i < size(); i++)
			{
				currname = getName(i);
				if (currname.equals(name))
				{
					// Each match contributes its first email slot, so the vector's size equals the
					// number of exact name matches. qualifyNames relies on this count to detect
					// duplicates.
					emails.addElement(getEmail(i, 0));
				}
			}
			return emails;
		}
	}

	/************************************************************************
	 * tokenise - divides a String into its respective tokens based on a supplied
	 * delimeter.
	 **/
	private String[] tokenise(String input, String delim)
	{
		String token = null;
		String[] tempTokens = null;
		int indx = 0;
		String remainder = input;

		Vector tokens = new Vector(0);

		// Each pass removes one token and the delimiter after it, so the loop ends once the
		// remainder is empty. The "+1" assumes a one-character delimiter. For example, "a,,b"
		// yields "a", "" and "b", while "a," yields only "a" because no empty token follows a
		// trailing delimiter.
		while (remainder.length() > 0)
		{
			token = "";
			indx = remainder.indexOf(delim);
			if (indx != -1)
			{
				token = remainder.substring(0, indx);
				remainder = remainder.substring(indx+1, remainder.length());
			}
			else
			{
				token = remainder;
				remainder = "";
			}
			tokens.addElement(token);
		}

		// cycle through and trim all components
		tempTokens = new String[tokens.size()];
		for (int i = 0; i < tempTokens.length; i++)
		{
			// Tokens are trimmed, so "Ann , Bob" resolves the names "Ann" and "Bob". Empty tokens
			// are kept as empty strings.
			tempTokens[i] = ((String)tokens.elementAt(i)).trim();
		}

		tokens = null;
		return tempTokens;
	}
}
