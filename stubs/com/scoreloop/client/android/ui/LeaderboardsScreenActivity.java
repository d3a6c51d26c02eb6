/*
 * Stand-in for Scoreloop's LeaderboardsScreenActivity, the leaderboards screen: a plain screen with one line of text.
 */
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LeaderboardsScreenActivity extends Activity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView text = new TextView(this);
		text.setText("Leaderboards (Scoreloop stand-in), mode " + getIntent().getIntExtra("mode", 0));
		setContentView(text);
	}
}
