package com.calvevex.bridgebasher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Hands the back key on a control to its form, so that it closes the form instead of reaching the
 * activity. Other keys are left to the control.
 */
public class OnBackKeyRedirector implements View.OnKeyListener
{
	public OnBackKeyRedirector(View form)
	{
		_form = form;
	}

	public boolean onKey(View view, int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		// The release is consumed too, so the activity sees no half of the key.
		return event.getAction() != KeyEvent.ACTION_DOWN || _form.onKeyDown(keyCode, event);
	}

	private View _form;
}
