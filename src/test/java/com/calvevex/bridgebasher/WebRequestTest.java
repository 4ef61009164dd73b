/*
 * Checks web requests against a local HTTP server: a good page answers with its body, while an
 * error status and an empty URL each fail with the exception text.
 */
package com.calvevex.bridgebasher;

import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;

public class WebRequestTest extends GameTestBase
{
	@Test public void WebRequestAnswersWithBodyOrFailure() throws Exception
	{
		// Port 0 lets the system pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/page", exchange ->
		{
			byte[] body = "page body".getBytes("UTF-8");
			// Any query string gets a 404 that still carries the body.
			exchange.sendResponseHeaders(exchange.getRequestURI().getQuery() == null ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try
		{
			String page = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
			JNI.StartRequest(1, "WebRequest", page);
			AssertLogged("RequestComplete 1 page body\n");
			JNI.StartRequest(2, "WebRequest", page + "?missing");
			// For a 404, getInputStream throws FileNotFoundException, so the request fails.
			AssertLogged("RequestFail 2 java.io.FileNotFoundException");
			JNI.StartRequest(3, "WebRequest", "");
			// The empty URL fails when the URL is constructed, before any connection is made.
			AssertLogged("RequestFail 3 java.net.MalformedURLException");
			assertFalse(EngineLog().contains("RequestComplete 2"));
		}
		finally
		{
			server.stop(0);
		}
	}
}
