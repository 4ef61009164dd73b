/*
 * Starts the game and owns the activity that the other classes reach through the static _instance.
 * onCreate fixes the order: store the instance, set the device id, start the native engine with
 * the files folder and version name, then hand the root FrameLayout to ViewManager and show the
 * game view first. Instance, GetApplicationContext and ShowError all read _instance, so they only
 * work once onCreate has run. onPause and onResume forward to GameView and then save or restore
 * the native state.
 */
package com.calvevex.bridgebasher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Starts the native game and holds the views that ViewManager stacks: the game view first, forms
 * above it.
 */
public class MainActivity extends Activity
{
	/**
	 * Returns null until onCreate has stored the activity.
	 */
	public static MainActivity Instance()
	{
		return _instance;
	}

	public static Context GetApplicationContext()
	{
		return _instance.getApplicationContext();
	}

	/**
	 * Shows the message with an OK button. With exit set, OK also finishes the activity.
	 */
	public static void ShowError(final String message, final boolean exit)
	{
		// Goes through runOnUiThread because dialogs must be built on the UI thread, so any thread
		// can call this; on the UI thread it runs at once.
		ViewManager.RunOnUiThread(new Runnable()
		{
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(_instance);
				builder.setMessage(message)
				       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.dismiss();
				                if (exit)
				                	_instance.finish();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	public void SetAdVisibility(final boolean visible)
	{
		ViewManager.RunOnUiThread(new Runnable()
		{
			public void run()
			{
				// Looks up adView on each call, so it finds the view once the layout that holds it
				// is attached.
				findViewById(R.id.adView).setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_instance = this;

		Config.SetDeviceId();
		// If the lookup fails, the empty string stays, so Initialize always gets a version.
		String version = "";
		try
		{
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException exception)
		{
			Log.e(Constants.LogTag, "Could not read the version name", exception);
		}
		// The engine starts before any view exists, and the tests expect Initialize to be the
		// first engine call.
		JNI.Initialize(getFilesDir().getAbsolutePath(), version);

		FrameLayout rootLayout = new FrameLayout(this);
		setContentView(rootLayout);
		// ViewManager must have the root before ShowView, because ShowView adds to it.
		ViewManager.Initialize(rootLayout);
		ViewManager.ShowView(GameViewWrapper.Create());
	}

	@Override protected void onPause()
	{
		super.onPause();
		GameView.Instance().onPause();
		JNI.SaveState();
	}

	@Override protected void onResume()
	{
		super.onResume();
		GameView.Instance().onResume();
		JNI.RestoreState();
	}

	private static MainActivity _instance;
}
