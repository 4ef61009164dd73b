/*
 * Tests the forms end to end. JNI.StartRequest with "FormRequest:" plus a layout name opens a
 * form, and the helpers fill a field and press a button. The tests then read the engine log for
 * the native calls and answers, and the root layout's child count for which forms are still open.
 */
package com.calvevex.bridgebasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FormTest extends GameTestBase
{
	@Test public void SavedBridgesCanBeListedLoadedAndDeleted() throws Exception
	{
		// Submit opens the form, types the text and clicks the button.
		Submit(1, "save_bridge", "code-A", R.id.bridgeName, "First", R.id.saveButton);
		Submit(2, "save_bridge", "code-B", R.id.bridgeName, "Second", R.id.saveButton);
		assertEquals("Bridge Saved", ShadowToast.getTextOfLatestToast());
		// The second save passed its name and code to the engine, and request 2 was answered with
		// the name.
		AssertLogged("InvokeOperation UserSettings->AddBridgeCode Second code-B \nRequestComplete 2 Second\n");

		// The load form lists the saved names in the order they were saved.
		Spinner bridges = OpenLoadForm(3, "First", "Second");
		bridges.setSelection(1);
		TopView().findViewById(R.id.loadButton).performClick();
		AssertLogged("InvokeOperation BridgeApplication->LoadBridgeCode code-B  \nRequestComplete 3 \n");
		// Loading closed the form, so only the game view is left.
		assertEquals(1, Root().getChildCount());

		OpenLoadForm(4, "First", "Second");
		TopView().findViewById(R.id.deleteButton).performClick();
		// Clicking the confirmation dialog's negative button leads to the DeleteBridgeCode call
		// with index 0, the default selection "First".
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Idle();
		AssertLogged("InvokeOperation UserSettings->DeleteBridgeCode 0  \nRequestComplete 4 \n");
		// Only "Second" is left after the delete.
		OpenLoadForm(5, "Second");
	}

	@Test public void LoadWithNoSavedBridgesAsksForOne() throws Exception
	{
		// With nothing saved, the spinner holds a single placeholder item.
		OpenLoadForm(1, "No saved bridges");
		TopView().findViewById(R.id.loadButton).performClick();
		assertEquals("Please select a bridge to load.", DialogMessage());
		// The refused load keeps its form on top of the game view.
		assertEquals(2, Root().getChildCount());
	}

	@Test public void FormsRefuseAnEmptyOrWrongField() throws Exception
	{
		// A refused form stays open, so each later Submit stacks a new form on top and TopView
		// finds it.
		Submit(1, "save_bridge", "code-A", R.id.bridgeName, "", R.id.saveButton);
		assertEquals("Please enter a name for the bridge.", DialogMessage());
		Submit(1, "submit_email", "", R.id.email, "not an address", R.id.submitButton);
		assertEquals("Please enter a valid email address.", DialogMessage());
		Submit(1, "submit_highscore", "", R.id.name, "", R.id.submitButton);
		assertEquals("Please enter your name.", DialogMessage());
		assertFalse(EngineLog().contains("AddBridgeCode"));
		// None of the refused forms answered any request.
		assertFalse(EngineLog().contains("Request"));
	}

	@Test public void FormsAnswerWithTheirField() throws Exception
	{
		Submit(1, "submit_email", "", R.id.email, "a@b.example", R.id.submitButton);
		Submit(2, "submit_highscore", "", R.id.name, "Player", R.id.submitButton);
		AssertLogged("RequestComplete 1 a@b.example\nRequestComplete 2 Player\n");
		// Both forms closed after answering.
		assertEquals(1, Root().getChildCount());
	}

	@Test public void CancelAndBackKeyFailTheRequest() throws Exception
	{
		JNI.StartRequest(1, "FormRequest:submit_email", "");
		TopView().findViewById(R.id.cancelButton).performClick();

		// The back key on the text field closes the form and does not reach the activity.
		JNI.StartRequest(2, "FormRequest:Submit_Highscore", "");
		TopView().findViewById(R.id.name).requestFocus();
		// Lets the focus change settle before the key events are sent.
		Idle();
		_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AssertLogged("RequestFail 1 Cancelled\nRequestFail 2 Cancelled\n");
		assertEquals(1, Root().getChildCount());
		// The activity is not finishing, so the back key never reached it.
		assertFalse(_activity.isFinishing());
	}

	private void Submit(int requestId, String form, String data, int fieldId, String text, int buttonId)
	{
		JNI.StartRequest(requestId, "FormRequest:" + form, data);
		((EditText)TopView().findViewById(fieldId)).setText(text);
		TopView().findViewById(buttonId).performClick();
	}

	private Spinner OpenLoadForm(int requestId, String... names)
	{
		JNI.StartRequest(requestId, "FormRequest:load_bridge", "");
		Spinner bridges = (Spinner)TopView().findViewById(R.id.bridgeName);
		// Checks the item count and every name, in order.
		assertEquals(names.length, bridges.getCount());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], bridges.getItemAtPosition(i));
		return bridges;
	}
}
