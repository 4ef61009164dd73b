/*
 * Contract for screens passed to ViewManager: a unique id plus show and hide hooks.
 */
package com.calvevex.bridgebasher;

public interface IViewManagerView
{
	public int GetViewId();

	public void OnShow();

	public void OnHide();
}
