package com.calvevex.bridgebasher;

/**
 * Contract for forms shown by FormRequest. The form must set IsSuccess and the result or error
 * before it runs the callback.
 */
public interface IRequestForm
{
	//Callback method is run by the form when it finishes
	public void SetRequestCallback(Runnable value);
	
	//Data parameters are passed from the caller
	public void SetRequestData(String value);
	
	//Results from the form are passed back to the caller
	public String GetRequestResult();
	
	//Error message to pass back to the caller
	public String GetRequestError();
	
	//Was the form closed successfully?
	public boolean IsSuccess();
}
