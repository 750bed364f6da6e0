/*
 * Shows the lab status carried in a push notification. onCreate inflates the layout shared with
 * AuditScheduleResultActivity, then init takes the notification's extra JSON from the launching
 * intent, parses it into an AuditScheduleEntity, and shows the rows from toDetailsList through a
 * DetailsAdapter. If parsing yields null, a toast appears and the activity finishes before any
 * views are set up.
 */
package com.belveza.customs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.belveza.customs.R;
import com.belveza.customs.adapter.DetailsAdapter;
import com.belveza.customs.entity.AuditScheduleEntity;
import com.belveza.customs.entity.DetailsItemEntity;
import com.belveza.customs.ui.base.BaseActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 数据名称：化验状态查询功能
 * 功能："显示推送通知中附带的化验状态信息"
 */
public class AttentionResultActivity extends BaseActivity {
	private AuditScheduleEntity entity; // 申报关单号 + 报关单概要内容 + 化验单内容的实体对象
	private ListView mListView;
	private List<DetailsItemEntity> mList;
	private DetailsAdapter mAdapter;
	private String json;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit_schedule_result);
		init();
	}

	private void init() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = getIntent().getExtras();
			bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			bundle.getString(JPushInterface.EXTRA_ALERT);
			// Only the extra payload is parsed; it must be a JSON string that parseBySimple2
			// accepts.
			json = bundle.getString(JPushInterface.EXTRA_EXTRA);
			entity = AuditScheduleEntity.parseBySimple2(json);
			if (entity == null) {
				showLongToast("数据有误。。。");
				finish();
				return;
			}
		}
		// The result layout also contains the follow button, which is hidden here.
		findViewById(R.id.attention).setVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.audit_schedule_list);
		mList = new LinkedList<DetailsItemEntity>();
		mList = AuditScheduleEntity.toDetailsList(entity);
		mAdapter = new DetailsAdapter(mList, this);
		mListView.setAdapter(mAdapter);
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
