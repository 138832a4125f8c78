/*
 * Runs GetBlackListRequest on the given executor, splits its comma-separated reply into ids,
 * replaces the user's rows in BlackDBControl, then reports the list or a failure through the
 * listener. Any exception in fetching, parsing or saving becomes a null result, which the
 * post-execute step turns into GetBlackProcessFailure.
 */
package com.jalvirio.processcomp;

import android.content.Context;

import com.android.util.CancelFrameworkService;
import com.jalvirio.netaffair.request.impl.GetBlackListRequest;
import com.jalvirio.service.message.BlackDBControl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 从服务器取得用户的黑名单（以逗号分隔的用户id），存入本地数据库并交给监听
 */
public class BlackProcess {

    public interface GetBlackProcessListener {
        void GetBlackProcessSuccess(List<Integer> result);

        void GetBlackProcessFailure();
    }

    private final Executor mExecutor;
    private final BlackDBControl mBlackDBControl;
    private final GetBlackProcessListener mListener;

    public BlackProcess(Context context, Executor executor, BlackDBControl blackDBControl,
            GetBlackProcessListener listener) {
        mExecutor = executor;
        mBlackDBControl = blackDBControl;
        mListener = listener;
    }

    /**
     * userId only keys the database rows; the request itself is sent without it.
     */
    public void startgetblacklist(final int userId) {
        new CancelFrameworkService<Void, Void, List<Integer>>() {
            @Override
            protected List<Integer> doInBackground(Void... none) {
                try {
                    String userlist = new GetBlackListRequest().send();
                    List<Integer> result = new ArrayList<Integer>();
                    // A null reply is treated as empty; splitting "" gives one blank piece, which
                    // the trim check skips, so an empty reply saves and reports an empty list. For
                    // " 12, ,7" the result is [12, 7].
                    for (String id : (userlist == null ? "" : userlist).split(",")) {
                        if (!id.trim().isEmpty()) {
                            // A non-numeric piece throws NumberFormatException, which fails the
                            // whole fetch before saving and so leaves the stored list untouched.
                            result.add(Integer.valueOf(id.trim()));
                        }
                    }
                    // Saving comes before the return, so the listener hears of success only after
                    // the stored list has been replaced.
                    mBlackDBControl.saveBlackList(userId, result);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<Integer> result) {
                if (result == null) {
                    mListener.GetBlackProcessFailure();
                } else {
                    mListener.GetBlackProcessSuccess(result);
                }
            }
        }.executeOnExecutor(mExecutor);
    }
}
