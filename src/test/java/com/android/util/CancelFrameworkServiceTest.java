/*
 * Checks CancelFrameworkService under Robolectric. The first test shows that doInBackground runs
 * on the executor's thread while onPostExecute comes back on the main looper. The second shows
 * that cancelling the dialog the task listens to makes it call onCancelled and skip both the work
 * and the result. Task doubles its argument and records threads and outcome for the assertions.
 */
package com.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvirio.activity.ApplicationEx;
import com.jalvirio.activity.BaseActivity;
import com.jalvirio.utils.Indicator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CancelFrameworkServiceTest {

    /** Records where each step ran and what reached the main thread. */
    static class Task extends CancelFrameworkService<Integer, Void, Integer> {
        Thread worker;
        Thread poster;
        Integer result;
        boolean cancelled;

        @Override
        protected Integer doInBackground(Integer... params) {
            worker = Thread.currentThread();
            return params[0] * 2;
        }

        @Override
        protected void onPostExecute(Integer r) {
            poster = Thread.currentThread();
            result = r;
        }

        @Override
        protected void onCancelled() {
            cancelled = true;
        }
    }

    @Test
    public void theWorkRunsOnTheExecutorAndTheResultReachesTheMainThread() throws Exception {
        ApplicationEx app = (ApplicationEx) RuntimeEnvironment.getApplication();
        Task task = new Task();
        task.executeOnExecutor(app.getSerialExecutor(), 21);

        // Polls for up to 500 rounds of 10 ms, idling the paused main looper each time so the
        // posted result can be delivered; 21 doubled must arrive as 42.
        for (int i = 0; i < 500 && task.result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Integer.valueOf(42), task.result);
        assertNotSame(Looper.getMainLooper().getThread(), task.worker);
        assertSame(Looper.getMainLooper().getThread(), task.poster);
    }

    @Test
    public void cancellingItsDialogCallsOnCancelledInstead() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<Runnable> queued = new ArrayList<>();
        Task task = new Task();
        Indicator indicator = new Indicator(activity);
        indicator.setOnCancelListener(task);
        // This executor only queues the work, so the cancel below happens before doInBackground
        // could start.
        task.executeOnExecutor(queued::add, 1);
        indicator.show();

        indicator.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Running the queued work after the cancel shows that it checks the cancelled state:
        // worker stays null and onPostExecute never fires.
        queued.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(task.cancelled);
        assertNull(task.worker);
        assertNull(task.result);
    }
}
