/*
 * Shows a paged, pull-up-to-load list of tariff commentary items for the query entity passed in
 * the launching intent. init reads that entity, serializes it once to JSON as the fixed query
 * condition, wires the list and fetches the first page behind a progress dialog. Each pull from
 * the list end advances the shared pageInfo and calls getTariffCommentaryItemList. Its callbacks
 * append results to the adapter's list, roll the page back when nothing arrives, and end the
 * refresh through FinishRefresh. Tapping a row builds a new query entity from that row and opens
 * one of three screens, chosen by the tariff number.
 */
package com.belveza.customs.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.TariffCommentaryAdapter;
import com.belveza.customs.entity.ErrorEntity;
import com.belveza.customs.entity.TariffCommentaryItemEntity;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.util.PageInfo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public class TariffTotalListActivity extends BaseActivity {

	private PullToRefreshListView mPullRefreshListView;

	private ListView actualListView;

	private TariffCommentaryAdapter mAdapter;

	/**
	 * Backing list handed to the adapter; new pages are appended to the list read back through
	 * mAdapter.getList().
	 */
	private List<TariffCommentaryItemEntity> mList;

	/**
	 * Shared paging cursor: onRefresh increments currentPage before fetching, and the callbacks
	 * decrement it when a fetch yields nothing, so it points at the last page actually loaded.
	 */
	private PageInfo pageInfo = new PageInfo();

	private Gson gson = new Gson();

	/**
	 * Query condition built once in init and reused unchanged for every page request.
	 */
	private String conditionJSON;

	private String searchType;
	
	private TariffCommentaryItemEntity commentaryItemEntity;
	
	private AlertDialog alertDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tariff_commentary_list);
		init();
	}

	private void init() {
		// The intent must carry a TariffCommentaryItemEntity under this key, since the next line
		// dereferences it.
		commentaryItemEntity = (TariffCommentaryItemEntity) getIntent()
				.getSerializableExtra("commentaryItemEntity");
		searchType = commentaryItemEntity.getSearchType();
		conditionJSON = gson.toJson(commentaryItemEntity,
				TariffCommentaryItemEntity.class);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.tariff_commentary_list_lsit);
		// Only pulling from the list end triggers a refresh, which is used here as load-more.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Advance first, then compare: with totalPage 3 and currentPage 3, the
						// next pull gives 4 > 3, so it only shows the toast and starts no fetch.
						pageInfo.setCurrentPage(pageInfo.getCurrentPage() + 1);
						if (pageInfo.getCurrentPage() > pageInfo.getTotalPage()) {
							showLongToast("没有数据了");
						} else {
							getTariffCommentaryItemList(pageInfo);
						}
						mAdapter.notifyDataSetChanged();
						// Runs even when no fetch was started, so the pull-to-refresh state is
						// ended in both branches.
						new FinishRefresh().execute();
					}
				});

		actualListView = mPullRefreshListView.getRefreshableView();

		mList = new LinkedList<TariffCommentaryItemEntity>();

		mAdapter = new TariffCommentaryAdapter(mList, this);
		actualListView.setAdapter(mAdapter);

		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mBundle = new Bundle();

				TextView tariffNoView = (TextView) view
						.findViewById(R.id.item_tariff_commentary_tariffNo);
				String tariffNo = tariffNoView.getText().toString();

				// position - 1 skips the pull-to-refresh header row
				TariffCommentaryItemEntity commentaryItemEntity = new TariffCommentaryItemEntity(
						tariffNo, mAdapter.getList().get(position - 1).getTariffName(), null, null, null, "0");

				mBundle.putSerializable("commentaryItemEntity",
						commentaryItemEntity);
				
				// The checks are independent substring tests on the displayed tariff number; only
				// a number with neither marker reaches the details screen.
				if (tariffNo.indexOf("CA") > -1) {
					openActivity(TariffCommentaryTreeActivity.class, mBundle);
				} 
				if (tariffNo.indexOf("CH") > -1) {
					openActivity(TariffCommentaryCHActivity.class, mBundle);
				}
				
				if (tariffNo.indexOf("CA") < 0 && tariffNo.indexOf("CH") < 0) {
					openActivity(TariffCommentaryDetailsActivity.class, mBundle);
				}
			}
		});
		
		// The dialog is dismissed by whichever callback of this first fetch runs.
		alertDialog = showProgressDialog("请稍等。。。");
		getTariffCommentaryItemList(pageInfo);
	}

	public void buttonClick(View v) {
		switch (v.getId()) {
		case R.id.tariff_commentary_list_back:
			finish();
			break;
		}
	}

	/**
	 * Requests one page using conditionJSON and searchType. All three callbacks end by notifying
	 * the adapter, finishing the pull refresh and dismissing alertDialog, so dismiss is also
	 * called after later pages.
	 */
	private void getTariffCommentaryItemList(final PageInfo pageInfo) {
		CustomsClient.getTariffCommentaryItemList(conditionJSON, pageInfo,
				searchType, new CustomsClient.ClientCallback() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object data) {
						List<TariffCommentaryItemEntity> commentaryItemEntities = (List<TariffCommentaryItemEntity>) data;
						if (commentaryItemEntities != null) {
							mAdapter.getList().addAll(commentaryItemEntities);
							// Scrolls so the new page is in view: with showCount 10 and 30 items
							// after the append, the selection goes to index 20; with 10 or fewer
							// items it stays at 0.
							actualListView
									.setSelection(mAdapter.getList().size() > pageInfo
											.getShowCount() ? mAdapter.getList()
											.size() - pageInfo.getShowCount()
											: 0);

							// Once the last page is loaded, pulling is disabled so no further
							// requests are made.
							if (pageInfo.getTotalPage() <= pageInfo
									.getCurrentPage()) {
								mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
							}
						} else {
							// A null list counts as a server-side error; any message is read from
							// ErrorEntity and then reset before the next request.
							ErrorEntity errorEntity = ErrorEntity
									.getErrorEntity();
							if (errorEntity != null
									&& errorEntity.getMsg() != null) {
								showLongToast(errorEntity.getMsg());
							}
							ErrorEntity.reset();
							// Undoes the increment from onRefresh so that a later pull retries the
							// same page.
							pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
						}
						mAdapter.notifyDataSetChanged();
						new FinishRefresh().execute();
						alertDialog.dismiss();
					}

					@Override
					public void onFailure(String message) {
						// Failure and error both roll back the page, show the message and close
						// the screen.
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

	/**
	 * Empty background task used only to run onPostExecute on the UI thread after the current
	 * callback returns, where the adapter is refreshed and the pull-to-refresh view is reset.
	 */
	public class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mAdapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}
}
