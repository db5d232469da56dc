/* Stand-in for the Facebook SDK's request dialog: a real dialog that shows the request with Send and Cancel;
 * the page's Cancel answers error 4201, the back key a cancelled operation. */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookServiceException;
import com.facebook.Session;

public class WebDialog extends Dialog {
	private static long lastRequestId = System.currentTimeMillis();
	private final OnCompleteListener listener;
	private boolean answered;

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	/**
	 * No web page is loaded. The request's keys appear as plain text with Send and Cancel buttons,
	 * whereas the real dialog shows the Facebook requests page in a WebView.
	 */
	private WebDialog(Context context, final Session session, final Bundle params, OnCompleteListener listener) {
		super(context);
		this.listener = listener;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView request = new TextView(context);
		request.setId(android.R.id.message);
		StringBuilder text = new StringBuilder();
		for (String key : params.keySet()) {
			text.append(key).append(": ").append(params.getString(key)).append('\n');
		}
		request.setText(text.toString().trim());
		layout.addView(request);
		Button send = new Button(context);
		send.setId(android.R.id.button1);
		send.setText("Send");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (session == null || !session.isOpened()) {
					answer(null, new FacebookServiceException(new FacebookRequestError(190, "Error validating access token"), "session is not open"));
				} else {
					Bundle values = new Bundle(params);
					values.putString("request", String.valueOf(++lastRequestId));
					answer(values, null);
				}
			}
		});
		layout.addView(send);
		Button cancel = new Button(context);
		cancel.setId(android.R.id.button2);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				answer(null, new FacebookServiceException(new FacebookRequestError(4201, "User canceled the Dialog flow"), "cancelled in the page"));
			}
		});
		layout.addView(cancel);
		setContentView(layout);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				answer(null, new FacebookOperationCanceledException("User canceled the dialog"));
			}
		});
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				answer(new Bundle(), null);
			}
		});
	}

	private void answer(Bundle values, FacebookException error) {
		if (answered) {
			return;
		}
		answered = true;
		dismiss();
		listener.onComplete(values, error);
	}

	public static class RequestsDialogBuilder {
		private final Context context;
		private final Session session;
		private final Bundle params;
		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session, Bundle params) {
			this.context = context;
			this.session = session;
			this.params = params;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener onCompleteListener) {
			listener = onCompleteListener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, session, params, listener);
		}
	}
}
