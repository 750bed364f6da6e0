/*
 * Lists entries read from the local database through DBHelper for one category, named by the
 * "concert" extra, and picks the header labels and the tap behaviour from which category substring
 * that name contains. onCreate makes the helper, then init reads the extra, sets the labels, wires
 * pull-to-load paging and item clicks, and loads the first page into the adapter's list. Each pull
 * moves pageInfo one page on and appends that page, then FinishRefresh redraws the list and ends
 * the refresh indicator. A tap packs the tapped entry's fields into a Bundle for the matching
 * detail screen. onResume resets pageInfo to page 1 and runs init again.
 */
package com.belveza.customs.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.ConcertAdapter;
import com.belveza.customs.db.DBHelper;
import com.belveza.customs.entity.ConcernEntry;
import com.belveza.customs.entity.DetailsItemEntity;
import com.belveza.customs.entity.NativeDirectoryEntity;
import com.belveza.customs.entity.PrejudicialQuery;
import com.belveza.customs.entity.ProcessQuery;
import com.belveza.customs.entity.TariffCommentaryItemEntity;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.util.PageInfo;
import com.belveza.customs.util.SerializableLinkedList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public class ConcertListActivity extends BaseActivity {

	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private List<ConcernEntry> dlist;
	private ConcertAdapter concertAdapter;
	private DBHelper helper;
	private TextView title;
	/**
	 * Page state shared by the initial load, the refresh listener and onResume; the listener moves
	 * currentPage and compares it with totalPage before each load.
	 */
	private PageInfo pageInfo = new PageInfo();
	private String concert;
	private TextView title1, title2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_concert_list);
		// Built once here and not in init, so the reruns of init from onResume reuse the same
		// helper.
		helper = new DBHelper(getApplicationContext());
		init();
	}

	private void init() {
		title = (TextView) findViewById(R.id.concert_title);
		title1 = (TextView) findViewById(R.id.title_left);
		title2 = (TextView) findViewById(R.id.title_right);

		// The extra must be present, since the indexOf calls below would throw a
		// NullPointerException on a null name.
		concert = (String) getIntent().getSerializableExtra("concert");
		title.setText(concert);

		// The first matching substring wins, and onItemClick tests the same substrings in the same
		// order, so the column labels and the tap behaviour always describe the same category.
		if (concert.indexOf("税目税号") > -1) {
			title1.setText("税则列号");
			title2.setText("商品名称");
		} else if (concert.indexOf("HS税目结构") > -1) {
			title1.setText("税目");
			title2.setText("品目条文");
		} else if (concert.indexOf("品目注释") > -1) {
			title1.setText("税目");
			title2.setText("品目条文");

		} else if (concert.indexOf("本国子目") > -1) {
			title1.setText("本国子目");
			title2.setText("品目条文");

		} else if (concert.indexOf("重点商品") > -1) {
			title1.setText("商品编码");
			title2.setText("商品名称");

		} else if (concert.indexOf("归类决定") > -1) {
			title1.setText("签发编号");
			title2.setText("商品名称");

		} else if (concert.indexOf("归类裁定") > -1) {
			title1.setText("签发编号");
			title2.setText("商品名称");
		} else if (concert.indexOf("化验状态") > -1) {
			title1.setText("报关单号");
			title2.setText("货物名称");
		} else if (concert.indexOf("归类预裁定进度") > -1) {
			title1.setText("企业代码");
			title2.setText("中文名称");
		} else if (concert.indexOf("归类预裁定决定书") > -1) {
			title1.setText("商品编码");
			title2.setText("商品名称");
		}

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.concert_details_list);
		// Only pulling up at the end of the list starts a refresh, so the gesture works as "load
		// more" rather than as a reload.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is advanced before the check: with totalPage 3, a pull on page
						// 3 moves to 4 and 4 > 3 shows the toast. currentPage stays past the end,
						// so every later pull toasts again and loads nothing.
						pageInfo.setCurrentPage(pageInfo.getCurrentPage() + 1);
						if (pageInfo.getCurrentPage() > pageInfo.getTotalPage()) {
							showLongToast("没有数据了");
						} else {
							getConcertList(pageInfo);
						}
						// The page is already appended synchronously by this point, so the list
						// can be redrawn at once; FinishRefresh then redraws again and ends the
						// indicator.
						concertAdapter.notifyDataSetChanged();
						// onRefreshComplete is reached only in onPostExecute, which runs later on
						// the UI thread rather than inside this callback.
						new FinishRefresh().execute();
					}
				});
		// Adapter and click listener go on the inner ListView that the pull-to-refresh view wraps.
		listView = mPullRefreshListView.getRefreshableView();
		dlist = new LinkedList<ConcernEntry>();
		concertAdapter = new ConcertAdapter(dlist, this);
		listView.setAdapter(concertAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mBundle = new Bundle();
				// Stays as ten nulls when the description is null or empty. Otherwise split
				// replaces it with an array of every field, empty ones included.
				String[] names = new String[10];
				// The adapter index is one less than the click position, so position 1 reads list
				// item 0.
				String type = concertAdapter.getList().get(position - 1)
						.getmType();
				String description = concertAdapter.getList()
						.get(position - 1).getMdescription();
				if (description != null && !description.equals(""))
					names = description.split("\\~~~~", -1);
				if (concert.indexOf("税目税号") > -1) {
					SerializableLinkedList<DetailsItemEntity> entities = new SerializableLinkedList<DetailsItemEntity>();
					entities.add(new DetailsItemEntity("税则号列",
							concertAdapter.getList().get(position - 1)
									.getmType()));
					entities.add(new DetailsItemEntity("货品名称",
							concertAdapter.getList().get(position - 1)
									.getEntryid()));
					// Description fields 0 to 3 hold the four rates, in this order.
					entities.add(new DetailsItemEntity("最惠国\n税率", names[0]));
					entities.add(new DetailsItemEntity("普通税率", names[1]));
					entities.add(new DetailsItemEntity("出口税率", names[2]));
					entities.add(new DetailsItemEntity("暂定税率", names[3]));
					mBundle.putSerializable("entities", entities);
					mBundle.putSerializable("codeid", type);
					mBundle.putSerializable("detailsTitle", concert);
					openActivity(DetailsActivity.class, mBundle);
				} else if (concert.indexOf("HS税目结构") > -1) {
					TariffCommentaryItemEntity commentaryItemEntity = new TariffCommentaryItemEntity();
					commentaryItemEntity.setTariffNo(type);
					commentaryItemEntity.setTariffName(concertAdapter.getList()
							.get(position - 1).getEntryid());
					mBundle.putSerializable("commentaryItemEntity",
							commentaryItemEntity);
					openActivity(HSTariffCommentaryDetailsActivity.class,
							mBundle);
				} else if (concert.indexOf("品目注释") > -1) {
					TariffCommentaryItemEntity commentaryItemEntity = new TariffCommentaryItemEntity();
					commentaryItemEntity.setTariffNo(type);
					commentaryItemEntity.setTariffName(concertAdapter.getList()
							.get(position - 1).getEntryid());
					mBundle.putSerializable("commentaryItemEntity",
							commentaryItemEntity);
					openActivity(TariffCommentaryDetailsActivity.class, mBundle);
				} else if (concert.indexOf("本国子目") > -1) {
					NativeDirectoryEntity directoryEntity = new NativeDirectoryEntity();
					directoryEntity.setCodeTS(type);
					directoryEntity.setContextSearch(concertAdapter.getList()
							.get(position - 1).getEntryid());
					// Only the first two description fields are used for this category.
					directoryEntity.setCodeArticle(names[0]);
					directoryEntity.setPertContext(names[1]);
					mBundle.putSerializable("nativeDirectory", directoryEntity);
					openActivity(TariffNativeDirectoryDetailsActivity.class,
							mBundle);
				} else if (concert.indexOf("重点商品") > -1) {
					SerializableLinkedList<DetailsItemEntity> entities = new SerializableLinkedList<DetailsItemEntity>();
					entities.add(new DetailsItemEntity("商品编码",
							concertAdapter.getList().get(position - 1)
									.getmType()));
					entities.add(new DetailsItemEntity("商品名称",
							concertAdapter.getList().get(position - 1)
									.getEntryid()));
					entities.add(new DetailsItemEntity("规格型号", names[0]));
					entities.add(new DetailsItemEntity("关键字", names[1]));
					entities.add(new DetailsItemEntity("商品描述", names[2]));
					mBundle.putSerializable("entities", entities);
					// This category sends the entry's cdate as codeid, while the other
					// DetailsActivity branches send its type.
					mBundle.putSerializable("codeid",
							concertAdapter.getList().get(position - 1)
									.getCdate());
					mBundle.putSerializable("detailsTitle", concert);
					openActivity(DetailsActivity.class, mBundle);
				} else if (concert.indexOf("归类决定") > -1) {
					SerializableLinkedList<DetailsItemEntity> entities = new SerializableLinkedList<DetailsItemEntity>();
					entities.add(new DetailsItemEntity("相关编号",
							concertAdapter.getList().get(position - 1)
									.getmType()));
					// Field 0 goes second and the Chinese name from entryid goes fourth, so the
					// rows do not follow the description order.
					entities.add(new DetailsItemEntity("决定税号", names[0]));
					entities.add(new DetailsItemEntity("规格型号", names[1]));
					entities.add(new DetailsItemEntity("商品名称\n（中文）",
							concertAdapter.getList().get(position - 1)
									.getEntryid()));
					entities.add(new DetailsItemEntity("商品名称\n（英文）", names[2]));
					entities.add(new DetailsItemEntity("商品名称\n（其他）", names[3]));
					entities.add(new DetailsItemEntity("商品描述", names[4]));
					entities.add(new DetailsItemEntity("归类意见", names[5]));
					mBundle.putSerializable("entities", entities);
					mBundle.putSerializable("codeid", type);
					mBundle.putSerializable("detailsTitle", concert);
					openActivity(DetailsActivity.class, mBundle);
				} else if (concert.indexOf("归类裁定") > -1) {
					SerializableLinkedList<DetailsItemEntity> entities = new SerializableLinkedList<DetailsItemEntity>();
					entities.add(new DetailsItemEntity("相关编号",
							concertAdapter.getList().get(position - 1)
									.getmType()));
					entities.add(new DetailsItemEntity("决定税号", names[0]));
					entities.add(new DetailsItemEntity("规格型号", names[1]));
					entities.add(new DetailsItemEntity("商品名称\n（中文）",
							concertAdapter.getList().get(position - 1)
									.getEntryid()));
					entities.add(new DetailsItemEntity("商品名称\n（英文）", names[2]));
					entities.add(new DetailsItemEntity("商品名称\n（其他）", names[3]));
					entities.add(new DetailsItemEntity("商品描述", names[4]));
					entities.add(new DetailsItemEntity("归类意见", names[5]));
					mBundle.putSerializable("entities", entities);
					mBundle.putSerializable("codeid", type);
					mBundle.putSerializable("detailsTitle", concert);
					openActivity(DetailsActivity.class, mBundle);
				} else if (concert.indexOf("化验状态") > -1) {
					// Only the entry's type is passed; the result screen works from that id alone.
					mBundle.putSerializable("applicationId", type);
					openActivity(AuditScheduleResultActivity.class, mBundle);
				} else if (concert.indexOf("归类预裁定进度") > -1) {
					// Only the last argument comes from the entry; the other values are fixed.
					ProcessQuery pq = new ProcessQuery(null, null, null, "0",
							type);
					mBundle.putSerializable("COMMODITY_ID", pq);
					openActivity(PrejudicialProgressDetailActivity.class,
							mBundle);
				} else if (concert.indexOf("归类预裁定决定书") > -1) {
					PrejudicialQuery pd = new PrejudicialQuery(null, null, null,
							"0", "0", type);
					mBundle.putSerializable("COMMODITY_ID", pd);
					openActivity(PrejudicialDecisionDetailActivity.class,
							mBundle);
				}
			}
		});
		getConcertList(pageInfo);
	}

	/**
	 * Appends one page to the adapter's list without clearing it, so repeated calls add up. An
	 * empty page, whether the first page or a later one reached by pulling, shows the toast and
	 * closes the activity. On any exception the list is left unchanged and only the error toast is
	 * shown.
	 */
	private void getConcertList(PageInfo pageInfo) {
		try {
			List<ConcernEntry> datas = helper
					.getConcertList(concert, pageInfo);
			concertAdapter.getList().addAll(datas);
			if (datas.isEmpty()) {
				showShortToast("暂无关注！");
				finish();
			}
		} catch (Exception e) {
			showShortToast("系统错误，加载失败！");
		}
	}

	/**
	 * Does no background work; it exists so that its onPostExecute redraws the list and ends the
	 * refresh indicator in a later step on the UI thread.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			concertAdapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Handles clicks by view id; only the back view does anything, and it closes the activity.
	 */
	public void buttonClick(View v) {
		switch (v.getId()) {
		case R.id.concert_list_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applies to the adapter from the previous init, which the init call below then replaces.
		concertAdapter.notifyDataSetChanged();
		// init builds a new list and adapter each time, so loading starts again from the first
		// page.
		pageInfo.setCurrentPage(1);
		// onResume also follows onCreate on first launch, so init and the first page load run
		// twice at startup, each time into a fresh list.
		init();
	}
}
