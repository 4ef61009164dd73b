package com.calvevex.bridgebasher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * A view built from a layout whose root is the view's own class. As a form it succeeds with an
 * empty result until it says otherwise.
 */
public abstract class ViewBase extends LinearLayout implements IViewManagerView, IRequestForm
{
	public static ViewBase Create(int layoutId)
	{
		ViewBase view = (ViewBase)LayoutInflater.from(MainActivity.Instance()).inflate(layoutId, null);
		view.OnCreate();
		return view;
	}

	//Binds the views of the layout
	protected abstract void OnCreate();

	//IViewManagerView implementation
	public int GetViewId()
	{
		return _viewId;
	}

	public void OnShow()
	{
		setFocusableInTouchMode(true);
		requestFocus();
	}

	public void OnHide() {}

	//IRequestForm implementation
	public void SetRequestCallback(Runnable value)
	{
		_requestCallback = value;
	}

	public void SetRequestData(String value)
	{
		_requestData = value;
	}

	public String GetRequestResult()
	{
		return _requestResult;
	}

	public String GetRequestError()
	{
		return _requestError;
	}

	public boolean IsSuccess()
	{
		return _success;
	}

	/**
	 * Hides the form, then answers the request.
	 */
	protected void CloseForm()
	{
		ViewManager.HideView(this);
		if (_requestCallback != null)
			_requestCallback.run();
	}

	protected void CancelForm()
	{
		_success = false;
		_requestError = "Cancelled";
		CloseForm();
	}

	//Cancels the form on the first back press, for forms whose onKeyDown calls it
	protected boolean CancelOnBackKey(int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0)
			return false;
		CancelForm();
		return true;
	}

	public ViewBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_viewId = ViewManager.GenerateUniqueViewId();
	}

	protected String _requestData = "";
	protected String _requestResult = "";
	protected String _requestError = "";
	protected boolean _success = true;

	private Runnable _requestCallback;
	private int _viewId;
}
