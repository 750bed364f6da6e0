/*
 * Stand-in for the customs web service and the update server, which can't be had here. It answers
 * the calls BaseClient posts, on 127.0.0.1, from the small data set in stubs/data/customs.json:
 * it filters the rows by the fields of jsonParams (searchType "0": all given fields match, "1":
 * any of them), orders them by orderType, pages them by pageNo and pageSize and counts the
 * matches. Each reply is an XML document whose text is the JSON the app's entities read; no
 * match, or a request it cannot read, gets {"msg": ...}. It also serves update.txt and the file
 * that it names.
 *
 * Run alone: mvn -q test-compile exec:java -Dexec.args=8123
 */
package com.belveza.customs.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomsServer {

    static final String NO_DATA = "未查询到相关数据！";
    static final String BAD_REQUEST = "请求参数有误！";
    private static final Pattern CAST_ORDER = Pattern.compile(
            "CAST\\(SUBSTRING\\((\\w+),(\\d+),.*\\) AS INT\\)");

    /** A query field: the jsonParams key, the column it matches and how: 'e'quals, 'p'refix, 'c'ontains. */
    static final class Field {
        final String param, column;
        final char mode;

        Field(String param, String column, char mode) {
            this.param = param;
            this.column = column;
            this.mode = mode;
        }
    }

    /** A list call: its table, the JSON keys of its rows and count, and its query fields. */
    static final class ListCall {
        final String table, rowsKey, countKey;
        final boolean countAsTotal;
        final Field[] fields;

        ListCall(String table, String rowsKey, String countKey, boolean countAsTotal, Field... fields) {
            this.table = table;
            this.rowsKey = rowsKey;
            this.countKey = countKey;
            this.countAsTotal = countAsTotal;
            this.fields = fields;
        }
    }

    static Field like(String param, String column) {
        return new Field(param, column, 'c');
    }

    static Field code(String param, String column) {
        return new Field(param, column, 'p');
    }

    static Field is(String param, String column) {
        return new Field(param, column, 'e');
    }

    private static final Map<String, ListCall> CALLS = new HashMap<>();
    static {
        CALLS.put("getTraiff", new ListCall("tariff", "CLS00003", "CLS000031", false,
                code("codeTS", "CODE_TS"), like("gName", "G_NAME")));
        CALLS.put("getKeyGoods", new ListCall("keyGoods", "CLS00006", "CLS000061", false,
                code("codeTS", "CODE_TS"), like("gName", "G_NAME"), like("keyWord", "KEY_WORD")));
        CALLS.put("getNativeDirectory", new ListCall("nativeDirectory", "CLS00005", "CLS000051", false,
                code("codeTS", "CODE_TS"), like("codeArticle", "CODE_ARTICLE")));
        CALLS.put("getGLJD", new ListCall("classify", "CLS00002", "CLS000021", false,
                like("sourceNo", "SOURCE_NO"), like("gName", "G_NAME"), like("gModel", "G_MODEL"),
                like("gNameEn", "G_NAME_EN"), like("gNameOther", "G_NAME_OTHER"), code("codeTS", "CODE_TS")));
        CALLS.put("getItemsList", new ListCall("commentary", "CLS00004", "CLS000041", false,
                code("tariffNo", "TARIFF_NO"), like("tariffName", "TARIFF_NAME"),
                like("commentarySearch", "COMMENTARY_SEARCH")));
        // The advance-ruling screens send G_TRADEMARK as "0" whatever is asked, so it is no filter.
        CALLS.put("getSame", new ListCall("prejudicial", "ds", "ds1", true,
                like("GName", "G_NAME"), code("CodeTS", "CODE_TS"), like("SourceNo", "SOURCE_NO"),
                is("COMMODITY_ID", "COMMODITY_ID")));
        CALLS.put("getPrejudicialProcess", new ListCall("process", "ds", "ds1", true,
                code("GModel", "AGENT_CODE"), like("GName", "G_NAME"), like("SourceNo", "APPLY_SERIALNO"),
                is("COMMODITY_ID", "ID")));
    }

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final JsonObject update;
    private final Path dataDir;
    private HttpServer server;
    /** The version update.txt announces; a test may set it to the app's own. */
    public volatile String updateVersion;
    /** The error the next list call answers with, as the service does when a query fails; a test may set it. */
    public volatile String nextError;

    public CustomsServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(dataDir.resolve("customs.json")), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : data.getAsJsonObject("tables").entrySet()) {
            JsonObject t = table.getValue().getAsJsonObject();
            JsonArray columns = t.getAsJsonArray("columns");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : t.getAsJsonArray("rows")) {
                JsonObject row = new JsonObject();
                for (int i = 0; i < columns.size(); i++) {
                    row.add(columns.get(i).getAsString(), r.getAsJsonArray().get(i));
                }
                rows.add(row);
            }
            tables.put(table.getKey(), rows);
        }
        update = data.getAsJsonObject("update");
        updateVersion = update.get("version").getAsString();
    }

    /** Starts on 127.0.0.1 at the port, 0 for any free one. */
    public CustomsServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        if (name.equals("update.txt")) {
            send(exchange, "text/plain; charset=utf-8", ("customs&" + updateVersion + "&"
                    + update.get("description").getAsString() + "&" + url() + "/"
                    + update.get("file").getAsString()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (name.equals(update.get("file").getAsString())) {
            send(exchange, "application/vnd.android.package-archive",
                    Files.readAllBytes(dataDir.resolve(name)));
            return;
        }
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8));
        String json;
        try {
            json = answer(name, form);
        } catch (RuntimeException e) {
            json = error(BAD_REQUEST);
        }
        if (json == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
                + json.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>";
        send(exchange, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The JSON for one call, or null for a call this service does not have. */
    String answer(String name, Map<String, String> form) {
        switch (name) {
            case "getTraiffCommentary":
                return commentaryDetails(form.get("tariffNo"));
            case "getDataTotal":
                return dataTotal(form.get("jsonParams"));
            case "labStatus":
                return labStatus(form.get("entryId"));
            default:
        }
        boolean tree = name.equals("getCHTraiffCommentary");
        ListCall call = CALLS.get(tree ? "getItemsList" : name);
        if (call == null) {
            return null;
        }
        JsonObject condition = condition(form.get("jsonParams"));
        // The tree has its own message code; the other list calls are told apart by endpoint.
        if (condition == null || form.get("pageNo") == null
                || tree && !"CLS00041".equals(form.get("messageCode"))) {
            return error(BAD_REQUEST);
        }
        String failed = nextError;
        if (failed != null) {
            nextError = null;
            return error(failed);
        }
        List<JsonObject> rows = tree ? commentaryTree(condition) : filter(call, condition, form.get("searchType"));
        return page(call, rows, form);
    }

    private static JsonObject condition(String jsonParams) {
        try {
            if (jsonParams == null || jsonParams.trim().isEmpty()) {
                return new JsonObject();
            }
            return JsonParser.parseString(jsonParams).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String value(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean matches(JsonObject row, Field field, String wanted) {
        String have = value(row, field.column);
        if (have == null) {
            return false;
        }
        switch (field.mode) {
            case 'e':
                return have.equals(wanted);
            case 'p':
                return have.toUpperCase().startsWith(wanted.toUpperCase());
            default:
                return have.toLowerCase().contains(wanted.toLowerCase());
        }
    }

    /** searchType "1": a row matches when any given field does; otherwise all must. */
    private List<JsonObject> filter(ListCall call, JsonObject condition, String searchType) {
        boolean any = "1".equals(searchType);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : tables.get(call.table)) {
            // Decisions and rulings share a table; the query's type always narrows it.
            String type = value(condition, "dataSourceType");
            if (type != null && !type.equals(value(row, "DATA_SOURCE_TYPE"))) {
                continue;
            }
            int given = 0, matched = 0;
            for (Field field : call.fields) {
                String wanted = value(condition, field.param);
                if (wanted == null || wanted.isEmpty()) {
                    continue;
                }
                given++;
                if (matches(row, field, wanted)) {
                    matched++;
                }
            }
            if (given == 0 || (any ? matched > 0 : matched == given)) {
                result.add(row);
            }
        }
        return result;
    }

    /** Orders by a column name, an SQL column position, or the numeric tail of a column. */
    private static void order(List<JsonObject> rows, String orderType) {
        if (orderType == null || rows.isEmpty()) {
            return;
        }
        Matcher cast = CAST_ORDER.matcher(orderType);
        if (cast.matches()) {
            String column = cast.group(1);
            int from = Integer.parseInt(cast.group(2)) - 1;
            rows.sort(Comparator.comparingInt(r -> Integer.parseInt(value(r, column).substring(from))));
        } else if (orderType.matches("\\d+")) {
            String column = new ArrayList<>(rows.get(0).keySet()).get(Integer.parseInt(orderType) - 1);
            rows.sort(Comparator.comparing(r -> value(r, column)));
        } else {
            rows.sort(Comparator.comparing(r -> value(r, orderType)));
        }
    }

    private static String page(ListCall call, List<JsonObject> rows, Map<String, String> form) {
        if (rows.isEmpty()) {
            return error(NO_DATA);
        }
        order(rows, form.get("orderType"));
        int pageNo = Integer.parseInt(form.get("pageNo"));
        int pageSize = Integer.parseInt(form.getOrDefault("pageSize", "10"));
        JsonArray pageRows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < rows.size() && i < pageNo * pageSize; i++) {
            pageRows.add(rows.get(i));
        }
        JsonObject count = new JsonObject();
        if (call.countAsTotal) {
            count.addProperty("Total", String.valueOf(rows.size()));
        } else {
            count.addProperty("rows", rows.size());
        }
        JsonArray counts = new JsonArray();
        counts.add(count);
        JsonObject reply = new JsonObject();
        reply.add(call.rowsKey, pageRows);
        reply.add(call.countKey, counts);
        return reply.toString();
    }

    static String error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        return o.toString();
    }

    private JsonObject commentary(String tariffNo) {
        for (JsonObject row : tables.get("commentary")) {
            if (row.get("TARIFF_NO").getAsString().equals(tariffNo)) {
                return row;
            }
        }
        return null;
    }

    /**
     * No condition: the classes. A class gives its chapters, a chapter its headings, a heading
     * itself; CHAPTER_NO names the level above. A key word gives the headings whose name or
     * commentary holds it.
     */
    private List<JsonObject> commentaryTree(JsonObject condition) {
        String no = value(condition, "tariffNo");
        String name = value(condition, "tariffName");
        String search = value(condition, "commentarySearch");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : tables.get("commentary")) {
            String rowNo = value(row, "TARIFF_NO");
            boolean heading = !rowNo.startsWith("CA") && !rowNo.startsWith("CH");
            boolean keep;
            if (no != null && !no.isEmpty()) {
                keep = rowNo.equals(no) && heading || no.equals(value(row, "CHAPTER_NO"));
            } else if (name != null || search != null) {
                keep = heading;
            } else {
                keep = rowNo.startsWith("CA");
            }
            if (keep && (name != null || search != null)) {
                keep = name != null && value(row, "TARIFF_NAME").contains(name)
                        || search != null && value(row, "COMMENTARY_SEARCH").contains(search);
            }
            if (keep) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The annotations of the number and the levels above it, and a heading's tax lines. */
    private String commentaryDetails(String tariffNo) {
        JsonObject row = commentary(tariffNo);
        if (row == null) {
            return error(NO_DATA);
        }
        JsonObject details = new JsonObject();
        for (JsonObject level = row; level != null; level = commentary(value(level, "CHAPTER_NO"))) {
            String no = value(level, "TARIFF_NO");
            String key = no.startsWith("CA") ? "classAnnotation"
                    : no.startsWith("CH") ? "chapterAnnotation" : "itemAnnotation";
            details.addProperty(key, value(level, "COMMENTARY_VIEW"));
        }
        if (details.has("itemAnnotation")) {
            JsonArray lines = new JsonArray();
            for (JsonObject line : tables.get("tariff")) {
                if (value(line, "CODE_TS").startsWith(tariffNo)) {
                    lines.add(line);
                }
            }
            JsonObject structure = new JsonObject();
            structure.add("CLS00003", lines);
            details.addProperty("shuimujiegou", structure.toString());
        }
        JsonArray reply = new JsonArray();
        reply.add(details);
        return reply.toString();
    }

    /** Per category, what its list call finds for the keyword with searchType "1". */
    private String dataTotal(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return error(BAD_REQUEST);
        }
        Map<String, Object[]> sorts = new LinkedHashMap<>();
        sorts.put("13", new Object[] {"getKeyGoods", null, "codeTS", "gName", "keyWord"});
        sorts.put("97", new Object[] {"getNativeDirectory", null, "codeTS", "codeArticle"});
        sorts.put("95", new Object[] {"getTraiff", null, "codeTS", "gName"});
        sorts.put("96", new Object[] {"getItemsList", null, "tariffNo", "tariffName"});
        sorts.put("1", new Object[] {"getGLJD", "D", "sourceNo", "gName", "gModel", "gNameEn", "gNameOther", "codeTS"});
        sorts.put("3", new Object[] {"getGLJD", "R", "sourceNo", "gName", "gModel", "gNameEn", "gNameOther", "codeTS"});
        sorts.put("14", new Object[] {"getSame", null, "CodeTS", "GName", "SourceNo"});
        JsonArray ds = new JsonArray();
        for (Map.Entry<String, Object[]> sort : sorts.entrySet()) {
            Object[] spec = sort.getValue();
            JsonObject condition = new JsonObject();
            if (spec[1] != null) {
                condition.addProperty("dataSourceType", (String) spec[1]);
            }
            for (int i = 2; i < spec.length; i++) {
                condition.addProperty((String) spec[i], keyword);
            }
            JsonObject row = new JsonObject();
            row.addProperty("Sort", sort.getKey());
            row.addProperty("RESULT_COUNT", String.valueOf(
                    filter(CALLS.get((String) spec[0]), condition, "1").size()));
            ds.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("ds", ds);
        return reply.toString();
    }

    /** Status "0" with the assay record for a known declaration number. */
    private String labStatus(String entryId) {
        for (JsonObject row : tables.get("lab")) {
            if (value(row, "ENTRYID").equals(entryId)) {
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "0");
                reply.add("Labssisvlaue", row);
                return reply.toString();
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        reply.addProperty("msg", "未查找到相关化验单信息");
        return reply.toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        CustomsServer server = new CustomsServer(Paths.get("stubs", "data")).start(port);
        System.out.println("Customs service stand-in at " + server.url()
                + "; start the app with -Dcustoms.server.url=" + server.url());
    }
}
