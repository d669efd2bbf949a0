/*
 * Builds an inline speech-recognition grammar of the form "( w1 | w2 | ... )*" from free text.
 * addGrammar splits each text into runs of letters and runs of digits, so "Doe21" yields "Doe" and
 * "21". It appends each new whole word after a " | " separator. completeGrammar closes the
 * expression. getInlineGrammar returns it, or null if no word was ever added. Calls must be one or
 * more addGrammar, then completeGrammar, then getInlineGrammar.
 */
package com.ibm.messagecenter.beans;

import java.io.Serializable;
import java.util.StringTokenizer;

public class GrammarBean implements Serializable {

    // ********************************************************************************
    // Constants
    // ********************************************************************************

    public static final String sccsid =
	"@(#) " +
	"db/current_dir/Web_Interface/classes/com/ibm/messagecenter/beans/GrammarBean.java, " +
	"IMC_JAVA, einstein, eins_20040616b " +
	"SID=1.5 modified 02/09/13 13:39:18 extracted 04/06/30 00:52:13";

    public static final String copyright =
        "\n\n" +
        "Licensed Materials - Property of IBM\n" +
        "5697-F64\n" +
        "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * The grammar opens with this prefix. Comparing the buffer to it tells whether any word has
     * been added yet.
     */
    private static final String START_STRING = "( ";
    private static final String TERMINATION_STRING = " )*";
    /**
     * The scanner states record the kind of the last kept character, so a change from digits to
     * letters or back can insert a separating space.
     */
    private static final int    UNKNOWN_STATE = 0;
    private static final int    NUMBER_STATE = 1;
    private static final int    WORD_STATE = 2;

    // ********************************************************************************
    // Variables
    // ********************************************************************************

    private	int	wordCount = 0;
    /**
     * Accumulates the whole grammar across every addGrammar call; it is never reset.
     */
    private	StringBuffer grammar = null;


    // ********************************************************************************
    // Constructors
    // ********************************************************************************

    public GrammarBean() {
	this.wordCount = 0;
	this.grammar = new StringBuffer(START_STRING);
    }

    // ********************************************************************************
    // Utility Methods
    // ********************************************************************************

    public void addGrammar(String txt)
    {
	int index;
	// A null txt throws NullPointerException at txt.length().
	int state = 0;
	StringBuffer temp = new StringBuffer();

	for (index = 0; index < txt.length(); index++) {
	    switch (state) {
		// Whitespace becomes a single space token boundary; letters and digits are copied into
		// temp.
		case UNKNOWN_STATE:
		    if (Character.isWhitespace(txt.charAt(index))) {
			// at a white space
			temp.append(" ");
			state = UNKNOWN_STATE;
			continue;
		    }

		    if (Character.isDigit(txt.charAt(index))) {
			// at a number
			temp.append(txt.charAt(index));
			state = NUMBER_STATE;
			continue;
		    }

		    if (Character.isLetter(txt.charAt(index))) {
			// at a character
			temp.append(txt.charAt(index));
			state = WORD_STATE;
			continue;
		    }
		    // Any other character, such as an apostrophe or a hyphen, only leaves the switch. It
		    // is dropped and the state is kept, so "O'Neil" becomes the one word "ONeil".
		    break;

		case NUMBER_STATE:
		    if (Character.isWhitespace(txt.charAt(index))) {
			// at a white space
			temp.append(" ");
			state = UNKNOWN_STATE;
			continue;
		    }

		    if (Character.isDigit(txt.charAt(index))) {
			// at a number
			temp.append(txt.charAt(index));
			state = NUMBER_STATE;
			continue;
		    }

		    // A letter right after a digit run starts a new word; for example, "98Doe" is split
		    // into "98" and "Doe".
		    if (Character.isLetter(txt.charAt(index))) {
			// at a character
			temp.append(" ");
			temp.append(txt.charAt(index));
			state = WORD_STATE;
			continue;
		    }
		    break;

		case WORD_STATE:
		    if (Character.isWhitespace(txt.charAt(index))) {
			// at a white space
			temp.append(" ");
			state = UNKNOWN_STATE;
			continue;
		    }

		    // A digit right after a letter run starts a new number; for example, "Daphne10"
		    // becomes "Daphne" and "10".
		    if (Character.isDigit(txt.charAt(index))) {
			// at a number
			temp.append(" ");
			temp.append(txt.charAt(index));
			state = NUMBER_STATE;
			continue;
		    }

		    if (Character.isLetter(txt.charAt(index))) {
			// at a character
			temp.append(txt.charAt(index));
			state = WORD_STATE;
			continue;
		    }
		    break;
	    }
	}

	// Splits on the spaces inserted above, so repeated whitespace produces no empty tokens.
	StringTokenizer tokens = new StringTokenizer(temp.toString());
	String word = null;
		
	// Each token is added only if it does not already appear as a whole word. The check pads the
	// buffer with a trailing space and looks for " word ". Every stored word is preceded by a
	// space from "( " or " | ", so padding both sides matches whole words only. The comparison is
	// case-sensitive, so "Doe" and "doe" are both kept.
	while (tokens.hasMoreTokens()) {
	    word = tokens.nextToken();

	    // Words already contained in the grammar are not added again.

	    if (START_STRING.equals(this.grammar.toString())) {
		// Put first word as is
		this.grammar.append(word);
		this.wordCount = this.wordCount + 1;
	    } else {
		// Whole words are compared, so "1" is still added after "10".
		if ((this.grammar.toString() + " ").indexOf(" " + word + " ") == -1) {
		    // Not a duplicate before we can add it
		    this.grammar.append(" | ");
		    // Tokens contain only letters and digits, so a word can never collide with the "|" or
		    // "(" markup.
		    this.grammar.append(word);
		    this.wordCount = this.wordCount + 1;
		}
	    }

	}
    }

    /**
     * Appends the closing text on every call. Words added afterwards land after it, so this
     * belongs after the last addGrammar.
     */
    public void completeGrammar() {
	this.grammar.append(TERMINATION_STRING);
    }

    public String getInlineGrammar() {
	// Returns null, not "( " or "(  )*", when nothing was added, even if completeGrammar was
	// called.
	if (this.wordCount == 0) {
	    return null;
	}
	return this.grammar.toString();
    }

    public int getWordCount() {
	return this.wordCount;
    }

    // ********************************************************************************
    // Test the code
    // ********************************************************************************

    public static void main(String[] args) {
	// Run on this input, the program prints "( Daphne | 1 | 2 | 3 | 4 | 5 | 6 | 7 | 8 | 9 | 10 |
	// Fred | Shaggy | Velma | Scooby | Doe | John | 21 | 98 )*" with a word count of 19. The
	// leading spaces are dropped, and the repeated names and numbers are added once.
	GrammarBean gb = new GrammarBean();

	gb.addGrammar("     Daphne1");
	gb.addGrammar("Daphne2");
	gb.addGrammar("Daphne3");
	gb.addGrammar("Daphne4");
	gb.addGrammar("Daphne5");
	gb.addGrammar("Daphne6");
	gb.addGrammar("Daphne7");
	gb.addGrammar("Daphne8");
	gb.addGrammar("Daphne9");
	gb.addGrammar("Daphne10");

	gb.addGrammar("Fred1");
	gb.addGrammar("Fred2");
	gb.addGrammar("Fred3");
	gb.addGrammar("Fred4");
	gb.addGrammar("Fred5");
	gb.addGrammar("Fred6");
	gb.addGrammar("Fred7");
	gb.addGrammar("Fred8");
	gb.addGrammar("Fred9");
	gb.addGrammar("Fred10");

	gb.addGrammar("Shaggy1");
	gb.addGrammar("Shaggy2");
	gb.addGrammar("Shaggy3");
	gb.addGrammar("Shaggy4");
	gb.addGrammar("Shaggy5");
	gb.addGrammar("Shaggy6");
	gb.addGrammar("Shaggy7");
	gb.addGrammar("Shaggy8");
	gb.addGrammar("Shaggy9");
	gb.addGrammar("Shaggy10");

	gb.addGrammar("Velma1");
	gb.addGrammar("Velma2");
	gb.addGrammar("Velma3");
	gb.addGrammar("Velma4");
	gb.addGrammar("Velma5");
	gb.addGrammar("Velma6");
	gb.addGrammar("Velma7");
	gb.addGrammar("Velma8");
	gb.addGrammar("Velma9");
	gb.addGrammar("Velma10");

	gb.addGrammar("Scooby Doo 1");
	gb.addGrammar("Scooby Doo 2");
	gb.addGrammar("Scooby Doo 3");
	gb.addGrammar("Scooby Doo 4");
	gb.addGrammar("Scooby Doo 5");
	gb.addGrammar("Scooby Doo 6");
	gb.addGrammar("Scooby Doo 7");
	gb.addGrammar("Scooby Doo 8");
	gb.addGrammar("Scooby Doo 9");
	gb.addGrammar("Scooby Doo 10");

	gb.addGrammar("John Doe21");
	gb.addGrammar("John98 Doe");

	gb.completeGrammar();
	System.out.println(gb.getInlineGrammar());
	System.out.println("");
    }
}
