/* Stand-in for the Facebook SDK's web dialog error exception. */
package com.facebook;

public class FacebookDialogException extends FacebookException {
	public FacebookDialogException(String message) {
		super(message);
	}
}
