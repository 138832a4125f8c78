/*
 * Runs one background job per instance in the manner of AsyncTask. executeOnExecutor calls
 * onPreExecute on the calling thread and wraps doInBackground in a FutureTask handed to the
 * executor. When that future finishes for any reason, its done hook posts to the main looper,
 * which picks onCancelled or onPostExecute from the volatile cancel flag. Because cancel sets that
 * flag before cancelling the future, the flag, not the future's outcome, decides which callback
 * runs. Registered as a dialog's cancel listener, cancelling the dialog cancels the job with
 * interruption.
 */
package com.android.util;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * 后台任务，用法同AsyncTask：onPreExecute在调用线程，doInBackground在给定的执行器上，
 * onPostExecute或onCancelled在主线程。作为对话框的取消监听时，对话框取消即取消任务。
 */
public abstract class CancelFrameworkService<Params, Progress, Result>
        implements DialogInterface.OnCancelListener {

    /**
     * Bound to the main looper once for all instances, so callbacks always reach the main thread
     * whatever thread ran the job.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Written by cancel from any thread and read in the runnable posted by finish; volatile so
     * that runnable sees a cancel made elsewhere.
     */
    private volatile boolean mCancelled;
    /**
     * Null until executeOnExecutor runs; a non-null value marks the instance as already used.
     */
    private volatile FutureTask<Result> mFuture;

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    /** 任务被取消时代替onPostExecute调用 */
    protected void onCancelled() {
    }

    @SafeVarargs
    public final CancelFrameworkService<Params, Progress, Result> executeOnExecutor(
            Executor executor, final Params... params) {
        // Each instance runs once; a second call fails here, before onPreExecute can run again.
        if (mFuture != null) {
            throw new IllegalStateException("任务只能执行一次");
        }
        onPreExecute();
        // doInBackground runs inside the future on an executor thread; done fires after it
        // returns, throws, or the future is cancelled.
        mFuture = new FutureTask<Result>(() -> doInBackground(params)) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    // get does not block, because done runs only once the future is complete; a
                    // cancelled future throws CancellationException and result stays null.
                    result = get();
                } catch (CancellationException | InterruptedException e) {
                    // 已取消，交给onCancelled
                } catch (ExecutionException e) {
                    // A failure in doInBackground is rethrown on the executor thread, so finish is
                    // never reached and neither onPostExecute nor onCancelled runs.
                    throw new RuntimeException("doInBackground失败", e.getCause());
                }
                finish(result);
            }
        };
        executor.execute(mFuture);
        return this;
    }

    private void finish(final Result result) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // If cancel is called after doInBackground has returned but before this runnable
                // runs, the computed result is dropped and onCancelled runs instead.
                if (mCancelled) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
            }
        });
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        // Before execution there is no future, so this returns true; the flag stays set and a
        // later run ends in onCancelled. On a finished future, FutureTask.cancel returns false.
        return mFuture == null || mFuture.cancel(mayInterruptIfRunning);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancel(true);
    }
}
