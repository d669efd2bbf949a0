/*
 * Sends an email from the logged-in subscriber to the recipient stored in the session, then
 * forwards to MessageSent.jsp. The recipient and session beans saved by earlier pages are read
 * first, and a localized subject and body are built. When the session action is "forwarding" or
 * "replying", the original message in the session adds its body and history and a prefixed
 * subject; forwarding also downloads the original's attachments into the "sent" folder. Every send
 * adds Message.wav as the last attachment and hands the mailbox the profile's sent directory as
 * absPath. A missing session attribute or any thrown error leads to the fatal error page.
 */
package com.ibm.messagecenter.servlets;

import com.ibm.messagecenter.IMCFile;
import com.ibm.messagecenter.IMCMailBoxBean;
import com.ibm.messagecenter.IMCSubscriberBean;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;
import com.ibm.messagecenter.beans.RecipientBean;
import com.ibm.messagecenter.beans.SessionBean;
import com.ibm.messagecenter.extensions.Monitor;
import com.ibm.messagecenter.extensions.StringUtil;
import com.ibm.messagecenter.extensions.VoxMessage;

import java.io.File;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SendEmailMessageServlet extends LoggedInServlet {
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/servlets/SendEmailMessageServlet.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 02/07/12 15:21:01 extracted 04/06/30 00:52:11";
    public static final String copyright = "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Monitor.stop is reached only on the success path after sendMessage, so an early return or
     * exception leaves the "SendEmail" monitor without a matching stop call.
     */
    public void doWork(HttpServletRequest request, HttpServletResponse response, HttpSession session, IMCSubscriberBean subscriber) throws MessageCenterException
    {
		try {
			Monitor.start(subscriber.getUserExt(), "SendEmail");

            RecipientBean recipientBean = (RecipientBean) session.getAttribute("recipientBean");

            if (recipientBean == null) {
                IMCTrace.put(1, getClass().getName() + ": no recipientBean in session");
                forwardToFatalError(request, response);
                return;
            }

			SessionBean sessionBean = (SessionBean) session.getAttribute("sessionBean");
			if (sessionBean == null) {
				IMCTrace.put(1,
							 getClass().getName() + ":no sessionBean in session");
				forwardToFatalError(request, response);
				return;
			}

			subscriber.setPreferences(null);

			IMCMailBoxBean imcMailBoxBean			= subscriber.getMailBox();
			subscriber.getAddressBook();

			String subscriberId                     = subscriber.getUserExt();

            // Get the email of this subscriber
            String from = subscriber.getPreference("ud_vmail");

            // Get the email of this recipient
            String to       = recipientBean.getEmail();
            // cc and bcc are never filled in, so sendMessage always receives empty strings for
            // them.
            String cc		= "";
            String bcc		= "";
            String subject	= null;
			String body		= "";
			String priority = null;

			String language = sessionBean.getLanguage();

			// These defaults hold for a plain send; the body ends with two newlines so any reply
			// or forward history added below starts after a blank line.
			subject = StringUtil.rm.getDisplayString(language, "NLS021034");
			body    = StringUtil.rm.getDisplayString(language, "NLS022013") + "\n\n";

			// Get the priority setting
            priority = request.getParameter("priority");
            // Only "urgent" changes the value: "urgent" gives "1 (Urgent)", while "normal", a
            // missing parameter or any other value gives "3 (Normal)".
            String transcodePriority = "3 (Normal)";
            if ("urgent".equals(priority)) {
                transcodePriority = "1 (Urgent)";
            } else if ("normal".equals(priority)) {
                transcodePriority = "3 (Normal)";
            }

			Vector attachment	= new Vector();
			// getRealPath("") is the web application root; a trailing separator is removed so
			// joining with File.separator later does not double it, e.g. "/app/" becomes "/app"
			// and then "/app/profile_<id>/sent".
			String temp			= getServletContext().getRealPath("");

			if (temp.endsWith(File.separator))	 // remove trailing file separator
					temp = new String(temp.substring(0, temp.length()-1));

			if ("forwarding".equals(sessionBean.getAction())==true) {
				//  forwarding --- get something from voxmessage
				VoxMessage origMessage = (VoxMessage) session.getAttribute("voxMessage");
				if (origMessage == null) {
					IMCTrace.put(1,
								 getClass().getName() + ": no voxMessage in session");
					forwardToFatalError(request, response);
					return;
				}
				String origAttach = null;
				String bodyAndHistory = origMessage.getReplyOrForwardBodyAndHistory(language);
				body    = body + bodyAndHistory;
				origAttach = origMessage.getSubject();

				// A subject wrapped in # marks is a message key, e.g. "#KEY#" gives "KEY", which
				// is then looked up in the subscriber's language; any other subject is used as
				// written.
				if ((origAttach.startsWith("#") == true) && (origAttach.endsWith("#") == true)) {
					String subjectIndex = new String(origAttach.substring(1, origAttach.length()-1));
					subject = VoxMessage.getFwPrefix(language) + StringUtil.rm.getNonExceptionString(language, subjectIndex);
				}
				else {
					subject = VoxMessage.getFwPrefix(language) + origAttach;
				}
				// Only the file names are added to attachment; the directory is passed to
				// sendMessage separately as absPath.
				Vector attachedFiles = origMessage.downloadAllAttachments(temp, "sent");
				if (attachedFiles.size() > 0) {
					for (int i=0; i<attachedFiles.size(); i++) {
						IMCFile attachedFile = (IMCFile) attachedFiles.elementAt(i);
						attachment.addElement(attachedFile.getName());
					}
				}
			}
			// This is a separate if rather than an else-if, but getAction returns a single value,
			// so at most one of the two branches runs. A reply gets the reply prefix and the
			// history, but no attachments are copied.
			if ("replying".equals(sessionBean.getAction())==true) {
				VoxMessage origMessage = (VoxMessage) session.getAttribute("voxMessage");
				if (origMessage == null) {
					IMCTrace.put(1,
								 getClass().getName() + ": no voxMessage in session");
					forwardToFatalError(request, response);
					return;
				}
				String origAttach = null;
				String bodyAndHistory = origMessage.getReplyOrForwardBodyAndHistory(language);
				body    = body + bodyAndHistory;
				origAttach = origMessage.getSubject();

				if ((origAttach.startsWith("#") == true) && (origAttach.endsWith("#") == true)) {
					String subjectIndex = new String(origAttach.substring(1, origAttach.length()-1));
					subject = VoxMessage.getRePrefix(language) + StringUtil.rm.getNonExceptionString(language, subjectIndex);
				}
				else {
					subject = VoxMessage.getRePrefix(language) + origAttach;
				}
			}
			// The voice file is added after any forwarded attachments, so it is always the last
			// element.
			String voiceMessage = "Message.wav";
        	attachment.addElement(voiceMessage);

			// This path is built from the same root, subscriber id and "sent" name that
			// SetupSendMessageServlet passes to IMCVoiceFile.createDir. For example, root "/app"
			// and id "5551234" give "/app/profile_5551234/sent".
			String absPath = temp + File.separator + "profile_" + subscriberId + File.separator + "sent";

			IMCTrace.put(5,
						 getClass().getName() + ": Sending email message " +
                         "\n to" + to +
						 "\n from " + from +
						 "\n subject is " + subject +
						 "\n priority is " + transcodePriority +
						 "\n voice message attachment is in " + absPath);

             imcMailBoxBean.sendMessage(to, from, cc, bcc, subject, body, attachment, transcodePriority, absPath);

			Monitor.stop(subscriber.getUserExt(), "SendEmail", "Email sent");

			forwardTo(request, response, "MessageSent.jsp");
		} // outer try
		catch (Throwable e) {
			IMCTrace.put(1,
						 "Unexpected Error in " + getClass().getName() +
						 ". Class = " + e.getClass().getName() +
						 " Message = " + e.getMessage());
			e.printStackTrace();
			try {
				forwardToFatalError(request, response);
			}
			catch (Throwable e2) {
				e2.printStackTrace();
				session.invalidate();
				session = null;
			}
		} // outer catch
		finally {
			// This only clears the local parameter; the container's session object is not
			// affected.
			session = null;
		}
	} // doWork()
}
