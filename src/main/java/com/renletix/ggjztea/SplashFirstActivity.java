/*
 * Shows a welcome screen whose start button opens LoginActivity.
 */
package com.renletix.ggjztea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 首次使用（没有保存的账号）时的欢迎页，进入登录
 */
public class SplashFirstActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_first);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashFirstActivity.this, LoginActivity.class));
                // Finishing takes the welcome screen off the back stack, so Back from the login
                // screen does not return here.
                finish();
            }
        });
    }
}
