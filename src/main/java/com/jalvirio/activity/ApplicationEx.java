/*
 * Application subclass. On creation it publishes itself as a static singleton and builds a cached
 * pool of daemon threads with a serial executor layered on top. It also registers a MessageService
 * that uses the serial executor, stores screen metrics in Constant, and tracks every live activity
 * through lifecycle callbacks. Background tasks choose parallel or in-order execution through the
 * two executor getters, and finishApplication finishes every tracked activity.
 */
package com.jalvirio.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.jalvirio.base.Constant;
import com.jalvirio.service.ServiceManager;
import com.jalvirio.service.message.MessageService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ApplicationEx extends Application {

    /** 资料完整时为1 */
    public static int USER_INFO_INTERGRITY = 0;
    /** 最近一次通话 */
    public static String callId;
    public static long callStartTime;
    public static long callDuration;

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static ApplicationEx sInstance;

    /** 后台任务的线程池 */
    private ExecutorService mMainExecutor;
    /** 在线程池上逐个执行的任务 */
    private Executor mSerialExecutor;
    /** 已创建、未销毁的界面 */
    private final List<Activity> mActivities = new ArrayList<Activity>();

    public static ApplicationEx getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Numbers the pool's threads 1, 2, 3 and so on over the life of the pool.
        final AtomicInteger count = new AtomicInteger();
        mMainExecutor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "ApplicationEx-" + count.incrementAndGet());
            // Daemon threads do not on their own keep the process's JVM from exiting.
            thread.setDaemon(true);
            return thread;
        });
        // Shares the same pool, so serial tasks still run on pool threads, just never two at once.
        mSerialExecutor = new SerialExecutor(mMainExecutor);
        // Must come after the serial executor exists, since MessageService receives it at
        // construction.
        ServiceManager.addService("message", new MessageService(mSerialExecutor));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Constant.screenWidth = dm.widthPixels;
        // 屏幕像素总数
        Constant.screenPixels = dm.widthPixels * dm.heightPixels;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on creation and removed on destruction, so the list holds exactly the
                // activities between those two callbacks.
                mActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** 后台任务并行执行的执行器 */
    @Override
    public Executor getMainExecutor() {
        // Overrides Context.getMainExecutor to return the cached background pool built in
        // onCreate; null before onCreate.
        return mMainExecutor;
    }

    /** 后台任务按提交顺序逐个执行的执行器 */
    public Executor getSerialExecutor() {
        return mSerialExecutor;
    }

    /** 关闭所有打开的界面 */
    public void finishApplication() {
        // Iterates over a copy, so removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            activity.finish();
        }
    }

    /**
     * Runs submitted runnables one at a time, in submission order, on the wrapped executor. Each
     * runnable is wrapped so that, when it ends normally or by exception, the next queued one is
     * handed over. mActive is the wrapper most recently handed over, or null when idle.
     */
    private static class SerialExecutor implements Executor {
        private final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
        private final Executor mExecutor;
        private Runnable mActive;

        SerialExecutor(Executor executor) {
            mExecutor = executor;
        }

        @Override
        public synchronized void execute(final Runnable r) {
            // The finally lets a task that throws still release the queue; without it, the next
            // task would never start.
            mTasks.offer(() -> {
                try {
                    r.run();
                } finally {
                    scheduleNext();
                }
            });
            // Starts the chain only when idle; otherwise the running wrapper's scheduleNext picks
            // this task up. For example, submitting A then B starts A here, and B waits until A's
            // finally polls it.
            if (mActive == null) {
                scheduleNext();
            }
        }

        /**
         * Synchronized with execute, so the poll here and the idle check there see a consistent
         * queue and mActive.
         */
        private synchronized void scheduleNext() {
            mActive = mTasks.poll();
            if (mActive != null) {
                mExecutor.execute(mActive);
            }
        }
    }
}
