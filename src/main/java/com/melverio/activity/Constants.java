package com.melverio.activity;

public class Constants {
	// packages of our games, so the page can leave out the installed ones
	public static final String[] PACKAGE_PREFIX = { "com.hz.game.", "com.melverio." };

	private static final String APP_URL = "http://games.example/more?installed=";

	public static String getAppUrl() {
		return APP_URL;
	}
}
