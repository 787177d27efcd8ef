package cn.valleria.kkstore.wxpay;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in for the maker's SDK: the activity that receives a WeChat payment result. This app has
 * no WeChat payment, so there is no result to handle and it closes at once.
 */
public class WxPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
