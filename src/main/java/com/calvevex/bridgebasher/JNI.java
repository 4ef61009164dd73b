/*
 * Connects the native library to Android services. Settings calls go to Config, and web pages and
 * email go out as intents through MainActivity. StartRequest dispatches requests by type string to
 * WebRequest, FormRequest or ad visibility. The native methods declared at the end carry
 * rendering, touch input, saved state and named operations the other way. RequestComplete and
 * RequestFail answer a request started through StartRequest using the same id.
 */
package com.calvevex.bridgebasher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;

/**
 * Bridge between native and Java code. Native code calls the static methods below, so renaming one
 * or changing its signature breaks the link at run time, not at compile time.
 */
public class JNI
{
	//Methods that the native code calls
	public static String GetKeyValueString(String key) 		{ return Config.GetKeyValueString(key); }
	public static int    GetKeyValueInt(String key)           { return Config.GetKeyValueInt(key); }
	public static boolean GetKeyValueBool(String key)         { return Config.GetKeyValueBool(key); }
	public static void   SetKeyValue(String key, String value) { Config.SetKeyValue(key, value); }
	public static void   SetKeyValue(String key, int value)    { Config.SetKeyValue(key, value); }
	public static void   SetKeyValue(String key, boolean value){ Config.SetKeyValue(key, value); }

	public static void                OpenWebsite(String url)
	{
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		MainActivity.Instance().startActivity(i);
	}

    public static void                SendEmail(String toAddresses, String ccAddresses, String emailSubject, String emailText)
    {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, while recipients
        // travel in extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));

        if (toAddresses != null && !toAddresses.trim().isEmpty())
            emailIntent.putExtra(Intent.EXTRA_EMAIL, toAddresses.split(";"));
        if (ccAddresses != null && !ccAddresses.trim().isEmpty())
            emailIntent.putExtra(Intent.EXTRA_CC, ccAddresses.split(";"));
        if (emailSubject != null && !emailSubject.trim().isEmpty())
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        if (emailText != null && !emailText.trim().isEmpty())
        {
            // The body is parsed as HTML, so markup in emailText becomes styled text rather than
            // literal tags.
            Spanned htmlContent = Html.fromHtml(emailText);
            emailIntent.putExtra(Intent.EXTRA_TEXT, htmlContent);
        }

        try
        {
            MainActivity.Instance().startActivity(emailIntent);
        }
        catch (ActivityNotFoundException exception)
        {
            // When no app can handle the intent, an error is shown instead of letting the
            // exception escape.
            MainActivity.ShowError("No email apps were found.", false);
        }
    }

	/**
	 * A type matching none of the three branches is ignored and gets no reply.
	 */
	public static void StartRequest(int requestId, String requestType, String requestData) {
		if (requestType.equals("WebRequest"))
		{
			WebRequest webRequest = new WebRequest();
			webRequest.GetContentsOfUrl(requestId, requestData);
		}
		else if (requestType.startsWith("FormRequest:"))
		{
			// Everything after the prefix is the form name, e.g. "FormRequest:save_bridge" yields
			// "save_bridge".
			String formName = requestType.substring("FormRequest:".length());
			FormRequest.ShowForm(formName, requestId, requestData);
		}
		else if (requestType.equals("ManageAd"))
		{
			// Any data other than exactly "Show" hides the ad.
			if (requestData.equals("Show"))
				MainActivity.Instance().SetAdVisibility(true);
			else
				MainActivity.Instance().SetAdVisibility(false);
		}
	}

	static
	{
		// The static initializer runs on first use of the class, so the library is loaded before
		// any native method can be called.
		System.loadLibrary("BridgeBasherModule");
	}

	//Native methods
	public static native void Initialize(String dataPath, String version);

	public static native void DrawFrame();
	public static native void SurfaceChanged(int width, int height);
	public static native void SurfaceCreated();
	public static native void SaveState();
	public static native void RestoreState();
	public static native void QueueTouchDownEvent(float x, float y);
	public static native void QueueTouchUpEvent(float x, float y);
	public static native void QueueTouchMoveEvent(float x, float y);
	public static native void QueueMultiTouchBeginEvent(float x1, float y1, float x2, float y2);
	public static native void QueueMultiTouchEndEvent(float x1, float y1, float x2, float y2);
	public static native void QueueMultiTouchMoveEvent(float x1, float y1, float x2, float y2);
	public static native String InvokeOperation(String operation, String firstParameter, String secondParameter, String filePath);
	public static native void RequestComplete(int requestId, String result);
	public static native void RequestFail(int requestId, String errorMessage);
}
