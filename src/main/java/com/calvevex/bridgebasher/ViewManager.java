/*
 * Keeps the activity's root FrameLayout and stacks views in it; a FrameLayout draws later children
 * over earlier ones.
 */
package com.calvevex.bridgebasher;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Stacks views in MainActivity's root layout: the last one shown is on top.
 */
public class ViewManager
{
	public static void Initialize(FrameLayout rootLayout)
	{
		_rootLayout = rootLayout;
	}

	public static void RunOnUiThread(Runnable runnable)
	{
		MainActivity.Instance().runOnUiThread(runnable);
	}

	public static void ShowView(IViewManagerView view)
	{
		// The cast needs every managed view to also be a View.
		_rootLayout.addView((View)view);
		view.OnShow();
	}

	public static void HideView(IViewManagerView view)
	{
		_rootLayout.removeView((View)view);
		view.OnHide();
	}

	public static int GenerateUniqueViewId()
	{
		// Ids start at 1 and count up for each view built.
		return ++_lastViewId;
	}

	private static FrameLayout _rootLayout;
	private static int _lastViewId;
}
