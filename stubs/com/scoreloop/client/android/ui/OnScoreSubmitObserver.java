/*
 * Stand-in for Scoreloop's OnScoreSubmitObserver: told when a submitted score has been handled.
 */
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {
	void onScoreSubmit(int status, Exception error);
}
