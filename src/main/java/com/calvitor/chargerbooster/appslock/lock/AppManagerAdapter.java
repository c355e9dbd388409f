/*
 * Builds its rows once, in the constructor. Every activity that answers a launcher intent becomes
 * an AppManagerListEliment, with its mark read back from the uninstall prefs file, so an app with
 * two launcher activities shows twice under one mark key. toggle changes a row in memory and in
 * that file together. getView draws each row from the in-memory list, so a redraw after toggle
 * shows the new image.
 */
package com.calvitor.chargerbooster.appslock.lock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.appselect.AppManagerListEliment;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps that can be launched, each with its icon, label and uninstall mark.
 * The marks are kept in PrefUtils.uninsappsPrefs (package -> true).
 */
public class AppManagerAdapter extends BaseAdapter {

    public interface OnEventListener {
        void onLoadComplete();

        void onDirtyStateChanged(boolean isDirty);
    }

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Filled in the order the package manager returns and never resized after construction, so
     * positions stay valid.
     */
    private final List<AppManagerListEliment> mItems = new ArrayList<>();
    private OnEventListener mListener;

    public AppManagerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        PackageManager pm = context.getPackageManager();
        SharedPreferences marks = PrefUtils.uninsappsPrefs(context);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo ri : pm.queryIntentActivities(launcher, 0)) {
            AppManagerListEliment item = new AppManagerListEliment(ri.loadLabel(pm).toString(),
                    ri.activityInfo.packageName, ri.loadIcon(pm));
            // A package missing from the file reads as unmarked.
            item.checked = marks.getBoolean(item.packageName, false);
            mItems.add(item);
        }
    }

    public void setOnEventListener(OnEventListener listener) {
        mListener = listener;
    }

    // Flips the mark and stores it at once.
    public void toggle(AppManagerListEliment item) {
        // Unmarking removes the key instead of storing false, so the file holds only marked
        // packages, each mapped to true.
        item.checked = !item.checked;
        SharedPreferences.Editor editor = PrefUtils.uninsappsPrefs(mContext).edit();
        if (item.checked) {
            editor.putBoolean(item.packageName, true);
        } else {
            editor.remove(item.packageName);
        }
        // apply updates the in-memory preferences at once and writes the file in the background.
        PrefUtils.apply(editor);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and every view in it is set below so none keeps the previous
        // app's icon, name or mark.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.app_manager_applist_item, parent, false);
        }
        AppManagerListEliment item = mItems.get(position);
        ((ImageView) convertView.findViewById(R.id.applist_item_image)).setImageDrawable(item.icon);
        ((TextView) convertView.findViewById(R.id.applist_item_name)).setText(item.label);
        ((ImageView) convertView.findViewById(R.id.applist_item_check))
                .setImageResource(item.checked ? R.drawable.checkbutton : R.drawable.uncheck);
        return convertView;
    }
}
