package com.syrerel.temples.TempleClass;

/**
 * One state of the directory and its temple count, as the web API and the state table hold them.
 */
public class StateClass {
    String sname, tnumber;

    public StateClass() {
    }

    public StateClass(String sname, String tnumber) {
        this.sname = sname;
        this.tnumber = tnumber;
    }

    public String getSname() {
        return sname;
    }

    public String getTnumber() {
        return tnumber;
    }
}
