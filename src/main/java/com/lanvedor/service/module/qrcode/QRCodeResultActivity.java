/*
 * Shows the text from the "qr_result" extra in a single TextView, with a fixed no-result message
 * in its place when the extra is missing or empty.
 */
package com.lanvedor.service.module.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;

/**
 * 二维码识别结果
 */
public class QRCodeResultActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_result);
        setTitle("扫描结果");
        showResult();
    }

    private void showResult() {
        Intent intent = getIntent();
        String result = "";
        if (intent != null) {
            result = intent.getStringExtra("qr_result");
        }

        // getStringExtra gives null for an absent extra, and TextUtils.isEmpty treats that the
        // same as an empty string.
        result = TextUtils.isEmpty(result) ? "无扫描结果" : result;
        TextView nameTV = (TextView) findViewById(R.id.tv_qrcode_result);
        nameTV.setText(result);
    }
}
