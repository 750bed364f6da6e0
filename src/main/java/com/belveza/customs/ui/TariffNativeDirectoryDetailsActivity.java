/*
 * Shows one native directory entry from the intent, switching a WebView between its code article
 * and its context text. It also lets the user follow or unfollow the entry in a local database
 * through DBHelper. The follow button's label doubles as the state: isExist sets it from the
 * database on start. Each click then inserts or deletes a row keyed by the entry's codeTS and the
 * fixed type tag, and flips the label.
 */
package com.belveza.customs.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;

import com.belveza.customs.R;
import com.belveza.customs.db.DBHelper;
import com.belveza.customs.entity.NativeDirectoryEntity;
import com.belveza.customs.ui.base.BaseActivity;
import com.belveza.customs.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TariffNativeDirectoryDetailsActivity extends BaseActivity {

	private RadioButton codeArticleRB;
	private RadioButton pertContextRB;
	private WebView annotationWV;
	private NativeDirectoryEntity nativeDirectory;
	private Button butcon;
	private String cname;

	private DBHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tariff_native_directory_details);
		helper = new DBHelper(getApplicationContext());
		// isExist must run after init because it sets the text of butcon, which init looks up.
		init();

		isExist();// 判断是否存在于数据库
	}

	private void init() {

		codeArticleRB = (RadioButton) findViewById(R.id.tariff_native_directory_details_CARB);
		pertContextRB = (RadioButton) findViewById(R.id.tariff_native_directory_details_PCRB);
		nativeDirectory = (NativeDirectoryEntity) getIntent()
				.getSerializableExtra("nativeDirectory");
		cname = StringUtil.cutBigString2(nativeDirectory.getContextSearch(), 16);
		annotationWV = (WebView) findViewById(R.id.tariff_native_directory_details_annotation);
		annotationWV.setBackgroundResource(R.drawable.bg_general);
		// A null text disables its radio button; when the code article is null the WebView starts
		// empty.
		if (nativeDirectory.getCodeArticle() == null) {
			codeArticleRB.setEnabled(false);
		}
		if (nativeDirectory.getPertContext() == null) {
			pertContextRB.setEnabled(false);
		}
		if (nativeDirectory.getCodeArticle() != null) {
			annotationWV.loadDataWithBaseURL(null,
					nativeDirectory.getCodeArticle(), "text/html", "utf-8",
					null);
		}
		/**
		 * 数据库哪里的编码、查询类型、查询内容、添加时间为创建时间
		 */
		butcon = (Button) findViewById(R.id.tariff_native_concern);
		butcon.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("SimpleDateFormat")
			public void onClick(View view) {
				// The label is compared instead of querying the database again, so it must match
				// the text that isExist and the success branches set.
				if (butcon.getText().toString().indexOf("取消关注") > -1) {
					if (helper.del(nativeDirectory.getCodeTS(), "本国子目") > 0) {
						showLongToast("取消关注成功!");
						butcon.setText("我要关注");
					} else {
						showLongToast("取消关注失败!");
					}
				} else {
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
					String cdate = formatter.format(curDate);
					// String concatenation turns a null code article or context into the text
					// "null" in the stored description.
					String cdescription = nativeDirectory.getCodeArticle()
							+ " ~~~~" + nativeDirectory.getPertContext()
							+ " ~~~~";
					ContentValues values = new ContentValues();
					values.put("code", nativeDirectory.getCodeTS());
					values.put("ctype", "本国子目");
					values.put("cdate", cdate);
					values.put("cname", cname);
					values.put("cdescription", cdescription);
					// cdate and createdate get the same timestamp. If insert returns 0 or less, no
					// message is shown and the label is left unchanged.
					values.put("createdate", cdate);
					if (helper.insert(values) > 0) {
						showShortToast("关注成功!");
						butcon.setText("取消关注");
					}
				}
			}

		});

	}
	
	
	private void isExist() {
		if (helper.Exist(nativeDirectory.getCodeTS(), "本国子目") == true) {
			butcon.setText("取消关注");
		} else {
			butcon.setText("我要关注");
		}
	}

	public void buttonClick(View v) {
		if (v.getId() == R.id.tariff_native_directory_details_back) {
			finish();
		} else if (v.getId() == R.id.tariff_native_directory_details_CARB) {
			annotationWV.loadDataWithBaseURL(null,
					nativeDirectory.getCodeArticle(), "text/html", "utf-8",
					null);
			// The button for the text now shown is disabled, so it cannot be pressed again until
			// the other one is chosen.
			codeArticleRB.setEnabled(false);
			pertContextRB.setEnabled(true);
		} else if (v.getId() == R.id.tariff_native_directory_details_PCRB) {
			annotationWV.loadDataWithBaseURL(null,
					nativeDirectory.getPertContext(), "text/html", "utf-8",
					null);
			codeArticleRB.setEnabled(true);
			pertContextRB.setEnabled(false);
		}
	}

}
