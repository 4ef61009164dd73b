/*
 * Inflates the game_view_wrapper layout through ViewBase.Create and casts the result, so that
 * layout's root must be this class; OnCreate needs no setup.
 */
package com.calvevex.bridgebasher;

import android.content.Context;
import android.util.AttributeSet;

public class GameViewWrapper extends ViewBase
{
	public static GameViewWrapper Create()
	{
		return (GameViewWrapper)ViewBase.Create(R.layout.game_view_wrapper);
	}

	@Override protected void OnCreate()
	{
	}

	public GameViewWrapper(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
