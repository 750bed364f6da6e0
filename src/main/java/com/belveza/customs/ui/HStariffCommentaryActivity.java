/*
 * Shows the top-level list of tariff commentary entries, paged the same way: pulling at the list's
 * end advances the shared PageInfo and requests the next page, and failure paths move it back.
 * Every page request sends an empty condition string. Tapping a row builds a tariff number from
 * the row's position and opens HStariffCHCommentaryActivity, which uses that entity as its own
 * query condition. buttonClick handles back and the general rules screen.
 */
package com.belveza.customs.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.TariffHSCommentaryAdapter;
import com.belveza.customs.entity.ErrorEntity;
import com.belveza.customs.entity.TariffCommentaryItemEntity;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.util.PageInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public class HStariffCommentaryActivity extends BaseActivity {
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	
	private TariffHSCommentaryAdapter mAdapter;
	
	private List<TariffCommentaryItemEntity> mList;
	
	private AlertDialog alertDialog;
	/**
	 * Empty, unlike the child screen, which sends its entity as JSON.
	 */
	private String conditionJSON = "";
	private PageInfo pageInfo = new PageInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hstariff_commentary);
		init();
	}
	private void init() {
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.shuimujiegou_lsit);
		// Only a pull at the bottom of the list fires onRefresh and loads the next page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Moved forward before the request; the failure paths move it back so a
						// retry asks for the same page. If it passes the total, no request is made
						// and only a toast is shown.
						pageInfo.setCurrentPage(pageInfo.getCurrentPage() + 1);
						if (pageInfo.getCurrentPage() > pageInfo.getTotalPage()) {
							showLongToast("没有数据了");
						} else {
							getTariffCommentaryItemList(pageInfo);
						}
						mAdapter.notifyDataSetChanged();
						new FinishRefresh().execute();
					}
				});

		actualListView = mPullRefreshListView.getRefreshableView();
		mList = new LinkedList<TariffCommentaryItemEntity>();
		mAdapter = new TariffHSCommentaryAdapter(mList, this);
		actualListView.setAdapter(mAdapter);
		
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> paret, View view,int position, long id) {
				Bundle mBundle=new Bundle();
				// The number comes from the list position, not from the row's data: a tap at
				// position 3 gives "CA3".
				String tariffNo="CA"+position;
				TariffCommentaryItemEntity commentaryItemEntity=new TariffCommentaryItemEntity(tariffNo, null, null, null, null, null);
				mBundle.putSerializable("commentaryItemEntity", commentaryItemEntity);
				// That entity becomes the condition JSON of the opened child list.
				openActivity(HStariffCHCommentaryActivity.class, mBundle);
			}
		});
		alertDialog = showProgressDialog("请稍等。。。");
		
		// The first page is requested with the PageInfo as constructed.
		getTariffCommentaryItemList(pageInfo);
	}
	
	private void getTariffCommentaryItemList(final PageInfo pageInfo){
		CustomsClient.getTariffCommentaryTreeList(conditionJSON,pageInfo, new CustomsClient.ClientCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object data) {
				List<TariffCommentaryItemEntity> commentaryItemEntities = (List<TariffCommentaryItemEntity>) data;
				if (commentaryItemEntities != null) {
					mAdapter.getList().addAll(commentaryItemEntities);
					// Selects the first row of the newest page: 25 rows with showCount 10 selects
					// row 15; 10 or fewer rows selects row 0.
					actualListView.setSelection(mAdapter.getList().size() > pageInfo.getShowCount() ? mAdapter.getList().size() - pageInfo.getShowCount() : 0);
					// When the last page is reached, pulling is turned off.
					if (pageInfo.getTotalPage() <= pageInfo.getCurrentPage()) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				} else {
					ErrorEntity errorEntity = ErrorEntity.getErrorEntity();
					if (errorEntity != null && errorEntity.getMsg() != null) {
						showLongToast(errorEntity.getMsg());
					}
					ErrorEntity.reset();
					// A null result undoes the page step made before the request.
					pageInfo.setCurrentPage(pageInfo.getCurrentPage()-1);
				}
				mAdapter.notifyDataSetChanged();
				new FinishRefresh().execute();
				alertDialog.dismiss();
			}

			@Override
			public void onFailure(String message) {
				pageInfo.setCurrentPage(pageInfo.getCurrentPage()-1);
				mAdapter.notifyDataSetChanged();
				new FinishRefresh().execute();
				alertDialog.dismiss();
				showLongToast(message);
				// Failure and error both close this screen after the toast.
				finish();
			}

			@Override
			public void onError(Exception e) {
				pageInfo.setCurrentPage(pageInfo.getCurrentPage()-1);
				mAdapter.notifyDataSetChanged();
				new FinishRefresh().execute();
				alertDialog.dismiss();
				showLongToast(e.getMessage());
				finish();
			}
		});	
	}
	
	public void buttonClick(View v) {
		if (v.getId() == R.id.shuizejiegoulei_back) {
			finish();
		}
		// Separate checks, not else-if; a view matches at most one id, so at most one action runs.
		if (v.getId() == R.id.shuizeguileizongguize) {
			openActivity(GeneralrulesActivity.class);
		}
	}
	
	/**
	 * Its empty background step only delays onPostExecute, which ends the pull animation on the UI
	 * thread.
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
