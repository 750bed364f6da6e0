/*
 * Shows the annotations for a single tariff entry and lets the user follow or unfollow that entry
 * in a local database. The entry arrives as a serializable extra. getcommentaryEntity fetches its
 * TariffCommentaryEntity, shows the class annotation first, and turns off the buttons whose
 * annotation text is null. buttonClick then swaps the WebView content between the class, chapter,
 * item and smjg texts. DBHelper, keyed by the entry's tariff number and ctype, decides the follow
 * button's label and changes when the button is pressed.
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

public class TariffCommentaryDetailsActivity extends BaseActivity{

	private WebView annotationWV;
	private RadioButton classAnnotationRB,
						chapterAnnotationRB,
						itemAnnotationRB,
						smjgAnnotationRB;
	private Button butcon;
	
	private TariffCommentaryItemEntity commentaryItemEntity;
	private TariffCommentaryEntity commentary;
	private AlertDialog alertDialog;

	//数据库帮助类
	private DBHelper helper;
	//关注记录的类型
	private String ctype="品目注释";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tariff_commentary_details);
		
		// 获得数据库的对象	
		helper = new DBHelper(getApplicationContext()); 
		
		init();
		// Must run after init, because butcon is assigned there. It sets the label that the click
		// handler later reads to decide between inserting and deleting.
		isExist();
	}
	
	private void init(){
		classAnnotationRB=(RadioButton)findViewById(R.id.tariff_commentary_details_caRB);
		chapterAnnotationRB=(RadioButton)findViewById(R.id.tariff_commentary_details_chRB);
		itemAnnotationRB=(RadioButton)findViewById(R.id.tariff_commentary_details_itemRB);
		smjgAnnotationRB=(RadioButton)findViewById(R.id.tariff_commentary_details_smjgRB);
		annotationWV=(WebView)findViewById(R.id.tariff_commentary_details_annotation);
		annotationWV.setBackgroundResource(R.drawable.bg_general);
		commentaryItemEntity=(TariffCommentaryItemEntity)getIntent().getSerializableExtra("commentaryItemEntity");
		alertDialog=showProgressDialog("请稍等。。。");
		getcommentaryEntity(commentaryItemEntity);

		butcon=(Button)findViewById(R.id.tariff_commentary_concern);
		butcon.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				// The follow state is taken from the button's current label, not from a new
				// database lookup, so the label must always match the stored row.
				if(butcon.getText().toString().indexOf("取消关注")>-1)
				{
					// del returns the number of rows removed. A result of 0 leaves the label
					// unchanged and shows a failure toast.
					if(helper.del(commentaryItemEntity.getTariffNo(), ctype)>0)
					{
						showLongToast("取消关注成功!");
						butcon.setText("我要关注");
					}else
					{
						showLongToast("取消关注失败!");
					}
				}else
				{
					// cdate and createdate both get this same timestamp, for example "2020-01-31
					// 09:05:00" in yyyy-MM-dd HH:mm:ss form.
					SimpleDateFormat formatter   =   new     SimpleDateFormat  ("yyyy-MM-dd HH:mm:ss");     
					Date        curDate   =   new Date(System.currentTimeMillis());//获取当前时间                                 
					String        cdate   =   formatter.format(curDate);    
					ContentValues values = new ContentValues();
					values.put("code",commentaryItemEntity.getTariffNo());
					values.put("ctype",ctype);
					values.put("cdate", cdate);
					values.put("cname",commentaryItemEntity.getTariffName());
					values.put("createdate", cdate);
					// If the insert returns 0 or less, no toast is shown and the label keeps
					// offering to follow.
					if (helper.insert(values)>0)
					{
						showLongToast("关注成功!");
						butcon.setText("取消关注");
					}
				}				
			}
		});		
	}
	private void isExist(){
		if (helper.Exist(commentaryItemEntity.getTariffNo(), ctype))
		{
			butcon.setText("取消关注");
		}else
		{
			butcon.setText("我要关注");
		}
	}

	
	/**
	 * The result is kept in the commentary field. While that field is null, buttonClick returns
	 * before switching sections.
	 */
	private void getcommentaryEntity(TariffCommentaryItemEntity commentaryItemEntity){
		CustomsClient.getTariffCommentaryDetails(commentaryItemEntity.getTariffNo(), new CustomsClient.ClientCallback() {
			
			@Override
			public void onSuccess(Object t) {
				TariffCommentaryEntity commentaryEntity=(TariffCommentaryEntity)t;
				TariffCommentaryDetailsActivity.this.commentary=commentaryEntity;
				// A null result means the error is in the shared ErrorEntity. Its message is shown
				// and it is reset. The dialog is still dismissed below.
				if (TariffCommentaryDetailsActivity.this.commentary==null){
		    		ErrorEntity errorEntity=ErrorEntity.getErrorEntity();
		    		if (errorEntity!=null&&errorEntity.getMsg()!=null)
		    			showLongToast(errorEntity.getMsg());
		    		ErrorEntity.reset();
		    	}
				else{
					// Missing class and chapter texts turn their buttons off with setEnabled,
					// while missing item and smjg texts use setClickable. buttonClick switches
					// each button back on the same way it was turned off.
					if (TariffCommentaryDetailsActivity.this.commentary.getClassAnnotation()==null)
						classAnnotationRB.setEnabled(false);
					if (TariffCommentaryDetailsActivity.this.commentary.getChapterAnnotation()==null)
						chapterAnnotationRB.setEnabled(false);
					if (TariffCommentaryDetailsActivity.this.commentary.getItemAnnotation()==null)
						itemAnnotationRB.setClickable(false);
					if (TariffCommentaryDetailsActivity.this.commentary.getSmjgAnnotation()==null)
						smjgAnnotationRB.setClickable(false);
					// The class annotation is shown first. The HTML is loaded with no base URL, so
					// relative links in it have nothing to resolve against.
					annotationWV.loadDataWithBaseURL(null,TariffCommentaryDetailsActivity.this.commentary.getClassAnnotation(), "text/html", "utf-8", null);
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
	
	public void buttonClick(View v){
        if (v.getId()==R.id.tariff_commentary_details_back)
            finish();
        // 注释尚未加载成功时不切换
        if (this.commentary==null)
        	return;
        // The button for the section now shown is disabled so it cannot be picked again, except the
        // smjg one, which no other section turns back on. The other buttons are turned back on only
        // if their section has text.
        if (v.getId()==R.id.tariff_commentary_details_caRB){
        	annotationWV.loadDataWithBaseURL(null,this.commentary.getClassAnnotation(), "text/html", "utf-8",null);
        	classAnnotationRB.setEnabled(false);
        	if (this.commentary.getChapterAnnotation()!=null)
        		chapterAnnotationRB.setEnabled(true);
        	if (this.commentary.getItemAnnotation()!=null)
        		itemAnnotationRB.setClickable(true);
        }
        // Showing the chapter text turns the class and item buttons back on only when their text
        // exists.
        if (v.getId()==R.id.tariff_commentary_details_chRB){
        	annotationWV.loadDataWithBaseURL(null,this.commentary.getChapterAnnotation(), "text/html", "utf-8",null);
        	if (this.commentary.getClassAnnotation()!=null)
        		classAnnotationRB.setEnabled(true);
        	chapterAnnotationRB.setEnabled(false);
        	if (this.commentary.getItemAnnotation()!=null)
        		itemAnnotationRB.setClickable(true);
        }
        // Showing the item text makes its own button unclickable and turns the class and chapter
        // buttons back on only when their text exists.
        if (v.getId()==R.id.tariff_commentary_details_itemRB){
        	annotationWV.loadDataWithBaseURL(null,this.commentary.getItemAnnotation(), "text/html", "utf-8",null);
        	if (this.commentary.getClassAnnotation()!=null)
        		classAnnotationRB.setEnabled(true);
        	if (this.commentary.getChapterAnnotation()!=null)
        		chapterAnnotationRB.setEnabled(true);
        	itemAnnotationRB.setClickable(false);
        }
        if (v.getId()==R.id.tariff_commentary_details_smjgRB){
        	annotationWV.loadDataWithBaseURL(null,this.commentary.getSmjgAnnotation(), "text/html", "utf-8",null);
        	if (this.commentary.getClassAnnotation()!=null)
        		classAnnotationRB.setEnabled(true);
        	if (this.commentary.getChapterAnnotation()!=null)
        		chapterAnnotationRB.setEnabled(true);
        	if (this.commentary.getItemAnnotation()!=null)
        		itemAnnotationRB.setClickable(true);
        }
	}
}
