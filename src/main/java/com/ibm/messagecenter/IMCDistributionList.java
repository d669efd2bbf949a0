/*
 * Holds one distribution list as an id plus a Vector of IMCDistributionListContact entries that is
 * kept in sorted order. addDistListContact finds the slot for each new contact by walking the
 * entries through getName and getContact. Those two lookups turn bad indexes into
 * MessageCenterException codes.
 */
package com.ibm.messagecenter;

import java.util.Vector;

/**
 * A class to represent distribution lists.<p>
 * Distribution list entries can be created from user ID and string Representation
 * of distribution list.
 */

public class IMCDistributionList 
	{

	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCDistributionList.java, IMC_JAVA, einstein SID=1.4 modified 02/03/25 14:28:20 extracted 03/06/27 13:23:37";
	public static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\n5697-F64\n(C) Copyright Example Vendor 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	private String listId = null;
	private Vector distListEntries = new Vector();

	public IMCDistributionList(String theListId)
		{
		listId = theListId;
		}

	public IMCDistributionList(IMCDistributionListContact theDistContact, String theListId)
		{
		listId = theListId;
		this.addDistListContact(theDistContact);		
		}	

	protected String getListId() throws MessageCenterException
		{
		return listId;
		}

	/**
	 * Get the distribution list contact at the given index.
	 */
	protected IMCDistributionListContact getContact(int theIndex) throws MessageCenterException
		{
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for a negative index or one at or
		// past size, and that becomes IMC015000.
		try // to get the element of distListEntries at theIndex
			{
			IMCDistributionListContact tempContact = 
				(IMCDistributionListContact) distListEntries.elementAt(theIndex);
			}
		catch (ArrayIndexOutOfBoundsException e) 
			{
			throw new MessageCenterException ("IMC015000");

			}
		return (IMCDistributionListContact) distListEntries.elementAt(theIndex);		
		}	
		
	protected int getSize()
		 {
		 return distListEntries.size();
		 }

	/**
	 * Entries are ordered by name compared in lower case, with blank names after all named ones
	 * and equal names ordered by ascending member id. For entries "alice" and "", adding "Bob"
	 * moves past "alice", stops at the blank name and is inserted at index 1. Adding another blank
	 * name skips every named entry, then sorts among the blanks by member id.
	 */
	protected void addDistListContact (IMCDistributionListContact newDistListContact)
		{
		int i;
		// keep items in the vector distListEntries in alphabetical order
		if (distListEntries == null)
			{
			distListEntries = new Vector();
			distListEntries.addElement(newDistListContact);
			} 
		else if (distListEntries.size() == 0)
			{
			distListEntries.addElement(newDistListContact);
			}
			else
				{
				i = 0;
				try
					{
					String name_to_add = newDistListContact.getName().toLowerCase();
					while (i < distListEntries.size())
						{
						String entryName = getName(i).toLowerCase();
						if ((name_to_add.equals("")) && !(entryName.equals("")))
							{
							i++;
							}
							else if (!(name_to_add.equals("")) && (entryName.equals("")))
							break;
						else if (name_to_add.compareTo(entryName) > 0)
							{
							i++;
							}
						else if (name_to_add.compareTo(entryName) == 0)
							{
							if (newDistListContact.getMemberId().compareTo(
								getContact(i).getMemberId()) > 0)
								{
								i++;
								}
							else
								break;
							}
							else
								break;
						}
					}
				catch (MessageCenterException e)
					{
					}
				// The loop stops with i no greater than size, so insertElementAt covers both a
				// slot in the middle and appending at the end.
				if (i > distListEntries.size())
					distListEntries.addElement(newDistListContact);
				else
					distListEntries.insertElementAt(newDistListContact, i);
				}
		}	
		
	/**
	 * A null entries list gives IMC015001 and an out-of-range index gives IMC015002, codes
	 * separate from the IMC015000 used by getContact.
	 */
	private String getName(int theIndex) throws MessageCenterException
	 	{
	 	Object value = null;
	 	// get name for index in vector
	 	if (distListEntries == null)
	 		{
		 	throw new MessageCenterException ("IMC015001");
	 		}
	 	try // to get the element of distListEntries at theIndex
	 		{
	 		IMCDistributionListContact tempContact = 
	 			(IMCDistributionListContact) distListEntries.elementAt(theIndex);
	 		value = tempContact.getName();
	 		}
	 	catch (ArrayIndexOutOfBoundsException e)
	 		{
			throw new MessageCenterException ("IMC015002");	 		
	 		}
	 	return (String) value;
	 	}
		
	}
