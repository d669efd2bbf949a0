package com.ibm.messagecenter.extensions;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCFile;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers that delete, fetch and upload a profile's audio name recording over an
 * IMCConnection, keeping a local AudioName.wav under tempDirectory/profile_<profile>/audioname.
 */
public class IMCAudioName {
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/extensions/IMCAudioName.java, IMC_JAVA, einstein, eins_20040616b SID=1.5 modified 02/06/11 11:27:57 extracted 04/06/30 00:52:08";
	public static final String copyright =
		"\n\n"
			+ "Licensed Materials - Property of IBM\n"
			+ "5697-F64\n"
			+ "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
			+ "\n";

	private static final String NOT_FOUND = "not_found";
	private static final String OK = "ok";

	//Define the tracing attributes
	private static final String CLASS_NAME = new IMCAudioName().getClass().getName();

	/**
	 * Rejects a path whose canonical form lies outside the canonical temp directory, so a profile
	 * such as "../x" cannot reach other folders. The original path is returned, not its canonical
	 * form.
	 */
	private static String withinDirectory(String tempDirectory, String path) throws IOException {
		String base = new File(tempDirectory + File.separator).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// A root directory already ends with the separator. The separator in the prefix keeps base
		// "/tmp/a" from accepting "/tmp/ab/f".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		// The temp directory itself is accepted as well as anything below it.
		if (!target.equals(base) && !target.startsWith(prefix))
			throw new IOException("Path is outside of the temporary directory: " + path);
		return path;
	}

	public static void deleteAudioNameRecording(IMCConnection connection, String profile, String tempDirectory) throws MessageCenterException {
		try {
			new IMCVoiceFile();

			IMCTrace.put(5, CLASS_NAME + "<-- Received profile(" + profile + ")");
			// send delete audio name request to server
			connection.doCommand("command:delete_audio_name");
			connection.doCommand("profile:" + profile, connection.ONE_LINE);

			// check result for error
			String result = connection.getResultFromLastCommand("result");
			if (result == null)
				throw new MessageCenterException("IMC010401");
			else if (result.equals(NOT_FOUND))
				throw new MessageCenterException("IMC010402");
			else if (!result.equals(OK))
				throw new MessageCenterException("IMC010403");

			// local copy of the recording
			String src_filename = "AudioName.wav";
			String src_path = withinDirectory(tempDirectory,
				new String(tempDirectory + File.separator + "profile_" + profile + File.separator + "audioname"));

			// delete old file if it is there
			IMCVoiceFile.deleteDir(src_path + File.separator + src_filename);

			IMCTrace.put(
				5,
				CLASS_NAME + "Deleted Audio Name recording for profile(" + profile + ")");
		} catch (Throwable t) {
			// A not-found answer is rethrown as a fresh exception without being traced as
			// unexpected.
			if ("IMC010402".equals(t.getMessage()))
				throw new MessageCenterException("IMC010402");
			else {
				// Other error codes are rethrown. Any other Throwable is only traced, and the
				// method returns normally.
				IMCTrace.put(
					2,
					"Unexpected Error in "
						+ CLASS_NAME
						+ ". Class = "
						+ t.getClass().getName()
						+ " Message = "
						+ t.getMessage());
				t.printStackTrace();
				// The server's and this class's own error codes reach the caller.
				if (t instanceof MessageCenterException)
					throw (MessageCenterException) t;
			}
		}
	}
	public static IMCFile getAudioNameRecording(IMCConnection connection, String profile, String tempDirectory)
		throws MessageCenterException {
		return getAudioNameRecording(connection, profile, tempDirectory, null);		
	}
	
	public static IMCFile getAudioNameRecording(IMCConnection connection, String profile, String tempDirectory, String requestedProfile)
		throws MessageCenterException {

		String suffix;
		
		
		// With no requested profile the caller's own recording goes to "audioname". Otherwise a
		// suffix keeps each requested profile's copy apart. For example, profile "7" with
		// requested profile "9" gives server_dir "profile_7/audioname_9".
		if(requestedProfile == null) {
			requestedProfile = profile;
			suffix = "";
		}
		else {
			suffix = "_" + requestedProfile;
		}
		
		try {
			new IMCVoiceFile();
			

			IMCTrace.put(5, CLASS_NAME + "<-- Received profile(" + requestedProfile + ")");
			// send get audio name request to server
			connection.doCommand("command:get_audio_name");
			// The server is asked for the requested profile, while the local and server
			// directories use the caller's profile.
			connection.doCommand("profile:" + requestedProfile);
			connection.doCommand("audio_type:W",connection.TWO_LINES);

			// check result for error
			String result = connection.getResultFromLastCommand("result");
			if (result == null)
				throw new MessageCenterException("IMC010101");
			else if (result.equals(NOT_FOUND))
				throw new MessageCenterException("IMC010102");
			else if (!result.equals(OK))
				throw new MessageCenterException("IMC010103");

			// A missing length makes Integer.parseInt throw NumberFormatException, which gives
			// IMC010104.
			int fileLength = 0;
			try {
				fileLength =
					Integer.parseInt(
					connection.getResultFromLastCommand("length"));
			} catch (NumberFormatException e) {
				throw new MessageCenterException("IMC010104");
			}

			// A negative length throws NegativeArraySizeException here. It is caught below and
			// leads to a null return.
			byte [] rawVoiceData = new byte[fileLength];
			connection.read(rawVoiceData);

			// server directory and local copy of the recording
			String src_filename = "AudioName.wav";
			// Server directories always use "/", whatever the local separator is.
			String server_dir = "profile_" + profile + "/" + "audioname" + suffix;
			String src_path = withinDirectory(tempDirectory,
				new String(tempDirectory + File.separator + "profile_" + profile + File.separator + "audioname" + suffix));

			// delete old file if it is there
			IMCVoiceFile.deleteDir(src_path + File.separator + src_filename);

			IMCFile audioNameFile = null;
			try {
				// IMCFile is the temporary placeholder for the acitve AudioName
				// voice file.
				audioNameFile = new IMCFile(server_dir, src_path, src_filename);
			} catch (Exception e) {
				IMCTrace.put(
					2,
					CLASS_NAME
						+ ": not able to create server-side copy of Audio Name recording. Requestors Profile = "
						+ profile
						+ " requested Profile = " 
						+ requestedProfile
						+". Filename = "
						+ src_filename);
				IMCTrace.put(
					2,
					"Unexpected Error in "
						+ CLASS_NAME
						+ ". Class = "
						+ e.getClass().getName()
						+ " Message = "
						+ e.getMessage());
				throw new MessageCenterException("IMC010105");
			}

			try {
				FileOutputStream outputDataStream = new FileOutputStream(audioNameFile.getFile());
				outputDataStream.write(rawVoiceData);
				outputDataStream.close();
				return audioNameFile;
			} catch (IOException e) {
				IMCTrace.put(
					2,
					CLASS_NAME
						+ ": not able to create server-side copy of Audio Name recording. Requestors Profile = "
						+ profile
						+ " requested Profile = " 
						+ requestedProfile
						+". Filename = "
						+ src_filename);
				throw new MessageCenterException("IMC010106");
			}
		} catch (Throwable t) {
			// Not-found is rethrown without being traced as unexpected. Other codes are traced and
			// rethrown.
			if ("IMC010102".equals(t.getMessage()))
				throw new MessageCenterException("IMC010102");
			else {
				IMCTrace.put(
					2,
					"Unexpected Error in "
						+ CLASS_NAME
						+ ". Class = "
						+ t.getClass().getName()
						+ " Message = "
						+ t.getMessage());
				t.printStackTrace();
				// The server's and this class's own error codes reach the caller.
				if (t instanceof MessageCenterException)
					throw (MessageCenterException) t;
			}
		}
		// This is reached only when a Throwable that is not a MessageCenterException was caught.
		return null;
	}
	public static IMCFile putAudioNameRecording(IMCConnection connection, String profile, String tempDirectory, DataInputStream audioNameStream, String stopKey) throws MessageCenterException {
		try {
			new IMCVoiceFile();
			IMCTrace.put(5, CLASS_NAME + "<-- Received profile(" + profile+ ")");
			String result = null;

			// Server Filename. The name of the AudioName request file 
			// as it exists on the live server.
			String src_filename = "AudioName.wav";
			// Server-Side Path. The path of the Server AudioName file
			// in the directory structure of the live server.
			String server_dir = "profile_" + profile + "/" + "audioname";
			//Server-Side Path. The path of the ServerAudioName file
			// in the directory structure on the server-side copy. This directory
			// Structure is equivalent to the live server.
			String local_path = withinDirectory(tempDirectory, new String(tempDirectory + File.separator + "profile_" + profile + File.separator + "audioname"));

			// Any earlier local copy is removed before readVoiceData is given the file.
			IMCVoiceFile.deleteDir(local_path + File.separator + src_filename);

			IMCFile audioNameFile = null;
			try {
				audioNameFile = new IMCFile(server_dir, local_path, src_filename);
			} catch (Exception e) {
				IMCTrace.put(2, CLASS_NAME + ": not able to create server-side copy of greeting recording. Profile = " + profile + ". Filename = " + src_filename);
				throw new MessageCenterException("IMC010201");
			}

			// Finds the end of the audio stream and returns it as a string 
			// to be usable for a stream re-creation in the setAudioName
			// command.
			String voiceData = null;
			try {
				voiceData = IMCVoiceFile.readVoiceData(audioNameStream, audioNameFile, stopKey);
			} catch (Exception e) {
				IMCTrace.put(2, CLASS_NAME + ": not able to create server-side copy of Audio Name recording. Profile = " + profile + ". Filename = " + src_filename);
				throw new MessageCenterException("IMC010202");
			}
			// A null result is reported with the same code as a failed read.
			if (voiceData == null) {
				IMCTrace.put(2, CLASS_NAME + ": not able to create server-side copy of Audio Name recording. Profile = " + profile + ". Filename = " + src_filename);
				throw new MessageCenterException("IMC010202");
			}

			connection.doCommand("command:set_audio_name");
			connection.doCommand("profile:" + profile);
			connection.doCommand("audio_type:W");
			// The length sent is the character count of voiceData.
			connection.doCommand("length:" + (voiceData.length()));
			connection.doCommand(voiceData, 1, false);

			IMCTrace.put(5, CLASS_NAME + ": sent command:set_audio_name");
			// get the results from the command 
			// command:set_audio_name
			result = connection.getResultFromLastCommand("result");
			IMCTrace.put(
				5,
				"result from command:set_audio_name = " 
				+ result);
			// Every answer other than "ok" is reported as IMC010204. Not-found is not told apart
			// here.
			if (result == null)
				throw new MessageCenterException("IMC010203");
			else if (!result.equals(OK))
				throw new MessageCenterException("IMC010204");

			return audioNameFile;
		} catch (Throwable t) {
			IMCTrace.put(
				2,
				"Unexpected Error in "
					+ CLASS_NAME
					+ ". Class = "
					+ t.getClass().getName()
					+ " Message = "
					+ t.getMessage());
			t.printStackTrace();
			// The server's and this class's own error codes reach the caller.
			if (t instanceof MessageCenterException)
				throw (MessageCenterException) t;
		}
		// This is reached only when a Throwable that is not a MessageCenterException was caught.
		return null;
	}
}
