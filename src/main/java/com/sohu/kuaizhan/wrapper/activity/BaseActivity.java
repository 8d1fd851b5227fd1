package com.sohu.kuaizhan.wrapper.activity;

import android.app.Activity;
import android.content.Intent;

public class BaseActivity extends Activity {

    /**
     * Starts the given activity and finishes this one.
     */
    public void goActivityAndFinish(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }
}
