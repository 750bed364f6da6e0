/*
 * Shows one pre-classification ruling and lets the user follow or unfollow it in a local database.
 * init reads a PrejudicialQuery from the "COMMODITY_ID" extra and sends it to CustomsClient as
 * JSON. It also wires the buttons and list, shows a progress dialog and starts the request. The
 * success callback takes the first returned entity, turns its fields into labelled rows and sets
 * the follow button from isExist. The follow button's own label decides whether a click deletes or
 * inserts the record.
 */
package com.belveza.customs.ui;

import android.annotation.SuppressLint;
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
import com.belveza.customs.entity.PrejudicialEntity;
import com.belveza.customs.entity.PrejudicialQuery;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.util.CustomCode;
import com.belveza.customs.util.PageInfo;
import com.belveza.customs.util.StringUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/** 归类预裁定详情信息 */
public class PrejudicialDecisionDetailActivity extends BaseActivity {

	private Button back;
	private ListView mListView;
	private DetailsAdapter mAdapter;
	/**
	 * Rows in display order; item clicks index into this list by position.
	 */
	private List<DetailsItemEntity> mList = new LinkedList<DetailsItemEntity>();
	private PrejudicialEntity entity;
	private PageInfo pageInfo = new PageInfo();
	private Button butcon;
	private DBHelper helper;
	private AlertDialog alertDialog;
	private Gson gson = new Gson();
	private PrejudicialQuery Query;
	private String condition;
	private String searchType;
	private String cname;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prejudicial_decision_detail);
		helper = new DBHelper(getApplicationContext());
		init();
	}

	/** 初始化列表 */
	private void init() {
		Query = (PrejudicialQuery) getIntent().getSerializableExtra(
				"COMMODITY_ID");
		searchType = Query.getSearchType();
		// The whole query object becomes the request condition.
		condition = gson.toJson(Query, PrejudicialQuery.class);
		back = (Button) findViewById(R.id.prejudicial_decision_detail_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		mListView = (ListView) findViewById(R.id.prejudicial_decision_detail_list);
		mAdapter = new DetailsAdapter(mList, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only rows whose content has at least 30 characters open the full-text screen;
				// taps on shorter rows do nothing.
				if (mList.get(position).getContent().length() >= 30) {
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("detailsTitle", "归类预裁定决定书");
					mBundle.putSerializable("detailsName",
							mList.get(position).getTitle().replace("\n", ""));
					mBundle.putSerializable("detailsContent", mList
							.get(position).getContent());
					openActivity(DetailsItemActivity.class, mBundle);
				}
			}
		});

		butcon = (Button) findViewById(R.id.prejudicial_decision_concern);
		butcon.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			public void onClick(View arg0) {

				// The label holds the follow state: if it contains the unfollow text, the record
				// is deleted, otherwise it is inserted.
				if (butcon.getText().toString().indexOf("取消关注") > -1) {
					if (helper.del(entity.getCOMMODITY_ID(), "归类预裁定决定书") > 0) {
						showLongToast("取消关注成功!");
						butcon.setText("我要关注");
					} else {
						showLongToast("取消关注失败!");
					}
				} else {
					// One timestamp is stored as both cdate and createdate.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());
					String cdate = formatter.format(curDate);
					String cdescription = entity.getCODE_TS() + " ~~~~";
					cname = entity.getG_NAME();
					ContentValues values = new ContentValues();
					values.put("code", entity.getCOMMODITY_ID());
					values.put("ctype", "归类预裁定决定书");
					values.put("cdate", cdate);
					values.put("cname", cname);
					values.put("cdescription", cdescription);
					values.put("createdate", cdate);
					// When the insert result isn't positive, no toast is shown and the label stays
					// unchanged.
					if (helper.insert(values) > 0) {
						showShortToast("关注成功!");
						butcon.setText("取消关注");
					}
				}
			}
		});
		// Every callback branch dismisses this dialog.
		alertDialog = showProgressDialog("请稍等。。。");
		getPrejudicial(pageInfo);
	}

	/** 获取数据 */
	private void getPrejudicial(PageInfo page) {
		CustomsClient.getPrejudicialList(condition, pageInfo, searchType,
				new CustomsClient.ClientCallback() {
					@Override
					public void onSuccess(Object data) {
						List<PrejudicialEntity> publicationEntities = (List<PrejudicialEntity>) data;
						// A null result still renders all rows, using an empty PrejudicialEntity;
						// only the first entity of a list is shown.
						if (publicationEntities != null) {
							entity = publicationEntities.get(0);
						} else {
							entity = new PrejudicialEntity();
						}
						mList.add(new DetailsItemEntity("商品名称", entity
								.getG_NAME()));
						mList.add(new DetailsItemEntity("规格型号", entity
								.getG_MODEL()));
						mList.add(new DetailsItemEntity("商品英文名称", entity
								.getG_NAME_EN()));
						mList.add(new DetailsItemEntity("商品其他名称", entity
								.getG_NAME_OTHER()));
						mList.add(new DetailsItemEntity("商品价格、\n数量/重量",
								entity.getG_PRICE()));
						mList.add(new DetailsItemEntity("商品详细描述", entity
								.getG_DESCRIPTION()));
						mList.add(new DetailsItemEntity("申请表编码", entity
								.getAPPLY_SERIALNO()));
						mList.add(new DetailsItemEntity("提交日期", StringUtil
								.DateTimeCut(entity.getCOLLECTION_TIME())));
						mList.add(new DetailsItemEntity("商品编码", entity
								.getCODE_TS()));
						mList.add(new DetailsItemEntity("商品归类\n预裁定意见", entity
								.getREMARK()));
						// The customs number is mapped to an enum and then to a display name.
						mList.add(new DetailsItemEntity("签发部门", CustomCode.customs(CustomCode.getTypeEnumByCode(entity
								.getCUSTOMS_NO()))));
						mList.add(new DetailsItemEntity("决定书编号", entity
								.getSOURCE_NO()));
						mList.add(new DetailsItemEntity("签发日期", StringUtil
								.DateTimeCut(entity.getLAST_DEAL_TIME())));
						mAdapter.getList().addAll(mList);
						mAdapter.notifyDataSetChanged();
						// The label is set only after loading, because the lookup needs entity.
						isExist();
						alertDialog.dismiss();
					}

					@Override
					public void onFailure(String message) {
						alertDialog.dismiss();
						showShortToast(message);
						// Failure and error both close the screen after the toast.
						finish();
					}

					@Override
					public void onError(Exception e) {
						alertDialog.dismiss();
						showShortToast(e.getMessage());
						finish();
					}

				});

	}

	/** 判断归类预裁定决定书是否已经存在 */
	protected void isExist() {
		// Uses the same key as insert and del: commodity id plus the fixed type label.
		if (helper.Exist(entity.getCOMMODITY_ID(), "归类预裁定决定书")) {
			butcon.setText("取消关注");
		} else {
			butcon.setText("我要关注");
		}
	}


}
