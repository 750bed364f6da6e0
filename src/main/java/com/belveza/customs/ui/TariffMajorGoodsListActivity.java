/*
 * Lists the results of a major-goods query one page at a time. init reads the MajorGoodsEntity
 * from the intent, keeps its search type, serialises it to JSON as the query condition and loads
 * the first page; pulling up from the end of the list asks for the next page. getMajorGoodsList
 * appends each page to the adapter's list. pageInfo is the shared cursor: it is advanced before a
 * request and stepped back when a request returns nothing or fails. FinishRefresh ends the pull
 * gesture once the UI thread is free.
 */
package com.belveza.customs.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.MajorGoodsAdapter;
import com.belveza.customs.entity.DetailsItemEntity;
import com.belveza.customs.entity.ErrorEntity;
import com.belveza.customs.entity.MajorGoodsEntity;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.util.PageInfo;
import com.belveza.customs.util.SerializableLinkedList;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public class TariffMajorGoodsListActivity extends BaseActivity {
	
	private MajorGoodsEntity majorGoods;
	
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	private List<MajorGoodsEntity> mList;
	private MajorGoodsAdapter mAdapter;
	private AlertDialog  alertDialog;
	/**
	 * Shared page cursor: onRefresh increments currentPage before each fetch, and the callbacks
	 * read totalPage and showCount from it.
	 */
	private PageInfo pageInfo = new PageInfo();
	private Gson gson = new Gson();
	
	private String SearchType;
	private String conditionJSON;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_tariff_major_goods_list);
		 init();
    }
	private void init(){
		majorGoods = (MajorGoodsEntity) getIntent().getSerializableExtra("majorGoods");
		SearchType = majorGoods.getSearchType();
		// The condition is built once here, so every page request sends the same JSON and only
		// pageInfo changes between requests.
		conditionJSON = gson.toJson(majorGoods, MajorGoodsEntity.class);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.major_goods_list_lsit);
		 mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		 mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// Do work to refresh the list here.
					pageInfo.setCurrentPage(pageInfo.getCurrentPage()+1);
					// Past the last page no request is made; only a toast is shown.
					if(pageInfo.getCurrentPage() > pageInfo.getTotalPage()){
						showLongToast("没有数据了");
					}else{
						getMajorGoodsList(pageInfo);
					}
					mAdapter.notifyDataSetChanged();
					// Completing the refresh right away releases the pull indicator even when no
					// request was sent.
					new FinishRefresh().execute();
					
				}
			});
		 
		actualListView = mPullRefreshListView.getRefreshableView();
		
		mList = new LinkedList<MajorGoodsEntity>();
		mAdapter = new MajorGoodsAdapter(mList, this);
		actualListView.setAdapter(mAdapter);
		
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("detailsTitle", getContext().getString(R.string.tariff_major_goods_query_list));
				SerializableLinkedList<DetailsItemEntity> entities = new SerializableLinkedList<DetailsItemEntity>();
				// The code treats position as one past the adapter index, so a tap on position 1
				// reads the first entry of mAdapter's list.
				entities.add(new DetailsItemEntity("商品编码",mAdapter.getList().get(position - 1).getCodeTS()));
				entities.add(new DetailsItemEntity("商品名称",mAdapter.getList().get(position - 1).getgName()));
				entities.add(new DetailsItemEntity("规格型号",mAdapter.getList().get(position - 1).getgModel()));
				entities.add(new DetailsItemEntity("关键字",mAdapter.getList().get(position - 1).getKeyWord()));
				entities.add(new DetailsItemEntity("商品描述",mAdapter.getList().get(position - 1).getgDesc()));
				mBundle.putSerializable("entities", entities );
				mBundle.putSerializable("codeid", mAdapter.getList().get(position - 1).getID());
				openActivity(DetailsActivity.class, mBundle);
			}
		});
		
		alertDialog = showProgressDialog("请稍等。。。");
		getMajorGoodsList(pageInfo);
		
	}
	public void buttonClick(View v)
    {
        if (v.getId() == R.id.major_goods_list_back)
        {
        	finish();
        }
    }
	private void getMajorGoodsList(final PageInfo pageInfo){
		System.out.println("SearchType="+SearchType);
		CustomsClient.getMajorGoodsList(conditionJSON,pageInfo,SearchType, new CustomsClient.ClientCallback() {

			@Override
			public void onSuccess(Object data) {
				
				List<MajorGoodsEntity> majorGoodsEntities = (List<MajorGoodsEntity>) data;
				System.out.println("majorGoodsEntities"+majorGoodsEntities);
				if (majorGoodsEntities != null) {
					mAdapter.getList().addAll(majorGoodsEntities);
					// Scrolls to the first row of the newly added page. With showCount 10 and 25
					// items after appending, the selection goes to row 15; while the list holds
					// showCount items or fewer it stays at row 0.
					actualListView.setSelection(mAdapter.getList().size() > pageInfo.getShowCount() ? mAdapter
							.getList().size() - pageInfo.getShowCount() : 0);
					// Once the current page reaches totalPage, pulling is turned off so no further
					// page is requested.
					if (pageInfo.getTotalPage() <= pageInfo.getCurrentPage()) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				} else {
					ErrorEntity errorEntity = ErrorEntity.getErrorEntity();
					if (errorEntity != null && errorEntity.getMsg() != null) {
						showLongToast(errorEntity.getMsg());
					}
					ErrorEntity.reset();
					// A null page undoes the increment made in onRefresh, so the next pull retries
					// the same page.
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
				// Unlike a null result, a failed or erroring request closes the whole screen after
				// showing the message.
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
	
	/**
	 * doInBackground does nothing, so onPostExecute runs on the UI thread after the current event
	 * has been handled. This lets onRefreshComplete be called outside the refresh listener itself.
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
