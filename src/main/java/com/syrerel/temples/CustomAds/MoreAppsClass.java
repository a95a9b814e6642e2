/*
 * Holds one promoted app's icon URL, name, orientation, store URL and new flag, all as strings. It
 * is Serializable so MoreAdsHelper can store a whole list of them in preferences.
 */
package com.syrerel.temples.CustomAds;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed one. A list saved
 * before such a change then fails to deserialize, and getcustomaddclass returns its previous
 * value.
 */
public class MoreAppsClass implements Serializable
{

 private String app_icon;
 private String appName;
 private String orientation;
 private String appStoreURL;
 private String is_new;
public MoreAppsClass(String app_icon, String appName,
						String orientation, String appStoreURL, String is_new) {
	this.app_icon = app_icon;
	this.appName = appName;
	this.orientation = orientation;
	this.appStoreURL = appStoreURL;
	this.is_new = is_new;
}

public void setApp_icon(String app_icon) {
	this.app_icon = app_icon;
}

public String getApp_icon() {
	return app_icon;
}
public String getAppName() {
	return appName;
}

public void setAppName(String appName) {
	this.appName = appName;
}

public void setOrientation(String orientation) {
	this.orientation = orientation;
}
public String getOrientation() {
	return orientation;
}
public String getAppStoreURL() {
	return appStoreURL;
}

public void setAppStoreURL(String appStoreURL) {
	this.appStoreURL = appStoreURL;
}

public void setIs_new(String is_new) {
	this.is_new = is_new;
}
public String getIs_new() {
	return is_new;
}

}
