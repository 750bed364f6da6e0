/*
 * Covers key-goods and native-directory lookups. Searching key goods by code, Chinese name and
 * keyword must each find one named record, and that record opens a five-row details screen that is
 * followed. A native directory entry shows its two sections in a WebView. Both query screens must
 * refuse codes longer than ten digits. goods() calls launch() and goes through the menu for every
 * search.
 */
package com.belveza.customs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.belveza.customs.entity.MajorGoodsEntity;
import com.belveza.customs.entity.NativeDirectoryEntity;
import com.belveza.customs.ui.DetailsActivity;
import com.belveza.customs.ui.MainActivity;
import com.belveza.customs.ui.TariffMajorGoodsListActivity;
import com.belveza.customs.ui.TariffMajorGoodsQueryActivity;
import com.belveza.customs.ui.TariffNativeDirectoryDetailsActivity;
import com.belveza.customs.ui.TariffNativeDirectoryListActivity;
import com.belveza.customs.ui.TariffNativeDirectoryQueryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

public class GoodsAndDirectoryTest extends ScreenTest {

    private TariffMajorGoodsListActivity goods(int field, String text) {
        MainActivity main = launch();
        click(main, R.id.tt4);
        TariffMajorGoodsQueryActivity query = next(main, TariffMajorGoodsQueryActivity.class);
        type(query, field, text);
        click(query, R.id.tariff_major_goods_query_submit_button);
        return next(query, TariffMajorGoodsListActivity.class);
    }

    @Test
    public void keyGoodsByCodeNameAndKeyWordAndFollow() {
        // Each pair is a search text and the goods name of the single record it must find, matched
        // by index to fields: code, Chinese name, keyword.
        String[][] queries = {{"0901", "生咖啡豆"}, {"电脑", "笔记本电脑"}, {"鞍具", "马鞍"}};
        int[] fields = {R.id.tariff_major_goods_codeTS, R.id.tariff_major_goods_chname, R.id.tariff_major_goods_key_word};
        TariffMajorGoodsListActivity list = null;
        for (int i = 0; i < fields.length; i++) {
            list = goods(fields[i], queries[i][0]);
            ListView rows = list(list, R.id.major_goods_list_lsit);
            assertEquals(1, rows(rows));
            assertEquals(queries[i][1], ((MajorGoodsEntity) rows.getAdapter().getItem(1)).getgName());
        }
        // After the loop, list holds the keyword search's screen, so its single record is the one
        // opened.
        clickRow(((PullToRefreshListView) list.findViewById(R.id.major_goods_list_lsit)).getRefreshableView(), 1);
        DetailsActivity details = next(list, DetailsActivity.class);
        // Key-goods details have five rows, against eight for classification records.
        assertEquals(5, ((ListView) details.findViewById(R.id.details_list)).getAdapter().getCount());
        // Follow and unfollow first, so the follow below is the second on this screen.
        Button follow = details.findViewById(R.id.classifydecision_concern);
        follow.performClick();
        follow.performClick();
        followReopenUnfollow(details, R.id.classifydecision_concern);
    }

    @Test
    public void nativeDirectoryShowsBothSectionsAndFollows() {
        MainActivity main = launch();
        click(main, R.id.tt3);
        TariffNativeDirectoryQueryActivity query = next(main, TariffNativeDirectoryQueryActivity.class);
        type(query, R.id.native_directory_query_codeTS, "0102");
        click(query, R.id.tariff_directory_query_submit_button);
        TariffNativeDirectoryListActivity list = next(query, TariffNativeDirectoryListActivity.class);
        ListView rows = list(list, R.id.native_directory_list_lsit);
        assertEquals(1, rows(rows));
        NativeDirectoryEntity entry = (NativeDirectoryEntity) rows.getAdapter().getItem(1);
        clickRow(rows, 1);
        TariffNativeDirectoryDetailsActivity details = next(list, TariffNativeDirectoryDetailsActivity.class);
        WebView page = details.findViewById(R.id.tariff_native_directory_details_annotation);
        // The page first shows the entry's codeArticle, and the PC tab switches it to pertContext;
        // each is compared with the record taken from the list.
        assertEquals(entry.getCodeArticle(), shadowOf(page).getLastLoadDataWithBaseURL().data);
        click(details, R.id.tariff_native_directory_details_PCRB);
        assertEquals(entry.getPertContext(), shadowOf(page).getLastLoadDataWithBaseURL().data);

        followReopenUnfollow(details, R.id.tariff_native_concern);
    }

    @Test
    public void bothQueriesRefuseALongCode() {
        MainActivity main = launch();
        click(main, R.id.tt4);
        TariffMajorGoodsQueryActivity goods = next(main, TariffMajorGoodsQueryActivity.class);
        // Eleven digits, one more than the ten allowed in each code field.
        type(goods, R.id.tariff_major_goods_codeTS, "09011100001");
        click(goods, R.id.tariff_major_goods_query_submit_button);
        assertEquals("商品编码为不超过10位数字", toast());
        // The same main screen starts both queries, so it is clicked again for the second one.
        click(main, R.id.tt3);
        TariffNativeDirectoryQueryActivity directory = next(main, TariffNativeDirectoryQueryActivity.class);
        type(directory, R.id.native_directory_query_codeTS, "09011100001");
        click(directory, R.id.tariff_directory_query_submit_button);
        assertEquals("本国子目为不超过10位数字", toast());
    }
}
