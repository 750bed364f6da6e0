/*
 * Shows a paged, pull-to-load list of classification pre-rulings for the PrejudicialQuery handed
 * over by the previous screen. init reads the query, turns it into JSON once and fetches the first
 * page behind a progress dialog. Each pull from the end of the list advances pageInfo and, while
 * pages remain, fetches that page through getPrejudicial. Pages with data are appended to the
 * adapter's list, while empty or failed loads step the page counter back. Tapping a row opens the
 * detail screen with a new query built from that row's commodity ID.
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
import com.belveza.customs.adapter.PrejudicialDecisionAdapter;
import com.belveza.customs.entity.ErrorEntity;
import com.belveza.customs.entity.PrejudicialEntity;
import com.belveza.customs.entity.PrejudicialQuery;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.util.PageInfo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 类说明:列表
 */
public class PrejudicialDecisionListActivity extends BaseActivity {

	private Button back;
	private PrejudicialQuery Query;
	/**
	 * Page counter and totals shared by the refresh listener and every request callback; the
	 * callbacks move currentPage back after a load that brings nothing.
	 */
	private PageInfo pageInfo = new PageInfo();
	private Gson gson = new Gson();
	/**
	 * condition holds the query as JSON, built once in init and reused for every page request.
	 */
	private String condition,searchType;
	private List<PrejudicialEntity> mlist;
	private PullToRefreshListView mPullRefreshListView;
	private PrejudicialDecisionAdapter mAdapter;
	private ListView actualListView;
	private AlertDialog alertDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prejudicial_decision_list);
		init();
	}

	private void init() {
		// The extra is expected to be present, since searchType and condition are both derived
		// from it before any request is made.
		Query = (PrejudicialQuery) getIntent()
				.getSerializableExtra("prejudicialQuery");
		searchType = Query.getSearchType();
		condition = gson.toJson(Query, PrejudicialQuery.class);
		
		back = (Button) findViewById(R.id.prejudicial_decision_list_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.prejudicial_decision_list_lsit);
		// Only pulling past the end is enabled, so this gesture loads further pages rather than
		// reloading the first one.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// 设置下拉刷新事件
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Advance first, then compare: with totalPage 3 and currentPage 3, the
						// page becomes 4 and only the toast is shown.
						pageInfo.setCurrentPage(pageInfo.getCurrentPage() + 1);
						if (pageInfo.getCurrentPage() > pageInfo.getTotalPage()) {
							showShortToast("没有数据了");
						} else {
							getPrejudicial(pageInfo);
						}
						// This runs right after the request is started, not after it answers; the
						// callback notifies the adapter and completes the refresh again when the
						// data arrives.
						mAdapter.notifyDataSetChanged();
						new FinishRefresh().execute();
					}
				});
		actualListView = mPullRefreshListView.getRefreshableView();
		mlist = new LinkedList<PrejudicialEntity>();
		mAdapter = new PrejudicialDecisionAdapter(mlist, this);
		actualListView.setAdapter(mAdapter);
		// 设置点击监听事件
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				Bundle bun = new Bundle();
				// The list index is one lower than the click position, so position 1 selects the
				// first entry; the new query carries the commodity ID and a fixed "0" in its fifth
				// slot.
				PrejudicialQuery query = new PrejudicialQuery(null, null, null, null, "0",
						mAdapter.getList().get(position - 1).getCOMMODITY_ID());
				bun.putSerializable("COMMODITY_ID", query);
				openActivity(PrejudicialDecisionDetailActivity.class, bun);
			}
		});
		// The dialog is created before the first request so that every callback can dismiss it.
		alertDialog = showProgressDialog("请稍等。。。");
		getPrejudicial(pageInfo);
	}


	/**
	 * 类说明:获取归类列表
	 */
    private void getPrejudicial(final PageInfo pageInfo) {

        CustomsClient.getPrejudicialList(condition, pageInfo, searchType,
                new CustomsClient.ClientCallback() {

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object data) {
                        // Only null is treated as "no result"; an empty list still takes the
                        // success path.
                        List<PrejudicialEntity> publicationEntities = (List<PrejudicialEntity>) data;
                        if (publicationEntities != null) {
                        	mAdapter.getList().addAll(publicationEntities);
                        	// Scrolls so the newest page's first row is at the top: with showCount
                        	// 10 and 25 entries the selection is 15, and with 8 entries it is 0.
                        	actualListView.setSelection(mAdapter.getList().size()>pageInfo.getShowCount()?mAdapter.getList().size()-pageInfo.getShowCount():0);

                        	// Once the current page reaches the total, pulling is switched off so
                        	// no further page is requested.
                        	if(pageInfo.getTotalPage() <= pageInfo.getCurrentPage()){
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            ErrorEntity errorEntity = ErrorEntity.getErrorEntity();
                            if (errorEntity != null && errorEntity.getMsg() != null) {
                                //  数据正常 没有结果
                                showLongToast(errorEntity.getMsg());
                            }
                            // Clearing the shared error entity keeps its message from being shown
                            // again for a later empty load, and rolling currentPage back lets the
                            // next pull ask for the same page.
                            ErrorEntity.reset();
                            pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
                        }

                        mAdapter.notifyDataSetChanged();
                        new FinishRefresh().execute();
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Failure and error both undo the page advance, refresh the view, end the
                        // spinner, close the dialog, show the message and close the screen.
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
	 * Background work is empty; the task exists so that onRefreshComplete runs in onPostExecute on
	 * the main thread, after the current listener or callback has returned.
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
