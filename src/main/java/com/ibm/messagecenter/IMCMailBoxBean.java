/*
 * Gives a web session a view of one subscriber's e-mail, fax and voice messages by wrapping an
 * IMCMailBox that the constructor builds through load(). Most methods check that the mail box
 * exists and then delegate to it; when it is missing they either throw MessageCenterException or
 * return 0, -1 or false. Controllers pass comma-separated index strings, which deleteMessages,
 * saveMessages and addSendersToAddressBook parse and check against size() before acting on them.
 * downloadAttachment reads attachment data from the current body set by setCurrentBody, and
 * uploadAttachment reads data from a multipart request; both write files into a per-profile,
 * per-session directory. The first such write records that directory in attachmentDir, which
 * sendMessage forwards and deleteAttachmentDir empties and clears.
 */
package com.ibm.messagecenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Message Box view
 * This class provides a message box view of email, fax and voice messages.
 */ 
public class IMCMailBoxBean implements Serializable
{
    public static final String sccsid   = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCMailBoxBean.java, IMC_JAVA, einstein, eins_20040616b SID=1.47 modified 03/12/15 14:08:31 extracted 04/06/30 00:52:35";
    public static final String copyright = 
        "\n\n" +
        "Licensed Materials - Property of IBM\n"+
        "5697-F64\n" +
        "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
    //
    //  Constants
    //

    // Message count types
    public static final int ALL                     = 2;
    /**
     * URGENT, NORMAL and ALL are the msgType values that msgCount and unreadMsgCount map to their
     * two flags; any other value makes both methods return 0.
     */
    public static final int URGENT                  = 1;
    public static final int NORMAL                  = 0;

    //
    // Private fields
    //

	private IMCConnection connection = null;   // Connection to IMC

    /**
     * Profile and subscriber type go to IMCMailBox when it is created. Profile also names the
     * per-session attachment directory and is sent as a parameter of the play-to-phone command.
     */
    private String profile = null;
    private String subscriberType = null;
    // Mail box
    private IMCMailBox mailBox = null;

    // User defined preferences
    private IMCPreferences preferences = null;
    
    // Current message body
    private IMCMessageBody body = null;
    
    // Filenames of attachments retrieved
    private Vector emailAttachmentFilenames = new Vector(0);		
    
    // Filename of voicemail retrieved
    private static final String VOICEMAIL_FILENAME = "voice_message.wav";

    // Attachment directory prefix
	private String attachmentDir = null;
	
	/**
	 * sessionId and attDir build the attachment path root/attDir/profile_<profile>_<sessionId>,
	 * where attDir is one subdirectory name below a document root. attachmentDir is different: it
	 * holds a full local path, and only after an attachment has been written.
	 */
	private String sessionId;
	private String attDir;
	
	/**
	 * Format value that the one-argument getBody passes to the mail box.
	 */
	private static final int WEB_INTERFACE_FORMAT = -1;

    //
    // Public methods
    //

    // Constructor
    public IMCMailBoxBean(IMCConnection conn, String aProfile, String subType,
            String sesId, String attDirectory, IMCPreferences pref) throws MessageCenterException {
        // Every field is assigned before load() runs, because load hands the connection, profile,
        // subscriber type and preferences to the new IMCMailBox.
        connection = conn;
    	
        profile = aProfile;
        subscriberType = subType;
        sessionId = sesId;
        attDir = attDirectory;
        preferences = pref;
        // An exception from load propagates out of the constructor, so a bean that is built
        // successfully starts with a mail box.
        load();
        
    } // End of Constructor


    // addEmailAttachmentFilename
	public void addEmailAttachmentFilename(String filename) 
    {
        // Parse out the simple name of an attached file; i.e. drop
        // the pathname prefix.
        int lastBackslash = filename.lastIndexOf("\\");
        int lastSlash = filename.lastIndexOf("/");
        // Taking the larger of the two separator positions handles backslashes and slashes, even
        // when mixed. For "C:\tmp/a.doc" the slash at 6 beats the backslash at 2, which leaves
        // "a.doc".
        int location = Math.max(lastBackslash, lastSlash);
        String simpleName = null;
		
        // -1 means neither separator occurs, so the whole string is the simple name.
        if (location != -1) 
        {
        	simpleName = filename.substring(location + 1, filename.length());
        } 
        else 
        {
        	simpleName = filename;
        }
		
        // Add the simple name to our vector of names.
        emailAttachmentFilenames.addElement(simpleName);

	} // addEmailAttachmentFilename
	

    // Adds specified senders to the Address Book
    public int addSendersToAddressBook(IMCAddressBookBean addressBook, String senderIndices) throws MessageCenterException {

        // The mail box and the address book must both exist. A null or empty index list adds
        // nothing and returns 0.
        if (null == mailBox) 
        {
            throw new MessageCenterException("IMC007001");
        }
    
        if (null == addressBook) 
        {
            throw new MessageCenterException("IMC007002");
        }
 
        if ((null == senderIndices) || (0 == senderIndices.length())) 
        {
            return 0;
        }
        
        // Handle each specified sender, one at a time
        int nbrSendersAdded = 0;
        // Indices arrive as a string such as "0,2,9". Each piece is cut off the front of
        // senderList until senderList is empty.
        String senderList = new String(senderIndices);
        int commaLoc = -1;
        int senderIndex = -1;
        String singleIndex = null;
        String senderEmailAddress = null;
        String senderEmailName = null;
        String senderPhoneAddress = null;
        String senderPhoneName = null;
        int index = -1;

        while (senderList.length() > 0) 
        {
            // Pick off one index from the list; handle possibility of an error 	    
            commaLoc = senderList.indexOf(',');
            // The last piece has no comma; clearing senderList ends the loop after this pass.
            if (-1 == commaLoc)
            {
                singleIndex = new String(senderList);
                senderList = new String("");
            }    
            else
            {
                singleIndex = senderList.substring(0, commaLoc);
                senderList = senderList.substring(commaLoc + 1);
            }

            // A piece that is not a plain integer becomes -1 and stops the loop below. This
            // includes an empty piece from ",," and one with spaces.
            try
            { 
                senderIndex = Integer.parseInt(singleIndex);
            }
            catch (NumberFormatException e)
            {
                senderIndex = -1;
            }

            // Unlike deleteMessages and saveMessages, the first bad index ends the whole list.
            // Senders handled before it stay added and counted: with "0,2,9" and five messages, 0
            // and 2 are processed and 9 stops the loop.
            if ((senderIndex < 0) || (senderIndex >= size()))
            { // senderIndex invalid; abandon trying to add the senders
                break;    
            }

            // Add sender into the address book (subject to constraints
            // of the addressbook and to the fact that duplicate entries
            // are ignored).
            if (isEmail(senderIndex)) 
            { // email sender
                // For e-mail, the from value is the address and the personal value is the entry
                // name; when there is no personal value, the address serves as the name.
                senderEmailAddress = getFrom(senderIndex);
                senderEmailName = getPersonal(senderIndex);
		
                if (null == senderEmailAddress)
                {
                    senderEmailAddress = new String("");
                }
                if (null == senderEmailName)
                {
                    senderEmailName = senderEmailAddress;	
                }
                // A sender whose address or name is empty is skipped without being counted.
                if (0 == senderEmailAddress.length()
                    || 0 == senderEmailName.length())
                {
                    continue;
                }

                // Matching is by name only. A name that already exists raises an exception, which
                // ends the call; entries added before it remain.
                index = addressBook.getNameEntryIndex(senderEmailName);
                
                //insert e-mail
          		if( index == -1 )
                {
                  // The address goes into the first of the ten e-mail fields, which is the twelfth
                  // argument. The sixth argument, "0", sits where modifyEntry, after its id, takes
                  // the default phone flag.
                  addressBook.addEntry(senderEmailName,
                                       "","","",
                                       "","0", // office num default
                                       "",
                                       "","","","",
                                       senderEmailAddress,
                                       "","","",
                                       "","","",
                                       "","","");
                  nbrSendersAdded++;
          	}
          	else
          		{
          			throw new MessageCenterException("IMC000043");  			
          		}

    	    }
    	    else if (isVmail(senderIndex))
            { // voice mail
                // For voice and fax messages, the sender value becomes the entry name and the from
                // value is the number stored with it. The message is skipped only when both values
                // are empty.
                senderPhoneAddress = getSender(senderIndex);
                senderPhoneName = getFrom(senderIndex);
                if (null == senderPhoneAddress)
                {
                    senderPhoneAddress = new String("");
                }
                if (null == senderPhoneName)
                {
                    senderPhoneName = new String("");
                }

                if (0 == senderPhoneAddress.length()
                    && 0 == senderPhoneName.length())
                {
                    continue;
                }
                
                // Type 1 is handled as fax and stores the number in the fax field. Every other
                // voice type stores it as the office number.
                if (getType(senderIndex) == 1) // fax
                {
              
	                // Lookup passes both the sender value and the number to the address book.
	                index = addressBook.getPhoneEntryIndex(senderPhoneAddress, senderPhoneName);
	                if (-1 == index)
	                {
	                  // New fax entry: the sender value is the name, and the number is the seventh
	                  // argument, the fax field.
	                  addressBook.addEntry(senderPhoneAddress,"","","",
	                                       "","0",senderPhoneName,
	                                       "","","","",
	                                       "","","","",
	                                       "","","","","","");
	                  nbrSendersAdded++;
	                }
	                else
	                {
	                    // An entry for this sender already exists; fill in
	                    // the caller information where possible.
	                    String existingName = addressBook.getName(index);
	                    // Null fields of the found entry are treated as empty strings so the
	                    // equals checks below work on them.
	                    String existingFax = addressBook.getFaxNumber(index);
	                    if (null == existingName)
	                    {
	                        existingName = new String("");
	                    }
	                    if (null == existingFax)
	                    {
	                        existingFax = new String("");
	                    }
	
	                    // Fill in the fax number of a same-named entry that has
	                    // none; otherwise add a new listing if the fax differs.
	                    if (senderPhoneAddress.equals(existingName) && 
	                        0 == existingFax.length() )
	                    {
	                      // modifyEntry rewrites the whole entry, so every other field is read
	                      // back and passed unchanged, and only the fax field gets the number.
	                      // Filling a field in place is not counted in the returned total.
	                      addressBook.modifyEntry(addressBook.getId(index),
	                                              addressBook.getName(index),
	                                              addressBook.getCompanyName(index),
	                                              addressBook.getOfficePhoneNumber(index),
	                                              addressBook.getHomePhoneNumber(index),
	                                              addressBook.getMobilePhoneNumber(index),
	                                              addressBook.getDefaultPhoneFlag(index),
	                                              senderPhoneName,//FAX
	                                              addressBook.getPagerCompanyName(index),
	                                              addressBook.getPagerNumber(index),
	                                              addressBook.getPagerPIN(index),
	                                              addressBook.getPagerType(index),
	                                              addressBook.getEmail(index, 0), addressBook.getEmail(index, 1),
	                                              addressBook.getEmail(index, 2), addressBook.getEmail(index, 3),
	                                              addressBook.getEmail(index, 4), addressBook.getEmail(index, 5),
	                                              addressBook.getEmail(index, 6), addressBook.getEmail(index, 7),
	                                              addressBook.getEmail(index, 8), addressBook.getEmail(index, 9));
	                    }
	                    else if ( senderPhoneAddress.equals(existingName) && 
	                    		  !senderPhoneName.equals(existingFax) )
	                    {
	                      // Same name but a different fax number adds a second entry whose name
	                      // carries the number in parentheses; sender "Desk" with number "5551234"
	                      // gives "Desk (5551234)". If the numbers already match, or the found
	                      // entry has another name, nothing changes.
	                      addressBook.addEntry(senderPhoneAddress + " (" + senderPhoneName + ")"
	                                             , "", "",""
	                                             ,"","0"
	                                             ,senderPhoneName,"","","","" //fax,Pager info
	                                             ,"", "","","","" //e-mailAdd
	                                             , "","","","","");
	                      nbrSendersAdded++;
	                    }
                    } // existing entry handling              

               } // address Book manipulation for fax messages
                else
                {
                        // Voice messages follow the fax pattern, with two differences. The number
                        // goes into the office phone field, the third argument, and the first
                        // e-mail field holds the fixed marker string.
                        index = addressBook.getPhoneEntryIndex(senderPhoneAddress, senderPhoneName);
                        if (-1 == index)
                        {
                          addressBook.addEntry(senderPhoneAddress,"", senderPhoneName
                                               ,"","","0","","","","",""
                                               ,"#email_address_not_known#","","","","","","","","","");
                          nbrSendersAdded++;
                        }
                        else
                        {
                            // An entry for this sender already exists; fill in
                            // the caller information where possible.
                            String existingName = addressBook.getName(index);
                            // The office, mobile and home numbers are all read so the sender's
                            // number can be compared against each of them.
                            String existingOfficeNum = addressBook.getOfficePhoneNumber(index);
                            String existingMobNum = addressBook.getMobilePhoneNumber(index);
                            String existingHomeNum = addressBook.getHomePhoneNumber(index);
                            if (null == existingName)
                            {
                                existingName = new String("");
                            }
                            if (null == existingOfficeNum)
                            {
                                existingOfficeNum = new String("");
                            }
                        	if(null == existingHomeNum)
                        	{	existingHomeNum = new String("");
                        	}
                        	if(null == existingMobNum)
                        	{   existingMobNum = new String("");
                        	}
                        	
                            // Only an entry with the same name is touched, and only when none of
                            // its three phone fields already holds this number. If the number is
                            // present in any of them, the address book is left as it is.
                            if (senderPhoneAddress.equals(existingName) && 
                                !senderPhoneName.equals(existingOfficeNum) &&
                                !senderPhoneName.equals(existingHomeNum) &&
                                !senderPhoneName.equals(existingMobNum))
                            {
                                // An empty office field is filled in place and not counted.
                                // Otherwise a separate entry named "name (number)" is added and
                                // counted.
                                if(0 == existingOfficeNum.length())
                                {
	                      		  addressBook.modifyEntry(addressBook.getId(index),
	                      		                          addressBook.getName(index),
	                                                      addressBook.getCompanyName(index),
	                                                      senderPhoneName, // office phone number.
	                                                      addressBook.getHomePhoneNumber(index),
	                                                      addressBook.getMobilePhoneNumber(index),
	                                                      addressBook.getDefaultPhoneFlag(index),
	                                                      addressBook.getFaxNumber(index),
	                                                      addressBook.getPagerCompanyName(index),
	                                                      addressBook.getPagerNumber(index),
	                                                      addressBook.getPagerPIN(index),
	                                                      addressBook.getPagerType(index),
	                                                      addressBook.getEmail(index, 0), addressBook.getEmail(index, 1),
	                                                      addressBook.getEmail(index, 2), addressBook.getEmail(index, 3),
	                                                      addressBook.getEmail(index, 4), addressBook.getEmail(index, 5),
	                                                      addressBook.getEmail(index, 6), addressBook.getEmail(index, 7),
	                                                      addressBook.getEmail(index, 8), addressBook.getEmail(index, 9));
                                }
                                else
                                {
	                      		  addressBook.addEntry(senderPhoneAddress + " (" + senderPhoneName + ")"
	                                          , "", senderPhoneName
	                                          ,"","","0","","","","","","#email_address_not_known#"
	                                          ,"","","","","","","","","");
	                      		  nbrSendersAdded++;
                                }
	                    } 
                      } // existing entry handling              
                } //adding vmail 
            } // else if(isVmail(senderIndex)
        } // End of while loop

        // The total counts new entries only, not entries filled in place.
        return nbrSendersAdded;

    } // End of addSendersToAddressBook


    /**
     * Clears the recorded names only; the files stay on disk until deleteEmailAttachment or
     * deleteAttachmentDir removes them.
     */
    public void clearEmailAttachmentFilenames() 
    {
        emailAttachmentFilenames.removeAllElements();

    } // clearEmailAttachmentFilenames


	// Deletes attachment directory
	public void deleteAttachmentDir() {
	
		File attDir = null;
		String fnames[] = null;
		
		// attachmentDir is null until downloadAttachment, uploadAttachment or the one-argument
		// overload sets it, and then nothing is deleted.
		if (attachmentDir == null) {
		
			return;
		}
		
		attDir = new File(attachmentDir);
		// list() returns null when the path is not a readable directory. That case and an empty
		// directory both return early, which leaves the directory and attachmentDir as they are.
		fnames = attDir.list();
		if (fnames == null) {
		
			return;
		}
		
		if (fnames.length == 0) {
		
			return;
		}
		
		// Attachment directory not empty; delete all attachment files.
		for (int i=0; i<fnames.length; i++) {
		
			// Only entries directly inside the directory are deleted. File.delete reports failure
			// by returning false, which is not checked, so the catch logs only exceptions thrown
			// by the call.
			File f = new File(attDir, fnames[i]);
			
			try {
				f.delete();
				
			} catch (Exception e) {
			
				IMCTrace.put(1, "File delete failed. File = " + f.getPath());
			}
		}
		
		// Delete attachment directory.
		try {
			// The directory is removed last because File.delete removes a directory only once it
			// is empty.
			attDir.delete();
		
		} catch (Exception e) {
		
			IMCTrace.put(1, "Directory delete failed. Directory = " + attDir.getName());
		}
		
		// Cleared so that the next download or upload records its directory again.
		attachmentDir = null;
	}
	

	// Deletes attachment directory
	public void deleteAttachmentDir(String serverDocRootDir) {
	
		// Without a profile or session id the path cannot be built, so nothing is deleted.
		if ((profile == null) || (sessionId == null)) {
		
			return;
		}
		// Rebuilds the per-session path under the given root, replacing any path recorded earlier.
		// With root "/srv", attDir "att", profile "42" and session "s1", it gives
		// "/srv/att/profile_42_s1" where the separator is "/".
		attachmentDir = serverDocRootDir + File.separator + attDir + File.separator +
		                "profile_" + profile + "_" + sessionId;
		deleteAttachmentDir();
	}
	

	// Deletes the attachment having the specified index in
	// the attachments vector.
	public void deleteEmailAttachment(int index) 
    {
		// The index is a position in emailAttachmentFilenames. An out-of-range index throws
		// ArrayIndexOutOfBoundsException from Vector before anything is deleted.
		String filename = (String)emailAttachmentFilenames.elementAt(index);
        File f = new File(attachmentDir, filename);
        
        IMCTrace.put(3, "deleteEmailAttachment("+index+"): "+filename);

        // The file is removed only if it exists, but its name leaves the list either way, so later
        // names shift down by one position.
        if (f.exists())
        f.delete();
		
        emailAttachmentFilenames.removeElementAt(index);

	} // deleteEmailAttachment
	

    // deleteEmails
    public void deleteEmails(java.util.Vector messageIndices)
        throws MessageCenterException 
    {
        // The vector goes to the mail box unchanged, and no cached folder numbers are adjusted,
        // unlike in deleteMessages.
        if (mailBox == null) 
        {
            throw new MessageCenterException("IMC007003");
        }
        mailBox.deleteEmails(messageIndices);
    }
    

    // deleteMessage
    public void deleteMessage(int messageIndex) throws MessageCenterException {
        // The single index becomes a one-element list, so it gets the same validation and folder
        // renumbering as a list.
        deleteMessages(messageIndex + "");
    } // deleteMessage
    

    // This is a convenience utility that allows the controller to specify
    // an edited comma separated string (instead of a vector of integers)
    // when we're going through a process of deleting messages.
    public void deleteMessages(String messageIndices) throws MessageCenterException 
    {
    		// Locks this bean so that the parsing, deletion and renumbering for one request finish
    		// before another delete or save on the same bean starts.
    		synchronized(this){
	        
	        if (mailBox == null) 
	        {
	            throw new MessageCenterException("IMC007004");
	        }
	    
	        // Handle empty requests
	        if ((null == messageIndices) || (messageIndices.equals("")))
	        {
	            // Null or empty input deletes nothing; a missing mail box is reported before this
	            // check.
	            return;
	        }
	    
	        // Handle each specified index, one at a time
	        int msgIndex = -1;
	        int commaLoc = -1;
	        String singleIndex = null;
	        // Pieces are cut from the front, so "3,x,7" yields 3, an invalid piece and 7.
	        String indexList = new String(messageIndices);
	        
	        Vector emails = new Vector();
	        Vector vmails = new Vector();
	
			while (indexList.length() > 0) 
	        {
	            // Pick off one index from the list; handle possibility of an error 	    
	            commaLoc = indexList.indexOf(',');
	            if (-1 == commaLoc)
	            {
	                singleIndex = new String(indexList);
	            }	    
	            else
	            {
	                try
	                {
	                    singleIndex = indexList.substring(0, commaLoc);
	                }
	                catch(IndexOutOfBoundsException e)
	                {
	                }
	            }
	
	            // A non-numeric or empty piece becomes -1. It is skipped below and does not stop
	            // the loop.
	            try
	            { 
	                msgIndex = Integer.parseInt(singleIndex);
	            }
	            catch (NumberFormatException e)
	            {
	                msgIndex = -1;
	            }
	
	            // Update the list for the next iteration.
	            if (-1 == commaLoc)
	            {
	                indexList = new String("");
	            }
	            else
	            {
	                try
	                {
	                    // Keeps the text after the comma. A trailing comma leaves an empty string,
	                    // which ends the loop.
	                    indexList = indexList.substring(commaLoc + 1, indexList.length());
	                }
	                catch(IndexOutOfBoundsException e)
	                {
	                }
	            }
	
	            // Nothing is deleted until the whole list is read, so every index is checked
	            // against size() as the mail box stood when the call began.
	            if ((msgIndex < 0) || (msgIndex >= size()))
	            { // msgIndex is not valid; try the next one.
	                continue;
	            }
	    
	            // Collect the indices by message type; they are deleted
	            // together once the whole list has been read.
	            if (isEmail(msgIndex)) 
	            {
	                // Duplicate indices are collected twice and passed on as they are. An index
	                // that is neither e-mail nor voice is dropped.
	                emails.addElement(new Integer(msgIndex));
	            }    
		    else if (isVmail(msgIndex)) 
		    {
		    	vmails.addElement(new Integer(msgIndex));
	            }    
	        } // End of while loop
	
	        if( emails.size() > 0 )
	        {
	        	// The folder numbers of the deleted e-mails, before the store renumbers the rest.
	        	int deleted[] = new int[emails.size()];
	        	// The folder numbers are read now, while these indices still address the messages
	        	// that are about to be deleted.
	        	for (int d = 0; d < deleted.length; d++)
	        		deleted[d] = ((IMCEmailHeader)getHeader(((Integer)emails.elementAt(d)).intValue())).getFolderIndex();
	         	mailBox.deleteEmails(emails);
	         	// Each cached folder number moves down by the deleted e-mails numbered below it.
	         	for (int i = firstEmailIndex(); i != -1; i = nextEmailIndex())
	         	{
	         		// This walk uses the mail box's e-mail iteration (firstEmailIndex,
	         		// nextEmailIndex), so any delete that includes e-mails moves that position.
	         		IMCEmailHeader emailH = (IMCEmailHeader)getHeader(i);
	         		int fid = emailH.getFolderIndex();
	         		// The comparison uses the header's unchanged folder number rather than the
	         		// running fid, so each deleted number is counted once. With 2 and 5 deleted,
	         		// folder 7 becomes 5, folder 4 becomes 3 and folder 1 stays 1.
	         		for (int d = 0; d < deleted.length; d++)
	         			if (deleted[d] < emailH.getFolderIndex())
	         				fid -= 1;
	         		emailH.setFolderIndex(fid);
	         	}
	        }
	        if( vmails.size() > 0 )
	        {
	        	// Voice and fax indices go to the mail box in one call, and this class renumbers
	        	// nothing for them.
	        	mailBox.deleteVmails(vmails);
	        }
    		}// end of synchronized block
    }  // End of deleteMessages
    

    // Writes an attachment of the current message body to a file under the
    // attachment directory.  Current message body must be an e-mail or a
    // voicemail.  For a voicemail, index -1 addresses the voice data itself.
    public IMCFile downloadAttachment(
        int      attachmentIndex,
        String   serverDocRootDir,
        String   clientDocRootDir)
        throws MessageCenterException
    {
        IMCEmailAttachment      emailAttachment = null;
        IMCVmailAttachment      vmailAttachment = null;
        IMCEmailBody            emailBody = null;
        IMCVmailBody            vmailBody = null;
        FileOutputStream        fos = null;

        int     nbrAttachments = 0;
        String  filename = null;
        String  localAttachmentDir = null;
        String  serverAttachmentDir = null;
        byte[]  data = null;

        // The attachment comes from the current body set by setCurrentBody, not from a message
        // index. The call fails with a trace entry when that body is missing or is neither e-mail
        // nor voice.
        if (body == null)
        {
            IMCTrace.put(1, "Download attachment: "
                         + "current message body undefined. "
                         + "Profile = " + profile);

            // System is currently not in a state to download attachments.
            throw new MessageCenterException("IMC007028");
        }

        if (!(IMCMailBox.isEmail(body)) && !(IMCMailBox.isVmail(body)))
        {
            IMCTrace.put(1, "Download attachment: "
                         + "current message body type invalid. "
                         + "Profile = " + profile);

            // Current retrieved message of invalid type.
            throw new MessageCenterException("IMC007029");
        }
    
        // Get the attachment of interest.
        if (IMCMailBox.isEmail(body))
        {
            // Get message body for email message.
            emailBody = (IMCEmailBody)body;
            // E-mail attachment indices run from 0 to count-1.
            nbrAttachments = emailBody.getNumberAttachments();

            if ((attachmentIndex < 0) || (attachmentIndex >= nbrAttachments))
            {
                IMCTrace.put(1, "Download attachment: "
                             + "invalid e-mail attachment index. "
                             + "Profile = " + profile
                             + ". Index = " + attachmentIndex);

                throw new MessageCenterException("IMC007030");
            }
            // Get e-mail attachment.
            emailAttachment = emailBody.getAttachment(attachmentIndex);

            // Get data and filename.
            filename = emailAttachment.getFilename();
            data = emailAttachment.getData();
        }
        else
        {
            // Get message body for voice message.
            vmailBody = (IMCVmailBody)body;
            // Voice indices also allow -1, which selects the body's own voice data; 0 to count-1
            // select its attachments. With no attachments, only -1 is valid.
            nbrAttachments = vmailBody.getNbrAttachments();

            if ((attachmentIndex < -1) || (attachmentIndex >= nbrAttachments))
            {
                IMCTrace.put(1, "Download attachment: "
                             + "invalid voicemail attachment index. "
                             + "Profile = " + profile
                             + ". Index = " + attachmentIndex);

                throw new MessageCenterException("IMC007031");
            }
            if (attachmentIndex == -1)
            {
                // Case of single voice file message.
                filename = "voice_msg_" + vmailBody.getId().replace('.', '_') + vmailBody.getFileExtension();

                // The name above is the body id with dots turned into underscores, followed by the
                // body's file extension; id "a.b" gives "voice_msg_a_b" plus that extension.
                data = vmailBody.getData();
            }
            else
            {
                // Case of multiple attachment vmail.
                vmailAttachment = vmailBody.getAttachment(attachmentIndex);

                // Get data and filename.
                filename = vmailAttachment.getFilename();
                data = vmailAttachment.getData();
            }
        }

        // Only the simple name of the attachment is used; the pathname
        // prefix, if any, is dropped.
        filename = simpleFilename(filename);

        // Establish the chosen attachment under the local attachment directory.
        // Create a new directory structure to save the attachment.
        File tmpDir = new File(clientDocRootDir + File.separator + attDir);
        // Only the attDir level below the client root is created here. If it already exists, mkdir
        // returns false, and that result is not used.
        tmpDir.mkdir();
    
        // The server path is joined with "/" and the local path with the platform separator. Both
        // end in profile_<profile>_<sessionId>, so each profile and session gets its own
        // directory.
        serverAttachmentDir = new String(serverDocRootDir + "/" + attDir + "/" +
                                                "profile_" + profile + "_" + sessionId);
		localAttachmentDir = new String(clientDocRootDir + File.separator + attDir +
						 		File.separator + "profile_" + profile + "_" + sessionId); 	
        IMCFile serverSideFile = null;

        try {
            // IMCFile receives both paths and the simple name, and the data below is written to
            // its getFile().
            serverSideFile = new IMCFile(serverAttachmentDir, localAttachmentDir, filename);
        } catch (Exception e) {

			IMCTrace.put(1, "Download attachment: "
                         + "not able to create server-side copy of attachment. "
                         + "Profile = " + profile
                         + ". Index = " + attachmentIndex
                         + ". Filename = " + filename);

            throw new MessageCenterException("IMC007032");
        }

        // Only the first download or upload records the directory; later ones leave attachmentDir
        // unchanged until deleteAttachmentDir clears it.
        if (attachmentDir == null) {
    		
    		attachmentDir = new String(localAttachmentDir);
		}

        try
        {
            // An IOException from opening, writing or closing the stream is traced and rethrown as
            // MessageCenterException.
            fos = new FileOutputStream(serverSideFile.getFile());
            fos.write(data);
            fos.close();
        }
        catch (IOException e)
        {
            IMCTrace.put(1, "Download attachment: "
                         + "not able to write server-side copy of attachment. "
                         + "Profile = " + profile
                         + ". Index = " + attachmentIndex
                         + ". Filename = " + filename);

            throw new MessageCenterException("IMC007033");
        }

        // The IMCFile is returned so the caller can refer to the written copy.
        return serverSideFile;

    } // downloadAttachment


    // Returns the last path component of a filename.
    private static String simpleFilename(String name)
    {
        // Null passes through unchanged.
        if (name == null)
        {
            return name;
        }
        // Everything after the last slash or backslash is kept, so "docs\a.txt" gives "a.txt".
        // With no separator, location is -1 and the whole name is kept.
        int location = Math.max(name.lastIndexOf("\\"), name.lastIndexOf("/"));
        String simpleName = name.substring(location + 1);
        // A bare "." or ".." would name the directory itself or its parent, so its dots become
        // underscores; ".." becomes "__".
        if (simpleName.equals("..") || simpleName.equals("."))
        {
            simpleName = simpleName.replace('.', '_');
        }
        return simpleName;
    }


    public int errorCode() {
    
        return mailBox.mailBoxErrorCode;
    }
    

    /**
     * The first, next, last and prev index methods return -1 when there is no mail box, which ends
     * a walk such as the one in deleteMessages. Otherwise they delegate to the mail box, which
     * holds the iteration position for each message type.
     */
    public int firstEmailIndex() {
        if (mailBox == null) return -1;
    
        return mailBox.firstEmailIndex();
    }

    public int firstFaxIndex() {
        if (mailBox == null) return -1;
    
        return mailBox.firstFaxIndex();
    }

    public int firstVoiceIndex() {
        if (mailBox == null) return -1;
    
        return mailBox.firstVoiceIndex();
    }

    /*
    * Checks to see if the given flag is set for the given
    * message or not.
    *
    * Params: msgIndex is the subject message's index 
    *         flag is the flag we are to evaluate.
    *
    * Returns: true/false indicating whether the flag is
    *                     set for the message or not.
    */
    public boolean flagIsSet(int msgIndex, String flag)
        throws MessageCenterException
    {
        return mailBox.flagIsSet(msgIndex, flag);
    
    } // End of flagIsSet
    

    public IMCMessageBody getBody(int messageIndex)
        throws MessageCenterException 
    {
        if (mailBox == null) 
        {
            throw new MessageCenterException("IMC007005");
        }

        // Uses WEB_INTERFACE_FORMAT; the two-argument overload takes the format from the caller.
        return mailBox.getBody(messageIndex, WEB_INTERFACE_FORMAT);
    }


    public IMCMessageBody getBody(int messageIndex, int format)
        throws MessageCenterException 
    {
        if (mailBox == null) 
        {
            throw new MessageCenterException("IMC007005");
        }
        return mailBox.getBody(messageIndex, format);
    }
    

	public IMCConnection getConnection()
    {
	
		return connection;
	}


	/**
	 * Returns the body set by setCurrentBody, which downloadAttachment and getVoiceData read. It
	 * is null until something sets it.
	 */
	public IMCMessageBody getCurrentBody() {
	
		return body;
	}
	

    public Date getDate(int messageIndex) throws MessageCenterException {

        if (mailBox == null) {
            throw new MessageCenterException("IMC007006");
        }
    
        return mailBox.getDate(messageIndex);
    }

	
	public String getEmailAttachmentFilename(int index) {
	
		return ((String)this.emailAttachmentFilenames.elementAt(index));
	}

	
	public Vector getEmailAttachmentFilenames() {
	
		// Returns the bean's own vector, not a copy, so changes the caller makes affect later
		// index-based calls.
		return this.emailAttachmentFilenames;
	}


	public long getEmailAttachmentSize(int index) {
	
		// Size in bytes of a recorded attachment file. It is 0 when no directory has been recorded
		// or the file is missing, so 0 does not tell a missing file from an empty one.
		if (attachmentDir == null) {
		
			return 0;
		}
		String filename = (String)emailAttachmentFilenames.elementAt(index);
        File f = new File(this.attachmentDir, filename);
        if (f.exists() == false) {
        
        	return 0;
        }
		return f.length();
	}

    // getEmailBCC
    public String getEmailBCC(int messageIndex)
    throws MessageCenterException {
   
    if (mailBox == null) {
     throw new MessageCenterException("IMC007008");
    }
    return mailBox.getEmailBCC(messageIndex);
   
   } // end getEmailBCC
   
   
   // getEmailCC
   public String getEmailCC(int messageIndex)
    throws MessageCenterException {
   
    if (mailBox == null) {
     throw new MessageCenterException("IMC007009");
    }
    return mailBox.getEmailCC(messageIndex);
   
   } // end getEmailCC


    // getExpiryDays
    public String getExpiryDays(int messageIndex)
        throws MessageCenterException {

        if (mailBox == null) {
         throw new MessageCenterException("IMC007006");
        }
    
        return mailBox.getExpiryDays(messageIndex);
    
    } // end getExpiryDays


    // getFrom
    public String getFrom(int messageIndex)
        throws MessageCenterException {
    
        if (mailBox == null) {
         throw new MessageCenterException("IMC007010");
        }
    
        return mailBox.getFrom(messageIndex);
    
    } // end getFrom


    public IMCMessageHeader getHeader(int index) throws MessageCenterException 
    {
   		return (IMCMessageHeader)mailBox.getHeader(index);
   	}
   	   	

    // getId
    public String getId(int messageIndex)
        throws MessageCenterException {

        if (mailBox == null) {
         throw new MessageCenterException("IMC007011");
        }
    
        return mailBox.getId(messageIndex);
    
    } // end getId


   // getIndex
   public int getIndex (int messageIndex)
        throws MessageCenterException {
    
        if (mailBox == null) {
         throw new MessageCenterException("IMC007012");
        }
    
        return mailBox.getIndex(messageIndex);
    
   } // end getIndex


    // getNbrAttachments
    public int getNbrAttachments(int messageIndex)
        throws MessageCenterException
    {
        if (mailBox == null) {
         throw new MessageCenterException("IMC007013");
        }

        return mailBox.getNbrAttachments(messageIndex);

    } // End of getNbrAttachments


    // getNbrEmailMessages
    public int getNbrEmailMessages() throws MessageCenterException {
    
        // The message counts return 0 instead of throwing when there is no mail box.
        if (null == mailBox) {
            return 0;
        }
    
        return mailBox.getNbrEmailMessages();

    } // End of getNbrEmailMessages()


    // getNbrFaxMessages
    public int getNbrFaxMessages() throws MessageCenterException {
    
        if (null == mailBox) {
            return 0;
        }
    
        return mailBox.getNbrFaxMessages();

    } // End of getNbrFaxMessages()

	
    // getNbrVoiceMessages
    public int getNbrVoiceMessages() throws MessageCenterException {
    
        if (null == mailBox) {
            return 0;
        }
    
        return mailBox.getNbrVoiceMessages()    ;

    } // End of getNbrVoiceMessages()


	public int getNumberEmailAttachmentFilenames() 
    {
        return this.emailAttachmentFilenames.size();

	} // getNumberEmailAttachmentFilenames


    // getPersonal - get email name of sender
    public String getPersonal(int messageIndex)
        throws MessageCenterException {

        if (mailBox == null) {
            throw new MessageCenterException("IMC007026");
        }
    
        return mailBox.getPersonal(messageIndex);
    
    } // end getPersonal


	public IMCPreferences getPreferences() {
	
		return this.preferences;
	}


    // getPriority
    public int getPriority(int messageIndex)
        throws MessageCenterException {

        if (mailBox == null) {
         throw new MessageCenterException("IMC007014");
        }
    
        return mailBox.getPriority(messageIndex);
    
    } // end getPriority


	public String getProfile() {
	
		return this.profile;
	}


    // getSender
    public String getSender(int messageIndex)
        throws MessageCenterException {

        if (mailBox == null) {
         throw new MessageCenterException("IMC007015");
        }
    
        return mailBox.getSender(messageIndex);
    
    } // end getSender

	//Retrieve short form of message arrival date.
	public String getShortDate(int i) throws MessageCenterException 
	{
		if (this.mailBox == null)
			throw new MessageCenterException("IMC007027");	    

		// Formats the date in the server's default time zone; getDate repeats the null check.
		return IMCDateParser.toShortForm( this.getDate(i) ,TimeZone.getDefault());
	}

    // getSize
    public int getSize(int messageIndex)
        throws MessageCenterException {

        if (mailBox == null) {
         throw new MessageCenterException("IMC007016");
        }
    
        return mailBox.getSize(messageIndex);
    
    } // end getSize


    // getStatus
    public String getStatus(int messageIndex)
        throws MessageCenterException {

        if (mailBox == null) {
         throw new MessageCenterException("IMC007017");
        }
    
        return mailBox.getStatus(messageIndex);
    
    } // end getStatus


    // getSubject
    public String getSubject(int messageIndex)
        throws MessageCenterException {

        if (mailBox == null) {
         throw new MessageCenterException("IMC007018");
        }
    
        return mailBox.getSubject(messageIndex);
    
    } // end getSubject


	public String getSubscriberType() {
	
		return this.subscriberType;
	}


    // getTo
    public String getTo(int messageIndex)
        throws MessageCenterException {

        if (mailBox == null) {
         throw new MessageCenterException("IMC007019");
        }
    
        return mailBox.getTo(messageIndex);
    
    } // end getTo

    // getType
    public int getType(int messageIndex)
        throws MessageCenterException {

        if (mailBox == null) {
         throw new MessageCenterException("IMC007020");
        }

        return mailBox.getType(messageIndex);

    } // end getType

    // GetPrivacy
    public String getPrivacy(int messageIndex)
        throws MessageCenterException {

        if (mailBox == null) {
         throw new MessageCenterException("IMC007020");
        }

        return mailBox.getPrivacy(messageIndex);

    } // end getPrivacy

    //getvoicedata
    public byte[] getVoiceData(int messageIndex)
        throws MessageCenterException {

        // Reads the voice data of the current body set by setCurrentBody, which must be a voice
        // body.
        if (null == body) {
         throw new MessageCenterException("IMC007021");
        }

        if(!IMCMailBox.isVmail(body)){
          throw new MessageCenterException("IMC007022");
        }

        return ((IMCVmailBody)body).getData();

    } // end getVoiceData

	// getVoiceIndex
	public int getVoiceIndex(int i)
	{
		if (null == mailBox)
			return -1;
		return  mailBox.getVoiceIndex(i); 
	}
   
   // hasNextEmail
    public boolean hasNextEmail() {
    
        // The hasNext and hasPrev methods return false when there is no mail box and otherwise ask
        // it.
        if (mailBox == null) return false;
    
        return mailBox.hasNextEmail();
    }


    // hasNextFax
    public boolean hasNextFax() {
    
        if (mailBox == null) return false;
    
        return mailBox.hasNextFax();
    }


    // hasNextVoice
    public boolean hasNextVoice() {
    
        if (mailBox == null) return false;
    
        return mailBox.hasNextVoice();
    }


	//hasPrevEmail
	public boolean hasPrevEmail(){
		
		if (mailBox == null) return false;
		
		return mailBox.hasPrevEmail();
	}
	
	//hasPrevFax
	public boolean hasPrevFax(){
		
		if (mailBox == null) return false;
		
		return mailBox.hasPrevFax();
	}
	
	//hasPrevVoice
	public boolean hasPrevVoice(){
		
		if (mailBox == null) return false;
		
		return mailBox.hasPrevVoice();
	}


    // isEmail
    public boolean isEmail(int index)
        throws MessageCenterException {

        // isEmail and isVmail split indices into e-mail and voice batches in deleteMessages and
        // saveMessages, and choose the sender handling in addSendersToAddressBook.
        if (mailBox == null) {
         throw new MessageCenterException("IMC007023");
        }
    
        return mailBox.isEmail(index);
    
    } // end isEmail


    // isVmail
    public boolean isVmail(int index)
        throws MessageCenterException {

        if (mailBox == null) {
         throw new MessageCenterException("IMC007024");
        }
    
        return mailBox.isVmail(index);
    
    } // end isVmail


    // lastEmailIndex
    public int lastEmailIndex() {
    
        if (mailBox == null) return -1;
    
        return mailBox.lastEmailIndex();
    }

    // lastFaxIndex
    public int lastFaxIndex() {
    
        if (mailBox == null) return -1;
    
        return mailBox.lastFaxIndex();
    }

    // lastVoiceIndex
    public int lastVoiceIndex() {
    
        if (mailBox == null) return -1;
    
        return mailBox.lastVoiceIndex();
    }



    // load
    public void load() throws MessageCenterException {

        // Create the mail box on first use, reload it afterwards.
        if( mailBox == null )
               mailBox = new IMCMailBox(connection, profile, subscriberType,preferences);
         else
               mailBox.reLoad();
     }
    
    
    public int msgCount(int msgType) throws MessageCenterException {
        
        if(mailBox == null)
            return 0;
        // The first flag is set for URGENT and ALL and the second for NORMAL and ALL. Any other
        // msgType returns 0 without asking the mail box.
        if(msgType == NORMAL)
            return mailBox.msgCount(false,true);
        else if(msgType == URGENT)
            return mailBox.msgCount(true,false);
        else if(msgType == ALL)
            return mailBox.msgCount(true,true);
        return 0;
           
    }
    

    // nextEmailIndex
    public int nextEmailIndex() {
    
        if (mailBox == null) return -1;
    
        return mailBox.nextEmailIndex();
    }

    // nextFaxIndex
    public int nextFaxIndex() {
    
        if (mailBox == null) return -1;
    
        return mailBox.nextFaxIndex();
    }

    // nextVoiceIndex
    public int nextVoiceIndex() {
    
        if (mailBox == null) return -1;
    
        return mailBox.nextVoiceIndex();
    }


	//prevEmailIndex
	public int prevEmailIndex(){
		
		if(mailBox==null) return -1;
		
		return mailBox.prevEmailIndex();
	}
	
	//prevFaxIndex
	public int prevFaxIndex(){
		
		if(mailBox==null) return -1;
		
		return mailBox.prevFaxIndex();
	}
	
	//prevVoiceIndex
	public int prevVoiceIndex(){
		
		if(mailBox==null) return -1;
		
		return mailBox.prevVoiceIndex();
	}


    public String replace(String str, String oldStr, String newStr) 
    {
        int i;
        // Builds the result piece by piece: the text before each match, then newStr, then the
        // search continues after the match. replace("a-b-c", "-", "+") gives "a+b+c", and with no
        // match the input comes back unchanged.
        String result = new String("");

		while (str.length() > 0) 
		{
		    i = str.indexOf(oldStr);
		    
		    if (i != -1) 
		    { // oldStr found in the current str value
				result = result + str.substring(0,i) + newStr;
		        // Searching resumes after the whole match, so inserted text is never searched
		        // again; replace("aa", "a", "aa") gives "aaaa".
		        str = str.substring(i + oldStr.length(), str.length());
		    }
		    else 
		    { // oldStr not existing in the current str value
		    	result = result + str;
		        str = "";
		    }
		} // end of while loop

		return result;
    } // replace


    // saveMessage
    public void saveMessage(int messageIndex)
        throws MessageCenterException 
    {
        mailBox.saveMessage(messageIndex);

    } // end saveMessage
    

    public void saveMessages(String messageIndices) 
        throws MessageCenterException 
    {
    	// Uses the same parsing and validation as deleteMessages under the same lock. Indices are
    	// collected by type, and each batch goes to the mail box in one call.
    	synchronized(this){
        
        if (mailBox == null) 
        {
            throw new MessageCenterException("IMC007034");
        }
    
        // Handle empty requests
        if ((null == messageIndices) || (messageIndices.equals("")))
        {
            return;
        }
    
        // Handle each specified index, one at a time
        int msgIndex = -1;
        int commaLoc = -1;
        String singleIndex = null;
        String indexList = new String(messageIndices);
        Vector emails = new Vector();
        Vector vmails = new Vector();

		while (indexList.length() > 0) 
        {
            // Pick off one index from the list; handle possibility of an error 	    
            commaLoc = indexList.indexOf(',');
            if (-1 == commaLoc)
            {
                singleIndex = new String(indexList);
            }	    
            else
            {
                try
                {
                    singleIndex = indexList.substring(0, commaLoc);
                }
                catch(IndexOutOfBoundsException e)
                {
                }
            }

            try
            { 
                msgIndex = Integer.parseInt(singleIndex);
            }
            catch (NumberFormatException e)
            {
                msgIndex = -1;
            }

            // Update the list for the next iteration.
            if (-1 == commaLoc)
            {
                indexList = new String("");
            }
            else
            {
                try
                {
                    indexList = indexList.substring(commaLoc + 1, indexList.length());
                }
                catch(IndexOutOfBoundsException e)
                {
                }
            }

            // Invalid pieces are skipped and the rest of the list is still processed; "1,-4,3"
            // saves 1 and 3.
            if ((msgIndex < 0) || (msgIndex >= size()))
            { // msgIndex is not valid; try the next one.
                continue;
            }
    
            // Collect the indices by message type; they are saved
            // together once the whole list has been read.
            if (isEmail(msgIndex)) 
            {
                emails.addElement(new Integer(msgIndex));
            }    
            else if (isVmail(msgIndex)) 
            {
            	vmails.addElement(new Integer(msgIndex));
            }    
        } // End of while loop
        // E-mails are saved before voice messages, so an exception from saveEmails leaves the
        // voice batch unsaved.
        if( emails.size() > 0 )
        {
         	mailBox.saveEmails(emails);
        }
        if( vmails.size() > 0 )
        {
        	mailBox.saveVmails(vmails);
        }
	    }
    } //saveMessages
        

    /*
    * Method: sendMessage
    *
    * Purpose: Sends an e-mail message, passing the current
    * attachment directory to IMCMailBox's sendEmailMessage().
    */
	public void sendMessage(
        String recipientList,                   // all recips, comma separated
        String cc,
        String bcc,
        String subject,                         // user provided subject line
        String body,                            // user provided message source
        String priority,                        // user provided priority value
        Vector emailAttachments,          		// attachment filenames
        String serverDocRootDir)
		throws MessageCenterException 
	{		
		// Forwards the recorded attachmentDir. It is null if nothing has been downloaded or
		// uploaded since the last deleteAttachmentDir.
		if (null == mailBox)
		{
			throw new MessageCenterException("IMC007025");    
		}
	
		mailBox.sendEmailMessage(
		    recipientList, cc, bcc, subject, body, priority,
		    emailAttachments, serverDocRootDir, attachmentDir);

    } // end of sendMessage()


	public void sendMessage(
        String recipientList,                   // all recips, comma separated
        String cc,
        String bcc,
        String subject,                         // user provided subject line
        String body,                            // user provided message source
        String priority,                        // user provided priority value
        Vector emailAttachments,          		// attachment filenames
        String serverDocRootDir,
        String from)
		throws MessageCenterException 
	{		
		// Same mail box check as the other overload; the from value is forwarded as the last
		// argument.
		if (null == mailBox)
		{   // A mail box must be established before sending a mail message.
			throw new MessageCenterException("IMC007025");    
		}
	
		mailBox.sendEmailMessage(
		    recipientList, cc, bcc, subject, body, priority,
		    emailAttachments, serverDocRootDir,from);
    
	} // end of sendMessage()
	

    public void sendMessageToPhone(
        int messageIndex,
        String phoneNumber)
        throws MessageCenterException
    {

        // Each request is traced at level 2. Failures below are only traced and never thrown, so
        // the caller gets no signal that playback did not start.
        IMCTrace.put(2, "sendMessageToPhone("
                     + messageIndex + "," + phoneNumber + ")");

        if (null == mailBox)
        {
            IMCTrace.put(1, "mailbox null");
            return ;
        }
		String msgId = "";
        // Only voice messages can be played; any other index returns silently.
        if (!isVmail(messageIndex))
        {
            return ;
        }
		if (isVmail(messageIndex))
		{
            // The message id sent with the command comes from the voice header at that index.
            IMCVmailHeader header = (IMCVmailHeader)(mailBox.getHeader(messageIndex));
            msgId = header.getId();
			IMCTrace.put(3, "IMCMailBoxBean:: msgid = " + msgId);
		}
		// The command and its three parameters are first registered as a sequence, then sent one
		// by one in the same order; the last doCommand adds ONE_LINE.
		connection.newCommandSequence("command:play_voice_msg");
		connection.addCommandToSequence("profile", profile);
		connection.addCommandToSequence("msgid", msgId);
		connection.addCommandToSequence("phone_number", phoneNumber);
		connection.doCommand("command:play_voice_msg");
		connection.doCommand("profile", profile);
		connection.doCommand("msgid", msgId);
		connection.doCommand("phone_number", phoneNumber, connection.ONE_LINE);
		// Any result other than "ok" is traced together with the returned value.
		if (!(connection.getResultFromLastCommand("result").equals("ok")))
        {
			IMCTrace.put(1, "IMCMailBoxBean:: couldn't play voice message - "
			        					+ connection.getResultFromLastCommand("result"));
        }
    }

    
    // setCurrentBody(IMCMessageBody body)
    public void setCurrentBody(IMCMessageBody body) 
    {
        // Stored without checks; downloadAttachment and getVoiceData read whatever body was set
        // last.
        this.body = body;
        
    } // setCurrentBody(IMCMessageBody body)


    public void setEmailFlag(int  msgIndex,
                          String flag)
        throws MessageCenterException
    {
        mailBox.setEmailFlag(msgIndex, flag);
    
    } // end of setEmailFlag()
    

    public int unreadMsgCount(int msgType) throws MessageCenterException {
        
        if(mailBox == null)
            return 0;
        // Uses the same msgType-to-flag mapping as msgCount, applied to unread messages.
        if(msgType == NORMAL)
            return mailBox.unreadMsgCount(false,true);
        else if(msgType == URGENT)
            return mailBox.unreadMsgCount(true,false);
        else if(msgType == ALL)
            return mailBox.unreadMsgCount(true,true);
        return 0;
           
    }


    /*
     * Number of messages currently viewable.
     */
    
    public int viewableSize() 
    {
        if (mailBox == null) 
        {
            return 0;
        }    
    
        // Counted by the mail box separately from size(); index validation in this class uses
        // size().
        return mailBox.viewableSize();
    }


    public int size() 
    {
        // size() is the upper bound for every index parsed in addSendersToAddressBook,
        // deleteMessages and saveMessages. When there is no mail box it returns 0, which makes
        // every index invalid.
        if (mailBox == null) 
        {
            return 0;
        }
    
        return mailBox.size();
    }


	// Reads an uploaded multipart request body, extracts the file data and
	// writes it to the attachment directory.
	public void uploadAttachment(
        String   serverDocRootDir,
        String   clientDocRootDir,
        InputStream     istream)
        throws MessageCenterException
    {
        ByteArrayOutputStream ostream;
        FileOutputStream        fos = null;

        String  filename = "";
        int     index1 = 0;
        String  localAttachmentDir = null;
        String  serverAttachmentDir = null;

        index1 = 0;
        // The whole request body is buffered in memory before any parsing.
        ostream = new ByteArrayOutputStream();

        byte[] buf = new byte[1024];
        int len = 0;
        // Reads up to 1024 bytes at a time and appends each chunk until read returns -1 at end of
        // stream.
        while (len != -1){
            try{
                len = istream.read(buf);
            }
            catch(IOException e){
                IMCTrace.put(1, "upload: not able to read attachment"
                        + " data during upload. "
                        + "Profile = " + profile
                        + ". Filename = " + filename);

                // Not able to read attachment data during upload.
                throw new MessageCenterException("IMC007032");
           
            }
            if(len != -1)
                ostream.write(buf,0,len);
        }
        
        // A String copy of the bytes is used to find markers, and the offsets found in it are
        // applied to the byte array below.
        String s = ostream.toString();
        //Calculating the actual filename and its length     
        int index3 = s.indexOf("filename=") + 10;
        int index5 = 0;
        filename="";
        index5 = index3;
        // The start offset skips the nine characters of filename= and the opening quote; the scan
        // then stops at the closing quote. filename="C:\docs\a.txt" yields C:\docs\a.txt.
        char c = s.charAt(index5);
        while(c != '"')
        {
            index5++;
            c = s.charAt(index5);
        }
      
        String longFilename =  s.substring(index3,index5);
        
        // Only the part after the last slash or backslash becomes the stored name, as in
        // addEmailAttachmentFilename.
        index1 = Math.max(longFilename.lastIndexOf("\\"), longFilename.lastIndexOf("/"));
        filename = longFilename.substring(index1 + 1, longFilename.length());

        // Calculate the length and index of the actual file data.
        index1 = 0;
        index3 = 0;

        // Counting carriage returns (13) after position 0, the fourth one ends the blank line
        // after the part headers, provided the part opens with a boundary line, a
        // Content-Disposition line and a Content-Type line. Adding 2 then steps over that CR and
        // its LF to the first data byte.
        while(index3 < 4)
        {
            index1++;
            if(s.charAt(index1) == 13)
                index3++;
        }

        index1 = index1 + 2;
        //The file data ends at the \r\n before the closing boundary line, with or without a \r\n after it
        index5 = s.lastIndexOf("\r\n" + s.substring(0, s.indexOf("\r\n")) + "--");

        // The end offset is where the CRLF before the closing boundary starts; the body's first
        // line is the boundary, and the closing one is that line plus "--". With data starting at
        // 180 and that CRLF at 1180, 1000 bytes are written.
        byte[] fileData = ostream.toByteArray();
        int numberOfBytes = index5 - index1;

        // Creates only the attDir level below the client root, as downloadAttachment does.
        File tmpDir = new File(clientDocRootDir + File.separator + attDir);
        tmpDir.mkdir();
    
        serverAttachmentDir = new String(serverDocRootDir + "/" + attDir + "/" +
                                         "profile_" + profile + "_" + sessionId);
		localAttachmentDir = new String(clientDocRootDir + File.separator + attDir +
						 		File.separator + "profile_" + profile + "_" + sessionId); 	
		IMCFile serverSideFile = null;

        try {
            serverSideFile = new IMCFile(serverAttachmentDir, localAttachmentDir, filename);
        } catch (Exception e) {

			IMCTrace.put(1, "Download attachment: "
                         + "not able to create server-side copy of attachment. "
                         + "Profile = " + profile
                         + ". Filename = " + filename);

            throw new MessageCenterException("IMC007032");
        }

        // As in downloadAttachment, only the first write records attachmentDir.
        if (attachmentDir == null) {
    		
    		attachmentDir = new String(localAttachmentDir);
		}

        try
        {
            fos = new FileOutputStream(serverSideFile.getFile());
            // Writes only the file's bytes, from the data offset for numberOfBytes bytes, leaving
            // out the multipart headers and boundaries.
            fos.write(fileData , index1 , numberOfBytes);            
            fos.close();
        }
        catch (IOException e)
        {
            IMCTrace.put(1, "Download attachment: "
                         + "not able to write server-side copy of attachment. "
                         + "Profile = " + profile
                         + ". Filename = " + filename);

            throw new MessageCenterException("IMC007033");
        }

        // The simple name is recorded so the file can be listed, sized and deleted by index. A
        // name already recorded is added again as a second element.
        this.addEmailAttachmentFilename(filename);
    }

} // End of class definition of IMCMailBoxBean
