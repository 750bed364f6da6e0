/*
 * Exercises the tariff tax-rate query from the main menu through the paged result list, the shared
 * details screen with its follow button, and the full-text screen for a long field. query and
 * search build the path each test starts from. Setting the server's nextError makes one page
 * request fail so the retry can be checked.
 */
package com.belveza.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belveza.customs.entity.DetailsItemEntity;
import com.belveza.customs.entity.TariffEntity;
import com.belveza.customs.ui.DetailsActivity;
import com.belveza.customs.ui.DetailsItemActivity;
import com.belveza.customs.ui.MainActivity;
import com.belveza.customs.ui.TariffTaxRateListActivity;
import com.belveza.customs.ui.TariffTaxRateQueryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

public class TaxRateTest extends ScreenTest {

    /**
     * Each call launches a new main screen, so tests share no screen state.
     */
    private TariffTaxRateQueryActivity query() {
        MainActivity main = launch();
        click(main, R.id.tariff_main_tax_rate);
        return next(main, TariffTaxRateQueryActivity.class);
    }

    private TariffTaxRateListActivity search(TariffTaxRateQueryActivity query, String code, String name) {
        type(query, R.id.tariff_tax_rate_codeTS, code);
        type(query, R.id.tariff_tax_rate_gName, name);
        click(query, R.id.tariff_tax_rate_query_submit_button);
        return next(query, TariffTaxRateListActivity.class);
    }

    @Test
    public void queryPagesOpensDetailsAndFollows() throws Exception {
        // Code 01 matches twelve records. The first page shows ten, and the rest come from pulling
        // up.
        TariffTaxRateListActivity list = search(query(), "01", "");
        PullToRefreshListView pull = list.findViewById(R.id.tax_rate_list_lsit);
        ListView rows = pull.getRefreshableView();
        waitFor(() -> rows(rows) == 10);
        // The next reply carries this service message instead of data, so the page pulled next
        // fails and shows it as a toast.
        server.nextError = "查询失败";
        assertTrue(pullUp(pull));
        waitFor(() -> "查询失败".equals(toast()));
        // After a failure the same page is asked for again rather than skipped. The second pull
        // therefore brings the last two rows, making 12.
        assertTrue("the failed page is asked for again", pullUp(pull));
        waitFor(() -> rows(rows) == 12);
        assertFalse("pulling stops after the last page", pullUp(pull));
        for (int i = 1; i <= 12; i++) {
            assertTrue(((TariffEntity) rows.getAdapter().getItem(i)).getCodeTS().startsWith("01"));
        }

        clickRow(rows, 1);
        DetailsActivity details = next(list, DetailsActivity.class);
        ListView fields = details.findViewById(R.id.details_list);
        // A tax row shows six fields, with titles in a fixed order starting with the code, the
        // name and the MFN rate. The rate title contains a line break.
        assertEquals(6, fields.getAdapter().getCount());
        DetailsItemEntity code = (DetailsItemEntity) fields.getAdapter().getItem(0);
        assertEquals("税则号列", code.getTitle());
        assertEquals("0101210010", code.getContent());
        assertEquals("货品名称", ((DetailsItemEntity) fields.getAdapter().getItem(1)).getTitle());
        assertEquals("最惠国\n税率", ((DetailsItemEntity) fields.getAdapter().getItem(2)).getTitle());

        followReopenUnfollow(details, R.id.classifydecision_concern);
    }

    @Test
    public void longFieldOpensInFull() {
        TariffTaxRateListActivity list = search(query(), "0201", "");
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.tax_rate_list_lsit)).getRefreshableView();
        waitFor(() -> rows(rows) == 1);
        clickRow(rows, 1);
        DetailsActivity details = next(list, DetailsActivity.class);
        ListView fields = details.findViewById(R.id.details_list);
        // Tapping the code field opens nothing. Tapping a name of at least 30 characters opens
        // DetailsItemActivity with the whole text, and the length check makes sure the data really
        // holds a long name.
        clickRow(fields, 0);
        assertEquals(null, org.robolectric.Shadows.shadowOf(details).getNextStartedActivity());
        clickRow(fields, 1);
        DetailsItemActivity item = next(details, DetailsItemActivity.class);
        String name = ((DetailsItemEntity) fields.getAdapter().getItem(1)).getContent();
        assertTrue(name.length() >= 30);
        assertEquals(name, ((TextView) item.findViewById(R.id.details_item_content)).getText().toString());
    }

    @Test
    public void queryChecksTheCodeAndShowsTheServiceMessage() {
        TariffTaxRateQueryActivity query = query();
        // Eleven digits exceed the ten allowed. The screen shows the rule as a toast and clears
        // the field.
        type(query, R.id.tariff_tax_rate_codeTS, "01012100101");
        click(query, R.id.tariff_tax_rate_query_submit_button);
        assertEquals("税则列号为不超过10位数字", toast());
        assertEquals("", ((EditText) query.findViewById(R.id.tariff_tax_rate_codeTS)).getText().toString());

        // A name with no match still opens the list screen, which reports the empty result as a
        // toast instead of rows.
        TariffTaxRateListActivity list = search(query, "", "不存在的货品");
        waitFor(() -> "未查询到相关数据！".equals(toast()));
    }
}
