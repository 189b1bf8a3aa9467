/*
 * Stand-in for the ad network's banner view, so that the layouts and screens run without the ad
 * SDK. It shows nothing and calls no network; it only keeps the last request and its lifecycle
 * state.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdRequest request;
	private boolean paused;
	private boolean destroyed;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String getAdUnitId() {
		return null;
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}

	public AdRequest getRequest() {
		return request;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	public void destroy() {
		destroyed = true;
	}

	public boolean isDestroyed() {
		return destroyed;
	}
}
