/*
 * Holds an area name, the names of its city and state, and a temple count, all as strings. The
 * empty constructor leaves them null, and there are no setters.
 */
package com.syrerel.temples.TempleClass;

/**
 * One area of a city and its temple count.
 */
public class AreaClass {
    String aname, cname, sname, tnumber;

    public AreaClass() {
    }

    public AreaClass(String aname, String cname, String sname, String tnumber) {
        this.aname = aname;
        this.cname = cname;
        this.sname = sname;
        this.tnumber = tnumber;
    }

    public String getAname() {
        return aname;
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
