/*
 * Holds a user's id, name, password, email and phone as strings, set only through the
 * five-argument constructor. The empty constructor leaves every field null. Being Serializable
 * lets the whole object travel as one Intent or Bundle extra.
 */
package com.syrerel.temples.Class_adapter;

import java.io.Serializable;

/**
 * The signed-in user as the login and register replies give it.
 */
public class RegisterClass implements Serializable {
    String id, username, password, emailid, phoneno;

    public RegisterClass() {
    }

    public RegisterClass(String id, String username, String password, String emailid, String phoneno) {
        this.id = id;
        this.username = username;
        this.password = password;
        this.emailid = emailid;
        this.phoneno = phoneno;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getPhoneno() {
        return phoneno;
    }
}
