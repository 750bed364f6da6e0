/*
 * Lists the child commentary entries under the entry passed in the "commentaryItemEntity" extra,
 * loading one page at a time when the user pulls at the list's end. The passed entity is turned
 * into JSON with Gson and sent as the condition of every page request. One PageInfo is shared by
 * the refresh listener and the fetch callbacks: the listener moves the page forward before asking,
 * and the failure paths move it back. Tapping a row opens TariffCommentaryNOActivity for that
 * row's tariff number.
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
import com.belveza.customs.adapter.TariffHSCommentaryAdapter;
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

public class HStariffCHCommentaryActivity extends BaseActivity {
	private PullToRefreshListView  mPullRefreshListView ;
	private ListView actualListView;
	
	private TariffHSCommentaryAdapter mAdapter;
	
	private AlertDialog alertDialog;
	
	private TariffCommentaryItemEntity commentaryItemEntity;
	
	private List<TariffCommentaryItemEntity> mList;
	
	private Gson gson=new Gson();
	
	private String conditionJSON;
	
	private PageInfo pageInfo = new PageInfo();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hstariff_chcommentary);
		init();
	}
	
	private  void init(){
		commentaryItemEntity = (TariffCommentaryItemEntity) getIntent().getSerializableExtra("commentaryItemEntity");
		// Built once; every page request sends this same condition, and only pageInfo changes
		// between requests.
		conditionJSON = gson.toJson(commentaryItemEntity, TariffCommentaryItemEntity.class);
		
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.shuimujiegou_ch_lsit);
		// Only a pull at the bottom of the list fires onRefresh, which loads the next page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page moves forward before the request, and the failure paths move it back,
				// so a retry asks for the same page. If the new page is past the total, no request
				// is made.
				pageInfo.setCurrentPage(pageInfo.getCurrentPage()+1);
				if (pageInfo.getCurrentPage() > pageInfo.getTotalPage()) {
					showLongToast("没有数据了");
				}else{
					getTariffCommentaryItemList(pageInfo);
				}
				mAdapter.notifyDataSetChanged();
				// Ends the pull animation whether or not a request was sent.
				new FinishRefresh().execute();
			}});
		actualListView = mPullRefreshListView.getRefreshableView();
		mList=new LinkedList<TariffCommentaryItemEntity>();
		mAdapter = new TariffHSCommentaryAdapter(mList, this);
		actualListView.setAdapter(mAdapter);
		
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> paret, View view,
					int position, long id) {
				Bundle mBundle=new Bundle();
				// The tariff number comes from the tapped row's TextView, not from mList by
				// position.
				TextView tariffNoView=(TextView) view.findViewById(R.id.item_hstariff_commentary_tariffNo);
				String tariffNo=tariffNoView.getText().toString();
				
				
				// Only the tariff number is filled; the other five fields are null.
				TariffCommentaryItemEntity commentaryItemEntity=new TariffCommentaryItemEntity(tariffNo, null, null, null, null, null);
				mBundle.putSerializable("commentaryItemEntity", commentaryItemEntity);
				openActivity(TariffCommentaryNOActivity.class, mBundle);
			}


		});
		
		alertDialog = showProgressDialog("请稍等。。。");
		
		// The first page is requested with the PageInfo as constructed; later pages come only from
		// onRefresh.
		getTariffCommentaryItemList(pageInfo);
	}
	
	private void getTariffCommentaryItemList(final PageInfo pageInfo){
		CustomsClient.getTariffCommentaryTreeList(conditionJSON,pageInfo, new CustomsClient.ClientCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object data) {
				List<TariffCommentaryItemEntity> commentaryItemEntities = (List<TariffCommentaryItemEntity>) data;
				if (commentaryItemEntities != null) {
					// Pages are appended, so the list grows and earlier rows are kept.
					mAdapter.getList().addAll(commentaryItemEntities);
					// Scrolls to the start of the newest page: with 30 rows and showCount 10 it
					// selects row 20; with 10 or fewer rows it selects row 0.
					actualListView.setSelection(mAdapter.getList().size() > pageInfo.getShowCount() ? mAdapter.getList().size() - pageInfo.getShowCount() : 0);
					// Once the current page reaches the total, pulling is turned off so no more
					// pages are requested.
					if (pageInfo.getTotalPage() <= pageInfo.getCurrentPage()) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				} else {
					ErrorEntity errorEntity = ErrorEntity.getErrorEntity();
					if (errorEntity != null && errorEntity.getMsg() != null) {
						showLongToast(errorEntity.getMsg());
					}
					ErrorEntity.reset();
					// A null result undoes the page step made in onRefresh.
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
				// A failure or error closes the screen, even when earlier pages have already
				// loaded.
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
		if (v.getId() == R.id.shuizejiegou_ch_back) {
			finish();
		}
	}
	
	/**
	 * Does no background work; onPostExecute runs on the UI thread after the current callback
	 * returns and calls onRefreshComplete there.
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
