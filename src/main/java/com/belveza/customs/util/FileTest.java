/*
 * Shows ConcernEntry rows read from DBHelper.getTotal() in a pull-to-refresh list, and opens
 * ConcertListActivity for a tapped row. onCreate creates the database helper before init, which
 * finds the list, attaches an EntryAdapter backed by a new empty list, wires item clicks and loads
 * the data. onResume runs init again, so each return to the screen builds a new adapter and
 * reloads from the database. A click passes the row's title text under the key "concert".
 */
package com.belveza.customs.util;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.EntryAdapter;
import com.belveza.customs.db.DBHelper;
import com.belveza.customs.entity.ConcernEntry;
import com.belveza.customs.ui.ConcertListActivity;
import com.belveza.customs.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public class FileTest extends BaseActivity {
	private PullToRefreshListView mPullRefreshListView;
	private List<ConcernEntry> dlist;
	private ListView listView;
	private EntryAdapter entryadapter;
	private DBHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit_schedule_list);
		// Must exist before init, because init ends by querying it.
		helper = new DBHelper(getApplicationContext());
		init();
	}

	// 初始化
	private void init() {
		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.attention_details_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		listView = mPullRefreshListView.getRefreshableView();
		// Starts empty; getDataTotalList fills it through the adapter.
		dlist = new LinkedList<ConcernEntry>();
		entryadapter = new EntryAdapter(dlist, this);

		listView.setAdapter(entryadapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mBundle = new Bundle();
				TextView titleView = (TextView) view
						.findViewById(R.id.item_data_total_title);
				// The title is read from the row's on-screen text, so the next screen gets exactly
				// what the user saw.
				String title = titleView.getText().toString();
				mBundle.putSerializable("concert", title);
				openActivity(ConcertListActivity.class, mBundle);

			}
		});
		
		getDataTotalList();
	}

	// 查询
	private void getDataTotalList() {
		try {
			List<ConcernEntry> datas = helper.getTotal();
			entryadapter.getList().addAll(datas);
			entryadapter.notifyDataSetChanged();
			// An empty result still refreshes the list and also shows a toast saying nothing is
			// followed.
			if (datas.isEmpty())
				showLongToast("暂无关注！");
		} catch (Exception e) {
			// Any exception from the query or the adapter ends in a generic load-failure toast
			// instead of a crash.
			showLongToast("系统错误，加载失败！");
		}
	}

	// 界面事件
	public void buttonClick(View v) {
		switch (v.getId()) {
		case R.id.attention_list_back:
			this.finish();
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		entryadapter.notifyDataSetChanged();
		init();
	}

}
