/*
 * Builds and shows a short custom toast, using a view inflated from a layout resource and filled
 * with the caller's image and text.
 */
package com.calvitor.chargerbooster.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitor.chargerbooster.R;

public class MyToast {
	@SuppressLint("InflateParams")
	public static void RedToast(Context context, LayoutInflater mInflater, int imgResID, String text) {

		// Inflating with a null parent, which the lint suppression covers, means the layout root's
		// XML layout parameters are not applied.
		View customToastroot = mInflater.inflate(R.layout.blue_toast, null);
		ImageView iv = (ImageView) customToastroot.findViewById(R.id.imageView1);
		iv.setImageResource(imgResID);
		TextView tv = (TextView) customToastroot.findViewById(R.id.textView1);
		tv.setText(text);

		// The view must be set before show(); the toast is not kept, so it cannot be cancelled
		// later.
		Toast customtoast = new Toast(context);
		customtoast.setView(customToastroot);
		customtoast.setDuration(Toast.LENGTH_SHORT);
		customtoast.show();
	}
}
