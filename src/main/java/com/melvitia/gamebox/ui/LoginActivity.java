/*
 * Checks the entered name locally, posts it through NetWork.login and acts in the main-thread
 * callback; later requests read the stored MyApplication.id, since NetWork sends it as uid.
 */
package com.melvitia.gamebox.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.domain.LoginResult;
import com.melvitia.gamebox.network.NetWork;
import com.melvitia.gamebox.network.OkHttpClientManager;
import com.melvitia.gamebox.util.MyApplication;
import com.melvitia.gamebox.util.Util;

import okhttp3.Request;

/**
 * A plain sign-in stand-in: a user name only. On success it stores the user in MyApplication and
 * closes.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitle("登录");
        EditText et = findViewById(R.id.et_name);
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            String name = et.getText().toString().trim();
            // Whitespace-only input counts as empty after trim, so "  " is rejected without a
            // request.
            if (name.isEmpty()) {
                Util.toast(this, "请输入用户名");
                return;
            }
            NetWork.getInstance().login(name, new OkHttpClientManager.ResultCallback<LoginResult>() {
                // Network and parse failures are ignored; the screen stays open with no message.
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(LoginResult response) {
                    // Gson yields null for an empty body, so that case does nothing.
                    if (response == null) return;
                    // Both checks are needed: a "1" status without c would dereference null below.
                    if ("1".equals(response.getA()) && response.getC() != null) {
                        MyApplication.isLogined = true;
                        MyApplication.id = response.getC().getId();
                        MyApplication.username = response.getC().getUsername();
                        finish();
                    } else {
                        // Any other reply shows the server's message b.
                        Util.toast(context, response.getB());
                    }
                }
            });
        });
    }
}
