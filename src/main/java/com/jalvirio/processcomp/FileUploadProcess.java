/*
 * Wraps UploadFileRequest in a background task: an optional Indicator dialog is shown first, the
 * request runs on the chosen executor, and the dialog is dismissed both on completion and on
 * cancellation. The executor is chosen when upload is called, while the listener is read only when
 * the task finishes.
 */
package com.jalvirio.processcomp;

import android.content.Context;

import com.android.util.CancelFrameworkService;
import com.jalvirio.activity.ApplicationEx;
import com.jalvirio.analysis.bean.UploadFileBean;
import com.jalvirio.netaffair.request.UploadFileRequest;
import com.jalvirio.utils.Indicator;

import java.util.concurrent.Executor;

/**
 * 在后台上传一个文件，结果交给监听：服务器的回复交给onUpLoadState，发不出去或读不了回复时为onUpLoadFailure
 */
public class FileUploadProcess {

    public interface OnFileUpLoadResultListener {
        void onUpLoadState(UploadFileBean uploadState);

        void onUpLoadFailure();
    }

    private final Context mContext;
    private final boolean mShowIndicator;
    /**
     * Null means the application's main executor is used.
     */
    private Executor mExecutor;
    private OnFileUpLoadResultListener mListener;

    /** showIndicator为true时上传中显示等待对话框，取消对话框即取消上传 */
    public FileUploadProcess(Context context, boolean showIndicator) {
        mContext = context;
        mShowIndicator = showIndicator;
    }

    public void setExecutor(Executor executor) {
        mExecutor = executor;
    }

    public void setOnFileUpLoadListener(OnFileUpLoadResultListener listener) {
        mListener = listener;
    }

    /** 把path处的文件以类型type上传到url */
    public void toUpLoad(String url, String type, String path) {
        // type follows the same empty-value rule, so a null or empty type is not sent at all.
        upload(url, path, "type", type);
    }

    /** params为键、值交替，值为空的不发送 */
    protected void upload(final String url, final String path, final String... params) {
        new CancelFrameworkService<Void, Void, UploadFileBean>() {
            // Held per task, so each upload dismisses only its own dialog.
            private Indicator mIndicator;

            @Override
            protected void onPreExecute() {
                if (mShowIndicator) {
                    mIndicator = new Indicator(mContext);
                    mIndicator.setMessage("正在上传...");
                    // The task is its own cancel listener, which is how cancelling the dialog
                    // reaches the task.
                    mIndicator.setOnCancelListener(this);
                    mIndicator.show();
                }
            }

            @Override
            protected UploadFileBean doInBackground(Void... none) {
                try {
                    // Any exception from building or sending, CancellationException included,
                    // becomes null here.
                    return new UploadFileRequest(url, path, params).send();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(UploadFileBean result) {
                hideIndicator();
                // With no listener the result is dropped, but the dialog has already been
                // dismissed above.
                if (mListener == null) {
                    return;
                }
                if (result == null) {
                    mListener.onUpLoadFailure();
                } else {
                    mListener.onUpLoadState(result);
                }
            }

            @Override
            protected void onCancelled() {
                hideIndicator();
            }

            private void hideIndicator() {
                if (mIndicator != null) {
                    mIndicator.dismiss();
                }
            }
        }.executeOnExecutor(mExecutor != null ? mExecutor
                : ApplicationEx.getInstance().getMainExecutor());
    }
}
