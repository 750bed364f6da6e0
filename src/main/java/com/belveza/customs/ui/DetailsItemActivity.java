/*
 * Shows a single detail entry in full: the title, entry name and content taken from the
 * "detailsTitle", "detailsName" and "detailsContent" extras.
 */
package com.belveza.customs.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.belveza.customs.R;
import com.belveza.customs.ui.base.BaseActivity;

public class DetailsItemActivity extends BaseActivity {
	private TextView detailsItemTitleTV;
	private TextView detailsItemNameTV;
	private TextView detailsItemContentTV;
	private final Handler handler = new Handler();
	/**
	 * Start as empty strings, but a missing extra replaces them with null.
	 */
	private String detailsItemTitle = "";
	private String detailsItemName = "";
	private String detailsItemContent = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detiils_item);
		init();
	}
	
	private void init(){
		detailsItemTitle = (String) this.getIntent().getSerializableExtra(
				"detailsTitle");
		detailsItemName = (String) this.getIntent().getSerializableExtra(
				"detailsName");
		detailsItemContent = (String) this.getIntent().getSerializableExtra(
				"detailsContent");
		detailsItemTitleTV = (TextView) findViewById(R.id.detiils_item_title);
		detailsItemNameTV = (TextView) findViewById(R.id.details_item_name);
		detailsItemContentTV = (TextView) findViewById(R.id.details_item_content);
		// The three text views are filled by a posted Runnable on the main thread after init
		// returns.
		Runnable mUpdateResults = new Runnable() {
			@Override
			public void run() {
				detailsItemTitleTV.setText(detailsItemTitle);
				detailsItemNameTV.setText(detailsItemName);
				detailsItemContentTV.setText(detailsItemContent);
			}
		};
		handler.post(mUpdateResults);
	}
	
	/**
	 * Closes the screen when the detiils_item_back view is clicked.
	 */
	public void buttonClick(View v){
		if(v.getId()==R.id.detiils_item_back){
			finish();
		}
	}
}
