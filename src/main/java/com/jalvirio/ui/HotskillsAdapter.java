/*
 * Binds each Hotskills item to the hotskills_item row. The title line is the title, two spaces,
 * then the price. The info line is the nickname, a colon and the content, with bracketed face
 * numbers turned into image spans. Faces come from the list given to setFaceArray; until then that
 * list is empty and every marker stays as text.
 */
package com.jalvirio.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvirio.R;
import com.jalvirio.analysis.bean.Hotskills;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 猜你喜欢的热门技能列表。介绍中的"[序号]"显示为表情表里该序号的表情，表里没有的保留原文。
 */
public class HotskillsAdapter extends ArrayAdapter<Hotskills> {

    private static final Pattern FACE = Pattern.compile("\\[(\\d+)\\]");
    /**
     * Indexed by the number inside the brackets. The list is held by reference, so changes to the
     * caller's list show on the next bind.
     */
    private ArrayList<Integer> mFaces = new ArrayList<Integer>();

    public HotskillsAdapter(Context context, List<Hotskills> data) {
        super(context, R.layout.hotskills_item, data);
    }

    public void setFaceArray(ArrayList<Integer> faces) {
        mFaces = faces;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, but both text views are set on every call, so nothing from the
        // previous item remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.hotskills_item, parent, false);
        }
        Hotskills skill = getItem(position);
        ((TextView) convertView.findViewById(R.id.hot_title)).setText(skill.title + "  " + skill.price);
        SpannableString info = new SpannableString(skill.usernick + "：" + skill.content);
        Matcher m = FACE.matcher(info);
        // Each match is checked on its own. With five faces, "[3]" becomes the image at index 3
        // and covers all three characters, while "[7]" is left as plain text.
        while (m.find()) {
            int index = Integer.parseInt(m.group(1));
            if (index < mFaces.size()) {
                info.setSpan(new ImageSpan(getContext(), mFaces.get(index)), m.start(), m.end(), 0);
            }
        }
        ((TextView) convertView.findViewById(R.id.hot_info)).setText(info);
        return convertView;
    }
}
