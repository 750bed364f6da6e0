/*
 * Collects a tariff code and a goods name. On submit it checks the code's length and opens the tax
 * rate list with a query entity built from both fields; the reset button only clears them.
 */
package com.belveza.customs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belveza.customs.R;
import com.belveza.customs.entity.TariffQueryEntity;
import com.belveza.customs.ui.base.BaseActivity;

/**
 * 税率查询
 */
public class TariffTaxRateQueryActivity extends BaseActivity {

    private EditText codeTSET;
    private EditText gNameET;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tariff_tax_rate_query);
        init();
    }

    private void init() {
        codeTSET = (EditText) findViewById(R.id.tariff_tax_rate_codeTS);
        gNameET = (EditText) findViewById(R.id.tariff_tax_rate_gName);
    }

    public void buttonClick(View v) {
        if (v.getId() == R.id.tariff_tax_rate_query_back) {
            finish();
        }
        if (v.getId() == R.id.tariff_tax_rate_query_rest_button) {
            codeTSET.setText("");
            gNameET.setText("");
        }
        if (v.getId() == R.id.tariff_tax_rate_query_submit_button) {
            // Counts characters, not digits. A 10-character code passes, while "12345678901" is
            // cleared and no list screen is opened.
            if (codeTSET.getText().toString().length() > 10) {
                codeTSET.setText("");

                showLongToast("税则列号为不超过10位数字");
            } else {
                Bundle mBundle = new Bundle();
                // Empty fields are sent as null, and the third argument is always "0". The entity
                // goes under the "tariffQueryEntity" key, which the list screen reads in init.
                TariffQueryEntity tariffQueryEntity = new TariffQueryEntity(
                        "".equals(codeTSET.getText().toString()) ? null
                                : codeTSET.getText().toString(),
                        "".equals(gNameET.getText().toString()) ? null
                                : gNameET.getText().toString(), "0");
                mBundle.putSerializable("tariffQueryEntity", tariffQueryEntity);
                openActivity(TariffTaxRateListActivity.class, mBundle);
            }
        }
    }
}
