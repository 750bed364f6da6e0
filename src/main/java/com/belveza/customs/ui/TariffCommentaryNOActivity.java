/*
 * Lists the tariff commentary entries that match the entity passed in the intent, page by page,
 * and opens the details screen for a tapped entry. The entity is serialized to JSON once and sent
 * with every page request through CustomsClient. Pulling from the list end advances the shared
 * PageInfo, and it is rolled back when a fetch yields nothing. Fetched rows are appended to the
 * adapter's LinkedList. Each callback ends the pull animation through FinishRefresh and dismisses
 * the first-load dialog.
 */
package com.belveza.customs.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.TariffCommentaryAdapter;
import com.belveza.customs.entity.ErrorEntity;
import com.belveza.customs.entity.TariffCommentaryItemEntity;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.http.CustomsClient.ClientCallback;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.util.PageInfo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public class TariffCommentaryNOActivity extends BaseActivity {
	private ListView actualListView;
	private List<TariffCommentaryItemEntity> mList;
	private TariffCommentaryAdapter mAdapter;
	private AlertDialog alertDialog;
	private TariffCommentaryItemEntity commentaryItemEntity;
	private String conditionJSON;
	private Gson gson = new Gson();
	private PullToRefreshListView mPullRefreshListView;
	private PageInfo pageInfo = new PageInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tariff_commentary_no);
		init();
	}
	
	private void init(){
		
		commentaryItemEntity = (TariffCommentaryItemEntity)getIntent().getSerializableExtra("commentaryItemEntity");
		// The condition is always serialized, with no blank check, so it is fixed for every page
		// this screen requests.
		conditionJSON = gson.toJson(commentaryItemEntity,TariffCommentaryItemEntity.class);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.tariff_commentary_list_no);
		mPullRefreshListView.setMode(Mode.PULL_FROM_END);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The counter is advanced before the bounds check; once it is past totalPage, only
				// a toast is shown and no request is made.
				pageInfo.setCurrentPage(pageInfo.getCurrentPage() + 1);
				if(pageInfo.getCurrentPage()>pageInfo.getTotalPage()){
					showLongToast("没有数据了");
				}else{
					getTariffCommentaryItemList(pageInfo);
				}
				mAdapter.notifyDataSetChanged();
				new FinishRefresh().execute();
			}
		});

		actualListView = mPullRefreshListView.getRefreshableView();
		mList = new LinkedList<TariffCommentaryItemEntity>();
		mAdapter = new TariffCommentaryAdapter(mList,this);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Bundle mBundle = new Bundle();
				// position counts the pull-to-refresh header row
				mBundle.putSerializable("commentaryItemEntity", mAdapter.getList().get(position-1));
				// The whole entity from the adapter list is passed on, so the details screen gets
				// every field the server returned, not only the tariff number.
				openActivity(HSTariffCommentaryDetailsActivity.class,mBundle);
			}
		});
		
		// Every callback dismisses this, so it closes whichever way the first request ends.
		alertDialog = showProgressDialog("请稍等。。。");
		
		getTariffCommentaryItemList(pageInfo);
	}
	
	private void getTariffCommentaryItemList(final PageInfo pageInfo){
		CustomsClient.getTariffCommentaryTreeList(conditionJSON, pageInfo,new ClientCallback() {
			
			@Override
			public void onSuccess(Object data) {
				List<TariffCommentaryItemEntity> commentaryItemEntities = (List<TariffCommentaryItemEntity>)data;
				if(commentaryItemEntities!=null){
					// Rows are appended, so the list grows page by page in arrival order.
					mAdapter.getList().addAll(commentaryItemEntities);
					// Selects the first of the last showCount rows: with 30 rows and showCount 10
					// it selects row 20; with up to 10 rows it selects 0.
					actualListView.setSelection(mAdapter.getList().size()>pageInfo.getShowCount()?(mAdapter.getList().size()-pageInfo.getShowCount()):0);
					
					if(pageInfo.getTotalPage()<=pageInfo.getCurrentPage()){
						// Reaching totalPage switches the pull gesture off, so no page beyond the
						// last is requested.
						mPullRefreshListView.setMode(Mode.DISABLED);
					}
				}else{
					// A null result means the client stored its error in the shared ErrorEntity;
					// its message is shown, then reset before the page counter is stepped back for
					// a retry.
					ErrorEntity errorEntity = ErrorEntity.getErrorEntity();
					if(errorEntity!=null && errorEntity.getMsg() != null){
						showLongToast(errorEntity.getMsg());
					}
					ErrorEntity.reset();
					pageInfo.setCurrentPage(pageInfo.getCurrentPage()-1);
				}
				mAdapter.notifyDataSetChanged();
				new FinishRefresh().execute();
				alertDialog.dismiss();
			}
			
			@Override
			public void onFailure(String message) {
				// Rolls the page back, then closes the screen after the message, even if rows are
				// already shown.
				pageInfo.setCurrentPage(pageInfo.getCurrentPage()-1);
				mAdapter.notifyDataSetChanged();
				new FinishRefresh().execute();
				alertDialog.dismiss();
				showLongToast(message);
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
	
	public void buttonClick(View v){
		// Only the back button is handled here; it closes the screen.
		if (v.getId() == R.id.tariff_commentary_no_back) {
			finish();
		}
	}
	
	/**
	 * The empty background step defers onPostExecute to a later turn of the UI thread, where the
	 * pull animation is ended and the list redrawn.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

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
