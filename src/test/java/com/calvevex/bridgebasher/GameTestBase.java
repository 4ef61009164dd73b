/*
 * Gives each test a running MainActivity and helpers to inspect it. StartGame builds the activity
 * through Robolectric's setup before every test, so onCreate and onResume have already run. The
 * helpers read the engine log file, find the root layout and its top view, drain the main looper
 * and return the message of the latest dialog.
 */
package com.calvevex.bridgebasher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the game as the host does, and reads what reached the engine stand-in from its log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase
{
	@Before public void StartGame()
	{
		// setup takes the activity through create, start and resume.
		_controller = Robolectric.buildActivity(MainActivity.class).setup();
		_activity = _controller.get();
	}

	protected String EngineLog() throws Exception
	{
		// Re-reads the whole log on every call.
		return new String(Files.readAllBytes(new File(_activity.getFilesDir(), "engine.log").toPath()), "UTF-8");
	}

	protected void AssertLogged(String text) throws Exception
	{
		// Web requests answer from their own thread.
		for (int i = 0; i < 100 && !EngineLog().contains(text); i++)
			Thread.sleep(100);
		// Polls for up to 100 tries of 100 ms, about 10 seconds, and on failure shows the full
		// log.
		assertTrue(EngineLog(), EngineLog().contains(text));
	}

	//The layout that ViewManager stacks views in
	protected ViewGroup Root()
	{
		// The root FrameLayout is the first child of the content view.
		return (ViewGroup)((ViewGroup)_activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected ViewGroup TopView()
	{
		// The last child is the view on top.
		return (ViewGroup)Root().getChildAt(Root().getChildCount() - 1);
	}

	protected static void Idle()
	{
		// Runs the tasks queued on the main looper, such as dialog dismissals.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String DialogMessage()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails unless the latest dialog is still showing.
		assertTrue(dialog.isShowing());
		return shadowOf(dialog).getMessage().toString();
	}

	protected ActivityController<MainActivity> _controller;
	protected MainActivity _activity;
}
