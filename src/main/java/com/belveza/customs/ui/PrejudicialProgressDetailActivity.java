/*
 * Shows the detail of one pre-ruling progress record and lets the user follow or unfollow it in a
 * local database. init reads the query from the intent, starts the request, then wires the back
 * button, the field list and the follow button. The callback keeps the first returned record in
 * entity, turns five of its fields into label/value rows, and then calls isExist to set the follow
 * button's label. The follow button then inserts or deletes a row keyed by the record's ID and the
 * fixed category "归类预裁定进度".
 */
package com.belveza.customs.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.DetailsAdapter;
import com.belveza.customs.db.DBHelper;
import com.belveza.customs.entity.DetailsItemEntity;
import com.belveza.customs.entity.ProcessEntity;
import com.belveza.customs.entity.ProcessQuery;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.util.PageInfo;
import com.belveza.customs.util.StateFomart;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 类说明:归类预裁定进度详情
 */

public class PrejudicialProgressDetailActivity extends BaseActivity {

	private Button back, butcon;
	private ListView mListView;
	private DetailsAdapter mAdapter;
	private Gson gson = new Gson();
	private PageInfo pageInfo = new PageInfo();
	/**
	 * Holds the label/value rows built from the record; the same list is handed to DetailsAdapter
	 * and read by the item click listener.
	 */
	private List<DetailsItemEntity> mList = new LinkedList<DetailsItemEntity>();
	private AlertDialog alertDialog;
	private ProcessQuery Query;
	/**
	 * The record on display; it is set only in the success callback, and both the follow button
	 * and isExist read its fields.
	 */
	private ProcessEntity entity;
	private DBHelper helper;
	private String searchType,conditionJSON,cname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prejudicial_progress_detail);
		helper = new DBHelper(getApplicationContext());
		init();
	}

	private void init() {
		// The detail query arrives under the key "COMMODITY_ID", the same key the list screen
		// uses.
		Query = (ProcessQuery) getIntent().getSerializableExtra("COMMODITY_ID");
		searchType = Query.getSearchType();
		conditionJSON = gson.toJson(Query, ProcessQuery.class);
		
		alertDialog = showProgressDialog("请稍等。。。");
		// The request is started before the views are looked up; its callback uses mAdapter and
		// butcon, which init assigns further down.
		getPrejudicial(pageInfo);

		back = (Button) findViewById(R.id.prejudicial_progress_detail_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		mListView = (ListView) findViewById(R.id.prejudicial_progress_detail_list);
		mAdapter = new DetailsAdapter(mList, this);
		mListView.setAdapter(mAdapter);

		// 设置单击监听事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				// Only rows whose content has 30 or more characters open the full-text screen;
				// shorter rows ignore the tap.
				if (mList.get(position).getContent().length() >= 30) {
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("detailsTitle", "归类预裁定进度");
					mBundle.putSerializable("detailsName", mList.get(position).getTitle());
					mBundle.putSerializable("detailsContent", mList.get(position).getContent());
					openActivity(DetailsItemActivity.class, mBundle);
				}
			}
		});

		butcon = (Button) findViewById(R.id.prejudicial_progress_concern);
		butcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The follow state is read from the button's own label: if it contains "取消关注" the
				// record is already followed and this tap removes it.
				if (butcon.getText().toString().indexOf("取消关注") > -1) {

					// del returns a count; anything above zero means the row was removed, so the
					// label flips back.
					if (helper.del(entity.getID(), "归类预裁定进度") > 0) {
						showLongToast("取消关注成功!");
						butcon.setText("我要关注");
					} else {
						showLongToast("取消关注失败!");
					}
				} else {
					// The same timestamp string fills both cdate and createdate.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());
					String cdate = formatter.format(curDate);
					String cdescription = entity.getAGENT_CODE() + " ~~~~";
					cname = entity.getG_NAME();

					ContentValues values = new ContentValues();
					values.put("code", entity.getID());
					values.put("ctype", "归类预裁定进度");
					values.put("cdate", cdate);
					values.put("cname", cname);
					values.put("cdescription", cdescription);
					values.put("createdate", cdate);

					// A failed insert shows no message and leaves the label unchanged.
					if (helper.insert(values) > 0) {
						showShortToast("关注成功!");
						butcon.setText("取消关注");
					}
				}
			}
		});
	}

    /**
     * 类说明:获取归类列表
     */
    private void getPrejudicial(final PageInfo pageInfo) {

        CustomsClient.getProcessList(conditionJSON, pageInfo, searchType,
                new CustomsClient.ClientCallback() {

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object data) {
                        List<ProcessEntity> publicationEntities = (List<ProcessEntity>) data;
                        // A null or empty result falls back to a blank ProcessEntity, so the five
                        // rows are still built from whatever its getters return.
                        if (publicationEntities != null && !publicationEntities.isEmpty()) {
                        	entity = publicationEntities.get(0);
                        } else {
                        	entity = new ProcessEntity();
                        }

						mList.add(new DetailsItemEntity("企业代码", entity.getAGENT_CODE()));
						mList.add(new DetailsItemEntity("企业名称", entity.getAGENT_NAME()));
						mList.add(new DetailsItemEntity("中文名称", entity.getG_NAME()));
						mList.add(new DetailsItemEntity("申请书编码", entity.getAPPLY_SERIALNO()));
						// The status code is first mapped to an enum and then to its display text.
						mList.add(new DetailsItemEntity("进度状态", StateFomart.State(StateFomart.getStateEnumByCode(entity.getSTATUS_CH()))));
						mAdapter.getList().addAll(mList);
                        mAdapter.notifyDataSetChanged();
                        alertDialog.dismiss();
                        
                        // Runs only after entity is set, since the lookup uses its ID.
                        isExist();
                    }

                    @Override
                    public void onFailure(String message) {
                        alertDialog.dismiss();

                        showShortToast(message);
                        finish();
                    }

                    @Override
                    public void onError(Exception e) {
                        // Both failure paths close the dialog, show the message and leave the
                        // screen, so no rows or follow state are shown.
                        alertDialog.dismiss();
                        showShortToast(e.getMessage());
                        finish();
                    }
                });
    }
    
    /**
	 * 类说明:判断是否已经关注
	 */
	private void isExist() {
		if (helper.Exist(entity.getID(), "归类预裁定进度")) {
			butcon.setText("取消关注");
		} else {
			butcon.setText("我要关注");
		}
	}
   
}
