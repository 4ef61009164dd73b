/*
 * Shows a form that asks for the name a high score is submitted under. Submit refuses an empty
 * name with an error dialog and leaves the form open. Otherwise it stores the name as the result
 * and closes the form. Cancel and the back key cancel the request with "Cancelled".
 */
package com.calvevex.bridgebasher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Asks for the name that a high score is submitted under. The result is the name.
 */
public class SubmitHighscoreView extends ViewBase implements View.OnClickListener
{
	public static SubmitHighscoreView Create()
	{
		return (SubmitHighscoreView)ViewBase.Create(R.layout.submit_highscore);
	}

	@Override protected void OnCreate()
	{
		_submitButton = (Button)findViewById(R.id.submitButton);
		_submitButton.setOnClickListener(this);
		// Redirectors let the back key cancel the form from any focused control.
		_submitButton.setOnKeyListener(new OnBackKeyRedirector(this));
		_cancelButton = (Button)findViewById(R.id.cancelButton);
		_cancelButton.setOnClickListener(this);
		_cancelButton.setOnKeyListener(new OnBackKeyRedirector(this));

		_name = (EditText)findViewById(R.id.name);
		_name.setOnKeyListener(new OnBackKeyRedirector(this));
	}

	public void onClick(View view)
	{
		if (view == _submitButton)
			SubmitButtonClicked();
		else if (view == _cancelButton)
			CancelForm();
	}

	private void SubmitButtonClicked()
	{
		String name = _name.getText().toString();
		// Only the empty string is refused; whitespace passes.
		if (name.length() == 0)
			MainActivity.ShowError("Please enter your name.", false);
		else
		{
			// Stored before CloseForm, whose callback answers the request with it.
			_requestResult = name;
			CloseForm();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return CancelOnBackKey(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	public SubmitHighscoreView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private Button _submitButton;
	private Button _cancelButton;
	private EditText _name;
}
