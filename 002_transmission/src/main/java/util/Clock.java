package util;

import java.util.Calendar;
import java.util.Date;

public class Clock {
  /**
   * Holds the instant given to the public constructor, read in the default time zone; every getter
   * derives its value from it.
   */
  Calendar m_calendar = null;

  private Clock() {
  }

  /**
   * The argument is milliseconds since the epoch, as returned by System.currentTimeMillis().
   */
  public Clock(long current) {
    m_calendar = Calendar.getInstance();
    m_calendar.setTime(new Date(current));
  }

  public int getMonth() {
    // Calendar counts months from zero, so January comes back as 0 and is shifted to 1.
    return m_calendar.get(Calendar.MONTH) + 1;
  }

  public int getDay() {
    return m_calendar.get(Calendar.DAY_OF_MONTH);
  }

  public int getYear() {
    return m_calendar.get(Calendar.YEAR);
  }

  public int getHour() {
    return m_calendar.get(Calendar.HOUR_OF_DAY);
  }

  public int getMinutes() {
    return m_calendar.get(Calendar.MINUTE);
  }

  public int getSeconds() {
    return m_calendar.get(Calendar.SECOND);
  }

  /**
   * Builds year-month-day, padding a month or day below 10 with a leading zero, e.g. 5 March 2024
   * gives 2024-03-05; the year itself is not padded.
   */
  public final String getCalcDate() {
    String mon = "";
    String day = "";
    if (getMonth() < 10) {
      mon = "0" + getMonth();
    }
    else {
      mon = String.valueOf(getMonth());
    }
    if (getDay() < 10) {
      day = "0" + getDay();
    }
    else {
      day = String.valueOf(getDay());
    }
    return (getYear() + "-" + mon + "-" + day);
  }

  /**
   * Uses the 24-hour field and pads each part below 10, so 9:05:07 becomes 09:05:07.
   */
  public final String getCalcTime() {
    String hour = "";
    String min = "";
    String sec = "";
    if (getHour() < 10) {
      hour = "0" + getHour();
    }
    else {
      hour = String.valueOf(getHour());
    }
    if (getMinutes() < 10) {
      min = "0" + getMinutes();
    }
    else {
      min = String.valueOf(getMinutes());
    }
    if (getSeconds() < 10) {
      sec = "0" + getSeconds();
    }
    else {
      sec = String.valueOf(getSeconds());
    }
    return (hour + ":" + min + ":" + sec);
  }

  /**
   * Returns a String representation of the time.
   *
   * @return String
   */
  public String getTime() {
    // Date and time are separated by two spaces.
    return (getCalcDate() + "  " + getCalcTime());
  }

  public static void main(String[] args) {
    Clock clock1 = new Clock(System.currentTimeMillis());
    System.out.println(clock1.getTime());
  }

}
