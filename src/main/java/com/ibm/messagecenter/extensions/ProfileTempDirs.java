package com.ibm.messagecenter.extensions;

import java.io.File;

/**
 * This class is a utility class for creating the various profile directory structures
 * required in processing voice messages on the web server.
 * All methods are static and no attempt to create an instance is made.
 */

public class ProfileTempDirs
{

  public static final String copyright =
"\n\nLicensed Materials - Property of Example Corp\n5697-F64\n(C) Copyright Example Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/extensions/ProfileTempDirs.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/03/25 14:32:57 extracted 04/06/30 00:51:23";


  private static final String PROFILE_DIR= "profile_";
  private static final String AUDIONAME_DIR = "audioname";
  private static final String GREETINGS_DIR = "greetings";
  private static final String INBOX_DIR = "inbox";
  private static final String SENT_DIR = "sent";
  private static final String PERSONAL_DIRECTORY = "PersonalDirectory.gram";


  /**
   * These methods create the temp sub-directories under the profile-specific
   * temp directory.
   * The profile-specific temp directory must already exist.
   */
  public static boolean createAudioNameDir(String tempDir, String profileId)
  {
      // Validate parms
      if ( (tempDir == null) || (profileId == null) )
      {
        // Only the leaf is created with mkdir, so profile_<id> must exist, unlike the other create
        // methods, which use mkdirs.
        return false;
      }

      // Construct path to audioname directory
      String audioNameDirSpec = tempDir + File.separator + PROFILE_DIR +
                                    profileId + File.separator + AUDIONAME_DIR;
      File dir = new File(audioNameDirSpec);

      // If the audioname directory already exists, delete it first
      if (dir.exists() && !ProfileTempDirs.deleteAudioNameDir (tempDir,profileId))
      {
        return false;
      }

      // Create the audioname directory
      try
      {
        if (!dir.mkdir())
        {
          return false;        // Failed to create audioname directory
        }
      }
      catch (SecurityException se)
      {
        return false;        // Failed to create audioname directory
      }

      return true;
  }


  public static boolean createGreetingsDir(String tempDir, String profileId)
  {
      // Validate parms
      if ( (tempDir == null) || (profileId == null) )
      {
        return false;
      }

      // Construct path to greetings directory
      String greetingsDirSpec = tempDir + File.separator + PROFILE_DIR +
                                    profileId + File.separator + GREETINGS_DIR;
      File dir = new File(greetingsDirSpec);

      // If the greetings directory already exists, delete it first
      if (dir.exists() && !ProfileTempDirs.deleteGreetingsDir (tempDir,profileId))
      {
        return false;
      }

      // Create the greetings directory
      try
      {
        // mkdirs also creates a missing tempDir or profile directory.
        if (!dir.mkdirs())
        {
          return false;          // Failed to create greetings directory structure
        }
      }
      catch (SecurityException se)
      {
        return false;        // Failed to create greetings directory
      }

      return true;
  }


  public static boolean createInBoxDir(String tempDir, String profileId)
  {
      // Validate parms
      if ( (tempDir == null) || (profileId == null) )
      {
        return false;
      }

      // Construct path to inbox directory
      String inBoxDirSpec = tempDir + File.separator + PROFILE_DIR +
                                   profileId + File.separator + INBOX_DIR;
      File dir = new File(inBoxDirSpec);

      // If the inBox directory already exists, delete it first
      if (dir.exists() && !ProfileTempDirs.deleteInBoxDir (tempDir,profileId))
      {
        return false;
      }

      // Create the inBox directory
      try
      {
        if (!dir.mkdirs())
        {
          return false;          // Failed to create inbox directory structure
        }
      }
      catch (SecurityException se)
      {
        return false;        // Failed to create inbox directory
      }

      return true;
  }


  /**
   * These methods create the various profile-specific temp directory structures
   */
  public static boolean createProfileDir(String tempDir, String profileId)
  {
      // Starts true and goes false if any subdirectory fails; later ones are still attempted.
      boolean rc = true;

      // Validate parms
      if ( (tempDir == null) || (profileId == null) )
      {
        return false;
      }

      // Construct path to profile directory
      String profileDirSpec = tempDir + File.separator + PROFILE_DIR +
                                    profileId ;
      File dir = new File(profileDirSpec);

      // If the profile directory already exists, delete it along with all it's sub-directories
      if (dir.exists() && !ProfileTempDirs.deleteProfileDir (tempDir,profileId))
      {
        return false;
      }

      // Create the profile directory structure
      try
      {
        if (!dir.mkdirs())
        {
          return false;          // Failed to create profile directory structure
        }
      }
      catch (SecurityException se)
      {
        return false;        // Failed to create profile directory
      }

      // Create the audioname directory
      if (!ProfileTempDirs.createAudioNameDir(tempDir,profileId))
      {
        rc = false;
      }
      // Create the greetings directory
      if (!ProfileTempDirs.createGreetingsDir(tempDir,profileId))
      {
        rc = false;
      }
      // Create the inbox directory
      if (!ProfileTempDirs.createInBoxDir(tempDir,profileId))
      {
        rc = false;
      }
      // Create the sent directory
      if (!ProfileTempDirs.createSentDir(tempDir,profileId))
      {
        rc = false;
      }

      return rc;
  }

  public static boolean createSentDir(String tempDir, String profileId)
  {
        // Validate parms
        if ( (tempDir == null) || (profileId == null) )
        {
          return false;
        }

        // Construct path to sent directory
        String sentDirSpec = tempDir + File.separator + PROFILE_DIR +
                                     profileId + File.separator + SENT_DIR;
        File dir = new File(sentDirSpec);

        // If the sent directory already exists, delete it first
        if (dir.exists() && !ProfileTempDirs.deleteSentDir (tempDir,profileId))
        {
          return false;
        }

        // Create the sent directory
        try
        {
          if (!dir.mkdirs())
          {
            return false;          // Failed to create sent directory structure
          }
        }
        catch (SecurityException se)
        {
          return false;        // Failed to create sent directory
        }

        return true;
  }

  /**
   * Methods to delete the various processing directory structures.
   */
  public static boolean delete (File file)
  {
    if(file == null)
    {
      return false;
    }

    if(!file.exists())
    {
      // A missing path returns false, so delete* callers cannot tell "already gone" from a
      // failure.
      return false;
    }

    // Delete a file
    if (file.isFile())
    {
      return file.delete();
    }

    // Delete a directory
    File list[] = file.listFiles();
    if(list != null && list.length > 0)
    {
      for (int i=0; i<list.length; i++)
      {
        File child = list[i];
        try
        {
          // Child results are ignored; a failed child leaves the directory non-empty, so the final
          // delete returns false.
          delete (child);     // Recursive call to delete method
        }
        catch (Exception e)
        {
            // Ignore failures and continue with the remaining entries.
        }
      }
    }

    return file.delete();
  }


  public static boolean delete (String dirPathName)
  {
    if(dirPathName == null)
    {
      return false;
    }
    // The File constructor treats an empty string as a path too, so the result then depends on
    // whether that path exists.
    return delete(new File (dirPathName));
  }


  public static boolean deleteAudioNameDir(String tempDir, String profileId)
  {
      // Validate parms
      if ( (tempDir == null) || (profileId == null) )
      {
        return false;
      }

      // Construct path to audioname directory
      String audioNameDirSpec = tempDir + File.separator + PROFILE_DIR +
                                    profileId + File.separator + AUDIONAME_DIR;

      // Delete the audioname directory structure
      return delete (audioNameDirSpec);
  }


  public static boolean deleteGreetingsDir(String tempDir, String profileId)
  {
      // Validate parms
      if ( (tempDir == null) || (profileId == null) )
      {
        return false;
      }

      // Construct path to greetings directory
      String greetingsDirSpec = tempDir + File.separator + PROFILE_DIR +
                                       profileId + File.separator + GREETINGS_DIR;

      // Delete the greetings directory structure
      return delete (greetingsDirSpec);
  }


  public static boolean deleteInBoxDir(String tempDir, String profileId)
  {
      // Validate parms
      if ( (tempDir == null) || (profileId == null) )
      {
        return false;
      }

      // Construct path to inbox directory
      String inBoxDirSpec = tempDir + File.separator   + PROFILE_DIR +
                                      profileId  + File.separator + INBOX_DIR;

      // Delete the inbox directory structure
      return delete (inBoxDirSpec);
  }


  public static boolean deleteProfileDir(String tempDir, String profileId)
  {
      // Validate parms
      if ( (tempDir == null) || (profileId == null) )
      {
        return false;
      }

      // Construct path to profile directory
      String profileDirSpec = tempDir + File.separator + PROFILE_DIR +
                                       profileId ;


      // Delete the profile directory structure along will all it's sub-directories
      return delete (profileDirSpec);
  }


  public static boolean deleteSentDir(String tempDir, String profileId)
  {
      // Validate parms
      if ( (tempDir == null) || (profileId == null) )
      {
        return false;
      }

      // Construct path to sent directory
      String sentDirSpec = tempDir + File.separator   + PROFILE_DIR +
                                        profileId  + File.separator +SENT_DIR;

      // Delete the sent directory structure
      return delete (sentDirSpec);
  }


}
