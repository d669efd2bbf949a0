package com.ibm.messagecenter;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The IMCTrace class writes trace messages to a log file.
 * <p>
 * When the system property "imc.log.dir" is set, statements are only logged if:
 * <ul>
 * <li>logging is enabled (the logging level is above zero)</li>
 * <li>the message's level is at or below (<=) the set logging level</li>
 * </ul>
 */
public class IMCTrace {

    /**
     * Define the SCCS version string.
     * 
     **/
    public final static String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCTrace.java, IMC_JAVA, einstein, eins_20040616b SID=1.9 modified 03/12/18 12:08:27 extracted 04/06/30 00:52:36";

    /** Define the copyright string. */
    public final static String copyright =
        "\n\n" + "Licensed Materials - Property of IBM\n" + "5697-F64\n"
            + "(C) Copyright IBM Corp. 2000, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /** The name of the logging file. */
    private static String filename = "traceout.log";

    /** The PrintWriter that is used for logging. */
    private static PrintWriter out = null;

    /** The value of "imc.log.dir" that the writer was opened with. */
    private static String outDir = null;

    /** The level at which log statements are written. */
    private static int logging = 0;

    /** Indicates whether an error has already been logged. */
    private static boolean errorReported = false;

    /**
     * This method will cause logging to occur for the specified
     * trace level.  There are no naturally defined trace levels,
     * but higher numbers will represent more trace
     * information.
     * 
     * @param level  the trace level
     * @param message the message to output
     **/
    public static void put(int level, String message) {
        // The property is read on every call, so setting or clearing it at runtime changes
        // filtering from the next message on.
        String val = System.getProperty("imc.log.dir");

        // With the property set and level zero nothing is logged; without the property every
        // message is written regardless of level.
        if ((val != null) && (logging == 0))
            return;
        else if ((val == null) || (level <= logging))
        {
            StringBuffer sb = new StringBuffer();

            // The prefix has one dash per level, so level 3 gives "--- message"; a level of zero
            // or less gives just a leading space.
            for (int i = 0; i < level; i++)
                sb.append("-");

            sb.append(" ");
            sb.append(message);

            put(sb.toString());
        }
    }

    /**
     * This method will cause logging to occur without regard
     * for the trace level.  The log file is placed in the directory
     * given by the "imc.log.dir" system property, if set.
     * <p>
     * 
     * Since each message is associated with a level, use the put (level, message) variant whenever possible.
     * 
     * @param message the message to output
     **/
    public static void put(String message) {
        String val = System.getProperty("imc.log.dir");

        // This repeats the level check because this overload can be called directly, bypassing the
        // level filter in put(int, String).
        if ((val != null) && (logging <= 0))
            return;

        // The writer is opened lazily and reused while "imc.log.dir" keeps the value it was opened
        // with; once the property is set or changed, the log moves to that directory.
        if ((out != null) && !String.valueOf(val).equals(outDir)) {
            out.close();
            out = null;
        }
        if (out == null) {
            StringBuffer path = new StringBuffer();

            if (val != null) {
                // No separator is inserted, so the directory value must end with one: "/tmp/"
                // gives "/tmp/traceout.log", "/tmp" gives "/tmptraceout.log".
                path.append(val);
            }

            path.append(filename);

            try {
                // The file is opened in append mode, so earlier runs are kept.
                out =
                    new PrintWriter(
                        new BufferedWriter(new FileWriter(path.toString(), true)));
            } catch (IOException e) {
                // The failure is reported once, but opening is retried on every later call because
                // out stays null.
                if (!errorReported) {
                    System.out.println("!~~~~~! logging error !~~~~~!");
                    System.out.println("!~~~~~! The logging file could not be created. Check the path and permissions of the file and directory !~~~~~!");
                    System.out.println("!~~~~~! to check that the directory exists and may be written to. !~~~~~!");
                    System.out.println("!~~~~~! " + path.toString() + " !~~~~~!");
                    errorReported = true;
                }

                return;
            }

            outDir = String.valueOf(val);
            System.out.println("IMCTrace: logging in " + path.toString());
        }

        try {
            Calendar now = new GregorianCalendar();
            String hours = Integer.toString(now.get(Calendar.HOUR_OF_DAY));
            // Each field is zero-padded to two digits, so 9:05:07 becomes "090507".
            if (hours.length() == 1)
                hours = "0" + hours;

            String minutes = Integer.toString(now.get(Calendar.MINUTE));
            if (minutes.length() == 1)
                minutes = "0" + minutes;

            String seconds = Integer.toString(now.get(Calendar.SECOND));
            if (seconds.length() == 1)
                seconds = "0" + seconds;

            String time = hours + minutes + seconds;

            // The bracket holds the current logging level, not the message's level.
            out.println("[" + logging + "]" + time + ": " + message);
            // Flushing after each line keeps the file complete if the process dies, at the cost of
            // a write per message.
            out.flush();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Set the logging level.
     * 
     * @param level  the level
     **/
    public static void setLevel(int level) {
        logging = level;
    }
}
