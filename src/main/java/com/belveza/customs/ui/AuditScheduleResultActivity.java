/*
 * Looks up the lab status of one declaration number and lets the user follow or unfollow it. init
 * reads the "applicationId" extra, wires the follow button, attaches an empty adapter, and starts
 * CustomsClient.getAuditSchedule behind a progress dialog. On success the rows are appended; a
 * null result, a failure or an error closes the dialog, shows a toast and finishes. isExist then
 * sets the button label from whether DBHelper already holds a record for this number and ctype.
 */
package com.belveza.customs.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.belveza.customs.R;
import com.belveza.customs.adapter.DetailsAdapter;
import com.belveza.customs.db.DBHelper;
import com.belveza.customs.entity.AuditScheduleEntity;
import com.belveza.customs.entity.DetailsItemEntity;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 数据名称：化验状态查询功能
 * 功能："根据用户输入的报关单号，查询报关单化验状态信息"
 */
public class AuditScheduleResultActivity extends BaseActivity {
	private String applicationId; // 申报关单号
	private DetailsAdapter mAdapter;
	private ListView mListView;
	private List<DetailsItemEntity> mList;
	private AlertDialog alertDialog;// 提示对话框对象
	protected SharedPreferences preferences;
	protected SharedPreferences.Editor editor;
	/**
	 * Follow records written here carry this type, and Exist and del are queried with the same
	 * value.
	 */
	private String ctype="化验状态";
	private Button butattention;// 关注按钮
	private DBHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit_schedule_result);
		helper = new DBHelper(getApplicationContext());
		init();
		// Runs after init because it needs applicationId and butattention, which init assigns.
		isExist();
	}
	private void isExist() {
		 if(helper.Exist(applicationId, ctype)){
			 butattention.setText("取消关注");
		 }else{
			 butattention.setText("我要关注");
		 }
		
	}
	private void init() {
		mListView = (ListView) findViewById(R.id.audit_schedule_list);// 获取控件
		preferences = getSharedPreferences("customs",
				MODE_PRIVATE);
		editor = preferences.edit();
		alertDialog = showProgressDialog("请稍等。。。");
		applicationId = (String) getIntent().getSerializableExtra(
				"applicationId");
		butattention=(Button) findViewById(R.id.attention);
		butattention.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SuppressLint("SimpleDateFormat")
			public void onClick(View v) {
				// The button label holds the follow state: any label without "我要关注" counts as
				// followed, so a click deletes the record. A del result above 0 counts as success.
				if(!(butattention.getText().toString().indexOf("我要关注")>-1)){ // 取消关注
					if(helper.del(applicationId, ctype)>0){
						showShortToast("取消关注成功!");
						butattention.setText("我要关注");
					}else{
						showShortToast("取消关注失败!");
					}
				}else{ // 关注：将关注的编号现有的几项详细信息存到数据库中
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 	
					Date curDate = new Date(System.currentTimeMillis());//获取当前时间	
					 String cdate =formatter.format(curDate);//存入时间
						ContentValues values=new ContentValues(); 
						values.put("code", applicationId);
						values.put("ctype", ctype);
						values.put("cdate", cdate);
						// cname is the content of the third row (index 2) of the adapter list, so
						// the lookup must already have filled at least three rows, or get(2)
						// throws.
						values.put("cname", mAdapter.getList().get(2).getContent());
					 	// cdate and createdate hold the same "yyyy-MM-dd HH:mm:ss" string taken at
					 	// click time.
					 	values.put("createdate", cdate);
						if(helper.insert(values)>0){
							butattention.setText("取消关注");
							showShortToast("关注成功!");
						 }else{
							 showShortToast("发生异常!");
						 }
				}
				
			}
		});
		mList = new LinkedList<DetailsItemEntity>();
		mAdapter = new DetailsAdapter(mList, this);
		mListView.setAdapter(mAdapter);
		// The list stays empty until this callback runs, and the dialog is dismissed in every
		// branch.
		CustomsClient.getAuditSchedule(applicationId, new CustomsClient.ClientCallback() {
			@Override
			public void onSuccess(Object data) {
				alertDialog.dismiss();// 关闭提示对话框
				AuditScheduleEntity value = (AuditScheduleEntity) data;
				if (value != null) {
					mList = AuditScheduleEntity.toDetailsList(value);
					// The new rows are appended to the list the adapter returns, and
					// notifyDataSetChanged then redraws them.
					mAdapter.getList().addAll(mList);
					mAdapter.notifyDataSetChanged();
				} else {
					showShortToast("未查找到相关化验单信息！");// 弹出提示框
					finish();
				}
			}

			@Override
			public void onFailure(String message) {
				alertDialog.dismiss();
				showShortToast(message);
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

	/**
	 * 按钮组件点击事件绑定
	 */
	public void buttonClick(View view) {
		if (view.getId() == R.id.audit_schedule_result_back) { // 返回
			finish();
		}
	}
}
