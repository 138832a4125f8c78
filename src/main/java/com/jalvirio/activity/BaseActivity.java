/*
 * Base activity that lazily creates the two platform service objects and hands out the
 * application's executors. When the activity is destroyed, it cancels with interruption every task
 * registered through autoCancel. Tasks not registered here are not cancelled by the activity.
 */
package com.jalvirio.activity;

import android.support.v4.app.FragmentActivity;

import com.android.util.CancelFrameworkService;
import com.jalvirio.netaffair.PublicPlatformService;
import com.jalvirio.netaffair.SeckeyPlatformService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 界面的基类：交出ApplicationEx的执行器，界面销毁时取消交给autoCancel的任务
 */
public class BaseActivity extends FragmentActivity {

    protected PublicPlatformService mPublicPlatformService;
    protected SeckeyPlatformService mSeckeyPlatformService;

    private final List<CancelFrameworkService<?, ?, ?>> mAutoCancelTasks = new ArrayList<CancelFrameworkService<?, ?, ?>>();

    /**
     * Creates at most one instance per activity; later calls keep the existing one.
     */
    protected void createPublicPlatformService() {
        if (mPublicPlatformService == null) {
            mPublicPlatformService = new PublicPlatformService();
        }
    }

    protected void createSeckeyPlatformService() {
        if (mSeckeyPlatformService == null) {
            mSeckeyPlatformService = new SeckeyPlatformService();
        }
    }

    /** 界面销毁时取消该任务 */
    protected void autoCancel(CancelFrameworkService<?, ?, ?> task) {
        mAutoCancelTasks.add(task);
    }

    /** 后台任务并行执行的执行器 */
    @Override
    public Executor getMainExecutor() {
        // Casts the application object, so the app's application class must be ApplicationEx or
        // this throws ClassCastException.
        return ((ApplicationEx) getApplication()).getMainExecutor();
    }

    /** 后台任务逐个执行的执行器 */
    public Executor getSerialExecutor() {
        return ((ApplicationEx) getApplication()).getSerialExecutor();
    }

    @Override
    protected void onDestroy() {
        // Each task still running then ends in onCancelled rather than onPostExecute.
        for (CancelFrameworkService<?, ?, ?> task : mAutoCancelTasks) {
            task.cancel(true);
        }
        // Clearing drops the references, so the activity no longer holds the tasks.
        mAutoCancelTasks.clear();
        super.onDestroy();
    }
}
