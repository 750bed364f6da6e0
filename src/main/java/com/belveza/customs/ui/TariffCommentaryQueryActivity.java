/*
 * Collects a tariff number and a keyword, packs them into a TariffCommentaryItemEntity and opens
 * one of three result screens, chosen from the text of the tariff number.
 */
package com.belveza.customs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belveza.customs.R;
import com.belveza.customs.entity.TariffCommentaryItemEntity;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.util.StringUtil;

public class TariffCommentaryQueryActivity extends BaseActivity {

	private EditText tariffNo;
	private EditText keyWord;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tariff_commentary_query);
		init();
	}

	private void init() {
		tariffNo = (EditText)findViewById(R.id.tariff_commentary_query_tariffNo);
		keyWord = (EditText)findViewById(R.id.tariff_commentary_query_keyWord);
	}

	/**
	 * Back, reset and submit are told apart by view id; the checks are separate, but only one id
	 * can match a given click.
	 */
	public void buttonClick(View v) {
		if (v.getId() == R.id.tariff_commentary_query_back) {
			finish();
		}
		if (v.getId() == R.id.tariff_commentary_query_rest_button) {
			tariffNo.setText("");
			keyWord.setText("");
		}
		if (v.getId() == R.id.tariff_commentary_query_submit_button) {
			String tar = tariffNo.getText().toString();
			String key = keyWord.getText().toString();
			Bundle mBundle = new Bundle();
			// Empty fields become null; the keyword fills both the second and the fifth
			// constructor arguments, and the last is "0".
			TariffCommentaryItemEntity commentaryItemEntity = new TariffCommentaryItemEntity("".equals(tar) ? null : tar, "".equals(key) ? null : key, null, null, "".equals(key) ? null : key, "0");
			mBundle.putSerializable("commentaryItemEntity", commentaryItemEntity);
			// Pick the result screen by the level the tariff number names
			if (StringUtil.replaceBlank(tar).equals("") && StringUtil.replaceBlank(key).equals("")) {
				openActivity(TariffCommentaryListActivity.class,mBundle);
			}else{
				// "CA" is tested before "CH", so a number containing both opens the list screen; a
				// number with neither, including keyword-only searches, opens
				// TariffCommentaryCHActivity.
				if(tar.indexOf("CA")>-1){
					openActivity(TariffCommentaryListActivity.class,mBundle);
				}else if(tar.indexOf("CH")>-1){
					openActivity(TariffCommentaryTreeActivity.class,mBundle);
				}else{
					openActivity(TariffCommentaryCHActivity.class,mBundle);
				}
			}
		}
	}

}
