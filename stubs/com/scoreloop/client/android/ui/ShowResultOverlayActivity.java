/*
 * Stand-in for Scoreloop's ShowResultOverlayActivity, the screen that shows a submitted score's result: a plain screen with one line of text.
 */
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ShowResultOverlayActivity extends Activity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView text = new TextView(this);
		text.setText("Score submitted (Scoreloop stand-in)");
		setContentView(text);
	}
}
