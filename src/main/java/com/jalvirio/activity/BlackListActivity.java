/*
 * Shows the blacklisted user ids passed in the "blackList" extra and removes one per tap. A tap
 * starts a background DeleteBlackUser request behind a cancellable progress indicator. Only when
 * the server returns state "1" is the id removed from the local list, from Constant.theblacklist
 * and from the stored blacklist of the current user. The remaining list is set as the activity
 * result under "list" at creation and after each removal, so the caller gets the current list
 * however the activity is closed.
 */
package com.jalvirio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.util.CancelFrameworkService;
import com.jalvirio.R;
import com.jalvirio.base.Constant;
import com.jalvirio.netaffair.request.impl.DeleteBlackUser;
import com.jalvirio.service.message.BlackDBControl;
import com.jalvirio.utils.Indicator;

import java.util.ArrayList;

/**
 * 黑名单：列出"blackList"中的用户id，点一项即经DeleteBlackUser将其移出；以"list"交回剩下的名单
 */
public class BlackListActivity extends BaseActivity {

    private ArrayList<Integer> mBlackList;
    private ArrayAdapter<Integer> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_list_layout);
        // A missing extra becomes an empty list, so neither the adapter nor the result ever sees
        // null.
        mBlackList = getIntent().getIntegerArrayListExtra("blackList");
        if (mBlackList == null) {
            mBlackList = new ArrayList<Integer>();
        }
        ListView listView = (ListView) findViewById(R.id.black_list_view);
        listView.setEmptyView(findViewById(R.id.black_list_empty));
        // The adapter wraps mBlackList itself, so removing from the list and then calling
        // notifyDataSetChanged updates the rows.
        mAdapter = new ArrayAdapter<Integer>(this, R.layout.black_list_item, R.id.black_user_id,
                mBlackList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the id at the tapped position at click time; the removal happens later,
                // and only if the request succeeds.
                removeUser(mBlackList.get(position));
            }
        });
        // Setting the result up front means backing out without removing anyone still returns the
        // list.
        handBack();
    }

    private void handBack() {
        // Called again after every successful removal, so the result reflects the latest list.
        setResult(RESULT_OK, new Intent().putIntegerArrayListExtra("list", mBlackList));
    }

    private void removeUser(final Integer userId) {
        new CancelFrameworkService<Void, Void, String>() {
            private Indicator mIndicator;

            @Override
            protected void onPreExecute() {
                // The task itself is the dialog's cancel listener, so cancelling the dialog
                // cancels the request and leads to onCancelled, which dismisses it.
                mIndicator = new Indicator(BlackListActivity.this);
                mIndicator.setMessage("正在移出...");
                mIndicator.setOnCancelListener(this);
                mIndicator.show();
            }

            @Override
            protected String doInBackground(Void... none) {
                try {
                    // Any exception from send becomes null, which counts as a failed state.
                    return new DeleteBlackUser(userId).send();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String state) {
                mIndicator.dismiss();
                // Only the exact string "1" counts as success; null or any other state shows a
                // retry toast and leaves the list unchanged.
                if (!"1".equals(state)) {
                    Toast.makeText(BlackListActivity.this, "移出失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // userId is an Integer, so remove(Object) drops the matching id rather than an
                // index. For example, id 7 in [3, 7] removes 7, not the element at position 7.
                mBlackList.remove(userId);
                if (Constant.theblacklist != null) {
                    Constant.theblacklist.remove(userId);
                }
                // Persists the reduced list under the logged-in user's id.
                BlackDBControl.get().saveBlackList(Constant.userID, mBlackList);
                mAdapter.notifyDataSetChanged();
                handBack();
                Toast.makeText(BlackListActivity.this, "已移出黑名单", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onCancelled() {
                mIndicator.dismiss();
            }
        }.executeOnExecutor(getMainExecutor());
    }
}
