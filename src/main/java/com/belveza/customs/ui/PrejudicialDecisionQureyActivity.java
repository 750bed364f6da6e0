/*
 * Collects three optional search fields and opens the pre-ruling list screen with them packed into
 * a PrejudicialQuery; one click handler dispatches back, reset and submit by the clicked view's
 * id.
 */
package com.belveza.customs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belveza.customs.R;
import com.belveza.customs.entity.PrejudicialQuery;
import com.belveza.customs.ui.base.BaseActivity;

/**
 * 类说明:查询
 */
public class PrejudicialDecisionQureyActivity extends BaseActivity {

	private EditText  bianma, gname, code_ts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prejudicial_decision_query);
		bianma = (EditText) findViewById(R.id.decision_query_sourceNo_ET);
		gname = (EditText) findViewById(R.id.decision_query_gName_ET);
		code_ts = (EditText) findViewById(R.id.decision_query_codeTS_ET);
	}

    /**
     * The three id checks are separate ifs, each tested against the one view that was clicked.
     */
    public void buttonClick(View v){
        if(v.getId() == R.id.prejudicial_decision_query_back){
			finish();
		}
        if(v.getId() == R.id.decision_query_rest_button){
			bianma.setText("");
			gname.setText("");
			code_ts.setText("");
		}
        if(v.getId() == R.id.decision_query_submit_button){
        	Bundle bundle = new Bundle();
    		// Blank fields are passed as null rather than as empty strings; the remaining
    		// arguments are fixed as "0", "0" and null.
    		PrejudicialQuery query = new PrejudicialQuery(
    				"".equals(code_ts.getText().toString()) ? null :code_ts.getText().toString(),
    				"".equals(gname.getText().toString()) ? null :gname.getText().toString(),
    				"".equals(bianma.getText().toString()) ? null :bianma.getText().toString(),
    				"0","0",null);
    		bundle.putSerializable("prejudicialQuery", query);
    		openActivity(PrejudicialDecisionListActivity.class, bundle);
		}
    }

}
