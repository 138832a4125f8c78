/*
 * Implements ImessageMutual by posting each state change to an executor, where an
 * UpdateOnlineStateRequest sends it; the caller returns at once and never hears the outcome.
 */
package com.jalvirio.service.message;

import com.android.util.DLog;
import com.jalvirio.netaffair.request.impl.UpdateOnlineStateRequest;

import java.util.concurrent.Executor;

public class MessageService implements ImessageMutual {

    private final Executor mExecutor;

    public MessageService(Executor executor) {
        mExecutor = executor;
    }

    /** 在后台把状态发给服务器 */
    @Override
    public void setUserState(final int state) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new UpdateOnlineStateRequest(state).send();
                } catch (Exception e) {
                    // A failure is only logged, together with the state that failed; nothing
                    // retries it.
                    DLog.e("MessageService", "setUserState " + state + ": " + e);
                }
            }
        });
    }
}
