/*
 * Binds a list of ContactGroup entries to rows of the group_list_row layout, showing each group's
 * name and memory text in white beside its icon. As in the app list adapter, data is the same list
 * given to ArrayAdapter, and getCount and getItem read it directly. getView reuses recycled rows
 * through a ViewHolder kept as the view tag, and attaches no click handling.
 */
package com.alterel.booster.security.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.booster.security.R;

import java.util.List;

public class GroupAdapter extends ArrayAdapter<ContactGroup> {
    public List<ContactGroup> data;
    private int rowId;
    private Context mContext;
    private boolean isPicker;

    public GroupAdapter(Context context, int resource, List<ContactGroup> data) {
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
    public ContactGroup getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the findViewById lookups happen only for a fresh row. A recycled row gets
        // its holder back from the tag, so every view returned here must carry a ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.group_list_row, null);
            holder.tvDisplayName = (TextView) convertView.findViewById(R.id.tvGroupName);
            holder.tvMemory = (TextView) convertView.findViewById(R.id.TvMemoryInfo);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.contactIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Colors are set on every bind, not only at inflation, so a recycled row ends up white
        // whatever it showed before.
        holder.tvDisplayName.setTextColor(Color.WHITE);
        holder.tvDisplayName.setText(data.get(position).getGroupName());
        holder.tvMemory.setTextColor(Color.WHITE);
        holder.tvMemory.setText(data.get(position).getMem());

        holder.ivImage.setImageDrawable(data.get(position).getIcon());

        return convertView;

    }

    public void setListState(boolean flag) {
        this.isPicker = flag;
    }

    static class ViewHolder {
        TextView tvDisplayName;
        TextView tvMemberCount;
        TextView tvMemory;
        ImageView ivImage;
    }

}
