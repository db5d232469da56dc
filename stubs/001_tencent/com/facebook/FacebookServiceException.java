/* Stand-in for the Facebook SDK's server error exception. */
package com.facebook;

public class FacebookServiceException extends FacebookException {
	private final FacebookRequestError error;

	public FacebookServiceException(FacebookRequestError error, String message) {
		super(message);
		this.error = error;
	}

	public FacebookRequestError getRequestError() {
		return error;
	}
}
