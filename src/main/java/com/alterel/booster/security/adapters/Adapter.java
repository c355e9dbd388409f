/*
 * Binds a list of AppsListItem entries to rows of the group_list layout, showing each app's name
 * in gray, its cache size formatted by Size.formatSize, and its icon. The list held in data is the
 * same one passed to ArrayAdapter, and getCount and getItem read it directly. getView reuses
 * recycled rows through a ViewHolder stored as the view tag, and rebinds the row's click handler
 * on every call.
 */
package com.alterel.booster.security.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.booster.security.R;
import com.alterel.booster.security.Size;
import com.alterel.booster.security.model.AppsListItem;

import java.util.List;

public class Adapter extends ArrayAdapter<AppsListItem> {
	/**
	 * Shared with the superclass, so changes to this list show once the list view redraws.
	 */
	public List<AppsListItem> data;
	private int rowId;
	private Context mContext;
	private boolean isPicker;

	public Adapter(Context context, int resource, List<AppsListItem> data) {
		super(context, resource, data);
		this.mContext = context;
		this.data = data;
		this.rowId = resource;
		isPicker = true;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public AppsListItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when no recycled view is offered. The looked-up child views
		// are cached in the holder, so later reuse skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.group_list, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvAppName);
			holder.tvDetail = (TextView) convertView.findViewById(R.id.tvDesc);
			holder.ivImage = (ImageView) convertView.findViewById(R.id.contactIcon);
			convertView.setTag(holder);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.mainn);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvName.setTextColor(Color.GRAY);
		holder.tvName.setText(data.get(position).getApplicationName());
		holder.tvDetail.setText(Size.formatSize(data.get(position).getCacheSize()));
		holder.ivImage.setImageDrawable(data.get(position).getApplicationIcon());
		// Tapping a row opens the system settings page of that app
		holder.rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The list entry is looked up at tap time, and a null package name makes the tap
				// do nothing. For package com.alterel.booster.security, the data URI becomes
				// package:com.alterel.booster.security.
				if (data.get(position).getPackageName() != null) {
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.parse("package:" + data.get(position).getPackageName()));
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;

	}

	public void setListState(boolean flag) {
		this.isPicker = flag;
	}

	static class ViewHolder {
		TextView tvName;
		TextView tvDetail;
		ImageView ivImage;
		RelativeLayout rl;
	}

}
