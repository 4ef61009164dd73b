package com.calvevex.bridgebasher;

/**
 * Renaming SharedPreferencesFile would leave settings already saved under the old name
 * unreachable.
 */
public class Constants {
	//Shared preferences file
	public static final String		SharedPreferencesFile = "BridgeBasherPreferences";
	
	//Log tag 
	public static final String 		LogTag = "BridgeBasher";

	//Website address
	public static final String 		WebsiteAddress = "http://developer.example/iphone/bridgebasher";
}
