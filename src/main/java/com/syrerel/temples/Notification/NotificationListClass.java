/*
 * Declares an empty class with no fields or methods.
 */
package com.syrerel.temples.Notification;

public class NotificationListClass {

}
