/*
 * Builds a ThirdPartyLoginRequest from the caller's token, id, type, key and timestamp and sends
 * it on the application's main executor, optionally behind a cancelable Indicator dialog. The task
 * keeps a HiypPlatformException from the background step, so the post-execute step can tell a
 * platform error, which carries a code, a name and a message, apart from every other outcome.
 */
package com.jalvirio.processcomp;

import android.content.Context;

import com.android.util.CancelFrameworkService;
import com.jalvirio.activity.ApplicationEx;
import com.jalvirio.analysis.bean.UserLogin;
import com.jalvirio.netaffair.exception.HiypPlatformException;
import com.jalvirio.netaffair.request.impl.ThirdPartyLoginRequest;
import com.jalvirio.utils.Indicator;

/**
 * 以第三方token在后台登录。服务器的错误回复交给thirdPartyLoginFailure；
 * 其他失败（网络等）以null交给thirdPartyhLoginSuccess
 */
public class ThirdPartyLoginProcess {

    public interface ThirdPartyLoginListener {
        void thirdPartyhLoginSuccess(UserLogin result);

        void thirdPartyLoginFailure(int errorCode, String errorCodeName, String errorMsg);
    }

    private final Context mContext;
    private final ThirdPartyLoginListener mListener;

    public ThirdPartyLoginProcess(Context context, ThirdPartyLoginListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * @param accessToken 第三方的token
     * @param openId 第三方的用户id
     * @param type 1为微博，2为QQ
     * @param openLoginToken 与时间一起做MD5的登录密钥
     * @param isSin 为true时登录密钥也放进请求头
     * @param time 发送的Unix时间，秒
     * @param showIndicator 登录中显示等待对话框
     */
    public void startLogin(final String accessToken, final String openId, final int type,
            final String openLoginToken, final boolean isSin, final long time,
            final boolean showIndicator) {
        new CancelFrameworkService<Void, Void, UserLogin>() {
            private Indicator mIndicator;
            // Written in doInBackground and read in onPostExecute; it belongs to one task, so
            // concurrent logins do not share it.
            private HiypPlatformException mError;

            @Override
            protected void onPreExecute() {
                if (showIndicator) {
                    mIndicator = new Indicator(mContext);
                    mIndicator.setMessage("正在登录...");
                    // Cancelling the dialog cancels the task through this listener; onCancelled
                    // then only hides the dialog.
                    mIndicator.setOnCancelListener(this);
                    mIndicator.show();
                }
            }

            @Override
            protected UserLogin doInBackground(Void... none) {
                try {
                    // The arguments are reordered here: openLoginToken comes first in the
                    // request's constructor, and time is passed through unchanged.
                    return new ThirdPartyLoginRequest(openLoginToken, accessToken, openId,
                            type, isSin, time).send();
                } catch (HiypPlatformException e) {
                    // Kept instead of rethrown, so the error details reach the listener on the
                    // post-execute side.
                    mError = e;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both failure paths return null; only mError tells them apart.
                return null;
            }

            @Override
            protected void onPostExecute(UserLogin result) {
                hideIndicator();
                // Checked before the result, so a platform error always goes to
                // thirdPartyLoginFailure, whatever result holds.
                if (mError != null) {
                    mListener.thirdPartyLoginFailure(mError.getCode(), mError.getName(),
                            mError.getMessage());
                } else {
                    // result is null here when any other exception occurred, so a listener has to
                    // check it before use.
                    mListener.thirdPartyhLoginSuccess(result);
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
        }.executeOnExecutor(ApplicationEx.getInstance().getMainExecutor());
    }
}
