package com.ibm.messagecenter;

/**
 * Walks a Vector by index, stopping only on IMCMessageHeader elements and skipping all other
 * objects.
 */
public class IMCMailBoxIterator 
{
	public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCMailBoxIterator.java, IMC_JAVA, einstein, eins_20040616b SID=1.6 modified 02/03/25 14:28:47 extracted 04/06/30 00:51:21";
	public static final String copyright = "\n\nLicensed Materials - Property of IBM\n5697-F64\n(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public static final int IMC_INDEX_UNDEFINED = -1;

	protected int index = IMC_INDEX_UNDEFINED;
	protected java.util.Vector vector = null;

	/** 
 	 @param values java.util.Vector of objects supported by this iterator.
	 */
	public IMCMailBoxIterator(java.util.Vector values) {
		super();
		index = IMCMailBoxIterator.IMC_INDEX_UNDEFINED;
		vector = values;
	}

	/** Returns index of current element.
	 * @return -1 if no valid current position.
	 */
	public int current()
	{
		if (vector == null) return IMC_INDEX_UNDEFINED;

		// Reading a field cannot throw, so the catch is never reached.
		try {
			return index;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return IMC_INDEX_UNDEFINED;
		}
	}

	/** Returns index of first element.
	*/
	public int first()
	{
		index = IMC_INDEX_UNDEFINED;
		index = next();
		return index;	
	}

	/** Returns true if an element after current element exists.
	 */
	public boolean hasNext()
	{
		// hasNext and hasPrev probe by moving the position, then put it back.
		int temp = index;
		boolean retval = false;
		if (next() != IMC_INDEX_UNDEFINED) retval = true;
		index = temp;
		return retval;
	}

	/** Returns true if an element before current element exists.
	 */
	public boolean hasPrev()
	{
		int temp = index;
		boolean retval = false;
		if (prev() != IMC_INDEX_UNDEFINED) retval = true;
		index = temp;
		return retval;
	}

	/** Returns index of last element.
	*/
	public int last()
	{
		// Move to one past last.
		index = vector.size();
		// Move back to last.
		index = prev();
		return index;	
	}

	/** Returns index of next element and moves current position to next element.
	*/
	public int next()
	{
		if (vector == null) return IMC_INDEX_UNDEFINED;
		if (vector.isEmpty()) return IMC_INDEX_UNDEFINED;

		// Start at first message?
		if (index == IMC_INDEX_UNDEFINED)
			index = 0;
		else
			++index;

		while (index < vector.size())
		{
			java.lang.Object obj = null;
			try {
				obj = vector.elementAt(index);
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				return IMC_INDEX_UNDEFINED;
			}
			if (obj instanceof IMCMessageHeader)
				break;
			++index;
		}

		// Past the end, index stays out of range, so a later prev() still searches back from the
		// end.
		if (index >= vector.size()) return IMC_INDEX_UNDEFINED;

		return index;
	}

	/** Returns index of previous element and moves current position to it.
	*/
	public int prev()
	{
		if (vector == null) return IMC_INDEX_UNDEFINED;
		if (vector.isEmpty()) return IMC_INDEX_UNDEFINED;
		if (index == IMC_INDEX_UNDEFINED) return IMC_INDEX_UNDEFINED;
		
		--index;

		while (index >= 0)
		{
			java.lang.Object obj = null;
			try {
				obj = vector.elementAt(index);
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				return IMC_INDEX_UNDEFINED;
			}
			if (obj instanceof IMCMessageHeader)
				return index;
			--index;
		}

		return IMC_INDEX_UNDEFINED;
	}
}
