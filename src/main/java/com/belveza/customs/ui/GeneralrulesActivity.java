/*
 * Shows the static general-rules layout; the only behaviour is closing the screen from its back
 * view.
 */
package com.belveza.customs.ui;

import android.os.Bundle;
import android.view.View;

import com.belveza.customs.R;
import com.belveza.customs.ui.base.BaseActivity;

public class GeneralrulesActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generalrules);
		
	}
	
	/**
	 * Closes the screen only for the view with id guileizongguize_result_back.
	 */
	public void buttonClick(View v){
		if(v.getId()==R.id.guileizongguize_result_back){
			finish();
		}
	}
	

}
