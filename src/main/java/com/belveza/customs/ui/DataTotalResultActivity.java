/*
 * Shows the combined search results for one search string taken from the "datatotal" intent extra,
 * and routes taps on its rows to category-specific list screens. init sets up the pull-to-refresh
 * list with its adapter, shows a progress dialog, then calls getDataTotalList. CustomsClient
 * answers through a callback that fills the adapter's list, ends the refresh indicator and
 * dismisses the dialog. On failure or error the callback also shows a toast and closes the screen.
 * The dialog must exist before the request starts, because every callback path dismisses it.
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
import com.belveza.customs.adapter.DataTotalAdapter;
import com.belveza.customs.entity.ClassifyPublicationEntity;
import com.belveza.customs.entity.DataTotalEntity;
import com.belveza.customs.entity.ErrorEntity;
import com.belveza.customs.entity.MajorGoodsEntity;
import com.belveza.customs.entity.NativeDirectoryEntity;
import com.belveza.customs.entity.PrejudicialQuery;
import com.belveza.customs.entity.TariffCommentaryItemEntity;
import com.belveza.customs.entity.TariffQueryEntity;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public class DataTotalResultActivity extends BaseActivity {
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	private DataTotalAdapter datatotaladapter;
	private List<DataTotalEntity> dlist;
	/**
	 * Search string received from the previous screen; it is shown as the heading and copied into
	 * the query fields of every entity built when a row is tapped.
	 */
	private String datatotal;
	/**
	 * Created in init just before the request is sent; each of the three callbacks dismisses it.
	 */
	private AlertDialog alertDialog;
    private TextView jsonname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_schedule_result);
		init();
	}

	private void init() {
		// Stays null if the extra is absent, and the null is then shown and sent to the client as
		// is.
		datatotal = (String) this.getIntent().getSerializableExtra("datatotal");
		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.total_schedule_list);
		// Only pulling at the bottom end of the list is enabled.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		this.jsonname=(TextView) this.findViewById(R.id.jsonname);
		actualListView = mPullRefreshListView.getRefreshableView();
		dlist = new LinkedList<DataTotalEntity>();
		datatotaladapter = new DataTotalAdapter(dlist, this);
		actualListView.setAdapter(datatotaladapter);
		jsonname.setText(datatotal);

		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mBundle = new Bundle();
			
					// Positions 1 to 7 each open a different list screen, each under its own
					// Bundle key; position 0 and any position above 7 open nothing.
					switch (position) {
					case 1:
						// 重点商品
						MajorGoodsEntity majorGoodsEntity = new MajorGoodsEntity(
								datatotal, datatotal, null, datatotal, null, null, null,null, "1");
						mBundle.putSerializable("majorGoods", majorGoodsEntity);
						openActivity(TariffMajorGoodsListActivity.class, mBundle);
						break;
					case 2:
						// 本地目录
						NativeDirectoryEntity directoryEntity = new NativeDirectoryEntity(
								datatotal, datatotal, "1");
						mBundle.putSerializable("nativeDirectory", directoryEntity);
						openActivity(TariffNativeDirectoryListActivity.class,
								mBundle);
						break;
					case 3:
						// 税目税号
						TariffQueryEntity queryEntity = new TariffQueryEntity(
								datatotal, datatotal, "1");
						mBundle.putSerializable("tariffQueryEntity", queryEntity);
						openActivity(TariffTaxRateListActivity.class,
								mBundle);
						break;
					case 4:
						// 集合列表
						TariffCommentaryItemEntity commentaryItemEntity = new TariffCommentaryItemEntity(
								datatotal, datatotal, null, null, null, "1");
						mBundle.putSerializable("commentaryItemEntity",
								commentaryItemEntity);
						openActivity(TariffTotalListActivity.class,
								mBundle);
						break;
					case 5:
						//归类决定
						ClassifyPublicationEntity entity=new ClassifyPublicationEntity("D",datatotal,datatotal,datatotal,datatotal,datatotal,datatotal,null,null,"1");
						mBundle.putSerializable("conditionJSON", entity);
						openActivity(ClassifyDecisionListActivity.class,
								mBundle);
						break;
					case 6:
						//归类裁定
						ClassifyPublicationEntity entitys=new ClassifyPublicationEntity("R",datatotal,datatotal,datatotal,datatotal,datatotal,datatotal,null,null,"1");
						mBundle.putSerializable("conditionJSON", entitys);
						openActivity(ClassifyAdjudicationListActivity.class,
								mBundle);
						break;
					case 7:
						//预裁定
						PrejudicialQuery query = new PrejudicialQuery(
                                datatotal, datatotal, datatotal,
                                "0", "1", null);
						mBundle.putSerializable("prejudicialQuery", query);
						openActivity(PrejudicialDecisionListActivity.class,
								mBundle);
						break;
					}
				
			}
		});
		alertDialog = showProgressDialog("请稍等。。。");
		getDataTotalList();
	}

	private void getDataTotalList() {
		CustomsClient.getDataTotalList(datatotal, new CustomsClient.ClientCallback() {

			@Override
			public void onSuccess(Object data) {
				// Unchecked cast; a null list is treated as a soft failure whose message, if any,
				// is read from the shared ErrorEntity.
				List<DataTotalEntity> dataTotalEntity = (List<DataTotalEntity>) data;
				if (dataTotalEntity != null) {
					datatotaladapter.getList().addAll(
							dataTotalEntity);
				} else {
					ErrorEntity errorEntity = ErrorEntity.getErrorEntity();
					if (errorEntity != null && errorEntity.getMsg() != null) {
						showLongToast(errorEntity.getMsg());
					}
					// reset error entity after showing its message
					ErrorEntity.reset();
				}
				datatotaladapter.notifyDataSetChanged();
				// Ends the pull-to-refresh indicator through FinishRefresh; the screen stays open
				// on success.
				new FinishRefresh().execute();
				alertDialog.dismiss();
			}

			@Override
			public void onFailure(String message) {
				datatotaladapter.notifyDataSetChanged();
				new FinishRefresh().execute();
				alertDialog.dismiss();
				showLongToast(message);
				// On failure or error the screen closes after the toast, so the user returns to
				// the previous screen.
				DataTotalResultActivity.this.finish();
			}

			@Override
			public void onError(Exception e) {
				datatotaladapter.notifyDataSetChanged();
				new FinishRefresh().execute();
				alertDialog.dismiss();
				showLongToast(e.getMessage());
				DataTotalResultActivity.this.finish();
			}
		});
	}


	/**
	 * Closes the screen when the view with id total_schedule_result_back is clicked; any other id
	 * is ignored.
	 */
	public void buttonClick(View v) {
		if (v.getId() == R.id.total_schedule_result_back) {
			finish();
		}
	}

	/**
	 * doInBackground does nothing, so onPostExecute runs on the UI thread soon after execute,
	 * notifying the adapter again and calling onRefreshComplete.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			datatotaladapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
