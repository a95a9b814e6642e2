/*
 * Holds one ad's fields, either parsed from the ads service or restored from preferences.
 * AdsHelper builds it in both cases with the eleven-argument constructor, and CustomAdsActivity
 * reads it to display the ad.
 */
package com.syrerel.temples.CustomAds;

public class CustomAdsClass {

	private String appName;
	/**
	 * When the ad is shown, only the text after the last '/' of either image URL is used, as the
	 * cached file name.
	 */
	private String imgURLLandScape;
	private String imgURLPortrait;
	/**
	 * Opened with an ACTION_VIEW intent when the ad image is tapped.
	 */
	private String appStoreURL;
	/**
	 * Showings left; CustomAdsActivity saves this minus one each time the ad opens.
	 */
	private int numberOfTimes;
	private int intervalTime;
	private int repeatConter;
	/**
	 * Parsed with Color.parseColor when shown; an empty value means a black background.
	 */
	private String bgColor;
	/**
	 * AdsHelper only picks entries whose status is exactly "1".
	 */
	private String status;
	/**
	 * Compared with the running app's package name, so an app never picks its own ad.
	 */
	private String pkg_name;
	private String ad_type;
	private String platform;

	/**
	 * The arguments run as four Strings, three ints and four Strings, so swapping two of the same
	 * type still compiles. Both callers pass the add_repeat value for intervalTime and for
	 * repeatConter.
	 */
	public CustomAdsClass(String appName, String imgURLLandScape,
			String imgURLPortrait, String appStoreURL, int numberOfTimes,
			int intervalTime, int repeatConter, String bgColor, String status,String pkg_name,String ad_type) {
		super();
		this.appName = appName;
		this.imgURLLandScape = imgURLLandScape;
		this.imgURLPortrait = imgURLPortrait;
		this.appStoreURL = appStoreURL;
		this.numberOfTimes = numberOfTimes;
		this.intervalTime = intervalTime;
		this.repeatConter = repeatConter;
		this.bgColor = bgColor;
		this.status = status;
		this.pkg_name = pkg_name;
		this.ad_type = ad_type;



	}
	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}
	public String getAd_type(){
		return ad_type;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getImgURLLandScape() {
		return imgURLLandScape;
	}

	public void setImgURLLandScape(String imgURLLandScape) {
		this.imgURLLandScape = imgURLLandScape;
	}

	public String getImgURLPortrait() {
		return imgURLPortrait;
	}

	public void setImgURLPortrait(String imgURLPortrait) {
		this.imgURLPortrait = imgURLPortrait;
	}

	public String getAppStoreURL() {
		return appStoreURL;
	}

	public void setAppStoreURL(String appStoreURL) {
		this.appStoreURL = appStoreURL;
	}

	public int getNumberOfTimes() {
		return numberOfTimes;
	}

	public void setNumberOfTimes(int numberOfTimes) {
		this.numberOfTimes = numberOfTimes;
	}

	public int getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}

	public int getRepeatConter() {
		return repeatConter;
	}

	public void setRepeatConter(int repeatConter) {
		this.repeatConter = repeatConter;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPkg_name() {
		return pkg_name;
	}
	public void setPkg_name(String pkg_name) {
		this.pkg_name = pkg_name;
	}

}
