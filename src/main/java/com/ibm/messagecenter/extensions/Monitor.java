package com.ibm.messagecenter.extensions;

import com.ibm.messagecenter.IMCTrace;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * Monitor is a class which facilitates the measurement and tracking of elapsed times
 * between parts of the web server code.  The mechanism works by starting timers and
 * stopping timers which are identified by combinations of subscriber names and event names.
 * These paramaters are used as the key to a Hashtable which is used to maintain the Long
 * objects which hold the start times. These timer values are unique for different
 * combinations of subscriber and event names.
 * Unlke the start and stop methods, the method 'time' can be used to record the current
 * time at a point without needing timers.
 */
public class Monitor
{
  public static final String copyright =
"\n\nLicensed Materials - Property of Example Corp\n5697-F64\n(C) Copyright Example Corp. 2000, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/extensions/Monitor.java, IMC_JAVA, einstein, eins_20040616b SID=1.3 modified 02/06/11 11:28:18 extracted 04/06/30 00:52:10";

  /** Data file name for all timer starts and stops **/
  private static String etFileName = "elapsed_times.csv";

  /** Data file name for recording intermediate times **/
  private static String wpFileName = "waypoint_times.csv";

  /** Flag for printing header to timer file. **/
  private static boolean etHeadersPrinted = false;

  /** Flag for printing header to waypoint file. **/
  private static boolean wpHeadersPrinted = false;

  /** Flag to turn on monitor code. **/
  private static boolean monitorOn = false;

  /** Open output stream to print results of timers to. **/
  private static PrintWriter etOut = null;

  /** Open output stream to print results of waypoints to. **/
  private static PrintWriter wpOut = null;

  /** Hashtable for holding timer values. **/
  private static Hashtable timings = new Hashtable();


  /**
   * Create the file specified and return it as a PrintWriter
   */
  private static PrintWriter createOutputStream(String fileName) throws IOException
  {
    // The property value is prefixed with no separator added, so it must end with a path separator
    // to name a directory.
    String logdir = null;
    StringBuffer fileSpec = new StringBuffer ();
    if (( logdir = System.getProperty("imc.log.dir")) != null)
    {
      fileSpec.append(logdir);
    }
    fileSpec.append(fileName);
    // Opens in append mode, so runs accumulate in the same file. The header is printed once per
    // JVM, so it can repeat within the file.
    return ( new PrintWriter(new BufferedWriter(new FileWriter(fileSpec.toString(), true))) );
  }


  /**
   * Accessor for monitor on/off flag.
   */
  public static boolean getMonitorOn()
  {
    return monitorOn;
  }


  /**
   * Create a String key for mapping Strings to timer values.
   */
  private static String makeKey(
    String subscriberName,
    String eventName)
  {
    // Subscriber and event names containing ':' can collide, for example "a:b"+"c" and "a"+"b:c".
    return new String(subscriberName + ":" + eventName);
  }


  /**
   * Write data out to etFile.
   */
  private static void put(
    String subscriberName,
    String eventName,
    long fromTime,
    long toTime,
    String info)
  {
    // Nothing is written while off, but start and stop still update the timings table.
    if (!monitorOn)
    {
      return;
    }

    if (etOut == null)
    {
      try
      {
        etOut = createOutputStream(etFileName);
      }
      catch (IOException ioe)
      {
        IMCTrace.put(2, "Exception in Monitor.put(String,String,long,long,String)");
        IMCTrace.put(2, "Class   = " + ioe.getClass().getName());
        IMCTrace.put(2, "Message = " + ioe.getMessage());
        return;
      }
    }

    long elapsed = toTime - fromTime;
    try
    {
      // The header flags and lazy stream creation are unsynchronized, so concurrent first calls
      // can open the stream twice or print the header twice.
      if ( ! etHeadersPrinted )
      {
        etOut.println("Subscriber, Event, Elapsed Time (mS), Information");
        etHeadersPrinted = true;
      }

      if (info != null && !"".equals(info) )
      {
        etOut.println(subscriberName + "," + eventName + "," + elapsed + "," + info);
      }
      else
      {
        etOut.println(subscriberName + "," + eventName + "," + elapsed + ",");
      }
      // Flushed after every row so data survives without the stream ever being closed.
      etOut.flush();
    }
    catch (Exception e)
    {
      IMCTrace.put(2, "Exception in Monitor.put(String,String,long,long,String)");
      IMCTrace.put(2, "Class   = " + e.getClass().getName());
      IMCTrace.put(2, "Message = " + e.getMessage());
    }
  }


  /**
   * Write data out to wpFile.
   */
  private static void put(
    String subscriberName,
    String eventName,
    long time,
    String info)
  {
    if (!monitorOn)
    {
      return;
    }

    if (wpOut == null)
    {
      try
      {
        wpOut = createOutputStream(wpFileName);
      }
      catch (IOException ioe)
      {
        IMCTrace.put(2, "Exception in Monitor.put(String,String,long,String)");
        IMCTrace.put(2, "Class   = " + ioe.getClass().getName());
        IMCTrace.put(2, "Message = " + ioe.getMessage());
        return;
      }
    }

    try
    {
      if ( ! wpHeadersPrinted )
      {
        wpOut.println("Subscriber, Event, Waypoint Time (mS), Information");
        wpHeadersPrinted = true;
      }

      if (info != null && !"".equals(info) )
      {
        wpOut.println(subscriberName + "," + eventName + "," + time + "," + info);
      }
      else
      {
        wpOut.println(subscriberName + "," + eventName + "," + time + ",");
      }
      wpOut.flush();
    }
    catch (Exception e)
    {
      IMCTrace.put(2, "Exception in Monitor.put(String,String,long,String)");
      IMCTrace.put(2, "Class   = " + e.getClass().getName());
      IMCTrace.put(2, "Message = " + e.getMessage());
    }
  }


  /**
   * Public method for turning the monitor code on and off.
   * Setting to false disables the Monitor class but will not close the output streams.
   */
  public static void setMonitorOn(boolean flag)
  {
    Monitor.monitorOn = flag;
  }


  /**
   * Start a timer.
   */
  public static void start(String subscriberName, String eventName)
  {
    IMCTrace.put(5, "Monitor.start(" + subscriberName + "," + eventName + ")");
    long currentTime = System.currentTimeMillis();
    // A Start waypoint is written even when the key is a duplicate and the timer is ignored.
    put(subscriberName, eventName, currentTime, "Start");
    String key = makeKey(subscriberName, eventName);
    // A running timer is kept, so a second start does not reset it; the first start time wins.
    if ((Long)timings.get(key) != null)
    {
      IMCTrace.put(5, "Monitor.start() invoked with duplicate key \"" +  key + "\" - ignoring");
      return;
    }
    try
    {
      // Hashtable rejects null values, but the key is a concatenated string and never null, so
      // this catch is not expected to fire.
      timings.put(key, new Long(currentTime));
    }
    catch (NullPointerException npe)
    {
      IMCTrace.put(2, "Exception occurred in Monitor.start(). Key =\"" + key + "\"");
      IMCTrace.put(2, "Class   = " + npe.getClass().getName());
      IMCTrace.put(2, "Message = " + npe.getMessage());
    }
  }


  /**
   * Stop a timer.
   */
  public static void stop(String subscriberName, String eventName)
  {
    stop(subscriberName, eventName, null);
  }


  /**
   * Stop a timer and record additional information.
   */
  public static void stop(String subscriberName, String eventName, String info)
  {
    IMCTrace.put(5, "Monitor.stop(" + subscriberName + "," + eventName + "," + info + ")");
    long currentTime = System.currentTimeMillis();
    // The Stop waypoint is written even when no matching start exists.
    put(subscriberName, eventName, currentTime, "Stop");
    String key = makeKey(subscriberName, eventName);
    Long startTime = (Long)timings.get(key);
    if ( startTime == null)
    {
      IMCTrace.put(5, "Monitor.stop() could not find key \"" +  key + "\"");
      return;
    }
    put(subscriberName, eventName, startTime.longValue(), currentTime, info);
    // Removing the key lets the same subscriber and event pair be timed again.
    timings.remove(key);
  }


  /**
   * Output the system time for external use.
   */
  public static void time(String subscriberName, String eventName)
  {
    time(subscriberName, eventName, null);
  }


  /**
   * Output the system time for external use and record additional information.
   */
  public static void time(String subscriberName, String eventName, String info)
  {
    IMCTrace.put(5, "Monitor.time(" + subscriberName + "," + eventName + "," + info + ")");
    put(subscriberName, eventName, System.currentTimeMillis(), info);
  }

}
