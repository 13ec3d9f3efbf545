/*
 * Shows a short toast built from the layout_toast view. Each method inflates that view, sets the
 * message text or string resource, and configures ToastUtils with top, full-width gravity, that
 * view and a white background before asking ToastUtils to show it. The overloads differ only in
 * taking text or a resource id, and in calling showShort or showShortSafe.
 */
package com.peldeto.component.library.base.view.toast;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldeto.component.library.utils.ToastUtils;
import com.peldeto.component.library.utils.Utils;
import com.peldeto.library.R;

/**
 * 弹出Toast框<br>
 * <br>自定义的Toast,传值给它，然后显示出来
 *
 */
public class CustomToast {

	/**
	 * 短时间显示Toast
	 * 
	 * @param info 显示的内容
	 */
	public static void showShort(String info)
	{
		//这一段代码是为了弹出自定义Toast
		ToastUtils.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL,0,0);
		// The inflater comes from the context Utils returns, and the layout is inflated with no
		// parent, so its root layout params are not applied against any container.
		LayoutInflater inflater = (LayoutInflater) Utils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.layout_toast, null);
		TextView message = (TextView)view.findViewById(R.id.message);
		message.setText(info);
		ToastUtils.setView(view);//添加要显示的layout
		ToastUtils.setBgColor(Color.WHITE);
		// Null is passed as the text because the message is already set on the custom view.
		ToastUtils.showShort(null);
	}

	/**
	 * 短时间显示Toast
	 *
	 * @param msgId 显示的内容ID
	 */
	public static void showShort(int msgId)
	{
		//这一段代码是为了弹出自定义Toast
		ToastUtils.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL,0,0);
		LayoutInflater inflater = (LayoutInflater) Utils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.layout_toast, null);
		TextView message = (TextView)view.findViewById(R.id.message);
		// setText(int) looks msgId up as a string resource, so an id that does not exist throws
		// Resources.NotFoundException.
		message.setText(msgId);
		ToastUtils.setView(view);//添加要显示的layout
		ToastUtils.setBgColor(Color.WHITE);
		ToastUtils.showShort(null);
	}

	/**
	 * 短时间显示Toast
	 *
	 * @param info 显示的内容
	 */
	public static void showShortSafe(String info)
	{
		//这一段代码是为了弹出自定义Toast
		ToastUtils.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL,0,0);
		LayoutInflater inflater = (LayoutInflater) Utils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.layout_toast, null);
		TextView message = (TextView)view.findViewById(R.id.message);
		message.setText(info);
		ToastUtils.setView(view);//添加要显示的layout
		ToastUtils.setBgColor(Color.WHITE);
		// This call is the only difference from showShort(String).
		ToastUtils.showShortSafe(null);
	}

	/**
	 * 短时间显示Toast
	 *
	 * @param msgId 显示的内容ID
	 */
	public static void showShortSafe(int msgId)
	{
		//这一段代码是为了弹出自定义Toast
		ToastUtils.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL,0,0);
		LayoutInflater inflater = (LayoutInflater) Utils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.layout_toast, null);
		TextView message = (TextView)view.findViewById(R.id.message);
		message.setText(msgId);
		ToastUtils.setView(view);//添加要显示的layout
		ToastUtils.setBgColor(Color.WHITE);
		ToastUtils.showShortSafe(null);
	}
}
