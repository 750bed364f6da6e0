/*
 * Covers the keyword summary and the favourites screens. Each category count must equal the rows
 * its list then shows. Records followed from several query screens must appear counted under their
 * categories and reopen from the favourites list. FileTest is the activity the favourites button
 * opens, and ConcertListActivity lists one category's followed records. Each test builds the
 * favourites it needs through the screens.
 */
package com.belveza.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.belveza.customs.entity.ConcernEntry;
import com.belveza.customs.entity.DataTotalEntity;
import com.belveza.customs.ui.AuditScheduleQueryActivity;
import com.belveza.customs.ui.AuditScheduleResultActivity;
import com.belveza.customs.ui.ClassifyAdjudicationListActivity;
import com.belveza.customs.ui.ClassifyDecisionListActivity;
import com.belveza.customs.ui.ClassifyDecisionQueryActivity;
import com.belveza.customs.ui.ConcertListActivity;
import com.belveza.customs.ui.DataTotalResultActivity;
import com.belveza.customs.ui.DetailsActivity;
import com.belveza.customs.ui.MainActivity;
import com.belveza.customs.ui.PrejudicialDecisionListActivity;
import com.belveza.customs.ui.TariffCommentaryCHActivity;
import com.belveza.customs.ui.TariffCommentaryDetailsActivity;
import com.belveza.customs.ui.TariffMajorGoodsListActivity;
import com.belveza.customs.ui.TariffNativeDirectoryListActivity;
import com.belveza.customs.ui.TariffTaxRateListActivity;
import com.belveza.customs.ui.TariffTaxRateQueryActivity;
import com.belveza.customs.ui.TariffTotalListActivity;
import com.belveza.customs.util.FileTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SearchAndFavouritesTest extends ScreenTest {

    @Test
    public void keywordCountsMatchTheListsTheyOpen() {
        MainActivity main = launch();
        type(main, R.id.audit_schedule_query_queryname, "马");
        click(main, R.id.audit_search_query_rest_button);
        DataTotalResultActivity totals = next(main, DataTotalResultActivity.class);
        ListView counts = list(totals, R.id.total_schedule_list);
        // Exactly seven category rows are expected, in the order of the table below.
        waitFor(() -> rows(counts) == 7);
        // Each entry pairs the label a summary row shows, the list screen it must open and that
        // screen's pull-list id. The decision and adjudication lists share one list id.
        Object[][] categories = {
                {"重点商品：", TariffMajorGoodsListActivity.class, R.id.major_goods_list_lsit},
                {"本国子目：", TariffNativeDirectoryListActivity.class, R.id.native_directory_list_lsit},
                {"税目税号：", TariffTaxRateListActivity.class, R.id.tax_rate_list_lsit},
                {"税则品目注释：", TariffTotalListActivity.class, R.id.tariff_commentary_list_lsit},
                {"归类决定：", ClassifyDecisionListActivity.class, R.id.classifydecision_list_lsit},
                {"归类裁定：", ClassifyAdjudicationListActivity.class, R.id.classifydecision_list_lsit},
                {"归类预裁定决定书：", PrejudicialDecisionListActivity.class, R.id.prejudicial_decision_list_lsit},
        };
        for (int row = 1; row <= 7; row++) {
            DataTotalEntity total = (DataTotalEntity) counts.getAdapter().getItem(row);
            assertEquals(categories[row - 1][0], total.getSort());
            // Counts arrive as text. A positive count makes the later row comparison mean
            // something.
            int count = Integer.parseInt(total.getResult_count());
            assertTrue(count > 0);
            clickRow(counts, row);
            Activity opened = next(totals, ((Class<?>) categories[row - 1][1]).asSubclass(Activity.class));
            ListView rows = list(opened, (Integer) categories[row - 1][2]);
            // The opened list must reach exactly the count the summary showed for the same
            // keyword.
            waitFor(() -> rows(rows) == count);
            // In the commentary list, the first row opens TariffCommentaryDetailsActivity and the
            // second opens TariffCommentaryCHActivity, so both are tapped.
            if (opened instanceof TariffTotalListActivity) {
                clickRow(rows, 1);
                next(opened, TariffCommentaryDetailsActivity.class);
                clickRow(rows, 2);
                next(opened, TariffCommentaryCHActivity.class);
            }
        }
    }

    /**
     * Opens the first record of a list screen just taken with next, and taps its follow button on
     * the details screen.
     */
    private static DetailsActivity followFirst(Activity list, int id) {
        ListView rows = list(list, id);
        waitFor(() -> rows(rows) > 0);
        clickRow(rows, 1);
        DetailsActivity details = next(list, DetailsActivity.class);
        click(details, R.id.classifydecision_concern);
        return details;
    }

    /**
     * Runs the assay query for a declaration number from the main menu, waits for its five fields,
     * then follows the result. The main screen is reused, so several follows can start from it.
     */
    private static void followAssay(MainActivity main, String number) {
        click(main, R.id.main_tariff1);
        AuditScheduleQueryActivity assay = next(main, AuditScheduleQueryActivity.class);
        type(assay, R.id.audit_schedule_query_declarationNo, number);
        click(assay, R.id.audit_schedule_query_submit_button);
        AuditScheduleResultActivity result = next(assay, AuditScheduleResultActivity.class);
        waitFor(() -> ((ListView) result.findViewById(R.id.audit_schedule_list)).getAdapter().getCount() == 5);
        click(result, R.id.attention);
    }

    @Test
    public void followedRecordsAreCountedListedAndReopened() throws Exception {
        MainActivity main = launch();
        click(main, R.id.tariff_main_tax_rate);
        TariffTaxRateQueryActivity tax = next(main, TariffTaxRateQueryActivity.class);
        type(tax, R.id.tariff_tax_rate_codeTS, "0102211000");
        click(tax, R.id.tariff_tax_rate_query_submit_button);
        followFirst(next(tax, TariffTaxRateListActivity.class), R.id.tax_rate_list_lsit);
        click(main, R.id.main_classifydecision);
        ClassifyDecisionQueryActivity decision = next(main, ClassifyDecisionQueryActivity.class);
        type(decision, R.id.classifydecision_query_sourceNo_ET, "J2024-0002");
        click(decision, R.id.classifydecision_query_submit_button);
        followFirst(next(decision, ClassifyDecisionListActivity.class), R.id.classifydecision_list_lsit);
        followAssay(main, "220120245");

        // Three records are now followed, one each of tax code, classification decision and assay
        // status. The favourites screen lists all ten categories with a count for each.
        click(main, R.id.button_text_concern);
        FileTest favourites = next(main, FileTest.class);
        ListView categories = list(favourites, R.id.attention_details_list);
        assertEquals(10, rows(categories));
        int taxRow = 0;
        for (int row = 1; row <= 10; row++) {
            ConcernEntry entry = (ConcernEntry) categories.getAdapter().getItem(row);
            // Those three categories must count "1" and every other category "0". The category
            // name is the assertion message, so a failure names the row. taxRow keeps the tax-code
            // position for the tap below.
            String expected = "税目税号".equals(entry.getmType()) || "归类决定".equals(entry.getmType())
                    || "化验状态".equals(entry.getmType()) ? "1" : "0";
            assertEquals(entry.getmType(), expected, entry.getEntryid());
            taxRow = "税目税号".equals(entry.getmType()) ? row : taxRow;
        }
        clickRow(categories, taxRow);
        // The controller is kept, not just the activity, so the lifecycle can be driven further
        // down.
        ActivityController<ConcertListActivity> screen = Robolectric.buildActivity(ConcertListActivity.class,
                shadowOf(favourites).getNextStartedActivity()).setup();
        ConcertListActivity followed = screen.get();
        ListView lines = list(followed, R.id.concert_details_list);
        assertEquals(1, rows(lines));
        // With a single followed record, pulling up finds no further page, and the screen says so
        // in a toast.
        assertTrue(pullUp(followed.findViewById(R.id.concert_details_list)));
        assertEquals("没有数据了", toast());
        clickRow(lines, 1);
        DetailsActivity details = next(followed, DetailsActivity.class);
        ListView fields = details.findViewById(R.id.details_list);
        assertEquals("0102211000", content(fields, 0));
        assertEquals("改良种用的荷斯坦青年牛", content(fields, 1));
        // A details screen opened from favourites already shows the record as followed.
        assertEquals("取消关注", details.<android.widget.Button>findViewById(R.id.classifydecision_concern).getText().toString());
        // Back from the details, the list starts again from its first page.
        screen.pause().stop().restart().start().resume();
        assertFalse(followed.isFinishing());
        assertEquals(1, rows(lines));
    }

    @Test
    public void followedAssayReopensAndEmptyCategorySaysSo() {
        MainActivity main = launch();
        // Only an assay record is followed here. The assay category therefore has an entry, and
        // the key-goods category is expected to have none.
        followAssay(main, "220120241000012345");

        click(main, R.id.button_text_concern);
        FileTest favourites = next(main, FileTest.class);
        ListView categories = list(favourites, R.id.attention_details_list);
        // Categories are found by name, not by position, since their order is not what this test
        // checks.
        for (int row = 1; row <= rows(categories); row++) {
            String type = ((ConcernEntry) categories.getAdapter().getItem(row)).getmType();
            if (type.equals("化验状态")) {
                clickRow(categories, row);
                ConcertListActivity followed = next(favourites, ConcertListActivity.class);
                clickRow(list(followed, R.id.concert_details_list), 1);
                AuditScheduleResultActivity again = next(followed, AuditScheduleResultActivity.class);
                // The reopened result screen gets the declaration number as the applicationId
                // extra and reloads its five fields from the server.
                assertEquals("220120241000012345", again.getIntent().getSerializableExtra("applicationId"));
                waitFor(() -> ((ListView) again.findViewById(R.id.audit_schedule_list)).getAdapter().getCount() == 5);
            } else if (type.equals("重点商品")) {
                clickRow(categories, row);
                ConcertListActivity empty = next(favourites, ConcertListActivity.class);
                // An empty category shows a toast and finishes straight away, so no list is read.
                assertEquals("暂无关注！", toast());
                assertTrue(empty.isFinishing());
            }
        }
    }
}
