/* Stand-in for the Facebook SDK's login session: opens at once with the asked permissions and a fresh token. */
package com.facebook;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class Session {
	private static Session activeSession;
	private SessionState state = SessionState.CREATED;
	private final List<String> permissions = new ArrayList<String>();
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private String accessToken;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * allowLoginUI is ignored. A session that is not open is opened here with no login screen,
	 * whereas the real SDK shows Facebook login when that flag allows it.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = activeSession;
		if (session == null || session.isClosed()) {
			session = new Session(activity);
			setActiveSession(session);
		}
		if (session.isOpened()) {
			session.addCallback(callback);
			callback.call(session, session.state, null);
		} else {
			session.openForRead(new OpenRequest(activity).setCallback(callback));
		}
		return session;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * Opens at once with a random token and no prompt, whereas the real session starts the login
	 * activity and reports its state later.
	 */
	public void openForRead(OpenRequest request) {
		if (isOpened() || isClosed()) {
			throw new UnsupportedOperationException("Session: an attempt was made to open a session that has already been opened.");
		}
		permissions.addAll(request.permissions);
		addCallback(request.callback);
		accessToken = UUID.randomUUID().toString().replace("-", "");
		setState(SessionState.OPENED);
	}

	/**
	 * Every requested permission is granted on the spot, whereas the real SDK asks the user, who
	 * may refuse.
	 */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		if (!isOpened()) {
			throw new UnsupportedOperationException("Session: an attempt was made to request new permissions for a session that is not currently open.");
		}
		for (String permission : request.permissions) {
			if (!permissions.contains(permission)) {
				permissions.add(permission);
			}
		}
		addCallback(request.callback);
		accessToken = UUID.randomUUID().toString().replace("-", "");
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	public void closeAndClearTokenInformation() {
		accessToken = null;
		permissions.clear();
		setState(SessionState.CLOSED);
	}

	public void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	private void setState(SessionState newState) {
		state = newState;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, newState, null);
		}
	}

	public static class OpenRequest {
		private StatusCallback callback;
		private final List<String> permissions = new ArrayList<String>();

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback statusCallback) {
			callback = statusCallback;
			return this;
		}

		public OpenRequest setPermissions(String... requested) {
			permissions.addAll(Arrays.asList(requested));
			return this;
		}
	}

	public static class NewPermissionsRequest {
		private StatusCallback callback;
		private final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> requested) {
			permissions = new ArrayList<String>(requested);
		}

		public NewPermissionsRequest setCallback(StatusCallback statusCallback) {
			callback = statusCallback;
			return this;
		}
	}
}
