/*
 * Walks a Vector of message headers forward or backward and stops only on IMCVmailHeader entries
 * whose type is 0, which IMCVmailHeader documents as voice. Faxes, emails and any non-header
 * objects are stepped over. The cursor `index` and the `vector` come from IMCMailBoxIterator. Each
 * call moves that cursor from where the last call left it. For example, with [voice, fax, voice],
 * the first next() gives 0, the second skips the fax and gives 2, and a third gives
 * IMC_INDEX_UNDEFINED.
 */
package com.ibm.messagecenter;

import java.util.Vector;

public class IMCVoiceIterator extends IMCMailBoxIterator {

    // *************************************************************************
    //  Constants
    // *************************************************************************

    public static final String sccsid =
	"@(#) " +
	"db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCVoiceIterator.java, " +
	"IMC_JAVA, einstein, eins_20040616b " +
	"SID=1.4 modified 02/03/25 14:29:10 extracted 04/06/30 00:51:21";

    public static final String copyright =
        "\n\nLicensed Materials - Property of IBM\n" +
        "5697-F64\n" +
        "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    // *************************************************************************
    //  Constructors
    // *************************************************************************

    public IMCVoiceIterator(Vector vector) {
	// The superclass stores the vector; the cursor starts from whatever state IMCMailBoxIterator
	// sets.
	super(vector);
    }

    // *************************************************************************
    //  Methods
    // *************************************************************************

    /**
     * Provides an index forward function that skips over faxes and
     * emails.
     *
     * @returns int  Next index into the Vector or -1.
     */
    public int next() {
	Object o = null;

	// A null or empty vector returns IMC_INDEX_UNDEFINED and leaves the cursor untouched.
	if (this.vector == null) {
	    return IMC_INDEX_UNDEFINED;
	}

	if (this.vector.isEmpty()) {
	    return IMC_INDEX_UNDEFINED;
	}

	// An unset cursor starts the scan at element 0; otherwise the scan starts one past the last
	// hit, so the same entry is never returned twice.
	if (this.index == IMC_INDEX_UNDEFINED) {
	    this.index = 0;

	} else {
	    this.index = this.index + 1;
	}

	// When no voice entry is found, the cursor is left at or past size(). A later prev() still
	// steps back from there to the last voice entry.
	while (this.index < this.vector.size()) {
	    o = null;

	    try {
		o = this.vector.elementAt(this.index);
	    } catch (ArrayIndexOutOfBoundsException e) {
		return IMC_INDEX_UNDEFINED;
	    }

	    // Only a voice header (type 0) stops the scan; every other element, including a non-header
	    // object, is skipped.
	    if (o instanceof IMCVmailHeader) {
		if (((IMCVmailHeader) o).getType() == 0) {
		    break;
		}
	    }

	    this.index = this.index + 1;
	}

	if (this.index >= this.vector.size()) {
	    return IMC_INDEX_UNDEFINED;
	}

	return this.index;
    }

    /**
     * Provides an index backward function that skips over faxes and
     * emails.
     *
     * @returns int  Next index into the Vector or -1.
     */
    public int prev() {
	Object o = null;

	if (this.vector == null) {
	    return IMC_INDEX_UNDEFINED;
	}

	if (this.vector.isEmpty()) {
	    return IMC_INDEX_UNDEFINED;
	}

	// prev() needs a prior successful next(); with an unset cursor it returns IMC_INDEX_UNDEFINED
	// without moving.
	if (this.index == IMC_INDEX_UNDEFINED) {
	    return IMC_INDEX_UNDEFINED;
	}

	this.index = this.index - 1;

	while (this.index >= 0) {
	    o = null;

	    try {
		o = this.vector.elementAt(this.index);
	    } catch (ArrayIndexOutOfBoundsException e) {
		return IMC_INDEX_UNDEFINED;
	    }

	    if (o instanceof IMCVmailHeader) {
		if (((IMCVmailHeader) o).getType() == 0) {
		    break;
		}
	    }

	    this.index = this.index - 1;
	}

	// Running off the front leaves the cursor below zero, so the next call restarts from that
	// position.
	if (this.index < 0) {
	    return IMC_INDEX_UNDEFINED;
	}

	return this.index;
    }
}
