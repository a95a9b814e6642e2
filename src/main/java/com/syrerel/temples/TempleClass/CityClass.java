/*
 * Holds a city name, its state name and a temple count, all as strings. The empty constructor
 * leaves them null, and there are no setters.
 */
package com.syrerel.temples.TempleClass;

/**
 * One city of a state and its temple count.
 */
public class CityClass {
    String cname, sname, tnumber;

    public CityClass() {
    }

    public CityClass(String cname, String sname, String tnumber) {
        this.cname = cname;
        this.sname = sname;
        this.tnumber = tnumber;
    }

    public String getCname() {
        return cname;
    }

    public String getSname() {
        return sname;
    }

    public String getTnumber() {
        return tnumber;
    }
}
