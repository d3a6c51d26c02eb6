/*
 * Stand-in for Scoreloop's manager. No leaderboard server is reached: a submitted score is written
 * to the log, and the observer is answered on the main thread.
 */
package com.scoreloop.client.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ScoreloopManager {
	/**
	 * The status handed to the observer: the score was logged here and sent nowhere.
	 */
	public static final int STATUS_LOGGED = 0;

	private OnScoreSubmitObserver mObserver;

	public void setOnScoreSubmitObserver(final OnScoreSubmitObserver observer) {
		mObserver = observer;
	}

	public void onGamePlayEnded(final Double score, final Integer mode) {
		Log.i("Scoreloop", "score " + score + " in mode " + mode);
		final OnScoreSubmitObserver observer = mObserver;
		if (observer != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					observer.onScoreSubmit(STATUS_LOGGED, null);
				}
			});
		}
	}
}
