package com.ibm.messagecenter;

/* @(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCDistributionListContact.java, IMC_JAVA, einstein SID=1.4 modified 02/03/25 14:28:20 extracted 03/06/27 13:23:37 */
/**
 * <p>
 * Title: IMCDistributionListContact.java
 * </p>
 * <p>
 * Description:
 * <ol>
 * <li>holds ONE Distribution List Contact</li>
 * </ol>
 * </p>
 */
public class IMCDistributionListContact {

	// --------------------------------------------------------------------------
	/**
	 * <p>
	 * A string containing Source Code Control System ID
	 * </p>
	 */
	// --------------------------------------------------------------------------
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCDistributionListContact.java, IMC_JAVA, einstein SID=1.4 modified 02/03/25 14:28:20 extracted 03/06/27 13:23:37";

	// --------------------------------------------------------------------------
	/**
	 * <p>
	 * A string containing Copyright info
	 * </p>
	 */
	// --------------------------------------------------------------------------
	public static final String copyright =
	        "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * memberId
	 */
	private String memberId = null;

	/**
	 * name
	 */
	private String name = null;

	// --------------------------------------------------------------------------
	/**
	 * Constructor.
	 *
	 * @param Name
	 *            the contact's name
	 * @param MemberId
	 *            the contact's member_id
	 */
	//--------------------------------------------------------------------------
	public IMCDistributionListContact(String Name, String MemberId) {

		// Both values are stored exactly as given, with no null check, so a contact may carry a
		// null name or member id.
		name = Name;
		memberId = MemberId;

	}

	// --------------------------------------------------------------------------
	/**
	 * getMemberId - accessor method for the member_id
	 *
	 * @return String - memberId
	 */
	// --------------------------------------------------------------------------
	protected String getMemberId() {

		// Protected, so only classes in this package read the member id; the manager returns it by
		// index.
		return memberId;
	}

	// --------------------------------------------------------------------------
	/**
	 *getName - accessor method for the name corresponding to the member_id
	 *
	 * @return String - name
	 */
	// --------------------------------------------------------------------------
	protected String getName() {

		// The name is the one the server returned with the member id, not a name entered by the
		// user.
		return name;
	}
}
