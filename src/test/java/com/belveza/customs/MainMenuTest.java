/*
 * Exercises the main screen. Every menu entry must start its own screen, and the follow entry's
 * label must respond to a real touch, not only its button. The keyword search must refuse empty or
 * punctuated text and pass valid text on to the combined result screen.
 */
package com.belveza.customs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveza.customs.ui.AuditScheduleQueryActivity;
import com.belveza.customs.ui.ClassifyAdjudicationQueryActivity;
import com.belveza.customs.ui.ClassifyDecisionQueryActivity;
import com.belveza.customs.ui.DataTotalResultActivity;
import com.belveza.customs.ui.HStariffCommentaryActivity;
import com.belveza.customs.ui.MainActivity;
import com.belveza.customs.ui.PrejudicialDecisionQureyActivity;
import com.belveza.customs.ui.PrejudicialProgressQureyActivity;
import com.belveza.customs.ui.TariffCommentaryQueryActivity;
import com.belveza.customs.ui.TariffMajorGoodsQueryActivity;
import com.belveza.customs.ui.TariffNativeDirectoryQueryActivity;
import com.belveza.customs.ui.TariffTaxRateQueryActivity;
import com.belveza.customs.util.FileTest;

import org.junit.Test;

public class MainMenuTest extends ScreenTest {

    @Test
    public void eachMenuEntryOpensItsScreen() {
        MainActivity main = launch();
        // Each row pairs a menu view id with the screen that a click on it must start; the follow
        // button leads to FileTest.
        Object[][] entries = {
                {R.id.tariff_main_tax_rate, TariffTaxRateQueryActivity.class},
                {R.id.main_classifydecision, ClassifyDecisionQueryActivity.class},
                {R.id.testlist, ClassifyAdjudicationQueryActivity.class},
                {R.id.tt4, TariffMajorGoodsQueryActivity.class},
                {R.id.tt3, TariffNativeDirectoryQueryActivity.class},
                {R.id.tariff_main_goods_item_annotion, TariffCommentaryQueryActivity.class},
                {R.id.hsshuimujiegou, HStariffCommentaryActivity.class},
                {R.id.juedingshu, PrejudicialDecisionQureyActivity.class},
                {R.id.jingdu, PrejudicialProgressQureyActivity.class},
                {R.id.main_tariff1, AuditScheduleQueryActivity.class},
                {R.id.button_text_concern, FileTest.class},
        };
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            next(main, ((Class<?>) entry[1]).asSubclass(Activity.class));
        }
    }

    @Test
    public void concernButtonShowsItsWordAndATapOnTheWordOpensTheFavourites() {
        MainActivity main = launch();
        View button = main.findViewById(R.id.button_text_concern);
        // The label is taken as the second child of the button's parent, so the test depends on
        // that child order in the layout.
        TextView word = (TextView) ((ViewGroup) button.getParent()).getChildAt(1);
        assertEquals("关注", word.getText().toString());
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // The tap lands on the label's centre in window coordinates: a label at (100, 200) that is
        // 40 by 20 is tapped at (120, 210).
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go through the decor view, so normal hit testing decides which view receives
        // the tap, unlike performClick on a chosen view.
        View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Idling after the tap lets its posted work finish before the started screen is checked.
        idle();
        next(main, FileTest.class);
    }

    @Test
    public void keywordSearchChecksItsText() {
        MainActivity main = launch();
        // Here audit_search_query_rest_button starts the keyword search; it does not reset
        // anything.
        click(main, R.id.audit_search_query_rest_button);
        assertEquals("请输入商品名称!", toast());
        // The exclamation mark falls outside Chinese, English letters and digits, so the text is
        // refused and no screen starts.
        type(main, R.id.audit_schedule_query_queryname, "茶!");
        click(main, R.id.audit_search_query_rest_button);
        assertEquals("请输入中文、英文或数字!", toast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        type(main, R.id.audit_schedule_query_queryname, "咖啡");
        click(main, R.id.audit_search_query_rest_button);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DataTotalResultActivity.class.getName(), intent.getComponent().getClassName());
        // The keyword is passed as the serializable extra named datatotal.
        assertEquals("咖啡", intent.getSerializableExtra("datatotal"));
    }
}
