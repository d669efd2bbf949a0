/*
 * Gives inbox servlets, which inherit the logged-in request handling, a shared way to read the
 * subscriber's language from the "sessionBean" session attribute.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.beans.SessionBean;

import javax.servlet.http.HttpSession;

/***
*
* This abstract class provides some methods 
* that can be used by all Inbox servlets
*
**/

public abstract class InboxServlet extends LoggedInServlet {

	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/InboxServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/06/11 11:28:03 extracted 04/06/30 00:52:09";
	public static final String copyright = "\n"
		+ "\n"
		+ "Licensed Materials - Property of IBM\n"
		+ "5697-F64\n"
		+ "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
		+ "\n";
		
		
	/**
	 * Returns null after a level-3 trace when the session holds no sessionBean; otherwise returns
	 * the bean's language, which may itself be null. The session passed in must not be null.
	 */
	public String getLanguage(HttpSession session) {

		String language = null;
		
		SessionBean sessionBean =
			(SessionBean) session.getAttribute("sessionBean");
	
		if (sessionBean == null) {
			IMCTrace.put(3, "Could not get language from session, uasing session bean" + "sessionBean");
				return language;
			}
		
		// Reached only when the bean exists.
		language = sessionBean.getLanguage();
	
		return language;
	
	}

}
