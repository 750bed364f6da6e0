/*
 * Shows the tariff commentary for one tariff number passed in through the intent: init reads the
 * item, opens a progress dialog and asks CustomsClient for the details. The callback stores the
 * result in commentary, switches off the radio buttons whose annotation is null and loads the
 * class annotation into the WebView as HTML. buttonClick then swaps the WebView between the class,
 * chapter and item annotations. Every callback path closes the progress dialog.
 */
package com.belveza.customs.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.belveza.customs.R;
import com.belveza.customs.entity.ErrorEntity;
import com.belveza.customs.entity.TariffCommentaryEntity;
import com.belveza.customs.entity.TariffCommentaryItemEntity;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.ui.base.BaseActivity;

public class TariffDetailsActivity extends BaseActivity {
	
	private RadioButton classAnnotationRB;
	private RadioButton chapterAnnotationRB;
	private RadioButton itemAnnotationRB;
	private WebView annotationWV;
	private TariffCommentaryEntity commentary;
	private AlertDialog  alertDialog;
	private TariffCommentaryItemEntity commentaryItemEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tariff_commentary_details);
        init();
	}
	private void init(){
		classAnnotationRB = (RadioButton) findViewById(R.id.tariff_commentary_details_caRB);
		chapterAnnotationRB = (RadioButton) findViewById(R.id.tariff_commentary_details_chRB);
		itemAnnotationRB = (RadioButton) findViewById(R.id.tariff_commentary_details_itemRB);
		annotationWV = (WebView) findViewById(R.id.tariff_commentary_details_annotation);
		annotationWV.setBackgroundResource(R.drawable.bg_general);
		// The extra must hold a TariffCommentaryItemEntity under this key, because
		// getcommentaryEntity calls getTariffNo on it; a missing extra fails there.
		commentaryItemEntity = (TariffCommentaryItemEntity) getIntent().getSerializableExtra("commentaryItemEntity");
		// The dialog is kept in a field so that each of the three callback branches can dismiss it
		// when the request ends.
		alertDialog = showProgressDialog("请稍等。。。");
		getcommentaryEntity(commentaryItemEntity);
	}
	private void getcommentaryEntity(TariffCommentaryItemEntity commentaryItemEntity){
		CustomsClient.getTariffCommentaryDetails(commentaryItemEntity.getTariffNo(),new CustomsClient.ClientCallback() {
			
			@Override
			public void onSuccess(Object data) {
				TariffCommentaryEntity commentaryEntity = (TariffCommentaryEntity) data;
				commentary = commentaryEntity;
				// A null result counts as a server-side error. The message, if there is one, comes
				// from the shared ErrorEntity, which is then reset so a later request does not
				// show it again.
				if(commentary == null){
					ErrorEntity errorEntity = ErrorEntity.getErrorEntity();
					if (errorEntity != null&&errorEntity.getMsg() != null) {
						showLongToast(errorEntity.getMsg());
					}
    				ErrorEntity.reset();
    			}else{
    				// Turning off a button whose annotation is null keeps buttonClick from loading
    				// null into the WebView. The item button is made unclickable rather than
    				// disabled.
    				if(commentary.getClassAnnotation() == null){
    					classAnnotationRB.setEnabled(false);
    				}
    				if(commentary.getChapterAnnotation() == null){
    					chapterAnnotationRB.setEnabled(false);
    				}
    				if(commentary.getItemAnnotation() == null){
    					itemAnnotationRB.setClickable(false);
    				}
    				annotationWV.loadDataWithBaseURL(null,
    						commentary.getClassAnnotation(), "text/html", "utf-8", null);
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
		// Back is checked first so that it works even while the request is pending or has failed.
		if(v.getId() == R.id.tariff_commentary_details_back){
    		finish();
    	}else if(commentary == null){
    		// 注释尚未加载成功时不切换
    		return;
    	}else if(v.getId() == R.id.tariff_commentary_details_caRB){
    		annotationWV.loadDataWithBaseURL(null,
    				commentary.getClassAnnotation(), "text/html", "utf-8", null);
    		// The button just shown is switched off, and each other button is switched back on
    		// only when its annotation exists. The current view therefore cannot be chosen again,
    		// and a null annotation never becomes selectable.
    		classAnnotationRB.setEnabled(false);
    		if(commentary.getChapterAnnotation() != null){
    			chapterAnnotationRB.setEnabled(true);
    		}
    		if(commentary.getItemAnnotation() != null){
    			itemAnnotationRB.setClickable(true);
    		}
    	}else if(v.getId() == R.id.tariff_commentary_details_chRB){
    		annotationWV.loadDataWithBaseURL(null,
    				commentary.getChapterAnnotation(), "text/html", "utf-8", null);
    		if(commentary.getClassAnnotation() != null){
    			classAnnotationRB.setEnabled(true);
    		}
    		chapterAnnotationRB.setEnabled(false);
    		if(commentary.getItemAnnotation() != null){
    			itemAnnotationRB.setClickable(true);
    		}
    	}else if(v.getId() == R.id.tariff_commentary_details_itemRB){
    		annotationWV.loadDataWithBaseURL(null,
    				commentary.getItemAnnotation(), "text/html", "utf-8", null);
    		if(commentary.getClassAnnotation() != null){
    			classAnnotationRB.setEnabled(true);
    		}
    		if(commentary.getChapterAnnotation() != null){
    			chapterAnnotationRB.setEnabled(true);
    		}
    		itemAnnotationRB.setClickable(false);
    	}
    }


	/**
	 * Inflates the tariff_details menu resource; returning true makes the menu show.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
 
        getMenuInflater().inflate(R.menu.tariff_details, menu);
        return true;
    }
}
