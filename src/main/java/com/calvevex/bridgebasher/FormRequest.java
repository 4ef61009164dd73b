/*
 * Opens one of four named request forms on the UI thread for native code, then reports the form's
 * outcome back through JNI under the caller's request id. ShowForm posts the work to ViewManager;
 * _ShowForm builds the form, hands it the request data, installs a finishing callback and shows
 * it. When the form finishes, the callback picks RequestComplete or RequestFail by IsSuccess. An
 * unknown name shows nothing and sends no reply.
 */
package com.calvevex.bridgebasher;

public class FormRequest
{
	public static void ShowForm(final String formName, final int requestId, final String requestData)
	{
		ViewManager.RunOnUiThread(new Runnable() { public void run() { _ShowForm(formName, requestId, requestData); } });
	}
	
	private static void _ShowForm(final String formName, final int requestId, final String requestData)
	{
		final IRequestForm form = GetForm(formName);
		
		if (form != null)
		{
			form.SetRequestData(requestData);
			form.SetRequestCallback(new Runnable()
			{
				@Override
				public void run()
				{
					if (form.IsSuccess())
						JNI.RequestComplete(requestId, form.GetRequestResult());
					else
						JNI.RequestFail(requestId, form.GetRequestError());
				}
			});
			
			// Each form from GetForm must also implement IViewManagerView, or this cast throws.
			ViewManager.ShowView((IViewManagerView)form);
		}
	}
	
	private static IRequestForm GetForm(String formName)
	{
		IRequestForm form = null;
		// Names are lowercased before matching, so "Save_Bridge" also selects the save form.
		if (formName.toLowerCase().equals("save_bridge"))
			form = SaveBridgeView.Create();
		else if (formName.toLowerCase().equals("load_bridge"))
			form = LoadBridgeView.Create();
		else if (formName.toLowerCase().equals("submit_email"))
			form = SubmitEmailView.Create();
		else if (formName.toLowerCase().equals("submit_highscore"))
			form = SubmitHighscoreView.Create();
		return form;
	}
}
