/*
 * Each public method here builds form parameters for one server query and posts them
 * asynchronously through BaseClient. The handler turns the response bytes into a string, converts
 * it with ReadXML.xmlElements and passes the result to one entity's parseBySimple. The parsed
 * value goes to ClientCallback.onSuccess; any transport failure goes to onFailure with
 * message_error. Paged queries send the caller's PageInfo values and pass the same PageInfo object
 * to the parser. All fields are static final strings, so calls share no mutable state and need no
 * set order.
 */
package com.belveza.customs.http;

import com.belveza.customs.entity.AuditScheduleEntity;
import com.belveza.customs.entity.ClassifyPublicationEntity;
import com.belveza.customs.entity.DataTotalEntity;
import com.belveza.customs.entity.ErrorEntity;
import com.belveza.customs.entity.MajorGoodsEntity;
import com.belveza.customs.entity.NativeDirectoryEntity;
import com.belveza.customs.entity.PrejudicialEntity;
import com.belveza.customs.entity.ProcessEntity;
import com.belveza.customs.entity.TariffCommentaryEntity;
import com.belveza.customs.entity.TariffCommentaryItemEntity;
import com.belveza.customs.entity.TariffEntity;
import com.belveza.customs.util.PageInfo;
import com.belveza.customs.util.ReadXML;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * Data request,Data modification
 * 
 */
public class CustomsClient {

    /**
     * Every onFailure path in this class passes this one string, whatever the status code,
     * response body or thrown error. A caller therefore cannot tell a timeout from any other
     * failure by the message alone.
     */
    public static final String message_error = "服务器连接超时";// Request server time-out

    /**
     * TariffCommentaryItemEntity
     */
    public static final String tariffCommentaryTreeMessageCode = "CLS00041";

    /**
     * ClassifyPublicationEntity
     */
    public static final String classifyPublicationMessageCode = "CLS00002";

    /**
     * MajorGoodsEntity
     */
    public static final String majorGoodsMessageCode = "CLS00006";

    /**
     * TariffEntity
     */
    public static final String tariffMessageCode = "CLS00003";

    /**
     * TariffCommentaryItemEntity
     */
    public static final String tariffCommentaryMessageCode = "CLS00004";

    /**
     * NativeDirectoryEntity
     */
    public static final String nativeDirctoryMessageCode = "CLS00005";

    /**
     * DataTotalEntity
     */
    public static final String totalMessageCode = "CLS00015";
    /**
     * 预归类
     */
    public static final String prejudicialMessageCode = "CLS00008";
    /**
     * 预裁定
     */
    public static final String processMessageCode = "CLS00007";

    /**
     * Classify publication list
     * 
     * @param condition
     *            Matching condition as JSON
     * @param pageInfo
     *            Page data
     * @param type
     *            Search type
     * @param callback
     */
    public static void getClassifyPublicationList(final String condition, final PageInfo pageInfo,
            final String type, final ClientCallback callback) {
        // messageCode selects the query and jsonParams carries the caller's condition unchanged.
        // pageSize and pageNo come from PageInfo, so showCount 20 and currentPage 3 send "20" and
        // "3". pageInfo must be non-null, because its getters run before the request is posted.
        RequestParams params = new RequestParams();
        params.add("messageCode", classifyPublicationMessageCode);
        params.add("jsonParams", condition);
        params.add("orderType", "SOURCE_NO");
        params.add("pageSize", String.valueOf(pageInfo.getShowCount()));
        params.add("pageNo", String.valueOf(pageInfo.getCurrentPage()));
        params.add("searchType", type);

        // The call returns at once and the handler runs when the response arrives. Code after a
        // call to this method cannot assume the callback has already fired.
        BaseClient.post("getGLJD", params, new AsyncHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ReadXML readXML = new ReadXML();
                // The String constructor with no charset decodes the bytes using the platform
                // default charset.
                String xmlJson = new String(responseBody);
                String json = readXML.xmlElements(xmlJson);
                // This is the same PageInfo object that supplied pageSize and pageNo, so the
                // parser sees the page that was actually requested.
                List<ClassifyPublicationEntity> entities = ClassifyPublicationEntity.parseBySimple(
                        json, pageInfo);
                // ErrorEntity's result is discarded, and the next line calls onSuccess even when
                // entities is null. Callers must treat a null argument to onSuccess as a response
                // that did not parse as this entity type.
                if (entities == null) {
                    ErrorEntity.parseBySimple(json);
                }
                callback.onSuccess(entities);
            }

            // The status code, body and Throwable are all ignored; only the fixed message reaches
            // the caller.
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(message_error);
            }

        });
    }

    /**
     * Major goods list
     * 
     * @param condition
     *            Matching condition as JSON
     * @param pageInfo
     *            Page data
     * @param type
     *            Search type
     * @param callback
     */
    public static void getMajorGoodsList(String condition, final PageInfo pageInfo,
            final String type, final ClientCallback callback) {
        // The request has the same shape as the classify publication query, but it uses
        // majorGoodsMessageCode and orders by CODE_TS.
        RequestParams params = new RequestParams();
        params.add("messageCode", majorGoodsMessageCode);
        params.add("jsonParams", condition);
        params.add("orderType", "CODE_TS");
        params.add("pageSize", String.valueOf(pageInfo.getShowCount()));
        params.add("pageNo", String.valueOf(pageInfo.getCurrentPage()));
        params.add("searchType", type);
        // The result type here is MajorGoodsEntity. On a null parse, the same ErrorEntity step and
        // null onSuccess apply.
        BaseClient.post("getKeyGoods", params, new AsyncHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ReadXML readXML = new ReadXML();
                String xmlJson = new String(responseBody);
                String json = readXML.xmlElements(xmlJson);
                List<MajorGoodsEntity> entities = MajorGoodsEntity.parseBySimple(json, pageInfo);
                if (entities == null) {
                    ErrorEntity.parseBySimple(json);
                }
                callback.onSuccess(entities);
            }

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(message_error);
            }

        });
    }

    /**
     * Tariff rate list
     * 
     * @param condition
     *            Matching condition as JSON
     * @param pageInfo
     *            Page data
     * @param type
     *            Search type
     * @param callback
     */
    public static void getTaxRateList(String condition, final PageInfo pageInfo,
            final String type, final ClientCallback callback) {
        // This tariff query orders by SORT_ID and sends the page values from pageInfo in the same
        // way as the other list queries.
        RequestParams params = new RequestParams();
        params.add("messageCode", tariffMessageCode);
        params.add("jsonParams", condition);
        params.add("orderType", "SORT_ID");
        params.add("pageSize", String.valueOf(pageInfo.getShowCount()));
        params.add("pageNo", String.valueOf(pageInfo.getCurrentPage()));
        params.add("searchType", type);
        BaseClient.post("getTraiff", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ReadXML readXML = new ReadXML();
                String xmlJson = new String(responseBody);
                String json = readXML.xmlElements(xmlJson);
                // The parser receives both the JSON and pageInfo. A null result still reaches the
                // callback through onSuccess.
                List<TariffEntity> entities = TariffEntity.parseBySimple(json, pageInfo);
                if (entities == null) {
                    ErrorEntity.parseBySimple(json);
                }
                callback.onSuccess(entities);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(message_error);
            }
        });
    }
    
    /**
     * TariffCommentaryItemEntity List
     * @param condition
     * @param pageInfo
     * @param type
     * @param callback
     */
    public static void getTariffCommentaryItemList(String condition, final PageInfo pageInfo,
            final String type, final ClientCallback callback){
        // This request carries tariffCommentaryMessageCode and the caller's searchType, which
        // distinguishes it from the tree query further down.
        RequestParams params = new RequestParams();
        params.add("messageCode", tariffCommentaryMessageCode);
        params.add("jsonParams", condition);
        // orderType is sent as raw text, not a column name. Read as SQL, it drops the first two
        // characters of TARIFF_NO and casts the rest to an integer. The remainders 9 and 10 would
        // then order 9 before 10 numerically, not 10 before 9 as text.
        params.add("orderType", "CAST(SUBSTRING(TARIFF_NO,3,LEN(TARIFF_NO)-1) AS INT)");
        params.add("pageSize", String.valueOf(pageInfo.getShowCount()));
        params.add("pageNo", String.valueOf(pageInfo.getCurrentPage()));
        params.add("searchType", type);
        BaseClient.post("getItemsList", params, new AsyncHttpResponseHandler() {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ReadXML readXML = new ReadXML();
                String xmlJson = new String(responseBody);
                String json = readXML.xmlElements(xmlJson);
                // This and getTariffCommentaryTreeList are the two methods that parse into
                // TariffCommentaryItemEntity lists.
                List<TariffCommentaryItemEntity> entities = TariffCommentaryItemEntity.parseBySimple(json, pageInfo);
                if (entities == null) {
                    ErrorEntity.parseBySimple(json);
                }
                callback.onSuccess(entities);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(message_error);
            }
        });
    }
    
    /**
     * TariffCommentaryEntity
     * @param condition
     *            Tariff No
     * @param callback
     */
    public static void getTariffCommentaryDetails(String condition, final ClientCallback callback){
        // The only parameter is tariffNo. No messageCode, paging or searchType is sent, so the
        // result is a single record, not a page.
        RequestParams params = new RequestParams();
        params.add("tariffNo", condition);
        BaseClient.post("getTraiffCommentary", params, new AsyncHttpResponseHandler() {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ReadXML readXML = new ReadXML();
                String xmlJson = new String(responseBody);
                String json = readXML.xmlElements(xmlJson);
                // Despite the plural variable name, the parser returns one TariffCommentaryEntity
                // or null. That object, not a List, is what reaches onSuccess.
                TariffCommentaryEntity entities = TariffCommentaryEntity.parseBySimple(json);
                if (entities == null) {
                    ErrorEntity.parseBySimple(json);
                }
                callback.onSuccess(entities);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(message_error);
            }
        });
    }

    /**
     * NativeDirectoryEntity List
     * 
     * @param condition
     *            Matching condition as JSON
     * @param pageInfo
     * @param type
     *            Search type
     * @param callback
     */
    public static void getNativeDirectoryList(final String condition, final PageInfo pageInfo,
            final String type, final ClientCallback callback) {
        // The parameter set matches the major goods query, including the CODE_TS ordering, with
        // nativeDirctoryMessageCode as the message code.
        RequestParams params = new RequestParams();
        params.add("messageCode", nativeDirctoryMessageCode);
        params.add("jsonParams", condition);
        params.add("orderType", "CODE_TS");
        params.add("pageSize", String.valueOf(pageInfo.getShowCount()));
        params.add("pageNo", String.valueOf(pageInfo.getCurrentPage()));
        params.add("searchType", type);
        BaseClient.post("getNativeDirectory", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Only this handler catches exceptions. If parsing or the callback throws,
                        // the trace is printed and the callback gets onFailure.
                        try {
                            ReadXML readXML = new ReadXML();
                            String xmlJson = new String(responseBody);
                            String json = readXML.xmlElements(xmlJson);
                            List<NativeDirectoryEntity> entities = NativeDirectoryEntity
                                    .parseBySimple(json, pageInfo);
                            if (entities == null) {
                                ErrorEntity.parseBySimple(json);
                            }
                            // Because this call sits inside the try, an exception thrown by the
                            // caller's own onSuccess also leads to onFailure. A callback can
                            // therefore see onFailure after its onSuccess has already started.
                            callback.onSuccess(entities);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure(message_error);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        callback.onFailure(message_error);
                    }
                });

    }
    
    /**
     * DataTotalEntity List
     * 
     * @param condition
     * @param callback
     */
    public static void getDataTotalList(String condition, final ClientCallback callback) {
        // No paging parameters are sent, and the parser takes no PageInfo, so the whole result
        // arrives in one list. The safe parameter is always sent as the fixed value "0".
        RequestParams params = new RequestParams();
        params.add("messageCode", totalMessageCode);
        params.add("jsonParams", condition);
        params.add("safe", "0");
        BaseClient.post("getDataTotal", params, new AsyncHttpResponseHandler() {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ReadXML readXML = new ReadXML();
                String xmlJson = new String(responseBody);
                String json = readXML.xmlElements(xmlJson);
                // The list is passed to onSuccess as returned by the parser, which may be null.
                List<DataTotalEntity> entities = DataTotalEntity.parseBySimple(json);
                if (entities == null) {
                    ErrorEntity.parseBySimple(json);
                }
                callback.onSuccess(entities);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(message_error);
            }
        });
    }

    /**
     * 查询查验进度
     * 
     * @param declarationNo 报关单号
     * @param callback
     */
    public static void getAuditSchedule(String declarationNo, final ClientCallback callback){
        // post2 is given no endpoint name, so the target of this request is decided inside
        // BaseClient. Only entryId, holding the caller's number, and the fixed flag "status" are
        // sent.
        RequestParams params = new RequestParams();
        params.add("entryId", declarationNo);
        params.add("flag","status");
        BaseClient.post2(params, new AsyncHttpResponseHandler() {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ReadXML readXML = new ReadXML();
                String xmlJson = new String(responseBody);
                String json = readXML.xmlElements(xmlJson);
                // The result is a single AuditScheduleEntity or null, never a List.
                AuditScheduleEntity entity = AuditScheduleEntity.parseBySimple(json);
                if (entity == null) {
                    ErrorEntity.parseBySimple(json);
                }
                callback.onSuccess(entity);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(message_error);
            }
        });
    }
    
    /**
     * Get tariff commentary list
     * @param condition
     * @param pageInfo
     * @param callback
     */
    public static void getTariffCommentaryTreeList(final String condition, final PageInfo pageInfo
            , final ClientCallback callback){
        // This uses the tree's own message code and the same order expression as
        // getTariffCommentaryItemList, and sends no searchType.
        RequestParams params = new RequestParams();
        params.add("messageCode", tariffCommentaryTreeMessageCode);
        params.add("jsonParams", condition);
        params.add("orderType", "CAST(SUBSTRING(TARIFF_NO,3,LEN(TARIFF_NO)-1) AS INT)");
        // Here pageNo is added before pageSize, but each value comes from the same getters as in
        // the other list queries.
        params.add("pageNo", String.valueOf(pageInfo.getCurrentPage()));
        params.add("pageSize", String.valueOf(pageInfo.getShowCount()));
        // This query uses its own endpoint and message code and carries no searchType.
        BaseClient.post("getCHTraiffCommentary", params
                , new AsyncHttpResponseHandler() {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ReadXML readXML = new ReadXML();
                String xmlJson = new String(responseBody);
                String json = readXML.xmlElements(xmlJson);
                // The tree list parses into TariffCommentaryItemEntity, the same element type as
                // getTariffCommentaryItemList. Both results can feed the same list-handling code.
                List<TariffCommentaryItemEntity> items = TariffCommentaryItemEntity.
                        parseBySimple(json, pageInfo);
                if (items == null) {
                    ErrorEntity.parseBySimple(json);
                }
                callback.onSuccess(items);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(message_error);
            }
        });
    }

    /**
     * 预归类列表
     * @param condition
     * @param pageInfo
     * @param type
     * @param callback
     */
    public static void getPrejudicialList(String condition,final PageInfo pageInfo,final String type,final ClientCallback callback) {
        RequestParams params = new RequestParams();
        params.add("messageCode", prejudicialMessageCode);
        params.add("jsonParams", condition);
        // Unlike the other list queries, orderType here is a numeric string rather than a column
        // name or an expression.
        params.add("orderType", "14");
        params.add("pageNo", String.valueOf(pageInfo.getCurrentPage()));
        params.add("pageSize", String.valueOf(pageInfo.getShowCount()));
        params.add("searchType", type);
        BaseClient.post("getSame", params
                , new AsyncHttpResponseHandler() {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ReadXML readXML = new ReadXML();
                String xmlJson = new String(responseBody);
                String json = readXML.xmlElements(xmlJson);
                // The result is a List of PrejudicialEntity built against the same pageInfo, or
                // null.
                List<PrejudicialEntity> items = PrejudicialEntity.
                        parseBySimple(json, pageInfo);
                if (items == null) {
                    ErrorEntity.parseBySimple(json);
                }
                callback.onSuccess(items);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(message_error);
            }
        });
    }
    
    /**
     * 预裁定列表
     * @param condition
     * @param pageInfo
     * @param type
     * @param callback
     */
    public static void getProcessList(String condition,final PageInfo pageInfo,final String type,final ClientCallback callback) {
        // This is the only paged list query that sends no orderType, so the server decides the row
        // order.
        RequestParams params = new RequestParams();
        params.add("messageCode", processMessageCode);
        params.add("jsonParams", condition);
        params.add("pageNo", String.valueOf(pageInfo.getCurrentPage()));
        params.add("pageSize", String.valueOf(pageInfo.getShowCount()));
        params.add("searchType", type);
        BaseClient.post("getPrejudicialProcess", params
                , new AsyncHttpResponseHandler() {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ReadXML readXML = new ReadXML();
                String xmlJson = new String(responseBody);
                String json = readXML.xmlElements(xmlJson);
                // A null result takes the same path as elsewhere: ErrorEntity parses the JSON, and
                // onSuccess still receives null.
                List<ProcessEntity> items = ProcessEntity.parseBySimple(json, pageInfo);
                if (items == null) {
                    ErrorEntity.parseBySimple(json);
                }
                callback.onSuccess(items);
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(message_error);
            }
        });
    }
    
    /**
     * The runtime type of the object passed to onSuccess depends on the method called. List
     * methods pass a List of their entity type, the commentary and audit methods pass a single
     * entity, and any failed parse passes null.
     */
    public interface ClientCallback {
        public void onSuccess(Object object);

        public void onFailure(String message);

        /**
         * No method in this class calls onError. Errors arrive only as onFailure with
         * message_error, or as a null argument to onSuccess.
         */
        public void onError(Exception e);
    }
}
