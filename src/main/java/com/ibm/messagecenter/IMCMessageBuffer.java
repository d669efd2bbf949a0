/*
 * Splits a string into blocks once, at construction, and then lets callers walk them like a
 * cursor. Each block runs from the current offset to just past the first delimiter at or beyond
 * offset+minLength, or to the end of the string, so the blocks joined in order give back the whole
 * string. first, next and prev move currentBlock and return the block there, returning null rather
 * than moving past either end.
 */
package com.ibm.messagecenter;

import java.util.Vector;

public class IMCMessageBuffer
{
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCMessageBuffer.java, IMC_JAVA, einstein, eins_20040616b SID=1.4 modified 02/03/25 14:28:53 extracted 04/06/30 00:51:21";
	public static final String copyright = "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public static final int DEFAULT_BLOCK_SIZE = 512;
	public static final String DEFAULT_DELIMITERS = "\n ";

	private String buffer = null;
	private String delimiters = null;
	private int minLength = 0;
	private int offset = 0;
	private Vector blocks = null;
	private int currentBlock = 0;
	private int nbrBlocks = 0;

public IMCMessageBuffer(String buf)
{
	this(buf, DEFAULT_DELIMITERS, DEFAULT_BLOCK_SIZE);
}

public IMCMessageBuffer(String buf, String delim, int minLen)
{
	buffer = buf;
	delimiters = delim;
	minLength = minLen;

	offset = 0;

	currentBlock = 0;
	nbrBlocks = 0;

	blocks = new Vector();

	// nextBlock returns null only when offset reaches the end, and every block holds at least one
	// character, so the loop ends; a null buf throws NullPointerException here.
	while (true)
	{
		String block = nextBlock();
		if (block == null)
			break;
		blocks.addElement(block);
		++nbrBlocks;
	}
}

/**
 * Returns string at current position.
 */
public String curr()
{
	// On an empty buffer there is no block 0, so this throws ArrayIndexOutOfBoundsException.
	return (String) blocks.elementAt(currentBlock);
}

/**
 * Returns first string.
 */
public String first()
{
	if (nbrBlocks == 0) return null;
	currentBlock = 0;
	return (String) blocks.elementAt(currentBlock);
}

/**
 * Returns true if more blocks exist.
 */
public boolean hasNext()
{
	if (nbrBlocks == 0)
		return false;
	
	if (currentBlock == (nbrBlocks - 1))
		return false;

	return true;
}

/**
 * Returns true if previous blocks exist.
 */
public boolean hasPrev()
{
	if (nbrBlocks == 0)
		return false;
	
	if (currentBlock == 0)
		return false;

	return true;
}

/**
 * Returns next string.
 */
public String next()
{
	if (!hasNext()) return null;
	currentBlock++;
	return (String) blocks.elementAt(currentBlock);
}

/**
 * Returns next block from buffer.
 */
private String nextBlock()
{
	if (offset == buffer.length())
		return null;

	int minOffset = offset + minLength;

	// Default to the end of the buffer
	int newOffset = buffer.length();

	for (int i = 0; i < delimiters.length(); i++)
	{
		String delim = delimiters.substring(i, i+1);

		int delimiterOffset = buffer.indexOf(delim, minOffset);

		if ((delimiterOffset != -1) && (delimiterOffset < newOffset))
		{
			// Example: delimiter " " and minLen 2 on "ab cd ef" give the blocks "ab ", "cd " and
			// finally "ef", where no delimiter is left.
			newOffset = delimiterOffset + 1;
		}
	}

	String result = buffer.substring(offset, newOffset);

	offset = newOffset;

	return result;
}

/**
 * Returns previous line.
 */
public String prev()
{
	if (!hasPrev())
		return null;
	currentBlock--;
	return (String) blocks.elementAt(currentBlock);
}
}
