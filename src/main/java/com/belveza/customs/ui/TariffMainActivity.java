/*
 * Entry screen for tariff queries: buttonClick maps each button id to the query activity it opens,
 * and closes the screen on back.
 */
package com.belveza.customs.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.belveza.customs.R;
import com.belveza.customs.http.BaseClient;
import com.belveza.customs.ui.base.BaseActivity;

public final class TariffMainActivity extends BaseActivity {
    
	AlertDialog  alertDialog;
	
	
	 @Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_tariff_main);
	    }
	    
	    /**
	     * Back is exempt from the connectivity check so the user can leave while offline. Each
	     * other id opens one query activity through openActivity, and an unmatched id does
	     * nothing.
	     */
	    public void buttonClick(View v)
	    {
	    	// Every button but back is gated on connectivity; with no network only
	    	// handleNetworkError runs.
	    	if(v.getId() != R.id.tariff_main_back && !BaseClient.isConnect(this))
	    	{
	    		handleNetworkError();
	    	}else
	    	{
		        if (v.getId() == R.id.tariff_main_goods_item_annotion)
		        {
		        	openActivity(TariffCommentaryQueryActivity.class);
		        } else if (v.getId() == R.id.tariff_main_tax_rate)
		        {
		            openActivity(TariffTaxRateQueryActivity.class);
		        } else if (v.getId() == R.id.tt3)
		        {
		            openActivity(TariffNativeDirectoryQueryActivity.class);
		        } else if (v.getId() == R.id.tt4)
		        {
		            openActivity(TariffMajorGoodsQueryActivity.class);
		        } else if (v.getId() == R.id.tariff_main_back)
		        {
		            finish();
		        }
	    	}
	    }
}
