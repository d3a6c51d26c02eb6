/*
 * Stand-in for the old AdMob SDK's AdView: a banner-sized placeholder in a solid colour. No ad is
 * fetched or shown.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private final AdSize mAdSize;

	public AdView(final Activity activity, final AdSize adSize, final String adUnitId) {
		super(activity);
		mAdSize = adSize;
		setBackgroundColor(Color.rgb(0x24, 0x56, 0xC8));
	}

	public void loadAd(final AdRequest request) {
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(mAdSize.getWidth() * density), Math.round(mAdSize.getHeight() * density));
	}
}
