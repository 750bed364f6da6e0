/*
 * Shows the child tariff entries of the entry that was clicked on the previous screen, one page at
 * a time. The clicked entity arrives as a serializable extra and is turned into JSON, which every
 * request uses as its condition. The first page is requested from init, and each pull from the
 * bottom asks for the next page. The callbacks and the pull handler share pageInfo, mList and the
 * progress dialog. Tapping a row opens TariffCommentaryDetailsActivity for that entry.
 */
package com.belveza.customs.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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

/**
 * 对某一点击税则品目的子税则列表
 */
public class TariffCommentaryCHActivity extends BaseActivity{

	//经过PullToRefreshListView封装的ListView
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	private TariffCommentaryAdapter mAdapter;
	private List<TariffCommentaryItemEntity> mList;
	
	/**
	 * Page counter shared by the pull handler and the request callbacks. It is advanced before a
	 * request is sent and moved back when the request returns nothing or fails.
	 */
	private PageInfo pageInfo=new PageInfo();
	
	private TariffCommentaryItemEntity commentaryItemEntity;
	private AlertDialog alertDialog;
	private Gson gson=new Gson();
	private String conditionJSON;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tariff_commentary_ch);
        
        init();
    }
	
	/**
	 * 初始化数据
	 */
	private void init(){
		//获取调用该Activity传过来的点击的item实体对象
		commentaryItemEntity=(TariffCommentaryItemEntity)getIntent().getSerializableExtra("commentaryItemEntity");
		// The clicked entity, serialized to JSON, is the only filter sent with every page request.
		conditionJSON=gson.toJson(commentaryItemEntity, TariffCommentaryItemEntity.class);		
		//初始化下拉刷新listview控件
		mPullRefreshListView=(PullToRefreshListView)findViewById(R.id.tariff_commentary_list_ch);
		//设置监听器，如果滑动到listview最底部的时候就加载数据
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number goes up first. If it then passes totalPage, a toast is shown and
				// no request is sent.
				pageInfo.setCurrentPage(pageInfo.getCurrentPage()+1);
                if (pageInfo.getCurrentPage()>pageInfo.getTotalPage())
                    showLongToast("没有数据了");
                else
                    getTariffCommentaryItemList(pageInfo);
				// Call onRefreshComplete when the list has been refreshed.
				mAdapter.notifyDataSetChanged();
				// Ends the pull animation on a later turn of the UI thread, through FinishRefresh.
				new FinishRefresh().execute();
			}
		});
		//获取listview的引用
		actualListView=mPullRefreshListView.getRefreshableView();
		mList=new LinkedList<TariffCommentaryItemEntity>();
		mAdapter=new TariffCommentaryAdapter(mList,this);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is reduced by one before indexing the adapter's list, so
				// row position 1 maps to list index 0.
				Bundle mBundle=new Bundle();
				//点击item就将点击了的实体类传递给下一个Activity
				mBundle.putSerializable("commentaryItemEntity",mAdapter.getList().get(position-1));
				// 跳转到详情Activity
				openActivity(TariffCommentaryDetailsActivity.class,mBundle);
			}
		});
		// The dialog is dismissed by whichever callback answers, so every path through
		// getTariffCommentaryItemList must reach alertDialog.dismiss().
		alertDialog=showProgressDialog("请稍等。。。");
        getTariffCommentaryItemList(pageInfo);
	}
	
	private void getTariffCommentaryItemList(final PageInfo pageInfo){
		CustomsClient.getTariffCommentaryTreeList(conditionJSON, pageInfo, new CustomsClient.ClientCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object t) {
				List<TariffCommentaryItemEntity> commentaryItemEntities=(List<TariffCommentaryItemEntity>)t;
                if (commentaryItemEntities!=null){
                	TariffCommentaryCHActivity.this.mAdapter.getList().addAll(commentaryItemEntities);
                	// Scrolls to the first row of the newly added page. For example, with 30 items
                	// and showCount 10, it selects index 20. With 10 items or fewer, the count is
                	// not above showCount, so it selects 0.
                	actualListView.setSelection(TariffCommentaryCHActivity.this.mAdapter.getList().size()>pageInfo.getShowCount()?
                			TariffCommentaryCHActivity.this.mAdapter.getList().size()-pageInfo.getShowCount():0);
                    // Once the last page has arrived, pulling is turned off so no further page is
                    // requested.
                    if (pageInfo.getTotalPage()<=pageInfo.getCurrentPage())
                    	mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                else{
                	// A null list means the error was recorded in the shared ErrorEntity. Its
                	// message is shown, and it is then reset so the same error is not reported
                	// again.
                	ErrorEntity errorEntity=ErrorEntity.getErrorEntity();
                    if (errorEntity!=null&&errorEntity.getMsg()!=null)
                    	showLongToast(errorEntity.getMsg());
                    ErrorEntity.reset();
                    // Moving the page back means the next pull asks for the same page again.
                    pageInfo.setCurrentPage(pageInfo.getCurrentPage()-1);
                }
                mAdapter.notifyDataSetChanged();
                new FinishRefresh().execute();
                alertDialog.dismiss();
			}

			@Override
			public void onFailure(String message) {
        		// A transport failure also moves the page back, shows the message and closes this
        		// screen.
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
        if (v.getId()==R.id.tariff_commentary_ch_back)
            finish();
   	}

	/**
	 * Has no work in the background. It exists only so that onPostExecute runs onRefreshComplete
	 * on the UI thread after the refresh callback has returned.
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
