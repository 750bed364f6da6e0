/*
 * Collects six classification-ruling search fields and opens ClassifyAdjudicationListActivity with
 * them. Reset clears every field. Submit rejects a tax code longer than 10 characters; otherwise
 * it packs the fields into a ClassifyPublicationEntity and passes it as the "conditionJSON" extra.
 */
package com.belveza.customs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belveza.customs.R;
import com.belveza.customs.entity.ClassifyPublicationEntity;
import com.belveza.customs.ui.base.BaseActivity;

/**
 * 数据名称：归类裁决查询功能
 * 功能："根据用户输入的条件，查询是否已审结的预归类信息编号."
 */
public class ClassifyAdjudicationQueryActivity extends BaseActivity {
	private EditText sourceNoET; 		// 相关编号EditText
	private EditText gNameET;  		// 商品名称（中文）EditText
	private EditText codeTSET;			// 决定税号EditText
	private EditText gModelET;			// 规格型号EditText
	private EditText gNameEnET;		// 商品名称（英文）EditText
	private EditText gNameOtherET;		// 商品名称（其他）EditText

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classifyadjudication_query);
		init();
	}

	private void init() {
		sourceNoET = (EditText) findViewById(R.id.classifyadjudication_query_sourceNo_ET); // 相关编号
		gNameET = (EditText) findViewById(R.id.classifyadjudication_query_gName_ET); 	// 商品名称（中文）
		codeTSET = (EditText) findViewById(R.id.classifyadjudication_query_codeTS_ET);	// 决定税号
		gModelET = (EditText) findViewById(R.id.classifyadjudication_query_gModel_ET); 	// 规格型号
		gNameEnET = (EditText) findViewById(R.id.classifyadjudication_query_gNameEn_ET); // 商品名称（英文）
		gNameOtherET = (EditText) findViewById(R.id.classifyadjudication_query_gNameOther_ET); 	// 商品名称（其他）
	}

	/**
	 * 按钮组件点击事件绑定
	 */
	public void buttonClick(View view) {
		if (view.getId() == R.id.progress_query_rest_button) { // 重置
			sourceNoET.setText("");
			gNameET.setText("");
			codeTSET.setText("");
			gModelET.setText("");
			gNameEnET.setText("");
			gNameOtherET.setText("");
		} else if (view.getId() == R.id.classifydecision_query_submit_button) { // 提交
			// Only the length is checked. For example, 11 characters clears the field and shows a
			// toast, while 10 or fewer go through.
			if (codeTSET.getText().toString().length() > 10) {
				codeTSET.setText("");
				showLongToast("决定税号为不超过10位数字");
			} else {
				Bundle mBundle = new Bundle();
				// 查询参数，空输入以null传递
				ClassifyPublicationEntity entity = new ClassifyPublicationEntity(
						"R",
						"".equals(sourceNoET.getText().toString()) ? null : sourceNoET.getText().toString(),
						"".equals(gNameET.getText().toString()) ? null : gNameET.getText().toString(), 
						"".equals(gModelET.getText().toString()) ? null : gModelET.getText().toString(),
						"".equals(gNameEnET.getText().toString()) ? null : gNameEnET.getText().toString(), 
						"".equals(gNameOtherET.getText().toString()) ? null : gNameOtherET.getText().toString(),
						"".equals(codeTSET.getText().toString()) ? null : codeTSET.getText().toString(), 
						null,
						null,
						"0");
				// The key must match the one ClassifyAdjudicationListActivity reads with
				// getSerializableExtra.
				mBundle.putSerializable("conditionJSON", entity);
				openActivity(ClassifyAdjudicationListActivity.class, mBundle);
			}
		} else if (view.getId() == R.id.classifyadjudication_query_back) { // 返回
			finish();
		}
	}
}
