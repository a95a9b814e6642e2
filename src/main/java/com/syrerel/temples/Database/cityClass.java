/*
 * Holds one city row as seven strings passed to the constructor and read back through getters.
 * Nothing is parsed, so latitude, longitude and the time zone offset stay text for callers to
 * convert.
 */
package com.syrerel.temples.Database;

/**
 * A saved city: its row id, country, name, position and time zone, all as text.
 */
public class cityClass {
    /**
     * All fields are package-private and are set only by the constructor in this class.
     */
    String rowid, countryname, cityName, latitude, longitude, tzoffset, timeZone;

    public cityClass(String rowid, String countryname, String cityName, String latitude, String longitude, String tzoffset, String timeZone) {
        this.rowid = rowid;
        this.countryname = countryname;
        this.cityName = cityName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.tzoffset = tzoffset;
        this.timeZone = timeZone;
    }

    public String getRowid() {
        return rowid;
    }

    public String getCountryname() {
        return countryname;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTzoffset() {
        return tzoffset;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
