/*
 * Stand-in for Scoreloop's ScoreloopManagerSingleton: one manager from init to destroy.
 */
package com.scoreloop.client.android.ui;

import android.content.Context;

public class ScoreloopManagerSingleton {
	private static ScoreloopManager sManager;

	public static void init(final Context context, final String secret) {
		// Context and secret go unused here, unlike Scoreloop's init.
		sManager = new ScoreloopManager();
	}

	public static void destroy() {
		sManager = null;
	}

	public static ScoreloopManager get() {
		if (sManager == null) {
			throw new IllegalStateException("ScoreloopManagerSingleton.init() has not been called");
		}
		return sManager;
	}
}
