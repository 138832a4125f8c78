/*
 * Reuses the hot-skills row layout for nearby users: the title line shows the nickname and the
 * info line shows the distance. Both text views are set on every call, so recycled rows carry
 * nothing over.
 */
package com.jalvirio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvirio.R;
import com.jalvirio.bean.NearbyUsersBean;

import java.util.List;

/**
 * 附近的人列表：昵称和距离
 */
public class NearbyUsersAdapter extends ArrayAdapter<NearbyUsersBean> {

    public NearbyUsersAdapter(Context context, List<NearbyUsersBean> data) {
        super(context, R.layout.hotskills_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.hotskills_item, parent, false);
        }
        NearbyUsersBean user = getItem(position);
        ((TextView) convertView.findViewById(R.id.hot_title)).setText(user.usernick);
        ((TextView) convertView.findViewById(R.id.hot_info)).setText(user.distance);
        return convertView;
    }
}
