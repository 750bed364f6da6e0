/*
 * Drives the advance-ruling screens from the main menu against the local CustomsServer. One test
 * searches rulings by goods name and the other checks progress by enterprise code. Each step takes
 * the Intent the previous screen started through next, so a click that opens the wrong activity
 * fails at once. Both tests end on a detail screen and run the shared follow, reopen and unfollow
 * round trip.
 */
package com.belveza.customs;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.belveza.customs.entity.PrejudicialEntity;
import com.belveza.customs.ui.MainActivity;
import com.belveza.customs.ui.PrejudicialDecisionDetailActivity;
import com.belveza.customs.ui.PrejudicialDecisionListActivity;
import com.belveza.customs.ui.PrejudicialDecisionQureyActivity;
import com.belveza.customs.ui.PrejudicialProgressDetailActivity;
import com.belveza.customs.ui.PrejudicialProgressListActivity;
import com.belveza.customs.ui.PrejudicialProgressQureyActivity;

import org.junit.Test;

public class PrejudicialTest extends ScreenTest {

    @Test
    public void rulingsByNameShowThirteenRowsAndFollow() {
        MainActivity main = launch();
        click(main, R.id.juedingshu);
        PrejudicialDecisionQureyActivity query = next(main, PrejudicialDecisionQureyActivity.class);
        type(query, R.id.decision_query_gName_ET, "咖啡");
        click(query, R.id.decision_query_submit_button);
        PrejudicialDecisionListActivity list = next(query, PrejudicialDecisionListActivity.class);
        ListView rows = list(list, R.id.prejudicial_decision_list_lsit);
        // Exactly one data row is expected. It sits at adapter position 1 because position 0 is
        // the pull list's header, which is why getItem(1) and clickRow(rows, 1) are used.
        assertEquals(1, rows(rows));
        assertEquals("咖啡浓缩液", ((PrejudicialEntity) rows.getAdapter().getItem(1)).getG_NAME());
        clickRow(rows, 1);
        PrejudicialDecisionDetailActivity detail = next(list, PrejudicialDecisionDetailActivity.class);
        ListView fields = detail.findViewById(R.id.prejudicial_decision_detail_list);
        // The detail fields come from the service in the background, so the test waits until all
        // 13 have arrived. Positions 7, 10 and 12 count from zero in that list.
        waitFor(() -> fields.getAdapter().getCount() == 13);
        assertEquals("2024-03-01", content(fields, 7));
        assertEquals("广州海关", content(fields, 10));
        assertEquals("2024-03-20", content(fields, 12));
        followReopenUnfollow(detail, R.id.prejudicial_decision_concern);
    }

    @Test
    public void progressByEnterpriseShowsItsStateAndFollows() {
        MainActivity main = launch();
        click(main, R.id.jingdu);
        PrejudicialProgressQureyActivity query = next(main, PrejudicialProgressQureyActivity.class);
        // Submitting with the enterprise-code field empty is rejected with a toast. The valid code
        // is typed only after this check.
        click(query, R.id.progress_query_submit_button);
        assertEquals("企业代码不能为空", toast());
        type(query, R.id.qydm, "3100000001");
        click(query, R.id.progress_query_submit_button);
        PrejudicialProgressListActivity list = next(query, PrejudicialProgressListActivity.class);
        ListView rows = list(list, R.id.prejudicial_progress_list_lsit);
        assertEquals(2, rows(rows));
        String[] states = {"审批中", "签发"};
        // Rows run from 1 to 2 because of the header, so states[row - 1] maps a list position back
        // to the zero-based expected state. Field 0 holds the enterprise code and field 4 the
        // state.
        for (int row = 1; row <= 2; row++) {
            clickRow(rows, row);
            PrejudicialProgressDetailActivity detail = next(list, PrejudicialProgressDetailActivity.class);
            ListView fields = detail.findViewById(R.id.prejudicial_progress_detail_list);
            waitFor(() -> fields.getAdapter().getCount() == 5);
            assertEquals("3100000001", content(fields, 0));
            assertEquals(states[row - 1], content(fields, 4));
            // Following is exercised only on the first record, since followReopenUnfollow leaves
            // it unfollowed again afterwards.
            if (row == 1) {
                followReopenUnfollow(detail, R.id.prejudicial_progress_concern);
            }
        }
    }
}
