/*
 * Shows a simple dialog and a sure dialog from HDialogHelper on one activity. It checks that their
 * buttons reach the one listener, recorded as view ids in click order, and that the sure dialog's
 * cancel button is gone.
 */
package com.jalvirio.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalvirio.R;
import com.jalvirio.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HDialogHelperTest {

    @Test
    public void theDetailButtonReachesTheListener() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<Integer> clicked = new ArrayList<>();
        HDialog simple = HDialogHelper.creatSimpleHDialog(activity, "", "您有2个定单未处理，是否立即处理？", -1,
                v -> clicked.add(v.getId()));
        HDialog sure = HDialogHelper.creatSureHDialog(activity, "验证成功", "恭喜", "立即查看", 0,
                v -> clicked.add(v.getId()));
        simple.show();
        sure.show();
        assertTrue(simple.isShowing());

        // The clicks go: the simple dialog's detail, then its cancel, then the sure dialog's
        // detail. The expected list below must keep this order, and it asserts that the cancel
        // button also reaches the listener.
        simple.findViewById(R.id.sdialog_getdetail).performClick();
        simple.findViewById(R.id.sdialog_cancel).performClick();
        sure.findViewById(R.id.sdialog_getdetail).performClick();

        assertEquals(View.GONE, sure.findViewById(R.id.sdialog_cancel).getVisibility());
        assertEquals(List.of(R.id.sdialog_getdetail, R.id.sdialog_cancel, R.id.sdialog_getdetail), clicked);
    }
}
