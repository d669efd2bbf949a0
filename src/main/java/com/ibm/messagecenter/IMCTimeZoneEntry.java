package com.ibm.messagecenter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.TimeZone;

public class IMCTimeZoneEntry {
  private String timeZoneId = "";
  private String baseDisplayName = "";
  private String cityList = "";
  private int rawOffsetMins = 0;

  public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCTimeZoneEntry.java, IMC_JAVA, einstein, eins_20040616b SID=1.1 modified 03/08/11 11:56:19 extracted 04/06/30 00:56:33";
  public static final String copyright = "\n\nLicensed Materials - Property of Acme\n" + "5697-F64\n" + "(C) Copyright Acme Corp. 2000, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

  public static final int MAX_DISPLAY_LENGTH = 60;
  /**
  * Class constructor
  */
  public IMCTimeZoneEntry(String zoneId) {
    super();
    TimeZone timeZone = TimeZone.getTimeZone(zoneId);
    this.timeZoneId = timeZone.getID();
    String gmtOffset = "";
    NumberFormat hrFmt = new DecimalFormat("+00;-00");
    NumberFormat minFmt = new DecimalFormat("00");
    // Integer division truncates toward zero, so the hours and the minutes keep the same sign. For
    // example, -210 minutes gives -3 hours and abs(-30) = 30 minutes, shown as "GMT-03:30"; a +330
    // offset is shown as "GMT+05:30".
    this.rawOffsetMins = timeZone.getRawOffset()/60000;
    int gmtOffsetHrs = this.rawOffsetMins / 60;
    int gmtOffsetMins = Math.abs(this.rawOffsetMins % 60);
    gmtOffset = hrFmt.format(gmtOffsetHrs) + ":" + minFmt.format(gmtOffsetMins);
    // Uses the default locale's long display name, and only the raw offset, so daylight saving
    // time is ignored.
    this.setBaseDisplayName("GMT" + gmtOffset + " " + timeZone.getDisplayName());
    applyCityName(timeZone);
  }

  /**
  * Applies the city name portion of the timezone Id to the list of cities
  * at this timezone.
  * The city name part of the id is everything following the last "/"
  * in the id string.
  * Any "_" characters in the city name are replaced with a space.
  * No duplicates are kept.
  * City names are separated by a comma and a space.
  */
  protected void applyCityName(String timeZoneId) {
    String location = "";
    // lastIndexOf returns -1 when there is no "/", so the start is 0 and the whole id becomes the
    // city. For example, "America/New_York" gives "New York". A null id throws
    // NullPointerException.
    int startCityName = timeZoneId.lastIndexOf("/") + 1;
    try {
      location = timeZoneId.substring(startCityName).replace('_',' ');
    } catch (IndexOutOfBoundsException ex) {
      location = "";
    }
    // indexOf matches substrings, so a city that is contained in a name already in the list is
    // treated as a duplicate.
    if (!"".equals(location) && this.cityList.indexOf(location) == -1) {
      // City name is not a duplicate
      String oldList = this.cityList;
      if (!"".equals(this.cityList)) {
        this.cityList +=  ", ";
      }
      this.cityList += location;
      // A city that would push the display string past 60 characters is dropped without any
      // notice. Later, shorter names can still be added.
      if (this.getDisplayString().length() > MAX_DISPLAY_LENGTH) {
        // New entry is too long - restore the original city list
        this.cityList = oldList;
      }
    }
  }

  /**
  * Applies the city name portion of the timezone Id to the list of cities
  * at this timezone.
  * The city name part of the id is everything following the last "/"
  * in the id string.
  * Any "_" characters in the city name are replaced with a space.
  * No duplicates are kept.
  * City names are separated by a comma and a space.
  */
  protected void applyCityName(TimeZone timeZone) {
    this.applyCityName(timeZone.getID());
  }

  /**
  * Sets the the base display name.
  */
  private void setBaseDisplayName(String value) {
    if (value != null) {
      this.baseDisplayName = value;
    } else {
      this.baseDisplayName = "";
    }
  }

  /** Gets the the time zone id.
  *
  *  LIMITATIONS.
  *    No parameter checking required
  *
  *  OUTPUTS.
  *    Time Zone Id.
  */
  public String getId() {
    String value;
    if (this.timeZoneId != null) {
      value = this.timeZoneId;
    } else {
      value = "";
    }
    return value;
  }

  /**
  * Returns the raw offset (excluding any daylight savings time
  * adjustments), in minutes, for this time zone.
  */
  public int getRawOffsetMins() {
    return this.rawOffsetMins;
  }

  /** Gets the display string. The format for a single time zone is;
  * "GMT<hr>:<mins> <zone name> (<city_name>)" where <hr> is +/- hours
  * from GMT, <mins> is minutes difference, and <city_name> are the cities
  * this zone applies to. This class keeps a list of city names.
  *
  *  LIMITATIONS.
  *    No parameter checking required
  *
  *  OUTPUTS.
  *    Returns the display string.
  */
  public String getDisplayString() {
    String value;
    if (this.baseDisplayName != null && this.cityList != null) {
      // This compares references, not contents. It holds only while the list is still the ""
      // literal it started as; once a city has been added, the list is never that literal again.
      if (this.cityList == "") {
        value = this.baseDisplayName;
      } else {
        value = this.baseDisplayName + " (" + this.cityList + ")";
      }
    } else {
      value = "";
    }
    return value;
  }

  /**
   * Determine if this time zone has the same rules as another time zone.
   * Returns true if the other time zone has the same rules.
   */
  public boolean hasSameRules(TimeZone otherTimeZone) {
    boolean isSame = true;
    // The id is looked up again on every call. Each entry's id was produced by getID, so it
    // resolves to the same zone.
    TimeZone thisTimeZone = TimeZone.getTimeZone(this.timeZoneId);
    if (!thisTimeZone.hasSameRules(otherTimeZone)) {
      isSame = false;
    }
    return isSame;
  }

  /**
   * Determine if this time zone has the same rules as another time zone.
   * Returns true if the other time zone has the same rules.
   */
  public boolean hasSameRules(String otherTimeZoneId) {
    boolean isSame = true;
    TimeZone thisTimeZone = TimeZone.getTimeZone(this.timeZoneId);
    TimeZone otherTimeZone = TimeZone.getTimeZone(otherTimeZoneId);
    if (!thisTimeZone.hasSameRules(otherTimeZone)) {
      isSame = false;
    }
    return isSame;
  }
}
