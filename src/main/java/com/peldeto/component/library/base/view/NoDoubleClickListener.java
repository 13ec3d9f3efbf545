/*
 * Forwards a click to onNoDoubleClick only when NoDoubleClickUtil does not flag it as a fast
 * repeat for that view id.
 */
package com.peldeto.component.library.base.view;

import android.view.View;

import com.peldeto.component.library.utils.NoDoubleClickUtil;

public abstract class NoDoubleClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		if (!NoDoubleClickUtil.isFastDoubleClick(view.getId())) {
			onNoDoubleClick(view);
		}
	}

	public abstract void onNoDoubleClick(View view);
}
