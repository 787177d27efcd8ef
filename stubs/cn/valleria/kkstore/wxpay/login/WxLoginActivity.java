package cn.valleria.kkstore.wxpay.login;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in for the maker's SDK: the activity that receives a WeChat login result. This app has no
 * WeChat login, so there is no result to handle and it closes at once.
 */
public class WxLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
