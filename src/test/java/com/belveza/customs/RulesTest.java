/*
 * Checks the helpers the screens rest on, with no server involved: reply parsing, page counts,
 * StringUtil text rules and the favourites database. Each test builds its input inline. It then
 * asserts what the parseBySimple methods, PageInfo, StringUtil and DBHelper return.
 */
package com.belveza.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.belveza.customs.db.DBHelper;
import com.belveza.customs.entity.AuditScheduleEntity;
import com.belveza.customs.entity.ConcernEntry;
import com.belveza.customs.entity.DataTotalEntity;
import com.belveza.customs.entity.ErrorEntity;
import com.belveza.customs.entity.PrejudicialEntity;
import com.belveza.customs.entity.TariffCommentaryEntity;
import com.belveza.customs.entity.TariffEntity;
import com.belveza.customs.util.PageInfo;
import com.belveza.customs.util.ReadXML;
import com.belveza.customs.util.StringUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens rest on: reading replies, paging, the text rules and the favourites table. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * One tariff row in the service's shape. EXPORT_RATE holds the text "null", which the parse
     * turns into an empty string, as asserted below.
     */
    private static final String TAX_ROW = "{\"SORT_ID\":\"1\",\"CODE_TS\":\"0101210010\",\"G_NAME\":\"马\","
            + "\"MFN_RATE\":\"0\",\"ASEAN_RATE\":\"0\",\"APTA_RATE\":\"0\",\"HK_RATE\":\"0\",\"MACAO_RATE\":\"0\","
            + "\"EXPORT_RATE\":\"null\",\"REMARK\":\"\",\"COMM_RATE\":\"0\",\"TEMPORARY_RATE\":\"0\"}";

    @Test
    public void repliesGiveRowsTotalsOrTheServiceMessage() {
        // The reply wraps JSON in an XML string element. CLS00003 carries the rows and CLS000031
        // carries the total count of 21.
        String xml = "<?xml version=\"1.0\"?><string>{\"CLS00003\":[" + TAX_ROW
                + "],\"CLS000031\":[{\"rows\":21}]}</string>";
        PageInfo pageInfo = new PageInfo();
        List<TariffEntity> rows = TariffEntity.parseBySimple(new ReadXML().xmlElements(xml), pageInfo);
        assertEquals(1, rows.size());
        assertEquals("", rows.get(0).getExportRate());
        // 21 results give 3 pages and exactly 20 give 2, as with ten rows per page rounded up: a
        // partial last page still counts as a page.
        assertEquals(3, pageInfo.getTotalPage());
        pageInfo.setTotalResult(20);
        assertEquals(2, pageInfo.getTotalPage());

        // xmlElements turns the escaped angle brackets back into plain ones. A reply holding only
        // msg makes the tariff parse return null, and ErrorEntity keeps the message in a static
        // slot until reset clears it.
        String error = new ReadXML().xmlElements("<string>{\"msg\":\"&lt;无&gt;\"}</string>");
        assertNull(TariffEntity.parseBySimple(error, pageInfo));
        ErrorEntity.parseBySimple(error);
        assertEquals("<无>", ErrorEntity.getErrorEntity().getMsg());
        ErrorEntity.reset();
        assertNull(ErrorEntity.getErrorEntity());

        // The decision reply gives its total as the string in ds1 Total. At ten rows per page, 37
        // rounds up to 4 pages, replacing the count left by the earlier checks.
        PrejudicialEntity.parseBySimple("{\"ds1\":[{\"Total\":\"37\"}]}", pageInfo);
        assertEquals(4, pageInfo.getTotalPage());
    }

    @Test
    public void summaryAssayAndCommentaryReplies() {
        // Of the two entries only one is kept, and it carries a display label instead of its raw
        // Sort code.
        List<DataTotalEntity> totals = DataTotalEntity.parseBySimple(
                "{\"ds\":[{\"Sort\":\"95\",\"RESULT_COUNT\":\"4\"},{\"Sort\":\"2\",\"RESULT_COUNT\":\"9\"}]}");
        assertEquals(1, totals.size());
        assertEquals("税目税号：", totals.get(0).getSort());

        // A status other than "0" gives null. With "0", the Labssisvlaue object is read as the
        // entity.
        assertNull(AuditScheduleEntity.parseBySimple("{\"status\":\"1\",\"Labssisvlaue\":{}}"));
        assertEquals("X", AuditScheduleEntity.parseBySimple(
                "{\"status\":\"0\",\"Labssisvlaue\":{\"ENTRYID\":\"X\"}}").getENTRYID());

        // shuimujiegou is read as nested JSON. When it does not parse, the class annotation is
        // still kept and the smjg annotation stays null. A reply that is an object rather than an
        // array still gives an entity, but with no class annotation.
        TariffCommentaryEntity broken = TariffCommentaryEntity.parseBySimple(
                "[{\"classAnnotation\":\"c\",\"shuimujiegou\":\"not json\"}]");
        assertEquals("c", broken.getClassAnnotation());
        assertNull(broken.getSmjgAnnotation());
        assertNull(TariffCommentaryEntity.parseBySimple("{\"msg\":\"x\"}").getClassAnnotation());
    }

    @Test
    public void textRules() {
        // getCaCh labels a CA prefix as a class, a CH prefix as a chapter and a bare number as a
        // heading. CA123456 gives an empty string.
        assertEquals("第12类", StringUtil.getCaCh("CA12"));
        assertEquals("第5章", StringUtil.getCaCh("CH5"));
        assertEquals("税目8471", StringUtil.getCaCh("8471"));
        assertEquals("", StringUtil.getCaCh("CA123456"));
        // Worked examples: ten characters with 8 give efgh plus an ellipsis, while cutBigString
        // keeps the first 3 characters of abcdef.
        assertEquals("efgh...", StringUtil.cutBigString2("abcdefghij", 8));
        assertEquals("abc...", StringUtil.cutBigString("abcdef", 3));
        // DateTimeCut keeps the part before the T. stringCheck accepts letters, Chinese
        // characters, digits and underscore but rejects a space. replaceBlank removes spaces, tabs
        // and newlines anywhere in the text.
        assertEquals("2024-03-01", StringUtil.DateTimeCut("2024-03-01T09:30:00"));
        assertTrue(StringUtil.stringCheck("Coffee咖啡_01"));
        assertFalse(StringUtil.stringCheck("茶 叶"));
        assertEquals("ab", StringUtil.replaceBlank(" a\tb\n"));
    }

    @Test
    public void favouritesAreCountedPagedAndRemoved() {
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
        // Twelve favourites of one type are inserted. createdate rises by one day per row, which
        // fixes their order.
        for (int i = 1; i <= 12; i++) {
            ContentValues values = new ContentValues();
            values.put("code", "C" + i);
            values.put("ctype", "税目税号");
            values.put("cdate", "D" + i);
            values.put("createdate", String.format("2024-01-%02d 00:00:00", i));
            assertTrue(helper.insert(values) > 0);
        }
        PageInfo pageInfo = new PageInfo();
        // Page 2 at ten per page holds the last 2 of 12. Its first row being C2 holds only if the
        // list is newest first, with C12 to C3 filling page one. Here getmType yields the code
        // column.
        pageInfo.setCurrentPage(2);
        List<ConcernEntry> page = helper.getConcertList("税目税号", pageInfo);
        assertEquals(2, page.size());
        assertEquals("C2", page.get(0).getmType());

        // getTotal gives ten rows, one per category. The first is this type, with its count of 12
        // returned as text in the entryid field.
        List<ConcernEntry> total = helper.getTotal();
        assertEquals(10, total.size());
        assertEquals("税目税号", total.get(0).getmType());
        assertEquals("12", total.get(0).getEntryid());

        // Exists and delgoods match on cdate (D3), while Exist and del match on code. Deleting by
        // cdate removes the C3 row, so Exist on C3 then fails. del returns the number of rows
        // removed, which is 0 when the type differs.
        assertTrue(helper.Exists("D3", "税目税号"));
        assertEquals(1, helper.delgoods("D3", "税目税号"));
        assertFalse(helper.Exist("C3", "税目税号"));
        assertEquals(1, helper.del("C4", "税目税号"));
        assertEquals(0, helper.del("C4", "归类决定"));
    }
}
