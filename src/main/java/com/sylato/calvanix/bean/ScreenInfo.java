/*
 * Caches the pixel size and density of the display behind an Activity's window. The constructor
 * calls refreshMetrics at once, so the fields are filled from the start. The setters change the
 * cached values only until the next refreshMetrics call.
 */
package com.sylato.calvanix.bean;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕信息
 * 
 * 
 */
public class ScreenInfo {

	public Activity activity;

	public int width;

	public int height;

	public float density;
	public int densityDpi;
	
	/**
	 * The activity must be non-null, because refreshMetrics reads its window manager right away.
	 */
	public ScreenInfo(Activity activity) 
	{
		this.activity = activity;
		refreshMetrics();
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public void setDensityDpi(int densityDpi) {
		this.densityDpi = densityDpi;
	}
	
	/**
	 * Being final, this method cannot be overridden, so subclasses cannot change what the
	 * constructor runs. It copies the default display's pixel width and height, density and
	 * densityDpi into the fields.
	 */
	public final void refreshMetrics()
	{
		final DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		this.width = metrics.widthPixels;
		this.height = metrics.heightPixels;
		this.density = metrics.density;
		this.densityDpi = metrics.densityDpi;
	}
}
