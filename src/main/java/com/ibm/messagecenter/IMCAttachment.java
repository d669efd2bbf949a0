package com.ibm.messagecenter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;

import javax.mail.Part;

//****************************************************************************
//******                                                                ******
//******  Class to represent an IMC Attachment                          ******
//******                                                                ******
//****************************************************************************
//
// DESCRIPTION:
//
/**
 * Represents the message attachment data.
 */

public class IMCAttachment
{
  /**
   * Version identification string; nothing in this class reads it.
   */
  public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCAttachment.java, IMC_JAVA, einstein, eins_20040616b SID=1.2 modified 02/03/25 14:28:22 extracted 04/06/30 00:51:20";

  /** IBM Copyright text */
  public static final String copyright = Copyright.IBM_COPYRIGHT;

  /**
   * The fields are public, so they can be changed directly as well as through the setters.
   */
  public String		type;
  public int		length;
  public byte[]		data;
  public String		header;
  public String		fileName;
  public String		disposition;

  
  /**
   * Leaves every field at its default value, so data is null and length is 0 until they are set.
   */
  public IMCAttachment ()
  {
  }


  public IMCAttachment (Part part)
  {
	  // Any failure while reading the part leaves length 0 and data null, but keeps the type, name
	  // or disposition already read.
	  try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream(); 

		  type       = part.getContentType();
		  fileName   = part.getFileName();
		  // This is the size the part reports, which can differ from the number of bytes actually
		  // read into data.
		  length     = part.getSize();
		  disposition = part.getDisposition();
      BufferedInputStream bis = new BufferedInputStream(part.getInputStream());
	  int i;
      // Reads one byte at a time until end of stream; the buffered stream avoids a call to the
      // part stream for every byte.
      while ((i = bis.read()) != -1) {
        bos.write(i);
      }
      // The bytes are copied out before the streams are closed.
      data    = bos.toByteArray();
      bos.close();
      bis.close();
	  } catch (Exception e) {
	  	length = 0;
      data   = null;
    }
  }
  

  /**
   * Returns the attachment data
   */
  public byte[] getData ()
  {
    return data;
  }


  /**
   * Returns the attachment disposition
   */
  public String getDisposition ()
  {
    return disposition;
  }


  /**
   * Returns the attachment file name
   */
  public String getFileName ()
  {
    return fileName;
  }


  /**
   * Returns the attachment length
   */
  public int getLength ()
  {
    return length;
  }


  /**
   * Returns the attachment type
   */
  public String getType ()
  {
    return type;
  }


  /**
   * Sets the attachment data 
   */
  public void setData (byte[] data)
  {
    this.data = data;
  }


  /**
   * Sets the attachment disposition 
   */
  public void setDisposition (String disposition)
  {
    this.disposition = disposition;
  }


  /**
   * Sets the attachment file name 
   */
  public void setFileName (String fileName)
  {
    this.fileName = fileName;
  }


  /**
   * Sets the attachment length
   */
  public void setLength (int length)
  {
    this.length = length;
  }


  /**
   * Sets the attachment type
   */
  public void setType (String type)
  {
    this.type = type;
  }

}


/* end IMCAttachment */
