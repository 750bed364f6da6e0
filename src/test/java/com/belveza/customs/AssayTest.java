/*
 * Drives the assay-status screens from the main menu. It looks up 18- and 9-digit declaration
 * numbers, refuses unknown and wrongly sized numbers, and follows a result. It also turns an
 * opened push notification into a result screen. query() and result() chain the main menu, query
 * screen and result screen, and each submit on the same query screen starts a fresh result screen.
 */
package com.belveza.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belveza.customs.ui.AttentionResultActivity;
import com.belveza.customs.ui.AuditScheduleQueryActivity;
import com.belveza.customs.ui.AuditScheduleResultActivity;
import com.belveza.customs.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class AssayTest extends ScreenTest {

    private AuditScheduleQueryActivity query() {
        MainActivity main = launch();
        click(main, R.id.main_tariff1);
        return next(main, AuditScheduleQueryActivity.class);
    }

    private AuditScheduleResultActivity result(AuditScheduleQueryActivity query, String number) {
        type(query, R.id.audit_schedule_query_declarationNo, number);
        click(query, R.id.audit_schedule_query_submit_button);
        return next(query, AuditScheduleResultActivity.class);
    }

    @Test
    public void knownNumbersShowTheirRecordsAndFollow() {
        AuditScheduleQueryActivity query = query();
        // One 18-digit and one 9-digit number, the two lengths the query accepts. Each result
        // shows five rows with the number itself in row 1.
        for (String number : new String[] {"220120241000012345", "220120245"}) {
            AuditScheduleResultActivity result = result(query, number);
            ListView fields = result.findViewById(R.id.audit_schedule_list);
            waitFor(() -> fields.getAdapter().getCount() == 5);
            assertEquals(number, content(fields, 1));
        }
        // A fresh result for the 9-digit number is opened for following, and the test waits for
        // its five rows before using the follow button.
        AuditScheduleResultActivity result = result(query, "220120245");
        waitFor(() -> ((ListView) result.findViewById(R.id.audit_schedule_list)).getAdapter().getCount() == 5);
        followReopenUnfollow(result, R.id.attention);
    }

    @Test
    public void unknownAndMistypedNumbers() {
        AuditScheduleQueryActivity query = query();
        AuditScheduleResultActivity result = result(query, "999999999999999999");
        // An unknown number still starts the result screen, which closes itself after telling the
        // user that no record was found.
        waitFor(result::isFinishing);
        assertEquals("未查找到相关化验单信息！", toast());
        // Ten digits match neither allowed length, so only the validation toast appears and no
        // screen starts.
        type(query, R.id.audit_schedule_query_declarationNo, "1234567890");
        click(query, R.id.audit_schedule_query_submit_button);
        assertEquals("请输入9位或18位报关单号!", toast());
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    @Test
    public void openedNotificationShowsItsAssay() {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast imitates an opened JPush notification, with the assay fields carried as
        // JSON in EXTRA_EXTRA. PushReceiver copies all of these onto the intent it starts.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "化验状态")
                .putExtra(JPushInterface.EXTRA_ALERT, "化验单有更新")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"ENTRYID\":\"220120245\",\"APPLICATIONID\":\"HY1\","
                        + "\"APPNAME\":\"合成橡胶\",\"APPSTATUS\":\"化验完毕\",\"UPDATETIME\":\"2024-05-09\"}"));
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AttentionResultActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent builds a real AttentionResultActivity, which lists the pushed
        // record's five fields with the status in row 3 and hides the follow button.
        AttentionResultActivity screen = Robolectric.buildActivity(AttentionResultActivity.class, intent).setup().get();
        ListView fields = screen.findViewById(R.id.audit_schedule_list);
        assertEquals(5, fields.getAdapter().getCount());
        assertEquals("化验完毕", content(fields, 3));
        assertTrue(screen.findViewById(R.id.attention).getVisibility() == View.GONE);
    }
}
