package com.ibm.messagecenter.extensions;

import com.ibm.messagecenter.IMCFile;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class contains static methods for managing voice file temporary directories on the web server.
 */
public class IMCVoiceFile
{
  public static final String copyright =
"\n\nLicensed Materials - Property of Example Corp\n5697-F64\n(C) Copyright Example Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/extensions/IMCVoiceFile.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/06/11 11:28:01 extracted 04/06/30 00:52:09";

  /**
   * Built from a throwaway instance so trace messages carry the runtime class name.
   */
  private static final String CLASS_NAME = new IMCVoiceFile().getClass().getName();
  public static final String PROFILE_DIR = "profile_";
  public static final String AUDIO_NAME_DIR = "audioname";
  public static final String SENT_DIR = "sent";
  public static final String GREETINGS_DIR = "greetings";
  public static final String INBOX_DIR = "inbox";

  public static boolean createDir(String messageCenterDir, String profileId, String dirname)
  {
    try
    {
      // Layout is messageCenterDir/profile_<profileId>/<dirname>; the profile id is appended with
      // no separator, so "42" gives "profile_42".
      String profilePath = messageCenterDir + File.separator + PROFILE_DIR + profileId;
      String dirPath = profilePath + File.separator + dirname;
      File profileDir = new File(profilePath);
      File dir = new File(dirPath);

      // if dir exists, delete it and its contents and create it again
      if (dir.exists())
      {
        // deleteDir removes only plain files one level deep. If dirname holds subdirectories, the
        // directory survives and the later mkdir returns false.
        deleteDir(dirPath);
      }

      // if profile dir exists, just create the dir itself
      if (profileDir.exists())
      {
        // A plain file named like the profile directory makes this fail rather than be replaced.
        if (profileDir.isDirectory())
        {
          if (dir.mkdir() == false)
          {
            IMCTrace.put(2, "createDir: could not create " + dirname + " directory");
            return false;
          }
        }
        else
        {
          IMCTrace.put(2, "createDir: invalid profile directory");
          return false;
        }
      }
      else
      {
        // mkdir, not mkdirs, so messageCenterDir itself must already exist or this fails.
        if (profileDir.mkdir() == false)
        {
          IMCTrace.put(2, "createDir: could not create profile directory");
          return false;
        }
        if (dir.mkdir() == false)
        {
          IMCTrace.put(2, "createDir: could not create " + dirname + " directory");
          return false;
        }
      }

      IMCTrace.put(5, "createDir: created " + dirPath);
      return true;

    }
    catch (Throwable tr)
    {
      IMCTrace.put(2, "Unexpected Error in " + CLASS_NAME + ". Class = " + tr.getClass().getName() + " Message = " + tr.getMessage());
      tr.printStackTrace();
    }
    // Reached only after an unexpected Throwable, so callers see the same false as any other
    // failure.
    return false;
  }


  /**
   * Non-recursive: files directly inside dirPath are deleted, then the directory. Any failure is
   * traced, never thrown.
   */
  public static void deleteDir(String dirPath)
  {
    try
    {
      IMCTrace.put(5, "deleteDir: received " + dirPath);

      // check if such a directory exists
      if(dirPath == null)
      {
        IMCTrace.put(2, CLASS_NAME + ": " + dirPath + " does not exist.");
        return;
      }

      File dir = new File(dirPath);
      // list() returns null when dirPath is missing or not a directory; the loop is then skipped
      // and only the final delete is tried.
      String[] list = dir.list();

      // delete the files in the directory if any
      if ((list != null) && (list.length != 0))
        for (int i = 0; i < list.length; i++)
        {
          File temp = new File(dir, list[i]);
          try
          {
            // File.delete fails on a non-empty subdirectory, so nested directories are left in
            // place and the parent delete then fails too.
            if (temp.delete())
              IMCTrace.put(5, CLASS_NAME + ": Deleted " + dirPath + "\\" +
                                list[i]);
            else
              IMCTrace.put(2, CLASS_NAME + ": Failed to delete" + dirPath + "\\" +
                                list[i]);
          } catch(Exception e)
          {
            IMCTrace.put(2, "File delete failed. File = " + temp.getPath());
          }
        }

      // delete the directory itself
      try
      {
        if(dir.delete())
          IMCTrace.put(5, "deleteDir : Deleted " + dirPath);
        else
          IMCTrace.put(2, "deleteDir : Failed to delete " + dirPath);
      } catch(Exception e)
      {
        IMCTrace.put(2, "Directory delete failed. Directory = " + dir.getName());
      }
    }
    catch (Throwable tr)
    {
      IMCTrace.put(2, "Unexpected Error in " + CLASS_NAME + ". Class = " + tr.getClass().getName() + " Message = " + tr.getMessage());
      tr.printStackTrace();
    }
  }


  /**
   * This is used for reading and retrieving voice data from the request input stream.
   */
  public static String readVoiceData(DataInputStream request, IMCFile file, String contentType) throws MessageCenterException
  {
    try
    {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      byte[] byteArray = new byte[1024];
      int read = 0;

      // read all of the data from the request.
      IMCTrace.put(5, "IMCVoiceFile:readVoiceData() : checking received greeting recording.");
      // The whole request body is buffered in memory before parsing; its size is bounded only by
      // the stream.
      while (read != -1)
      {
        try
        {
          read = request.read(byteArray);
        }
        catch (IOException io)
        {
          IMCTrace.put(2, "IMCVoiceFile:readVoiceData() : not able to read voice data.");
          // A read failure part-way through discards what was read and returns null instead of
          // throwing.
          return null;
        }

        if (read != -1)
        {
          buffer.write(byteArray, 0, read);
        }
      }

      // now that we have all of the data in a byte buffer, parse out the actual voice data
      // from the boundary markers.
      // One char per byte, so that offsets in the string are offsets in the bytes.
      String stringBuffer = buffer.toString("ISO-8859-1");
      int loop = 0,
          startOffset = 0,
          endOffset = 0,
          contentLength = 0;
      int carriageReturn = 13;
      String boundary,
             startBoundary;

      // find the boundary separator.
      int boundaryIndex = contentType.lastIndexOf("boundary=");
      if(boundaryIndex < 0)
      {
        throw new MessageCenterException("boundary marker not found in content type.");
      }

      // Everything after "boundary=" is taken as the boundary, including any parameters that
      // follow it in contentType.
      boundary = contentType.substring( boundaryIndex + "boundary=".length() );
      startBoundary = "--" + boundary;

      IMCTrace.put(5, "IMCVoiceFile:readVoiceData() : boundary = " + startBoundary);

      // find the start of the voice data.
      loop = 0;
      // Skips past the fourth carriage return, taken as the end of the part headers; the "+ 2"
      // after the loop then steps over that CR and its LF. Too few CRs runs charAt past the end,
      // and that exception is caught as an unexpected error below.
      while(loop < 4)
      {
        startOffset++;
        if( stringBuffer.charAt(startOffset) == carriageReturn )
          loop++;
      }

      startOffset = startOffset + 2;
      IMCTrace.put(5, "IMCVoiceFile:readVoiceData() : startOffset = " + startOffset);

      // find the end of the voice data.
      endOffset = stringBuffer.indexOf(startBoundary, startOffset) - 2;
      if( endOffset < 0 )
      {
        IMCTrace.put(2, "IMCVoiceFile:readVoiceData() : error occurred while locating the boundary marker in content type. End boundary marker not found in voiceData.");
        throw new MessageCenterException("End boundary marker not found in voiceData.");
      }
      IMCTrace.put(5, "IMCVoiceFile:readVoiceData() : endOffset = " + endOffset);

      // now that we have the beginning and end offsets into the stream of data, just save the
      // voice data to the filesystem.
      byte[] bufferArray = buffer.toByteArray();

      // For example, startOffset 180 and endOffset 1204 give 1024 bytes of voice data.
      contentLength = endOffset - startOffset;
      IMCTrace.put(5, "IMCVoiceFile:readVoiceData(): found " + contentLength + " bytes of voice data.");

      String fileName = file.getName();
      FileOutputStream voiceFile = null;
      try
      {
        // Overwrites any existing file. On a write failure the stream is not closed and null is
        // returned.
        voiceFile  = new FileOutputStream(file.getFile());
        voiceFile.write(bufferArray, startOffset, contentLength);
        voiceFile.close();
      }
      catch (IOException io)
      {
        IMCTrace.put(2, "IMCVoiceFile:readVoiceData(): not able to write server-side copy of greeting. Filename = " + fileName);
        return null;
      }
      IMCTrace.put(5, "IMCVoiceFile:readVoiceData(): saved voice file " + fileName + " on server.");

      //Copy the voice data from the buffer to a byte array output stream
      ByteArrayOutputStream defaultGreetingBuffer = new ByteArrayOutputStream();
      try
      {
        defaultGreetingBuffer.write(bufferArray, startOffset, contentLength);
        defaultGreetingBuffer.close();
      }
      catch (IOException io)
      {
        IMCTrace.put(2, "IMCVoiceFile:readVoiceData(): not able to write server-side copy of greeting " +
                           "to a byte array stream.");
        throw new MessageCenterException("IMC010301");
      }

      //Convert the byte array output stream to a string.
      String newVoiceData = "";
      // The audio bytes are returned as a String of one char per byte, not as raw bytes.
      newVoiceData = defaultGreetingBuffer.toString("ISO-8859-1");

      IMCTrace.put(5, "IMCVoiceFile:readVoiceData(): length of voice Data being returned is : "
                                        + newVoiceData.length());
      return newVoiceData;
    }
    catch (Throwable tr)
    {
      IMCTrace.put(2, "Unexpected Error in " + CLASS_NAME + ". Class = " + tr.getClass().getName() + " Message = " + tr.getMessage());
      tr.printStackTrace();
    }
    // Any unexpected error, including the MessageCenterExceptions thrown above, ends here as null;
    // the boundary exceptions are not propagated.
    return null;
  }
}
