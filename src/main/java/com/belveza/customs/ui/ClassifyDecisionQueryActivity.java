/*
 * Collects search conditions for classification decisions from six text fields and opens
 * ClassifyDecisionListActivity with them. The reset button clears every field, and the back button
 * closes the screen. Submit first checks the tax code length, then packs the fields into a
 * ClassifyPublicationEntity with search type "D" and puts it in the "conditionJSON" extra for the
 * list screen.
 */
package com.belveza.customs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belveza.customs.R;
import com.belveza.customs.entity.ClassifyPublicationEntity;
import com.belveza.customs.ui.base.BaseActivity;

public class ClassifyDecisionQueryActivity extends BaseActivity {

	private EditText sourceNoET, gNameET, codeTSET, gModelET, gNameEnET,
			gNameOtherET;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classifydecision_query);
		init();
	}

	private void init() {
		sourceNoET = (EditText) findViewById(R.id.classifydecision_query_sourceNo_ET);
		gNameET = (EditText) findViewById(R.id.classifydecision_query_gName_ET);
		codeTSET = (EditText) findViewById(R.id.classifydecision_query_codeTS_ET);
		gModelET = (EditText) findViewById(R.id.classifydecision_query_gModel_ET);
		gNameEnET = (EditText) findViewById(R.id.classifydecision_query_gNameEn_ET);
		gNameOtherET = (EditText) findViewById(R.id.classifydecision_query_gNameOther_ET);
	}

	/**
	 * The layout must name this as the click handler for the reset, submit and back buttons, which
	 * are told apart by view id.
	 */
	public void buttonClick(View v) {
		if (v.getId() == R.id.progress_query_rest_button) {
			sourceNoET.setText("");
			gNameET.setText("");
			codeTSET.setText("");
			gModelET.setText("");
			gNameEnET.setText("");
			gNameOtherET.setText("");
		} else if (v.getId() == R.id.classifydecision_query_submit_button) {
			// Counts characters, not digits: an 11-character entry is cleared and a toast is
			// shown, and nothing is sent.
			if (codeTSET.getText().toString().length() > 10) {
				codeTSET.setText("");
				showLongToast("决定税号为不超过10位数字");
			} else {
				Bundle mBundle = new Bundle();
				// Empty fields become null, and the Gson instance the list screen uses to
				// serialize this entity leaves null fields out of the JSON by default. The tax
				// code comes after the other-name field here, unlike the order of the field
				// declarations.
				ClassifyPublicationEntity entity = new ClassifyPublicationEntity(
						"D",
						"".equals(sourceNoET.getText().toString()) ? null : sourceNoET.getText().toString(),
						"".equals(gNameET.getText().toString()) ? null :  gNameET.getText().toString(),
						"".equals(gModelET.getText().toString()) ? null :  gModelET.getText().toString(),
						"".equals(gNameEnET.getText().toString()) ? null :  gNameEnET.getText().toString(),
						"".equals(gNameOtherET.getText().toString()) ? null : gNameOtherET.getText().toString(),
						"".equals(codeTSET.getText().toString()) ? null :  codeTSET.getText().toString(), null,
						null, "0");
				mBundle.putSerializable("conditionJSON", entity);
				openActivity(ClassifyDecisionListActivity.class, mBundle);
			}
		} else if (v.getId() == R.id.classifydecision_query_back) {
			this.finish();
		}
	}

}
