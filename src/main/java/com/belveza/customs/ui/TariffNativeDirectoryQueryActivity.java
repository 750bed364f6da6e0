/*
 * Collects a native directory code and an article text. On submit it checks the code's length and
 * opens the list screen with a query entity built from both fields; the reset button only clears
 * them.
 */
package com.belveza.customs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belveza.customs.R;
import com.belveza.customs.entity.NativeDirectoryEntity;
import com.belveza.customs.ui.base.BaseActivity;

public class TariffNativeDirectoryQueryActivity extends BaseActivity {

    private EditText codeTSET;
    private EditText articleET;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tariff_native_directory_query);
        init();
    }

    private void init() {
        codeTSET = (EditText) findViewById(R.id.native_directory_query_codeTS);
        articleET = (EditText) findViewById(R.id.native_directory_query_article);
    }

    public void buttonClick(View v) {
        if (v.getId() == R.id.native_directory_query_back) {
            finish();
        }
        if (v.getId() == R.id.tariff_directory_query_rest_button) {
            codeTSET.setText("");
            articleET.setText("");
        }
        if (v.getId() == R.id.tariff_directory_query_submit_button) {
            // Length is counted in characters. "0101" passes, while an 11-character entry is
            // cleared and rejected without starting a search.
            if (codeTSET.getText().toString().length() > 10) {
                codeTSET.setText("");
                showShortToast("本国子目为不超过10位数字");
            } else {
                Bundle mBundle = new Bundle();
                // Blank fields become null instead of empty strings, and the third argument is
                // always "0". The entity is passed under the "nativeDirectory" key, which the list
                // screen reads.
                NativeDirectoryEntity nativeDirectory = new NativeDirectoryEntity(
                        "".equals(codeTSET.getText().toString()) ? null
                                : codeTSET.getText().toString(),
                        "".equals(articleET.getText().toString()) ? null
                                : articleET.getText().toString(),
                        "0");
                mBundle.putSerializable("nativeDirectory", nativeDirectory);
                openActivity(TariffNativeDirectoryListActivity.class, mBundle);
            }
        }
    }
}
