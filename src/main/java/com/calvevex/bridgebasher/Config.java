/*
 * Stores string, int and boolean settings, plus a generated device identifier, in one private
 * SharedPreferences file named in Constants. Every method reopens that file through
 * GetSharedPreferences, so this class keeps no state of its own. Each setter writes with commit,
 * so the value is on disk before the call returns. Reads fall back to null, 0, false or an empty
 * string when a key is missing.
 */
package com.calvevex.bridgebasher;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Config
{
    public static String GetKeyValueString(String key)
    {
        SharedPreferences settings = GetSharedPreferences();
        // A missing key gives null here, while GetDeviceId gives an empty string for its missing
        // key.
        return settings.getString(key, null);
    }

    public static int GetKeyValueInt(String key)
    {
        SharedPreferences settings = GetSharedPreferences();
        return settings.getInt(key, 0);
    }

    public static boolean GetKeyValueBool(String key)
    {
        SharedPreferences settings = GetSharedPreferences();
        return settings.getBoolean(key, false);
    }

    public static void SetKeyValue(String key, String value)
    {
        SharedPreferences settings = GetSharedPreferences();

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);            
        // commit writes synchronously on the calling thread rather than queuing the write.
        editor.commit();
    }

    public static void SetKeyValue(String key, int value)
    {
        SharedPreferences settings = GetSharedPreferences();

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);            
        editor.commit();
    }

    public static void SetKeyValue(String key, boolean value)
    {
        SharedPreferences settings = GetSharedPreferences();

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);            
        editor.commit();
    }

    public static void SetDeviceId()
    {
        SharedPreferences settings = GetSharedPreferences();

        // The identifier is written only when absent, so repeated calls keep the first random
        // UUID; after RemoveAll the next call makes a new one.
        if (!settings.contains(_DeviceIdKey))
        {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(_DeviceIdKey, UUID.randomUUID().toString());            
            editor.commit();
        }
    }

    public static String GetDeviceId()
    {
        SharedPreferences settings = GetSharedPreferences();
        // Returns an empty string until SetDeviceId has run at least once.
        return settings.getString(_DeviceIdKey, "");
    }

    public static void RemoveAll()
    {
        SharedPreferences settings = GetSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        // clear removes every key in the file, including the device identifier.
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences GetSharedPreferences()
    {
        return MainActivity.GetApplicationContext().getSharedPreferences(Constants.SharedPreferencesFile, Context.MODE_PRIVATE);
    }

    private static final String _DeviceIdKey = "DeviceID";
}
