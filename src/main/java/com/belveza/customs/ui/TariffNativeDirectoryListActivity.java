/*
 * Shows a paged list of native directory entries that match the query entity passed in the
 * launching intent, loads the next page when the user pulls up from the end, and opens a details
 * screen for a tapped row. init turns the query into JSON once, and getNativeDirectoryList sends
 * it with the shared pageInfo and the search type. Its callbacks add the results to the adapter,
 * undo the page advance when no rows arrive, and end the pull gesture.
 */
package com.belveza.customs.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.TariffNativeDirectoryAdapter;
import com.belveza.customs.entity.ErrorEntity;
import com.belveza.customs.entity.NativeDirectoryEntity;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.util.PageInfo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public class TariffNativeDirectoryListActivity extends BaseActivity {

    /**
     * Shared by the refresh listener and every request. Its current page is advanced before each
     * load and decremented again when that load yields no data, so it tracks the last page
     * actually shown.
     */
    private PageInfo pageInfo = new PageInfo();
    private Gson gson = new Gson();
    /**
     * JSON form of the query entity, built once in init and reused unchanged for every page
     * request.
     */
    private String conditionJSON;
    private String searchType;
    private List<NativeDirectoryEntity> mList;
    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    private TariffNativeDirectoryAdapter mAdapter;
    private NativeDirectoryEntity nativeDirectory;
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tariff_native_directory_list);
        init();
    }

    private void init() {
        nativeDirectory = (NativeDirectoryEntity) getIntent()
                .getSerializableExtra("nativeDirectory");
        // The search type goes to the client as its own argument, alongside the JSON condition
        // that also contains the whole entity.
        searchType = nativeDirectory.getSearchType();

        conditionJSON = gson.toJson(nativeDirectory,
                NativeDirectoryEntity.class);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.native_directory_list_lsit);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Example: once page 2 of 3 is shown, a pull sets the page to 3 and
                        // fetches it. Once page 3 is shown, a pull sets it to 4, which exceeds the
                        // total, so only the no-more-data toast appears.
                        pageInfo.setCurrentPage(pageInfo.getCurrentPage() + 1);
                        if (pageInfo.getCurrentPage() > pageInfo.getTotalPage()) {
                            showShortToast("没有数据了");
                        } else {
                            getNativeDirectoryList(pageInfo);
                        }
                        mAdapter.notifyDataSetChanged();
                        // This is queued whether or not a request was made. Because onPostExecute
                        // runs on the UI thread, it cannot run before this listener returns, so
                        // the pull indicator is always reset afterwards.
                        new FinishRefresh().execute();
                    }
                });

        actualListView = mPullRefreshListView.getRefreshableView();

        // 1.将 mList 数据初始化为 LinkedList
        mList = new LinkedList<>();

        // 2.设置 mAdapter
        mAdapter = new TariffNativeDirectoryAdapter(mList, this);

        actualListView.setAdapter(mAdapter);

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle mBundle = new Bundle();
                // Subtracts one from the clicked position to index the adapter's list, so row 0 of
                // the list view is never used as an entry.
                mBundle.putSerializable("nativeDirectory", mAdapter.getList().get(position - 1));
                openActivity(TariffNativeDirectoryDetailsActivity.class, mBundle);
            }
        });

        // The dialog is created before the first request so that every callback can dismiss it.
        alertDialog = showProgressDialog("请稍等。。。");

        getNativeDirectoryList(pageInfo);
    }

    public void buttonClick(View v) {
        if (v.getId() == R.id.native_directory_list_back) {
            finish();
        }
    }

    /**
     * Does no background work. It exists only so that onPostExecute runs later on the UI thread,
     * where the adapter is refreshed and the pull-to-refresh view is told the load has ended.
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
    private void getNativeDirectoryList(final PageInfo pageInfo) {
        CustomsClient.getNativeDirectoryList(conditionJSON, pageInfo, searchType,
                new CustomsClient.ClientCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        List<NativeDirectoryEntity> nativeDirectoryEntities = (List<NativeDirectoryEntity>) data;
                        // A null list is the error path. The message to show comes from
                        // ErrorEntity's shared state, not from this callback's argument.
                        if (nativeDirectoryEntities != null) {
                            mAdapter.getList().addAll(nativeDirectoryEntities);
                            // Scrolls to the start of the newly appended rows. With 30 rows and a
                            // page size of 10, the selection goes to row 20; with 10 or fewer rows
                            // it stays at 0.
                            actualListView
                                    .setSelection(mAdapter.getList().size() > pageInfo
                                            .getShowCount() ? mAdapter.getList()
                                            .size() - pageInfo.getShowCount() : 0);

                            // Once the last page is loaded, the pull gesture is turned off, so
                            // onRefresh is not called again.
                            if (pageInfo.getTotalPage() <= pageInfo
                                    .getCurrentPage()) {
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            ErrorEntity errorEntity = ErrorEntity.getErrorEntity();
                            if (errorEntity != null && errorEntity.getMsg() != null) {
                                showShortToast(errorEntity.getMsg());
                            }
                            ErrorEntity.reset();
                            // Undoes the advance made in onRefresh, so the next pull asks for the
                            // same page again.
                            pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
                        }
                        mAdapter.notifyDataSetChanged();
                        new FinishRefresh().execute();
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Both failure callbacks roll back the page, end the refresh, dismiss the
                        // dialog and close this screen, which returns the user to the previous
                        // one.
                        pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
                        mAdapter.notifyDataSetChanged();
                        new FinishRefresh().execute();
                        alertDialog.dismiss();
                        showShortToast(message);
                        finish();
                    }

                    @Override
                    public void onError(Exception e) {
                        pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
                        mAdapter.notifyDataSetChanged();
                        new FinishRefresh().execute();
                        alertDialog.dismiss();
                        showShortToast(e.getMessage());
                        finish();
                    }
                });
    }
}
