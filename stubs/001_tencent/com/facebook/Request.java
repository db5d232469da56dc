/* Stand-in for the Facebook SDK's Graph request: a photo upload answers on the main thread, with a new photo id when the session may publish, else an error. */
package com.facebook;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	private static long lastId = System.currentTimeMillis();
	private final Session session;
	private final Bitmap image;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	private Request(Session session, Bitmap image, Callback callback) {
		this.session = session;
		this.image = image;
		this.callback = callback;
	}

	public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
		return new Request(session, image, callback);
	}

	/**
	 * The image is never sent. The answer is built locally and posted to the main thread, whereas
	 * the real request sends the photo to the Graph API.
	 */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Response response;
				if (session == null || !session.isOpened() || !session.getPermissions().contains("publish_actions")) {
					response = new Response(null, new FacebookRequestError(200, "(#200) Requires extended permission: publish_actions"));
				} else {
					try {
						response = new Response(new GraphObject(new JSONObject().put("id", String.valueOf(++lastId))), null);
					} catch (JSONException e) {
						response = new Response(null, new FacebookRequestError(1, e.getMessage()));
					}
				}
				callback.onCompleted(response);
			}
		});
	}
}
