/*
 * Follows the HS structure path from the main menu through the class list, one class's chapters,
 * one chapter's headings and a heading's details. The structure tab of the details must show a
 * table of codes, and the follow button is exercised. The details are then opened again with the
 * service out of reach, and the general rules screen must close from its back button.
 */
package com.belveza.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.belveza.customs.entity.TariffCommentaryItemEntity;
import com.belveza.customs.ui.GeneralrulesActivity;
import com.belveza.customs.ui.HSTariffCommentaryDetailsActivity;
import com.belveza.customs.ui.HStariffCHCommentaryActivity;
import com.belveza.customs.ui.HStariffCommentaryActivity;
import com.belveza.customs.ui.MainActivity;
import com.belveza.customs.ui.TariffCommentaryNOActivity;

import org.junit.Test;

public class HsStructureTest extends ScreenTest {

    private static String no(ListView rows, int position) {
        // Reads the tariff number from the record behind a row, not from the row's view.
        return ((TariffCommentaryItemEntity) rows.getAdapter().getItem(position)).getTariffNo();
    }

    @Test
    public void classChapterHeadingStructureAndFollow() throws Exception {
        MainActivity main = launch();
        click(main, R.id.hsshuimujiegou);
        HStariffCommentaryActivity classes = next(main, HStariffCommentaryActivity.class);
        ListView rows = list(classes, R.id.shuimujiegou_lsit);
        // Row 2 holds class CA2, its only chapter is CH9, and that chapter's first heading is
        // 0901.
        assertEquals("CA2", no(rows, 2));
        clickRow(rows, 2);
        HStariffCHCommentaryActivity chapters = next(classes, HStariffCHCommentaryActivity.class);
        rows = list(chapters, R.id.shuimujiegou_ch_lsit);
        assertEquals(1, rows(rows));
        assertEquals("CH9", no(rows, 1));
        clickRow(rows, 1);
        TariffCommentaryNOActivity headings = next(chapters, TariffCommentaryNOActivity.class);
        rows = list(headings, R.id.tariff_commentary_list_no);
        assertEquals("0901", no(rows, 1));
        clickRow(rows, 1);

        HSTariffCommentaryDetailsActivity details = next(headings, HSTariffCommentaryDetailsActivity.class);
        WebView page = details.findViewById(R.id.hstariff_commentary_details_annotation);
        // The page loads asynchronously, so the test waits for the first content before switching
        // tabs.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        click(details, R.id.hstariff_commentary_details_smjgRB);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<td>0901110000</td>"));

        followReopenUnfollow(details, R.id.hstariff_commentary_concern);

        // With the service out of reach nothing is loaded, so a section has nothing to switch to.
        HSTariffCommentaryDetailsActivity offline = openOffline(HSTariffCommentaryDetailsActivity.class, details.getIntent());
        click(offline, R.id.hstariff_commentary_details_caRB);
        WebView nothing = offline.findViewById(R.id.hstariff_commentary_details_annotation);
        assertNull(shadowOf(nothing).getLastLoadDataWithBaseURL());
    }

    @Test
    public void rulesScreenOpensAndCloses() {
        MainActivity main = launch();
        click(main, R.id.hsshuimujiegou);
        HStariffCommentaryActivity classes = next(main, HStariffCommentaryActivity.class);
        click(classes, R.id.shuizeguileizongguize);
        GeneralrulesActivity rules = next(classes, GeneralrulesActivity.class);
        click(rules, R.id.guileizongguize_result_back);
        // The back button finishes the rules screen instead of starting another one.
        assertTrue(rules.isFinishing());
    }
}
