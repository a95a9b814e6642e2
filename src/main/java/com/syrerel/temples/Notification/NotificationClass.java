package com.syrerel.temples.Notification;

/**
 * One reminder about a temple's missing info. nclass names the form the reminder opens
 * ("Address", "Contact", "Gallery", ...).
 */
public class NotificationClass {
    String id, tid, name, message, nclass;

    public NotificationClass(String tid, String name, String message, String nclass) {
        this.tid = tid;
        this.name = name;
        this.message = message;
        this.nclass = nclass;
    }

    public NotificationClass(String id, String tid, String name, String message, String nclass) {
        this(tid, name, message, nclass);
        this.id = id;
    }
}
