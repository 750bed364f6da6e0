/*
 * Reads three text fields and, when the first one (qydm) is not blank after trimming, wraps all
 * three in a ProcessQuery and opens PrejudicialProgressListActivity with it stored in a Bundle
 * under "processQuery". buttonClick chooses what to do from the clicked view's id: the back button
 * closes the screen, the reset button empties the fields, and the submit button checks the input
 * and starts the query.
 */
package com.belveza.customs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belveza.customs.R;
import com.belveza.customs.entity.ProcessQuery;
import com.belveza.customs.ui.base.BaseActivity;

public class PrejudicialProgressQureyActivity extends BaseActivity{

	private EditText qydm,zwmc,lsh;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prejudicial_progress_query);
		
		init();
	}
	
	private void init(){
		qydm=(EditText)findViewById(R.id.qydm);
		zwmc=(EditText)findViewById(R.id.zwmc);
		lsh=(EditText)findViewById(R.id.lsh);
	}
	
	public void buttonClick(View v){
		if (v.getId()==R.id.prejudicial_progress_query_back)
			PrejudicialProgressQureyActivity.this.finish();
		if (v.getId()==R.id.progress_query_rest_button){
			qydm.setText("");
			zwmc.setText("");
			lsh.setText("");
		}
		if (v.getId()==R.id.progress_query_submit_button){
			if (qydm.getText().toString().trim().equals(""))
				showShortToast("企业代码不能为空");
			else{
				Bundle bun=new Bundle();
				// Blank fields are passed as null instead of "", so the query can tell an absent
				// value from an empty one. The fourth argument is always "0" and the fifth is
				// always null.
				ProcessQuery query=new ProcessQuery(
						"".equals(qydm.getText().toString().trim())?null:qydm.getText().toString().trim(),
						"".equals(zwmc.getText().toString().trim())?null:zwmc.getText().toString().trim(),
						"".equals(lsh.getText().toString().trim())?null:lsh.getText().toString().trim(),
						"0",
						null);
				bun.putSerializable("processQuery", query);
				openActivity(PrejudicialProgressListActivity.class,bun);
			}				
		}
	}
}
