/*
 * Pages through classification rulings that match the conditions from the query screen. init turns
 * the passed condition entity into JSON, sets up a list that loads more when pulled at its end,
 * and requests the first page. Each pull advances pageInfo's current page and fetches it until it
 * passes the total, and then pulling is disabled. getClassifyPublicationList appends the returned
 * entities; a null result, a failure or an error moves the current page back by one. Tapping a row
 * opens DetailsActivity with eight labelled fields of that entity.
 */
package com.belveza.customs.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.ClassifyPublicationAdapter;
import com.belveza.customs.entity.ClassifyPublicationEntity;
import com.belveza.customs.entity.DetailsItemEntity;
import com.belveza.customs.entity.ErrorEntity;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.util.PageInfo;
import com.belveza.customs.util.SerializableLinkedList;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 数据名称：归类裁决查询功能
 * 功能："根据用户输入的条件，审结的预归类信息."
 */
public class ClassifyAdjudicationListActivity extends BaseActivity {
	private AlertDialog alertDialog; 		// 提示对话框对象
	private ClassifyPublicationAdapter mAdapter;
	private PullToRefreshListView mPullRefreshListView; // 允许上拉刷新的ListView控件
	private ListView actualListView;				// 用父类PullToRefreshListView获取实际ListView控件
	private List<ClassifyPublicationEntity> mList;
	
	/**
	 * 从查询界面传递过来的查询条件对象
	 */
	private ClassifyPublicationEntity classifyPubliconGoods;
	
	/**
	 * 从查询条件中取出的查询类型
	 */
	private String searchType;
	
	/**
	 * 传递到后台的查询条件的JSON字符串
	 */
	private String conditionJSON;
	
	/**
	 * 分页信息对象
	 * 当前页数和总页数
	 */
	private PageInfo pageInfo = new PageInfo();
	
	private Gson gson  = new Gson();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classifyadjudication_list);
		init();
	}

	private void init() {
		// The "conditionJSON" extra holds a ClassifyPublicationEntity object, not a string. It is
		// converted to JSON below with Gson. Without the extra, classifyPubliconGoods is null and
		// the next line throws.
		classifyPubliconGoods = (ClassifyPublicationEntity) getIntent().getSerializableExtra("conditionJSON");
		// The search type is sent to the client separately, alongside the JSON of the whole
		// entity.
		searchType = classifyPubliconGoods.getSearchType();
		conditionJSON = gson.toJson(classifyPubliconGoods, ClassifyPublicationEntity.class);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.classifydecision_list_lsit);
		// Pulling at the bottom of the list is what loads the next page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 设置成上拉刷新过功能
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the bounds check. For example, with totalPage 3 and
				// currentPage 3, the value becomes 4, which is more than 3, so no request is made
				// and pulling is disabled.
				pageInfo.setCurrentPage(pageInfo.getCurrentPage() + 1);
				if (pageInfo.getCurrentPage() > pageInfo.getTotalPage()) {
					showLongToast("没有数据了");
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);  //禁用上拉刷新
				} else {
					getClassifyPublicationList(pageInfo);
				}
				mAdapter.notifyDataSetChanged();
				// Runs in both branches, so the pull indicator is closed even when no request was
				// made.
				new FinishRefresh().execute();
			}
		});
		// The inner ListView gets the adapter and the click listener; the pull wrapper only
		// handles refresh.
		actualListView = mPullRefreshListView.getRefreshableView();
		mList = new LinkedList<ClassifyPublicationEntity>();
		mAdapter = new ClassifyPublicationAdapter(mList, this);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("detailsTitle", getContext().getString(
						R.string.classifyadjudication_query_result));// 归类裁决查询结果
				SerializableLinkedList<DetailsItemEntity> entities = new SerializableLinkedList<DetailsItemEntity>();
				// The click position is one more than the adapter list index, so position 1 maps
				// to the first entity; every field below reads from the same position - 1.
				entities.add(new DetailsItemEntity("相关编号", mAdapter.getList().get(position - 1).getSourceNo()));
				entities.add(new DetailsItemEntity("决定税号", mAdapter.getList().get(position - 1).getCodeTS()));
				entities.add(new DetailsItemEntity("规格型号", mAdapter.getList().get(position - 1).getgModel()));
				entities.add(new DetailsItemEntity("商品名称\n（中文）", mAdapter.getList().get(position - 1).getgName()));
				entities.add(new DetailsItemEntity("商品名称\n（英文）", mAdapter.getList().get(position - 1).getgNameEn()));
				entities.add(new DetailsItemEntity("商品名称\n（其他）", mAdapter.getList().get(position - 1).getgNameOther()));
				entities.add(new DetailsItemEntity("商品描述", mAdapter.getList().get(position - 1).getgDescription()));
				entities.add(new DetailsItemEntity("归类意见", mAdapter.getList().get(position - 1).getClassifyAdjust()));
				mBundle.putSerializable("entities", entities);
				// The source number is also sent on its own as "codeid", apart from the labelled
				// rows.
				mBundle.putSerializable("codeid",mAdapter.getList().get(position - 1).getSourceNo());
				openActivity(DetailsActivity.class, mBundle);
			}
		});

		// Shown before the first request; every callback branch of getClassifyPublicationList
		// dismisses it.
		alertDialog = showProgressDialog("请稍等。。。");// 初始化提示对话框
		getClassifyPublicationList(pageInfo);
	}

	/**
	 * 按钮组件点击事件绑定
	 * 
	 * @param view
	 *            按钮组件
	 */
	public void buttonClick(View view) {
		if (view.getId() == R.id.classifyadjudication_list_back) { // 返回
			finish();
		} 
	}

	/**
	 * ListView刷新事件
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
		/**
		 * The background step does nothing. onPostExecute runs later on the UI thread, after the
		 * current callback has returned, and then ends the pull state.
		 */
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

	/**
	 * 获取预归类公示列表
	 * 
	 * @param pageInfo 分页信息对象
	 */
	private void getClassifyPublicationList(final PageInfo pageInfo) {
		CustomsClient.getClassifyPublicationList(
				conditionJSON,
				pageInfo,
				searchType,
				new CustomsClient.ClientCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object data) {
						List<ClassifyPublicationEntity> publicationEntities = (List<ClassifyPublicationEntity>) data;
						if (publicationEntities != null) {
							mAdapter.getList().addAll(publicationEntities);
							// Scrolls to the first row of the newest page. With showCount 10 and
							// 20 rows after the second page, the selection is 10; after the first
							// page, 10 is not above 10, so the selection is 0.
							actualListView.setSelection(mAdapter.getList()
									.size() > pageInfo.getShowCount() ? mAdapter
									.getList().size() - pageInfo.getShowCount()
									: 0);
							// Uses totalPage as held in pageInfo after the call, so pulling stops
							// once the last page is loaded.
							if (pageInfo.getTotalPage() <= pageInfo
									.getCurrentPage()) {
								mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED); // 禁用模式
							}
						} else {
							// A null list is read as a server-side error. The static ErrorEntity
							// is shown and then reset so the same message does not appear on a
							// later load.
							ErrorEntity errorEntity = ErrorEntity.getErrorEntity();
							if ((errorEntity != null)&& (errorEntity.getMsg() != null)) {
								showLongToast(errorEntity.getMsg());
							}
							// 清空errorEntity的对象
							ErrorEntity.reset();
							// Moving the page back lets the next pull ask for the same page again;
							// for example, a failed page 3 returns currentPage to 2.
							pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
						}
						mAdapter.notifyDataSetChanged();
						new FinishRefresh().execute();// 更新ListView
						alertDialog.dismiss();// 关闭提示对话框
					}

					@Override
					public void onFailure(String message) {
						// Failure and error also move the page back, but then close the activity.
						pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
						mAdapter.notifyDataSetChanged();
						new FinishRefresh().execute();
						alertDialog.dismiss();
						showLongToast(message);// 弹出提示框
						finish();
					}

					@Override
					public void onError(Exception e) {
						pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
						mAdapter.notifyDataSetChanged();
						new FinishRefresh().execute();
						alertDialog.dismiss();
						showLongToast(e.getMessage());// 弹出提示框
						finish();
					}
				});
	}
}
