/*
 * Shows a paged list of tariff rows that match the query entity passed in the launching intent,
 * loads the next page when the user pulls up from the end, and opens a generic details screen for
 * a tapped row. init serializes the query once, and getTaxRateList sends it with the shared
 * pageInfo and the search type. Its callbacks add rows to the adapter, undo the page advance when
 * nothing arrives, and end the pull gesture. pageInfo is the only paging state shared between the
 * refresh listener and those callbacks.
 */
package com.belveza.customs.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.TariffTaxRateAdapter;
import com.belveza.customs.entity.DetailsItemEntity;
import com.belveza.customs.entity.ErrorEntity;
import com.belveza.customs.entity.TariffEntity;
import com.belveza.customs.entity.TariffQueryEntity;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.util.PageInfo;
import com.belveza.customs.util.SerializableLinkedList;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public class TariffTaxRateListActivity extends BaseActivity {

    /**
     * Advanced by onRefresh before each fetch and decremented by any callback that gets no rows,
     * so its current page matches the last page loaded.
     */
    private PageInfo pageInfo = new PageInfo();
    private Gson gson = new Gson();
    private String conditionJSON;
    private String searchTypenum;
    private List<TariffEntity> mList;
    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    private TariffTaxRateAdapter mAdapter;
    private TariffQueryEntity tariffentity;
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tariff_tax_rate_list);
        init();
    }

    private void init() {
        tariffentity = (TariffQueryEntity) getIntent()
                .getSerializableExtra("tariffQueryEntity");
        searchTypenum = tariffentity.getSearchType();

        // Built once. Every page request sends the same condition, and only pageInfo changes
        // between requests.
        conditionJSON = gson.toJson(tariffentity,
                TariffQueryEntity.class);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.tax_rate_list_lsit);
        // Only a pull from the list's end starts a load, so this screen pages forward and never
        // reloads from the top.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Example: with 2 total pages and page 2 shown, a pull sets the page to 3,
                        // which exceeds the total, so no request is made and only the toast is
                        // shown.
                        pageInfo.setCurrentPage(pageInfo.getCurrentPage() + 1);
                        if (pageInfo.getCurrentPage() > pageInfo.getTotalPage()) {
                            showLongToast("没有数据了");
                        } else {
                            getTaxRateList(pageInfo);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Queued in both branches, so the pull indicator is always cleared. Its
                        // onPostExecute runs on the UI thread after this listener returns.
                        new FinishRefresh().execute();
                    }
                });

        actualListView = mPullRefreshListView.getRefreshableView();

        // 1.将 mList 数据初始化为 LinkedList
        mList = new LinkedList<>();

        // 2.设置 mAdapter
        mAdapter = new TariffTaxRateAdapter(mList, this);

        actualListView.setAdapter(mAdapter);

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Copies six labelled fields of the tapped row into a list that DetailsActivity
                // displays under the title string. The row's code is also sent separately under
                // "codeid".
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("detailsTitle", getContext().getString(R.string.rax_rate_query_result));
                SerializableLinkedList<DetailsItemEntity> entities = new SerializableLinkedList<>();
                // Each lookup subtracts one from the clicked position, so row 0 of the list view
                // is never read as an entry.
                entities.add(new DetailsItemEntity("税则号列", mAdapter.getList().get(position - 1).getCodeTS()));
                entities.add(new DetailsItemEntity("货品名称", mAdapter.getList().get(position - 1).getgName()));
                entities.add(new DetailsItemEntity("最惠国\n税率", mAdapter.getList().get(position - 1).getMfnRate()));
                entities.add(new DetailsItemEntity("普通税率", mAdapter.getList().get(position - 1).getCommentRate()));
                entities.add(new DetailsItemEntity("出口税率", mAdapter.getList().get(position - 1).getExportRate()));
                entities.add(new DetailsItemEntity("暂定税率", mAdapter.getList().get(position - 1).getTemporaryRate()));
                mBundle.putSerializable("entities", entities);
                mBundle.putSerializable("codeid", mAdapter.getList().get(position - 1).getCodeTS());
                openActivity(DetailsActivity.class, mBundle);
            }
        });

        // Shown before the first request so that every callback has a dialog to dismiss.
        alertDialog = showProgressDialog("请稍等。。。");

        getTaxRateList(pageInfo);
    }

    public void buttonClick(View v) {
        if (v.getId() == R.id.rax_rate_list_back) {
            finish();
        }
    }

    /**
     * Has no background work. Its onPostExecute runs on the UI thread to refresh the adapter and
     * end the pull-to-refresh gesture.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mAdapter.notifyDataSetChanged();

            // Call onRefreshComplete when the list has been refreshed.
            mPullRefreshListView.onRefreshComplete();

            super.onPostExecute(result);
        }
    }

    /**
     * 获取数据列表
     */
    private void getTaxRateList(final PageInfo pageInfo) {
        // The same pageInfo object is handed to the client, so the checks in onSuccess read
        // whatever values it holds when the callback runs.
        CustomsClient.getTaxRateList(conditionJSON, pageInfo, searchTypenum,
                new CustomsClient.ClientCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        List<TariffEntity> tariffEntities = (List<TariffEntity>) data;
                        if (tariffEntities != null) {
                            mAdapter.getList().addAll(tariffEntities);
                            // Moves the selection to the first row of the page just added. With 45
                            // rows and a page size of 15, it selects row 30; with 15 rows or
                            // fewer, it selects row 0.
                            actualListView
                                    .setSelection(mAdapter.getList().size() > pageInfo
                                            .getShowCount() ? mAdapter.getList()
                                            .size() - pageInfo.getShowCount() : 0);
                            // When the current page reaches the total, pulling is disabled, so
                            // onRefresh stops firing.
                            if (pageInfo.getTotalPage() <= pageInfo
                                    .getCurrentPage()) {
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            // A null list marks an error. Its message, if any, is read from
                            // ErrorEntity's shared state, which is then reset.
                            ErrorEntity errorEntity = ErrorEntity.getErrorEntity();
                            if (errorEntity != null && errorEntity.getMsg() != null) {
                                showLongToast(errorEntity.getMsg());
                            }
                            ErrorEntity.reset();
                            // Reverts the increment from onRefresh, so a later pull retries the
                            // same page.
                            pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
                        }
                        mAdapter.notifyDataSetChanged();
                        new FinishRefresh().execute();
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Both onFailure and onError roll back the page, end the refresh, dismiss
                        // the dialog and close this screen after the toast.
                        pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
                        mAdapter.notifyDataSetChanged();
                        new FinishRefresh().execute();
                        alertDialog.dismiss();
                        showLongToast(message);
                        finish();
                    }

                    @Override
                    public void onError(Exception e) {
                        pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
                        mAdapter.notifyDataSetChanged();
                        new FinishRefresh().execute();
                        alertDialog.dismiss();
                        showLongToast(e.getMessage());
                        finish();
                    }
                });
    }
}
