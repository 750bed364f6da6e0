/*
 * Shows the commentary for one tariff number that arrives in the "commentaryItemEntity" intent
 * extra, and lets the user follow or unfollow that number in a local table through DBHelper. init
 * wires the views and starts the fetch through CustomsClient, and isExist then sets the follow
 * button's label from the stored rows. The fetch callback keeps the result in the commentary
 * field, turns off the radio buttons whose section is null and shows the class annotation first.
 * buttonClick reads that same field to switch the WebView between sections, and the follow
 * button's label text holds the follow state.
 */
package com.belveza.customs.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;

import com.belveza.customs.R;
import com.belveza.customs.db.DBHelper;
import com.belveza.customs.entity.ErrorEntity;
import com.belveza.customs.entity.TariffCommentaryEntity;
import com.belveza.customs.entity.TariffCommentaryItemEntity;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HSTariffCommentaryDetailsActivity extends BaseActivity {
	private RadioButton classAnnotationRB;
	private RadioButton chapterAnnotationRB;
	private RadioButton itemAnnotationRB;
	private RadioButton smjgAnnotationRB;
	
	private Button butcon;
	
	private WebView annotationWV;
	
	private TariffCommentaryItemEntity commentaryItemEntity;
	
	private TariffCommentaryEntity commentary;
	
	private AlertDialog alertDialog;
	
	private DBHelper helper;
	
	
	/**
	 * Category key written into every follow row and passed to del and Exist, so a row is found by
	 * tariff number together with this value.
	 */
	private String ctype="HS税目结构";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hstariff_commentary_details);
		
		// Created before init and isExist because both the follow listener and isExist use helper.
		helper = new DBHelper(getApplicationContext());
		
		init();
		// Runs after init because it sets the label of butcon, which init looks up.
		isExist();
	}
	
	private void init() {
		classAnnotationRB = (RadioButton) findViewById(R.id.hstariff_commentary_details_caRB);
		chapterAnnotationRB = (RadioButton) findViewById(R.id.hstariff_commentary_details_chRB);
		itemAnnotationRB = (RadioButton) findViewById(R.id.hstariff_commentary_details_itemRB);
		smjgAnnotationRB = (RadioButton) findViewById(R.id.hstariff_commentary_details_smjgRB);
		annotationWV = (WebView) findViewById(R.id.hstariff_commentary_details_annotation);
		
		annotationWV.setBackgroundResource(R.drawable.bg_general);
		
		// Every later getTariffNo call depends on this extra; without it those calls throw a
		// NullPointerException.
		commentaryItemEntity = (TariffCommentaryItemEntity) getIntent().getSerializableExtra("commentaryItemEntity");
		
		// Each of the three fetch callbacks dismisses this dialog.
		alertDialog = showProgressDialog("请稍等。。。");
		
		getcommentaryEntity(commentaryItemEntity);
		butcon = (Button) findViewById(R.id.hstariff_commentary_concern);
		butcon.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				
				// The label is the only follow state, so a label containing 取消关注 means a row
				// exists and this click deletes it.
				if(butcon.getText().toString().indexOf("取消关注")>-1)
				{
					
					// del returns a count, and more than zero means at least one row matched this
					// tariff number and ctype.
					if(helper.del(commentaryItemEntity.getTariffNo(),ctype)>0)
					{
						showLongToast("取消关注成功!");
						butcon.setText("我要关注");
					}else{
						showLongToast("取消关注失败!");
					}
				}else{
					// Gives a local time string to the second, used for both cdate and createdate
					// so the two columns always match.
					SimpleDateFormat   formatter   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
					Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间     
					String   cdate   =   formatter.format(curDate);  
					
					ContentValues values=new ContentValues();
					values.put("code", commentaryItemEntity.getTariffNo());
					values.put("ctype",ctype);//税则结构
					values.put("cdate", cdate);
					values.put("cname", commentaryItemEntity.getTariffName());
					values.put("createdate", cdate);
					// If insert returns zero or less, no toast is shown and the label stays
					// unchanged.
					if(helper.insert(values)>0)
					{
						showLongToast("关注成功!");
						butcon.setText("取消关注");
					}
				}
				
				
			}
		});
	}
	
	/**
	 * Makes the first label agree with the table: 取消关注 when a matching row exists, 我要关注 otherwise.
	 */
	private void isExist()
	{
		if(helper.Exist(commentaryItemEntity.getTariffNo(),ctype))
		{
			butcon.setText("取消关注");
			
		}else{
			butcon.setText("我要关注");
		}
	}
	
	private void getcommentaryEntity(TariffCommentaryItemEntity commentaryItemEntity) {
		CustomsClient.getTariffCommentaryDetails(commentaryItemEntity.getTariffNo(), new CustomsClient.ClientCallback() {
			
			@Override
			public void onSuccess(Object data) {
				// Stored in the field so buttonClick can later switch sections without fetching
				// again.
				TariffCommentaryEntity commentaryEntity = (TariffCommentaryEntity) data;
				commentary = commentaryEntity;
				// A null result means the problem was recorded in the shared ErrorEntity; it is
				// shown and then reset so a later screen does not show it again.
				if(commentary==null){
					ErrorEntity errorEntity = ErrorEntity.getErrorEntity();
					if (errorEntity != null && errorEntity.getMsg() != null) {
						showLongToast(errorEntity.getMsg());
					}
					ErrorEntity.reset();
				}else{
					// A section whose text is null gets its radio button turned off, so the user
					// cannot pick an empty section.
					if (commentary.getClassAnnotation()==null) {
						classAnnotationRB.setEnabled(false);
					}
					if (commentary.getChapterAnnotation()==null) {
						chapterAnnotationRB.setEnabled(false);
					}
					if (commentary.getItemAnnotation()==null) {
						itemAnnotationRB.setClickable(false);
					}
					if(commentary.getSmjgAnnotation()==null){
						smjgAnnotationRB.setClickable(false);
					}
					// Shows the class annotation first, as an HTML string with no base URL.
					annotationWV.loadDataWithBaseURL(null, commentary.getClassAnnotation(), "text/html", "utf-8", null);
				}
				alertDialog.dismiss();
			}
			
			@Override
			public void onFailure(String message) {
				showLongToast(message);
				alertDialog.dismiss();
			}
			
			@Override
			public void onError(Exception e) {
				showLongToast(e.getMessage());
				alertDialog.dismiss();
			}
		});
	}
	
	
	
	/**
	 * Handles the back button and the section radio buttons. The section buttons do nothing until
	 * onSuccess has stored a non-null result.
	 */
	public void buttonClick(View v){
		// Back works even before loading ends; the section buttons are ignored until the next
		// branch sees a non-null commentary.
		if (v.getId() == R.id.hstariff_commentary_details_back) {
			finish();
		}else if (commentary == null) {
			// 注释尚未加载成功时不切换
			return;
		}else if (v.getId() == R.id.hstariff_commentary_details_caRB) {
			// Each branch loads its own section, turns off its own button so it cannot be chosen
			// again, and turns others back on only if they have text; for example, with a null
			// chapter annotation, picking class leaves the chapter button off.
			annotationWV.loadDataWithBaseURL(null, commentary.getClassAnnotation(), "text/html", "utf-8", null);
			classAnnotationRB.setEnabled(false);
			if (commentary.getChapterAnnotation()!=null) {
				chapterAnnotationRB.setEnabled(true);
			}
			if (commentary.getItemAnnotation()!=null) {
				itemAnnotationRB.setClickable(true);
			}
		}else if (v.getId() == R.id.hstariff_commentary_details_chRB) {
			annotationWV.loadDataWithBaseURL(null, commentary.getChapterAnnotation(), "text/html", "utf-8", null);
			if (commentary.getClassAnnotation()!=null) {
				classAnnotationRB.setEnabled(true);
			}
			chapterAnnotationRB.setEnabled(false);
			if (commentary.getItemAnnotation()!=null) {
				itemAnnotationRB.setClickable(true);
			}
		}else if (v.getId() == R.id.hstariff_commentary_details_itemRB) {
			annotationWV.loadDataWithBaseURL(null, commentary.getItemAnnotation(), "text/html", "utf-8", null);
			if (commentary.getClassAnnotation()!=null) {
				classAnnotationRB.setEnabled(true);
			}
			if (commentary.getChapterAnnotation()!=null) {
				chapterAnnotationRB.setEnabled(true);
			}
			itemAnnotationRB.setClickable(false);
		}else if (v.getId() == R.id.hstariff_commentary_details_smjgRB) {
			annotationWV.loadDataWithBaseURL(null, commentary.getSmjgAnnotation(), "text/html", "utf-8", null);
			if (commentary.getClassAnnotation()!=null) {
				classAnnotationRB.setEnabled(true);
			}
			if (commentary.getChapterAnnotation()!=null) {
				chapterAnnotationRB.setEnabled(true);
			}
			if (commentary.getItemAnnotation()!=null) {
				itemAnnotationRB.setClickable(true);
			}
		}
	}
	
	
	

}
