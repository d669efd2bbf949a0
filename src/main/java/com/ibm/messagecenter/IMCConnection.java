package com.ibm.messagecenter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.util.Vector;

public class IMCConnection 
	{

	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCConnection.java, IMC_JAVA, einstein, eins_20040616b SID=1.19 modified 03/04/10 19:10:42 extracted 04/06/30 00:52:18";
	public static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\n5697-F64\n(C) Copyright Example Vendor 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	

	/* constants used when determining length of response */
	public final int NO_LINES   = 0;
	public final int ONE_LINE   = 1;
	public final int TWO_LINES  = 2;
	public final int MORE_LINES = 3;

   /**
	 * Contains the data returned by a command.
	 */
	private Vector data = null;
	

	/**
	 * The time out period by and though which the listening thread waits
	 * for a message from the server.
	 */
	public final int timeout = 30000;	//30 seconds

	/**
	 * Every stream here is opened on this socket in the constructor; a read that blocks longer
	 * than the socket timeout raises InterruptedIOException, which read and readLine retry up to
	 * three times.
	 */
	private Socket mcSocket = null;
	private DataOutputStream dos = null;
	private DataInputStream dis = null; 
	
	private StringBuffer lastCommandSequence = null;	

	/** 
	 * This is the sole constructor for the IMCConnection class
	 *
	 * @param machineName The Machine on which the mailserver is running.
	 * @param portNumber The port upon which the mailserver is listening.
	 *
	 * @exception MessageCenterException A wide variety of situations can cause this.
	 */
	public IMCConnection (String machineName, int portNumber) throws MessageCenterException
		{
		String rxLine = "";

		try
			{
			mcSocket = new Socket(machineName, portNumber);
			mcSocket.setSoTimeout (timeout);
			dis = new DataInputStream(mcSocket.getInputStream());
			dos = new DataOutputStream(mcSocket.getOutputStream());
			IMCTrace.put (1, "CONNECT: " + mcSocket.toString());
			}	//try
		catch (Exception error)
			{
			try {
				throw new MessageCenterException("IMC003001");
				}
			finally {
				}
			}	//catch (Exception error)
		// The server must greet first: "result:ready" lets the connection proceed,
		// "result:connection_refused" raises IMC003005 and any other greeting raises IMC003001.
		// The match ignores case and surrounding whitespace.
		rxLine = readLine().trim();
		IMCTrace.put (3, "Received<--" + rxLine);
		if ("result:connection_refused".equalsIgnoreCase(rxLine))
		{
			throw new MessageCenterException("IMC003005");
		}
		else if (!"result:ready".equalsIgnoreCase(rxLine))
			{
			throw new MessageCenterException("IMC003001");
			}

		}

   /**
	 * Close the connection between the listening thread and the server.
	 *
	 */
	public void close()
		{
		try
			{
			// Quit is sent before the socket is closed and one reply line is read; a failure here
			// is ignored so the socket is still closed.
			this.doCommand("command:quit", ONE_LINE);
			}	//try
		catch (MessageCenterException s_error)
			{
			}	//catch (MessageCenterException s_error)
		try
			{
			IMCTrace.put (1, "CLOSE: " + mcSocket.toString());
			mcSocket.close();
			}	//try
		catch (IOException io_error){}
		// The reply vector is dropped, so getResultVector returns null after close.
		data = null;
		System.gc();
		}

	/**
	 * Process a command that is simply a "node" and has no value.
	 * No response lines are read.
	 * 
	 * @param theCommand The command to be executed
	 * 
	 * @exception MessageCenterException if execution fails.
	 */	
	public void doCommand(String theCommand) throws MessageCenterException
		{
		this.doCommand(theCommand, NO_LINES);
		}

	/**
	 * Process a command that has no command value. The command
 	 * is traced.
	 * 
	 * @param theCommand The command to be executed
   * @param numLines The number of lines returned
	 * 
	 * @exception MessageCenterException if execution fails.
	 */	
	public void doCommand(String theCommand, int numLines) throws MessageCenterException
		{
		this.doCommand (theCommand, numLines, true);
		}

	/**
	 * Process a command that has no command value.
	 * 
	 * @param theCommand The command to be executed	
   * @param numLines The number of lines returned
   * @param TraceFlag Flag to trace if set
	 * 
	 * @exception MessageCenterException if execution fails.
	 */
	public void doCommand (String theCommand, 
													int numLines, 
													boolean TraceFlag) throws MessageCenterException
		{
		String rxData;
		IMCKeyValuePair rxLine;
		int numEntries = 0;
		int sectionLength = 0;
		int rxLines = 0;
		
		if (TraceFlag)
			IMCTrace.put (3, "Sent-->" + theCommand);
		this.write (theCommand);
		// With NO_LINES nothing is read and the reply vector from the previous command is kept, so
		// getResultFromLastCommand still answers from that earlier reply.
		if (numLines != NO_LINES)
			{
					// Initialize and clear the data vector;
					rxLines = 0;
					sectionLength = 0;					
					// Each command that reads a reply replaces the vector, so only the latest
					// reply can be queried.
					data = new Vector();
					rxData = this.readLine();
					IMCTrace.put (3, "Received<--" + rxData);
					rxLine = new IMCKeyValuePair (rxData);
					data.addElement(rxLine);

					if (numLines == ONE_LINE)
						{
						return;
						}
					if (numLines == TWO_LINES)
						{						
						rxData = this.readLine();
						IMCTrace.put (3, "Received<--" + rxData);
						data.addElement(new IMCKeyValuePair (rxData));
						return;
						}
					// The second line tells how many further lines follow
					rxData = this.readLine();
					IMCTrace.put (3, "Received<--" + rxData);
					rxLine = new IMCKeyValuePair (rxData);
					if (rxLine.getKey().compareTo("num_results") == 0)
					{
					data.addElement(rxLine);
					// A value that is not a decimal integer throws NumberFormatException, which
					// escapes as an unchecked exception rather than a MessageCenterException.
					rxLines = Integer.valueOf(rxLine.getValue()).intValue();
					}
					else if (rxLine.getKey().compareTo("num_entries") == 0)
					{
					data.addElement(rxLine);
					numEntries = Integer.valueOf(rxLine.getValue()).intValue();
					rxData = this.readLine();
					IMCTrace.put (3, "Received<--" + rxData);
					rxLine = new IMCKeyValuePair (rxData);
					data.addElement(rxLine);
					sectionLength = Integer.valueOf(rxLine.getValue()).intValue();
					rxLines = (numEntries * sectionLength);
					}
					else if (rxLine.getKey().compareTo("num_headers") == 0)
					{
					data.addElement(rxLine);
					numEntries = Integer.valueOf(rxLine.getValue()).intValue();
					rxData = this.readLine();
					IMCTrace.put (3, "Received<--" + rxData);
					rxLine = new IMCKeyValuePair (rxData);
					data.addElement(rxLine);
					sectionLength = Integer.valueOf(rxLine.getValue()).intValue();
					rxLines = (numEntries * sectionLength );
					}
					//Loop receiving data
					while (rxLines != 0)
					{
						rxData = this.readLine();
						IMCTrace.put (3, "Received<--" + rxData);
						rxLine = new IMCKeyValuePair (rxData);
						data.addElement(rxLine);
						rxLines--;
						}
			}       //if (numLines != NO_LINES)
		
		}

	/**
	 * Process a command that has a single command value.
	 * No response lines are read.
	 * 
	 * @param theCommand The node name for the command to be executed
	 * @param theValue The value for the command's value field
	 * 
	 * @exception MessageCenterException if execution fails.
	 */
	public void doCommand (String theCommand,
													String theValue) throws MessageCenterException
		{
		this.doCommand (theCommand, theValue, NO_LINES);
		}

	/**
	 * Process a command that has a single command value.
	 * 
	 * @param theCommand The node name for the command to be executed
	 * @param theValue The value for the command's value field
   * @param numLines The number of lines returned
	 * 
	 * @exception MessageCenterException if execution fails.
	 */
	public void doCommand (String theCommand,
													String theValue,
													int numLines) throws MessageCenterException
		{
		String commandString = theCommand + ":" + theValue;
		this.doCommand (commandString, numLines);
		}

	public String getResultFromCommand(Vector theVector, String valueName)
		{
		
		return this.getResultFromCommand(theVector, valueName, 0);
		}

	/**
	 * leaf picks the n-th line whose key matches, counting from 0; for example, leaf 1 returns the
	 * value of the second match. Returns null when there are fewer matches. Every element must be
	 * an IMCKeyValuePair.
	 */
	public String getResultFromCommand(Vector theVector, String valueName, int leaf)
		{
		IMCKeyValuePair currentEntry;

		for (int i = 0; i < theVector.size(); i = (i + 1))
			{
			currentEntry = (IMCKeyValuePair) theVector.elementAt(i);
			if (currentEntry.getKey().compareTo(valueName) == 0)
				{
				if (leaf == 0)
					return (currentEntry.getValue());
				else
					leaf = (leaf - 1);
				}	//if (currentEntry.getKey().compareTo(valueName) == 0)
			}	//for (int i = 0; i < theVector.size(); i = (i + 1))
		return null;
		}

	public String getResultFromLastCommand(String valueName)
		{
		return this.getResultFromLastCommand(valueName,0);
		}
		
	public String getResultFromLastCommand(String valueName, int leaf)
		{
		
		// Reads from the reply of the most recent command that read lines; data is null before any
		// such command, and the lookup then fails.
		return getResultFromCommand (data, valueName, leaf);
		}
		
	public Vector getResultVector()
		{
		
		if (data != null)
			return data;
		else
			return null;
		}

   /**
	 * Read data until the passed in byte array is full.
	 *
	 * @param buffer the buffer in which to place the read data
	 *
	 * @exception MessageCenterException
	 */
	public void read(byte buffer[]) throws MessageCenterException
		{
		int retry_count = 0;
		boolean read_ok = false;
		int got = 0;
		try {
			do 
				{
				try
					{
					// Reads until the whole buffer is filled; a timeout partway through is retried
					// after the bytes already read.
					while (got < buffer.length)
						{
						int n = dis.read (buffer, got, buffer.length - got);
						if (n < 0)
							throw new IOException ("end of stream");
						got += n;
						}
					read_ok = true;
					}
				catch (InterruptedIOException ie)
					{
					retry_count++;
					IMCTrace.put (1, "+++++ CMD[" + 
						              lastCommandSequence + 
						              "] TRY[" + 
						              retry_count + 
						              "] EXCEPTION[" + 
						              ie.getMessage() + 
						              "]");

					// The third timeout, and every other failure, ends as IMC003003.
					if (retry_count >= 3) 
						throw ie;
					}
				} while (read_ok == false);
			}	//try {

		catch (Exception error)
			{
			throw new MessageCenterException ("IMC003003");
			}
		}

   /**
	 * Read data until the passed in byte array is full.
	 *
	 * @param buffer the buffer in which to place the read data
	 * @param theNumBytes ignored, the whole buffer is filled
	 *
	 * @exception MessageCenterException
	 */
	public void read(byte buffer[], int theNumBytes) throws MessageCenterException
		{
		read(buffer);
		}

   /**
	 * Read a line (\n terminated) of data.
	 *
	 * @return the line read
 	 *
	 * @exception MessageCenterException
	 */	
	public String readLine() throws MessageCenterException
		{
		int retry_count = 0;

		byte readByte = 0;

		IMCByteArray msg = new IMCByteArray();
						
		try
			{
			do
				{
				try
					{
					int readValue = dis.read();
					// End of stream mid-line is reported as IMC003004 and any partial line is
					// discarded.
					if (readValue < 0) throw new MessageCenterException ("IMC003004");
					readByte = (byte)readValue;
					// The newline ends the line and is not stored; a carriage return before it is
					// kept in the string.
					if (readByte != '\n')
						{
						msg.append(readByte);
						}
					} 
				catch (InterruptedIOException ie)
					{
					retry_count++;
					IMCTrace.put (1, "+++++ CMD[" + 
						              lastCommandSequence + 
						              "] TRY[" + 
						              retry_count + 
						              "] EXCEPTION[" + 
						              ie.getMessage() + 
						              "]");
					if (retry_count >= 3) 
						{
						throw ie;
						}
					}
				} while (readByte != '\n');
			}	//try
		catch (Exception error)
			{
			throw new MessageCenterException("IMC003004");
			}
		// Bytes are decoded with the platform default charset, the same one write(String) uses to
		// encode.
		return (new String(msg.getBytes()));
		}	

   /**
	 * Write the passed in byte array to the socket.
	 *
	 * @param buffer The buffer to write
	 *
	 * @exception MessageCenterException
	 */
	public void write(byte buffer[]) throws MessageCenterException
		{
		try
			{
			dos.write (buffer);
			}	//try
		catch (Exception error)
			{
			throw new MessageCenterException ("IMC003005");
			}	//catch (Exception error)
		}	//public void write(byte buffer[])

	/**
	 * Write the passed in string to the socket, adding the
	 * new line character.
	 *
	 * @param theMessage The buffer to write
	 *
	 * @exception MessageCenterException
	 */
	public void write(String theMessage) throws MessageCenterException
		{
		theMessage = theMessage +"\n";
		// Encoding uses the platform default charset, and one newline is appended to mark the end
		// of the command.
		byte out[] = (new String (theMessage)).getBytes();
		try
			{
			dos.write (out);
			}	//try
		catch (Exception error)
			{
			System.out.println (error.toString());
			throw new MessageCenterException ("IMC003002");
			}	//catch (Exception error)
		}	//public void write(String theMessage)

	public void newCommandSequence (String theCommand)
	{
		// The sequence text only appears in the timeout trace lines written by read and readLine.
		lastCommandSequence = new StringBuffer (theCommand);
	}

	public void newCommandSequence (String theCommand, String theValue)
	{
		lastCommandSequence = new StringBuffer (theCommand + ":" + theValue);
	}

	public void addCommandToSequence (String theCommand)
	{
		if (lastCommandSequence == null)
			lastCommandSequence = new StringBuffer (theCommand);
		else
			lastCommandSequence.append (">"+theCommand);
	}

	public void addCommandToSequence (String theCommand, String theValue)
	{
		// Unlike the one-argument form, a new sequence started here begins with the ">" separator.
		if (lastCommandSequence == null)
			lastCommandSequence = new StringBuffer (">" + theCommand + ":" + theValue);
		else
			lastCommandSequence.append (">" + theCommand + ":" + theValue);
	}

	/**
	 * The main method is just used to run the debug sequence.
	 *
	 * @param args The input arguments to this program (unused).
	 */
	public static void main(String args[])
		{
		System.setProperty("imc.log.dir","c:\\");
		IMCTrace.setLevel(5);
		try
			{
			IMCConnection newConnection = new IMCConnection ("mailserver.example", 25121);
			}
		catch (MessageCenterException s_error)
			{
			System.out.println("Caught exception while creating connection: " + s_error);
			}
		System.out.println ("Done");		
	}	//public static void main(String args[])

}  // IMCConnection
