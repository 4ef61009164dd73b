/*
 * Tests the activity's link to the engine. Each test starts from a fresh activity, calls JNI entry
 * points or feeds views, and checks the engine log, the shared preferences, the started intents,
 * dialogs or view state.
 */
package com.calvevex.bridgebasher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class GameTest extends GameTestBase
{
	@Test public void StartInitializesEngineAndShowsGameView() throws Exception
	{
		// The log starts with Initialize, so it is the first engine call; "1.0" is the test
		// build's version name.
		assertTrue(EngineLog().startsWith("Initialize " + _activity.getFilesDir().getAbsolutePath() + " 1.0\n"));
		assertTrue(Root().getChildAt(0) instanceof GameViewWrapper);
		// The static GameView instance is the same view that the layout gives the id gameView.
		assertSame(GameView.Instance(), _activity.findViewById(R.id.gameView));
		assertFalse(Config.GetDeviceId().isEmpty());
	}

	@Test public void SettingsKeepValuesAndDeviceIdUntilRemoveAll()
	{
		JNI.SetKeyValue("name", "value");
		JNI.SetKeyValue("count", 3);
		JNI.SetKeyValue("flag", true);
		// Values land in the private shared preferences file BridgeBasherPreferences.
		assertEquals("value", _activity.getSharedPreferences("BridgeBasherPreferences", Context.MODE_PRIVATE).getString("name", null));
		assertEquals("value", JNI.GetKeyValueString("name"));
		assertEquals(3, JNI.GetKeyValueInt("count"));
		assertTrue(JNI.GetKeyValueBool("flag"));

		String deviceId = Config.GetDeviceId();
		// Calling SetDeviceId again keeps the existing id.
		Config.SetDeviceId();
		assertEquals(deviceId, Config.GetDeviceId());

		Config.RemoveAll();
		assertNull(JNI.GetKeyValueString("name"));
		// RemoveAll also clears the device id, which then reads as an empty string.
		assertEquals("", Config.GetDeviceId());
	}

	@Test public void OpenWebsiteStartsViewIntent()
	{
		JNI.OpenWebsite(Constants.WebsiteAddress);
		Intent intent = shadowOf(_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Constants.WebsiteAddress, intent.getDataString());
	}

	@Test public void SendEmailStartsSendToIntentWithExtras()
	{
		// The recipient string is split on ";", a single-space CC adds no CC extra, and the HTML
		// body arrives as the plain text "Hello".
		JNI.SendEmail("a@b.example;c@d.example", " ", "Subject", "<b>Hello</b>");
		Intent intent = shadowOf(_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("mailto:", intent.getDataString());
		assertArrayEquals(new String[] { "a@b.example", "c@d.example" }, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertFalse(intent.hasExtra(Intent.EXTRA_CC));
		assertEquals("Subject", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Hello", intent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test public void SendEmailWithoutEmailAppShowsError()
	{
		// With activity checking on, the email intent resolves to nothing, so the error path runs.
		shadowOf(_activity.getApplication()).checkActivities(true);
		JNI.SendEmail("a@b.example", "", "Subject", "Text");
		assertEquals("No email apps were found.", DialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Without exit, OK only dismisses the dialog and the activity keeps running.
		assertFalse(_activity.isFinishing());
	}

	@Test public void ManageAdShowsAndHidesAdView()
	{
		View adView = _activity.findViewById(R.id.adView);
		// The ad view starts hidden.
		assertEquals(View.GONE, adView.getVisibility());
		JNI.StartRequest(1, "ManageAd", "Show");
		// Checked at once, because the test runs on the UI thread where runOnUiThread runs
		// straight away.
		assertEquals(View.VISIBLE, adView.getVisibility());
		JNI.StartRequest(2, "ManageAd", "Hide");
		assertEquals(View.GONE, adView.getVisibility());
	}

	@Test public void RendererCallbacksReachEngine() throws Exception
	{
		// The GL arguments are null; the test only checks that each callback reaches the engine.
		GameView.Instance().onSurfaceCreated(null, null);
		GameView.Instance().onSurfaceChanged(null, 640, 480);
		GameView.Instance().onDrawFrame(null);
		AssertLogged("SurfaceCreated\nSurfaceChanged 640 480\nDrawFrame\n");
	}

	@Test public void OneFingerTouchQueuesTouchEvents() throws Exception
	{
		Touch(MotionEvent.ACTION_DOWN, 0, 10, 20);
		Touch(MotionEvent.ACTION_MOVE, 0, 15, 25);
		Touch(MotionEvent.ACTION_UP, 0, 15, 25);
		AssertLogged("QueueTouchDownEvent 10 20\nQueueTouchMoveEvent 15 25\nQueueTouchUpEvent 15 25\n");
	}

	@Test public void TwoFingerTouchQueuesMultiTouchEventsAndFollowsRemainingFinger() throws Exception
	{
		// Encodes a second finger going down at pointer index 1.
		int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		Touch(MotionEvent.ACTION_DOWN, 0, 10, 20);
		Touch(pointerDown, 0, 10, 20, 50, 60);
		Touch(MotionEvent.ACTION_MOVE, 0, 12, 22, 52, 62);
		// The first finger lifts, so the second one carries on alone.
		Touch(MotionEvent.ACTION_POINTER_UP, 0, 12, 22, 52, 62);
		// After the first finger lifts, the finger with id 1 carries on as a one-finger move.
		Touch(MotionEvent.ACTION_MOVE, 1, 55, 65);
		AssertLogged("QueueTouchDownEvent 10 20\nQueueMultiTouchBeginEvent 10 20 50 60\n"
			+ "QueueMultiTouchMoveEvent 12 22 52 62\nQueueMultiTouchEndEvent 12 22 52 62\nQueueTouchMoveEvent 55 65\n");
	}

	@Test public void PauseAndResumeSaveAndRestoreState() throws Exception
	{
		// pause runs onPause, whose last engine call is SaveState.
		_controller.pause();
		assertTrue(EngineLog().endsWith("SaveState\n"));
		_controller.resume();
		assertTrue(EngineLog().endsWith("RestoreState\n"));
	}

	//Sends an event with a pointer for each x, y pair, their ids counting up from firstId
	private void Touch(int action, int firstId, float... coordinates)
	{
		// Integer division drops an odd trailing coordinate; for example, 4 values make 2
		// pointers.
		int count = coordinates.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			// Ids count up from firstId, for example 0 and 1 for two pointers.
			properties[i].id = firstId + i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = coordinates[2 * i];
			coords[i].y = coordinates[2 * i + 1];
		}
		// Times, meta and button state, device id, edge flags, source and flags are 0, and both
		// precisions are 1.
		GameView.Instance().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
