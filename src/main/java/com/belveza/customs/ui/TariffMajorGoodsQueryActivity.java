/*
 * Collects a goods code, a Chinese name and a keyword. On submit it passes them as a
 * MajorGoodsEntity to TariffMajorGoodsListActivity under the key "majorGoods".
 */
package com.belveza.customs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belveza.customs.R;
import com.belveza.customs.entity.MajorGoodsEntity;
import com.belveza.customs.ui.base.BaseActivity;

public class TariffMajorGoodsQueryActivity extends BaseActivity {
	
	
	private EditText codeTS;
	private EditText chName;
	private EditText keyWord;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tariff_major_goods_query);
        init();
    }
	
	private void init(){
		codeTS = (EditText) findViewById(R.id.tariff_major_goods_codeTS);
		chName = (EditText) findViewById(R.id.tariff_major_goods_chname);
		keyWord = (EditText) findViewById(R.id.tariff_major_goods_key_word);
	}
	
	public void buttonClick(View v)
    {
        // The three id checks are separate ifs, but each view has one id, so at most one branch
        // runs per click.
        if (v.getId() == R.id.tariff_major_goods_query_back)
        {
        	finish();
        }
        if(v.getId() == R.id.tariff_major_goods_rest_button){
        	codeTS.setText("");
        	chName.setText("");
        	keyWord.setText("");
        }
        if (v.getId() == R.id.tariff_major_goods_query_submit_button){
        	// Only the length is checked: a 10-character code passes, while an 11-character one is
        	// cleared and a toast is shown.
        	if(codeTS.getText().toString().length() > 10){
        		codeTS.setText("");
        		showLongToast("商品编码为不超过10位数字");
        	}else{
        		Bundle mBundle = new Bundle();
            	// Empty fields are sent as null rather than as empty strings. Gson leaves null
            	// fields out by default, so they are absent from the JSON condition built by the
            	// list screen.
            	MajorGoodsEntity majorGoodsEntity = new MajorGoodsEntity(
            			"".equals(codeTS.getText().toString()) ? null : codeTS.getText().toString(), 
            			"".equals(chName.getText().toString()) ? null : chName.getText().toString(), 
            			null, 
            			"".equals(keyWord.getText().toString()) ? null : keyWord.getText().toString(), 
            			null, 
            			null,
            			null,
            			null, "0");
            	mBundle.putSerializable("majorGoods",majorGoodsEntity);
        		openActivity(TariffMajorGoodsListActivity.class,mBundle);
        	}
        }
    }
	
}
