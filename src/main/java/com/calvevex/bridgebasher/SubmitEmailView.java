/*
 * Shows a form that asks for an email address. Submit checks the field against Android's email
 * pattern, then either shows an error and keeps the form open, or stores the address as the result
 * and closes. Cancel and the back key cancel the request through ViewBase.
 */
package com.calvevex.bridgebasher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Asks for an email address. The result is the address.
 */
public class SubmitEmailView extends ViewBase implements View.OnClickListener
{
	public static SubmitEmailView Create()
	{
		return (SubmitEmailView)ViewBase.Create(R.layout.submit_email);
	}

	@Override protected void OnCreate()
	{
		_submitButton = (Button)findViewById(R.id.submitButton);
		_submitButton.setOnClickListener(this);
		// Each control gets a redirector, so the back key closes this form even while a control
		// has focus.
		_submitButton.setOnKeyListener(new OnBackKeyRedirector(this));
		_cancelButton = (Button)findViewById(R.id.cancelButton);
		_cancelButton.setOnClickListener(this);
		_cancelButton.setOnKeyListener(new OnBackKeyRedirector(this));

		_email = (EditText)findViewById(R.id.email);
		_email.setOnKeyListener(new OnBackKeyRedirector(this));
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
		String email = _email.getText().toString();
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
			MainActivity.ShowError("Please enter a valid email address.", false);
		else
		{
			// The result must be set before CloseForm runs the callback.
			_requestResult = email;
			CloseForm();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A back press with a repeat count of 0 cancels; anything else falls through.
		return CancelOnBackKey(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	public SubmitEmailView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private Button _submitButton;
	private Button _cancelButton;
	private EditText _email;
}
