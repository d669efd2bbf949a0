/*
 * A serializable bean that holds a connection and a profile and hands list work to an
 * IMCDistributionListManager. The add, delete and load methods create that manager on first use
 * from the current connection and profile. The getters throw until one of those methods has run.
 * Set the connection and profile first, since only load checks them.
 */
package com.ibm.messagecenter;

import java.io.Serializable;
import java.util.Vector;

/**
 * Bean class for an IMCDistributionList.
 * 
 * @see com.ibm.messagecenter.IMCDistributionList
 */

public class IMCDistributionListBean implements Serializable
	{
	  
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCDistributionListBean.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 03/10/13 10:49:08 extracted 04/06/30 00:55:20";
	public static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\n5697-F64\n(C) Copyright Example Vendor 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
			
	private IMCConnection connection = null;
	private String profile = null;
	private IMCDistributionListManager distributionListManager = null;


	public void addDistList (String newDistListId)
		throws MessageCenterException
		{
		// Once created, the manager is kept, so later setConnection or setProfile calls do not
		// reach it. The add and delete methods pass whatever values are set at that moment, null
		// included.
		if (distributionListManager == null)
			distributionListManager = new IMCDistributionListManager (connection,
																																profile);
		distributionListManager.addDistList (newDistListId);
		}

	public void addListEntry (String currentListId, String newListEntry)
		throws MessageCenterException
		{
		if (distributionListManager == null)
			distributionListManager = new IMCDistributionListManager (connection,
																																profile);
		distributionListManager.addEntry (currentListId, newListEntry);
		}
	
	public void deleteEntries (Vector eIds)
		throws MessageCenterException
		{
		if (distributionListManager == null)
			distributionListManager = new IMCDistributionListManager (connection,
																																profile);

		distributionListManager.deleteEntries (eIds);
		}
	
	protected void finalize() throws Throwable
		{
		}

	public com.ibm.messagecenter.IMCConnection getConnection()
		{
		return connection;
		}

	public String getProfile()
		{
		return profile;
		}
		
	public void load (String listId) throws MessageCenterException
		{
		// If either value is missing, this throws IMC012005 before any manager is built.
		if (connection == null || profile == null) 
			throw new MessageCenterException("IMC012005");

		if (distributionListManager == null) 
			{
			distributionListManager = 
				new IMCDistributionListManager (connection, profile);
			distributionListManager.reLoad (listId);  
			}
		else
			distributionListManager.reLoad (listId);
		}

	public void setConnection(com.ibm.messagecenter.IMCConnection connection)
		{
		this.connection = connection;
		}

	public void setProfile(String profile)
		{
		this.profile = profile;
		}
		
	/**
	 * Throws IMC012006 until addDistList, addListEntry, deleteEntries or load has created the
	 * manager; getMemberId and getName follow the same rule with their own codes.
	 */
	public int getNumberOfEntries() throws MessageCenterException 
		{
		if (distributionListManager == null)
			throw new MessageCenterException ("IMC012006");
		else 
			return distributionListManager.getNumEntries();
		}
		
	public String getMemberId(int offset) throws MessageCenterException
		{
		if (distributionListManager == null)
			throw new MessageCenterException ("IMC012007");
		else
			return distributionListManager.getMemberId(offset);
		}
		
	public String getName(int offset) throws MessageCenterException
		{
		if (distributionListManager == null)
		    throw new MessageCenterException ("IMC011008");
		else
			return distributionListManager.getName(offset);
		}
	}
