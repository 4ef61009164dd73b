package com.calvevex.bridgebasher;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a URL off the UI thread and answers the request with its body, or with a failure.
 */
public class WebRequest
{
	public void GetContentsOfUrl(final int requestId, final String url)
	{
		new Thread(new Runnable() { public void run() { _GetContentsOfUrl(requestId, url); } }).start();
	}

	private void _GetContentsOfUrl(int requestId, String url)
	{
		String body;
		try
		{
			HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
			try
			{
				// An HTTP error status throws here.
				InputStream stream = connection.getInputStream();
				ByteArrayOutputStream contents = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int count; (count = stream.read(buffer)) != -1; )
					contents.write(buffer, 0, count);
				body = contents.toString("UTF-8");
			}
			finally
			{
				connection.disconnect();
			}
		}
		catch (Exception exception)
		{
			Log.e(Constants.LogTag, "Request " + requestId + " for " + url + " failed", exception);
			JNI.RequestFail(requestId, exception.toString());
			return;
		}
		JNI.RequestComplete(requestId, body);
	}
}
