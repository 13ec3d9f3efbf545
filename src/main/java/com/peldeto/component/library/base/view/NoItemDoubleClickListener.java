package com.peldeto.component.library.base.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * listview 的点击事件，转发给 onNoItemDoubleClick
 *
 */
public abstract class NoItemDoubleClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Every item click is forwarded unfiltered, including repeated clicks on the same
		// position.
		onNoItemDoubleClick(adapterView, view, position, id);
	}


	public abstract void onNoItemDoubleClick(AdapterView<?> adapterView, View view, int position, long id);
}
