/*
 * Shows a form that saves the bridge code passed in as request data under a name the user types.
 * Save with an empty name shows an error and leaves the form open. Otherwise it passes the name
 * and code to the native AddBridgeCode operation, shows a short toast, stores the name as the
 * result and closes the form. The Cancel button and the back key both cancel the request with
 * "Cancelled" through ViewBase.
 */
package com.calvevex.bridgebasher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Saves the bridge code passed as the request data under the name entered. The result is the name.
 */
public class SaveBridgeView extends ViewBase implements View.OnClickListener
{
	public static SaveBridgeView Create()
	{
		return (SaveBridgeView)ViewBase.Create(R.layout.save_bridge);
	}

	@Override protected void OnCreate()
	{
		_saveButton = (Button)findViewById(R.id.saveButton);
		_saveButton.setOnClickListener(this);
		// Every control that can take focus gets a redirector, so a back press on any of them
		// reaches this form's onKeyDown.
		_saveButton.setOnKeyListener(new OnBackKeyRedirector(this));
		_cancelButton = (Button)findViewById(R.id.cancelButton);
		_cancelButton.setOnClickListener(this);
		_cancelButton.setOnKeyListener(new OnBackKeyRedirector(this));

		_bridgeName = (EditText)findViewById(R.id.bridgeName);
		_bridgeName.setOnKeyListener(new OnBackKeyRedirector(this));
	}

	public void onClick(View view)
	{
		if (view == _saveButton)
			SaveButtonClicked();
		else if (view == _cancelButton)
			CancelForm();
	}

	private void SaveButtonClicked()
	{
		String name = _bridgeName.getText().toString();
		// Only an empty name is refused; a name of spaces passes.
		if (name.length() == 0)
			MainActivity.ShowError("Please enter a name for the bridge.", false);
		else
		{
			// _requestData is the bridge code, for example "code-B" for the second save in
			// FormTest.
			JNI.InvokeOperation("UserSettings->AddBridgeCode", name, _requestData, "");

			//Display a temporary message saying that the bridge was saved
			Toast toastMessage = Toast.makeText(getContext(), "Bridge Saved", Toast.LENGTH_SHORT);
			toastMessage.setGravity(Gravity.BOTTOM, 0, 100);
			toastMessage.show();

			// Set before CloseForm, because CloseForm runs the callback that reads the result.
			_requestResult = name;
			CloseForm();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key cancels the form; other keys go to LinearLayout.
		return CancelOnBackKey(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	public SaveBridgeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private Button _saveButton;
	private Button _cancelButton;
	private EditText _bridgeName;
}
