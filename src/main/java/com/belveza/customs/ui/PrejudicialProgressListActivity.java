/*
 * Shows a paged, pull-to-load list of pre-ruling progress records for the ProcessQuery handed over
 * under "processQuery". The query is turned into JSON once and sent with pageInfo on every
 * request. The first page loads behind a progress dialog, and each pull from the bottom advances
 * the page and, while pages remain, asks for it. Pages with data are appended to the adapter's
 * list and the view scrolls to the new rows, while empty or failed loads move the page counter
 * back. A row tap opens PrejudicialProgressDetailActivity with a query built from that row's ID.
 */
package com.belveza.customs.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.PrejudicialProcessAdapter;
import com.belveza.customs.entity.ErrorEntity;
import com.belveza.customs.entity.ProcessEntity;
import com.belveza.customs.entity.ProcessQuery;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.util.PageInfo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 类说明:归类预裁定进度列表
 */
public class PrejudicialProgressListActivity extends BaseActivity {

	private Button back;
	private ProcessQuery Query;
	/**
	 * Shared between the refresh listener, which moves currentPage forward, and the callbacks,
	 * which move it back after a load that returns nothing or fails.
	 */
	private PageInfo pageInfo = new PageInfo();
	private Gson gson = new Gson();
	
	/**
	 * Built once in init from Query and reused unchanged for every page.
	 */
	private String conditionJSON;
	private String searchType;
	private List<ProcessEntity> mlist;
	private PullToRefreshListView mPullRefreshListView;
	private PrejudicialProcessAdapter mAdapter;
	private ListView actualListView;
	private AlertDialog alertDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prejudicial_progress_list);
		init();
	}

	private void init() {
		Query = (ProcessQuery) getIntent()
				.getSerializableExtra("processQuery");
		searchType = Query.getSearchType();
		conditionJSON = gson.toJson(Query, ProcessQuery.class);
		
		back = (Button) findViewById(R.id.prejudicial_progress_list_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.prejudicial_progress_list_lsit);
		// Only pulling from the end is enabled, so the gesture appends pages instead of reloading
		// from the start.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// 设置下拉刷新事件
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// With totalPage 2 and currentPage 2, the page becomes 3, the check fails
						// and only the "no more data" toast appears.
						pageInfo.setCurrentPage(pageInfo.getCurrentPage() + 1);
						if (pageInfo.getCurrentPage() > pageInfo.getTotalPage()) {
							showShortToast("没有数据了");
						} else {
							getPrejudicial(pageInfo);
						}
						// Both lines run straight after the request is started; the callback later
						// notifies the adapter and ends the refresh again with the real data.
						mAdapter.notifyDataSetChanged();
						new FinishRefresh().execute();
					}
				});
		actualListView = mPullRefreshListView.getRefreshableView();
		mlist = new LinkedList<ProcessEntity>();
		mAdapter = new PrejudicialProcessAdapter(mlist, this);
		actualListView.setAdapter(mAdapter);
		// 设置点击监听事件
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				Bundle bun = new Bundle();
				// Position is reduced by one before indexing the adapter's list, so a click at
				// position 1 picks entry 0; the detail screen reads this query under
				// "COMMODITY_ID".
				ProcessQuery query = new ProcessQuery(null, null, null, "0",
						mAdapter.getList().get(position - 1).getID());
				bun.putSerializable("COMMODITY_ID", query);
				openActivity(PrejudicialProgressDetailActivity.class, bun);
			}
		});
		alertDialog = showProgressDialog("请稍等。。。");
		getPrejudicial(pageInfo);
	}

    private void getPrejudicial(final PageInfo pageInfo) {

        CustomsClient.getProcessList(conditionJSON, pageInfo, searchType,
                new CustomsClient.ClientCallback() {

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object data) {
                        // Only a null list counts as no result; an empty list appends nothing but
                        // still runs the scroll and end-of-data checks.
                        List<ProcessEntity> publicationEntities = (List<ProcessEntity>) data;
                        if (publicationEntities != null) {
                        	mAdapter.getList().addAll(publicationEntities);
                        	// Moves to the first row of the latest page: 30 entries with showCount
                        	// 10 give selection 20, while 6 entries give 0.
                        	actualListView.setSelection(mAdapter.getList().size()>pageInfo.getShowCount()?mAdapter.getList().size()-pageInfo.getShowCount():0);

                        	// When the current page is the last one, pulling is turned off, and
                        	// nothing in this screen turns it back on.
                        	if(pageInfo.getTotalPage() <= pageInfo.getCurrentPage()){
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            ErrorEntity errorEntity = ErrorEntity.getErrorEntity();
                            if (errorEntity != null && errorEntity.getMsg() != null) {
                                //  数据正常 没有结果
                                showLongToast(errorEntity.getMsg());
                            }
                            // The error holder is cleared after use so a later empty page does not
                            // repeat its message, and the page step is undone so the next pull
                            // retries that page.
                            ErrorEntity.reset();
                            pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
                        }

                        mAdapter.notifyDataSetChanged();
                        new FinishRefresh().execute();
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Failure and error share one sequence: undo the page step, refresh the
                        // view, end the spinner, close the dialog, show the message and leave the
                        // screen.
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
    
	/**
	 * doInBackground does nothing; the task is used so that onRefreshComplete runs later on the
	 * main thread in onPostExecute, after the listener or callback that started it has finished.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {			
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

}
