/*
 * Item-click listener for AdapterView that forwards clicks to onNoItemDoubleClick. It drops a
 * click on the same position as the last forwarded one if that click arrives within the double-tap
 * timeout.
 */
package com.peldeto.component.library.base.view;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

/**
 * listview 的点击事件，转发给 onNoItemDoubleClick
 *
 */
public abstract class NoItemDoubleClickListener implements AdapterView.OnItemClickListener {

	private long lastClickTime;
	/**
	 * Starts as INVALID_POSITION, so the first click never matches and always passes.
	 */
	private int lastPosition = AdapterView.INVALID_POSITION;

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Item clicks are forwarded, except repeated clicks on the same position within
		// the double-tap timeout.
		long now = SystemClock.uptimeMillis();
		if (position == lastPosition && now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
			return;
		}
		lastPosition = position;
		lastClickTime = now;
		onNoItemDoubleClick(adapterView, view, position, id);
	}


	public abstract void onNoItemDoubleClick(AdapterView<?> adapterView, View view, int position, long id);
}
