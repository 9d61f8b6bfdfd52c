/*
 * Holds an app's name, package name and icon URL, empty by default.
 */
package com.obnoro.hindi.samachar.onlineapp;

public class StaticAppLeftClass {
	public String app_name = "";
	public String app_pakage_name = "";
	public String app_icon_url = "";
}
