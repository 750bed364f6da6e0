/*
 * Takes a declaration number and opens AuditScheduleResultActivity with it. buttonClick handles
 * back, reset and submit, and submit goes ahead only when the input has 9 or 18 characters.
 */
package com.belveza.customs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belveza.customs.R;
import com.belveza.customs.ui.base.BaseActivity;

/**
 * 数据名称：化验状态查询功能
 * 功能："根据用户输入的报关单号，查询报关单化验状态信息"
 */
public class AuditScheduleQueryActivity extends BaseActivity {
	private EditText declarationNoET; // 报关单号EditText

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit_schedule_query);
		init();
	}

	private void init() {
		declarationNoET = (EditText) findViewById(R.id.audit_schedule_query_declarationNo);
	}

	/**
	 * 按钮组件点击事件绑定
	 */
	public void buttonClick(View view) {
		if (view.getId() == R.id.audit_schedule_query_back) { // 返回
			finish();
		}
		if (view.getId() == R.id.audit_schedule_query_rest_button) { // 重置
			declarationNoET.setText("");
		}
		if (view.getId() == R.id.audit_schedule_query_submit_button) { // 提交
			// Only the character count is checked, not the character types. For example,
			// "12345678A" has 9 characters and passes, and 10 characters is rejected with a toast.
			if (declarationNoET.getText().toString().length() == 18 // 报关单号为18位
					|| declarationNoET.getText().toString().length() == 9
					/* 报关单号为9位 */) {
				// The number is passed under the key "applicationId", which
				// AuditScheduleResultActivity reads with getSerializableExtra.
				Bundle mBundle = new Bundle();
				// 创建封装有报关单号的Bundle对象，准备传递数据
				mBundle.putSerializable(
						"applicationId",
						declarationNoET.getText().toString());
				// 打开AuditScheduleResultActivity
				openActivity(AuditScheduleResultActivity.class, mBundle);
			} else {
				showShortToast("请输入9位或18位报关单号!");
			}
		}
	}
}
