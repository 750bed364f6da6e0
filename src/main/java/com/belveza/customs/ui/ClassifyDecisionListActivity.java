/*
 * Shows a paged list of classification publications that match the search conditions passed in the
 * "conditionJSON" extra, and opens a details screen for a tapped row. init serializes the
 * conditions to JSON once, then requests the first page; each pull from the list end raises
 * pageInfo's current page and requests again. The request callback appends results to the
 * adapter's list, rolls the page number back when a request fails, and ends the pull animation
 * through FinishRefresh. pageInfo is the one page counter shared by the refresh listener and every
 * callback, so each request counts on the page number set just before it.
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
 * The layout must name buttonClick as the click handler for the back button.
 */
public class ClassifyDecisionListActivity extends BaseActivity {

	/**
	 * Holds the current page, which goes up before each next-page request and back down when that
	 * request fails.
	 */
	private PageInfo pageInfo = new PageInfo();
	private Gson gson = new Gson();
	private String conditionJSONs;
	private PullToRefreshListView mPullRefreshListView;
	private ClassifyPublicationAdapter mAdapter;
	private List<ClassifyPublicationEntity> mList;
	private ListView actualListView;
	private AlertDialog alertDialog;
	private String searchType;
	private ClassifyPublicationEntity classifyPubliconGoods;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classifydecision_list);
		init();
	}

	private void init() {
		// 获取页面传过来的数据
		classifyPubliconGoods = (ClassifyPublicationEntity) getIntent()
				.getSerializableExtra("conditionJSON");
		// 获取列表类型
		searchType = classifyPubliconGoods.getSearchType();
		// Built once from the received conditions and reused unchanged for every page request, so
		// only pageInfo changes from one page to the next.
		conditionJSONs = gson.toJson(classifyPubliconGoods,
				ClassifyPublicationEntity.class);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.classifydecision_list_lsit);
		// Only pulling from the list end is enabled, because this screen only appends later pages
		// and never reloads the first.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// 上拉列表异步加载下一页数据，同时刷新页面添加的动画
						pageInfo.setCurrentPage(pageInfo.getCurrentPage() + 1);
						getClassifyPublicationList(pageInfo);
						mAdapter.notifyDataSetChanged();
						new FinishRefresh().execute();

					}
				});
		// The adapter wraps mList, so mAdapter.getList() is what the callback appends to.
		actualListView = mPullRefreshListView.getRefreshableView();
		mList = new LinkedList<ClassifyPublicationEntity>();
		mAdapter = new ClassifyPublicationAdapter(mList, this);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("detailsTitle",
						getContext()
								.getString(R.string.classifydecision_query_result));
				SerializableLinkedList<DetailsItemEntity> entities = new SerializableLinkedList<DetailsItemEntity>();
				// The clicked position is one more than the index of the row's item in the
				// adapter's list, so position - 1 is used: tapping position 1 opens item 0.
				entities.add(new DetailsItemEntity("相关编号", mAdapter.getList().get(position - 1).getSourceNo()));
				entities.add(new DetailsItemEntity("决定税号", mAdapter.getList().get(position - 1).getCodeTS()));
				entities.add(new DetailsItemEntity("规格型号", mAdapter.getList().get(position - 1).getgModel()));
				entities.add(new DetailsItemEntity("商品名称\n（中文）", mAdapter.getList().get(position - 1).getgName()));
				entities.add(new DetailsItemEntity("商品名称\n（英文）", mAdapter.getList().get(position - 1).getgNameEn()));
				entities.add(new DetailsItemEntity("商品名称\n（其他）", mAdapter.getList().get(position - 1).getgNameOther()));
				entities.add(new DetailsItemEntity("商品描述", mAdapter.getList().get(position - 1).getgDescription()));
				entities.add(new DetailsItemEntity("归类意见", mAdapter.getList().get(position - 1).getClassifyAdjust()));
				mBundle.putSerializable("entities",
						entities);
				mBundle.putSerializable(
						"codeid",
						mAdapter.getList().get(position - 1).getSourceNo());
				openActivity(DetailsActivity.class, mBundle);

			}
		});
		// The dialog is shown before the first request and is dismissed in each of the three
		// callback paths.
		alertDialog = showProgressDialog("请稍等。。。");
		getClassifyPublicationList(pageInfo);
	}

	public void buttonClick(View v) {
		if (v.getId() == R.id.classifydecision_list_back) {
			this.finish();
		}
	}

	/**
	 * The pageInfo parameter hides the field, but both refer to the same object, so changes made
	 * in the callback reach the field.
	 */
	private void getClassifyPublicationList(final PageInfo pageInfo) {
		CustomsClient.getClassifyPublicationList(conditionJSONs, pageInfo,
				searchType, new CustomsClient.ClientCallback() {

					@Override
					public void onSuccess(Object data) {
						List<ClassifyPublicationEntity> publicationEntities = ((List<ClassifyPublicationEntity>) data);
						if (publicationEntities != null) {
							mAdapter.getList().addAll(publicationEntities);
							// Scrolls to the first row of the newest page: with 30 rows and a show
							// count of 10 it selects row 20, and with 10 or fewer rows it stays at
							// row 0.
							actualListView
									.setSelection(mAdapter.getList().size() > pageInfo
											.getShowCount() ? mAdapter
											.getList().size() - pageInfo.getShowCount()
											: 0);
							// Stops further pulls once the current page reaches the total, for
							// example current page 3 of 3.
							if (pageInfo.getTotalPage() <= pageInfo
									.getCurrentPage()) {
								mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
							}
						} else {
							// A null result means the client recorded an error, so its message is
							// shown, the stored error is cleared for the next request, and the
							// page number is undone.
							ErrorEntity errorEntity = ErrorEntity
									.getErrorEntity();
							if (errorEntity != null
									&& errorEntity.getMsg() != null) {
								showLongToast(errorEntity.getMsg());
							}
							ErrorEntity.reset();
							pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
						}
						mAdapter.notifyDataSetChanged();
						new FinishRefresh().execute();
						alertDialog.dismiss();
					}

					@Override
					public void onFailure(String message) {
						// Undoes the page increment and then closes the screen, so a failed
						// request, even for a later page, returns the user to the previous screen.
						pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
						mAdapter.notifyDataSetChanged();
						new FinishRefresh().execute();
						alertDialog.dismiss();
						showLongToast(message);
						ClassifyDecisionListActivity.this.finish();
					}

					@Override
					public void onError(Exception e) {
						pageInfo.setCurrentPage(pageInfo.getCurrentPage() - 1);
						mAdapter.notifyDataSetChanged();
						new FinishRefresh().execute();
						alertDialog.dismiss();
						showLongToast(e.getMessage());
						ClassifyDecisionListActivity.this.finish();
					}
				});
	}

	/**
	 * Does no background work: onPostExecute runs later on the main thread, after the current
	 * refresh or callback handler has returned, and there it refreshes the rows and ends the pull
	 * animation.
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
