/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves.
 * Only the members the app calls; the ads service is not rebuilt: it asks
 * no network and shows no ads, so each call but the constructor does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * This stub extends a plain View. The SDK's AdView is a ViewGroup that holds the loaded ad.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	/** Shows no ad, so takes no height; a plain View would take all it is offered */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
