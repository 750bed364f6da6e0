/*
 * Walks the tariff commentary screens. An empty query lists classes, a class lists chapters, a
 * chapter lists headings, and a heading opens details whose tabs load class, chapter, heading and
 * structure text into a WebView. A keyword query goes straight to the matching headings. The
 * tariff details screen is checked both with the service and without it.
 */
package com.belveza.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belveza.customs.entity.TariffCommentaryItemEntity;
import com.belveza.customs.ui.MainActivity;
import com.belveza.customs.ui.TariffCommentaryCHActivity;
import com.belveza.customs.ui.TariffCommentaryDetailsActivity;
import com.belveza.customs.ui.TariffCommentaryListActivity;
import com.belveza.customs.ui.TariffCommentaryQueryActivity;
import com.belveza.customs.ui.TariffCommentaryTreeActivity;
import com.belveza.customs.ui.TariffDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

public class CommentaryTest extends ScreenTest {

    private static String cell(ListView rows, int position, int id) {
        // Builds a fresh row view with a null convertView, so a cell can be read even for rows the
        // list has not laid out.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
    }

    private static String shown(WebView page) {
        // Returns the HTML from the page's last loadDataWithBaseURL call; if no such call was
        // made, reading .data fails.
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    private TariffCommentaryQueryActivity query() {
        MainActivity main = launch();
        click(main, R.id.tariff_main_goods_item_annotion);
        return next(main, TariffCommentaryQueryActivity.class);
    }

    @Test
    public void classesChaptersHeadingsDetailsAndFollow() {
        TariffCommentaryQueryActivity query = query();
        // Submitting with no keyword starts from the class list instead of the heading list.
        click(query, R.id.tariff_commentary_query_submit_button);
        TariffCommentaryListActivity classes = next(query, TariffCommentaryListActivity.class);
        ListView rows = list(classes, R.id.tariff_commentary_list_lsit);
        assertEquals("第1类", cell(rows, 1, R.id.item_tariff_commentary_cach));
        assertEquals("第2类", cell(rows, 2, R.id.item_tariff_commentary_cach));
        // Each row click goes one level down, and the next screen is checked by its type.
        clickRow(rows, 1);
        TariffCommentaryTreeActivity chapters = next(classes, TariffCommentaryTreeActivity.class);
        rows = list(chapters, R.id.tariff_commentary_list_tree);
        assertEquals("第1章", cell(rows, 1, R.id.item_tariff_commentary_cach));
        clickRow(rows, 1);
        TariffCommentaryCHActivity headings = next(chapters, TariffCommentaryCHActivity.class);
        rows = list(headings, R.id.tariff_commentary_list_ch);
        assertEquals(2, rows(rows));
        assertEquals("0101", cell(rows, 1, R.id.item_tariff_commentary_tariffNo));
        clickRow(rows, 1);

        TariffCommentaryDetailsActivity details = next(headings, TariffCommentaryDetailsActivity.class);
        WebView page = details.findViewById(R.id.tariff_commentary_details_annotation);
        // The first annotation arrives asynchronously, so the test waits for it; the later tab
        // switches are checked right away.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shown(page).contains("第一类注释"));
        click(details, R.id.tariff_commentary_details_chRB);
        assertTrue(shown(page).contains("第一章注释"));
        click(details, R.id.tariff_commentary_details_itemRB);
        assertTrue(shown(page).contains("品目01.01注释"));
        click(details, R.id.tariff_commentary_details_smjgRB);
        // The structure tab renders HTML table rows that pair a code with its goods name.
        assertTrue(shown(page).contains("<td>0101210010</td><td>改良种用的濒危野马</td>"));

        followReopenUnfollow(details, R.id.tariff_commentary_concern);
    }

    @Test
    public void keyWordListsTheHeadingsThatHoldIt() {
        TariffCommentaryQueryActivity query = query();
        // With a keyword the class and chapter lists are skipped, and here only heading 0901
        // matches.
        type(query, R.id.tariff_commentary_query_keyWord, "咖啡");
        click(query, R.id.tariff_commentary_query_submit_button);
        TariffCommentaryCHActivity headings = next(query, TariffCommentaryCHActivity.class);
        ListView rows = list(headings, R.id.tariff_commentary_list_ch);
        assertEquals(1, rows(rows));
        assertEquals("0901", ((TariffCommentaryItemEntity) rows.getAdapter().getItem(1)).getTariffNo());
    }

    @Test
    public void tariffDetailsShowsAHeadingsAnnotations() throws Exception {
        // The screen is opened straight from an intent that carries a TariffCommentaryItemEntity
        // for heading 0102, with no list screens before it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TariffDetailsActivity.class)
                .putExtra("commentaryItemEntity", new TariffCommentaryItemEntity("0102", null, null, null, null, "0"));
        TariffDetailsActivity details = Robolectric.buildActivity(TariffDetailsActivity.class, intent).setup().get();
        WebView page = details.findViewById(R.id.tariff_commentary_details_annotation);
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shown(page).contains("第一类注释"));
        click(details, R.id.tariff_commentary_details_itemRB);
        assertTrue(shown(page).contains("品目01.02注释"));
        // A RoboMenu lets the options menu be built outside a real window; the screen must add
        // exactly one item.
        Menu menu = new RoboMenu(details);
        assertTrue(details.onCreateOptionsMenu(menu));
        assertEquals(1, menu.size());

        // With the service out of reach nothing is loaded, so a tab has nothing to switch to.
        TariffDetailsActivity offline = openOffline(TariffDetailsActivity.class, intent);
        click(offline, R.id.tariff_commentary_details_chRB);
        WebView nothing = offline.findViewById(R.id.tariff_commentary_details_annotation);
        assertNull(shadowOf(nothing).getLastLoadDataWithBaseURL());
    }
}
