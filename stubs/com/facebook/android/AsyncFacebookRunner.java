/*
 * Stand-in for the Facebook request runner: it answers each request on a thread of its own,
 * through the listener. With a valid session a POST to me/feed logs the message and answers a new
 * post id; anything else answers an error, as the service does without a session.
 */
package com.facebook.android;

import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncFacebookRunner {

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final Bundle parameters, final String httpMethod,
			final RequestListener listener, final Object state) {
		new Thread() {
			@Override
			public void run() {
				listener.onComplete(risposta(graphPath, parameters, httpMethod), state);
			}
		}.start();
	}

	private String risposta(String graphPath, Bundle parameters, String httpMethod) {
		try {
			JSONObject json = new JSONObject();
			if (!facebook.isSessionValid()) {
				json.put("error", new JSONObject().put("type", "OAuthException")
						.put("message", "An active access token must be used"));
			} else if ("me/feed".equals(graphPath) && "POST".equals(httpMethod)) {
				Log.v("facebook", "me/feed: " + parameters.getString("message"));
				json.put("id", UUID.randomUUID().toString());
			} else {
				json.put("error", new JSONObject().put("type", "GraphMethodException")
						.put("message", "Unsupported " + httpMethod + " request: " + graphPath));
			}
			return json.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}
