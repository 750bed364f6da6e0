/*
 * Checks the classification decision and ruling screens. A name search must list only records of
 * the matching kind, and a record opens an eight-row details screen whose follow button stores it.
 * The decision query must refuse an over-long tariff code and clear all six fields on reset.
 * Decisions and rulings share one helper; the two differ only in the menu entry, the screens, the
 * field ids, the expected data source type and the category used for following.
 */
package com.belveza.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belveza.customs.db.DBHelper;
import com.belveza.customs.entity.ClassifyPublicationEntity;
import com.belveza.customs.ui.ClassifyAdjudicationListActivity;
import com.belveza.customs.ui.ClassifyAdjudicationQueryActivity;
import com.belveza.customs.ui.ClassifyDecisionListActivity;
import com.belveza.customs.ui.ClassifyDecisionQueryActivity;
import com.belveza.customs.ui.DetailsActivity;
import com.belveza.customs.ui.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

public class ClassifyTest extends ScreenTest {

    private void listFollowAndCheck(int menu, Class<? extends Activity> queryClass, int nameField,
            Class<? extends Activity> listClass, String type, String ctype) {
        MainActivity main = launch();
        click(main, menu);
        Activity query = next(main, queryClass);
        type(query, nameField, "马");
        click(query, R.id.classifydecision_query_submit_button);
        Activity list = next(query, listClass);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.classifydecision_list_lsit)).getRefreshableView();
        waitFor(() -> rows(rows) > 0);
        // Positions 1 through rows(rows) are read as records, so position 0 is never treated as
        // one.
        for (int i = 1; i <= rows(rows); i++) {
            assertEquals(type, ((ClassifyPublicationEntity) rows.getAdapter().getItem(i)).getDataSourceType());
        }
        clickRow(rows, 1);
        DetailsActivity details = next(list, DetailsActivity.class);
        assertEquals(8, ((ListView) details.findViewById(R.id.details_list)).getAdapter().getCount());
        Button follow = details.findViewById(R.id.classifydecision_concern);
        follow.performClick();
        // After one click the button reads 取消关注, and the record of row 1 is then found in the
        // database under its source number and ctype.
        assertEquals("取消关注", follow.getText().toString());
        String sourceNo = ((ClassifyPublicationEntity) rows.getAdapter().getItem(1)).getSourceNo();
        assertTrue(new DBHelper(details).Exist(sourceNo, ctype));
    }

    @Test
    public void decisionsListOnlyDecisionsAndFollow() {
        listFollowAndCheck(R.id.main_classifydecision, ClassifyDecisionQueryActivity.class,
                R.id.classifydecision_query_gName_ET, ClassifyDecisionListActivity.class, "D", "归类决定");
    }

    @Test
    public void rulingsListOnlyRulingsAndFollow() {
        listFollowAndCheck(R.id.testlist, ClassifyAdjudicationQueryActivity.class,
                R.id.classifyadjudication_query_gName_ET, ClassifyAdjudicationListActivity.class, "R", "归类裁定");
    }

    @Test
    public void queryRefusesALongCodeAndResets() {
        MainActivity main = launch();
        click(main, R.id.main_classifydecision);
        ClassifyDecisionQueryActivity query = next(main, ClassifyDecisionQueryActivity.class);
        int[] fields = {R.id.classifydecision_query_sourceNo_ET, R.id.classifydecision_query_gName_ET,
                R.id.classifydecision_query_codeTS_ET, R.id.classifydecision_query_gModel_ET,
                R.id.classifydecision_query_gNameEn_ET, R.id.classifydecision_query_gNameOther_ET};
        // Eleven digits are one more than the ten allowed for the decision tariff code.
        type(query, R.id.classifydecision_query_codeTS_ET, "12345678901");
        click(query, R.id.classifydecision_query_submit_button);
        assertEquals("决定税号为不超过10位数字", toast());
        // Every field is filled before reset, so the check below shows that each one is cleared,
        // not just the code.
        for (int field : fields) {
            type(query, field, "x");
        }
        click(query, R.id.progress_query_rest_button);
        for (int field : fields) {
            assertEquals("", ((EditText) query.findViewById(field)).getText().toString());
        }
    }
}
