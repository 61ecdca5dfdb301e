/*
 * Lets the user type a post and send it through NetWork.sendPost. The "topicText" extra only
 * decides the title, while "topicId" is what goes with the request.
 */
package com.melvitia.gamebox.ui.post;

import android.os.Bundle;
import android.widget.EditText;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.domain.ABResult;
import com.melvitia.gamebox.network.NetWork;
import com.melvitia.gamebox.network.OkHttpClientManager;
import com.melvitia.gamebox.util.Util;

import okhttp3.Request;

/**
 * Writes a post, in the topic of the "topicId" extra if given. On success it returns result code
 * 7856, which makes the caller reload its list.
 */
public class EditActivity extends com.melvitia.gamebox.ui.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        String topic = getIntent().getStringExtra("topicText");
        // With no "topicText" the generic title is used; "abc" would give "#abc#".
        initTitle(topic == null ? "发帖" : "#" + topic + "#");
        EditText et = findViewById(R.id.et_content);
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            String text = et.getText().toString();
            // Trimming makes a text of only spaces count as empty, but the untrimmed text is what
            // is sent.
            if (text.trim().isEmpty()) {
                Util.toast(this, "请输入内容");
                return;
            }
            // The "topicId" extra is passed as read, which is null when the intent has none.
            NetWork.getInstance().sendPost(text, getIntent().getStringExtra("topicId"), new OkHttpClientManager.ResultCallback<ABResult>() {
                // A failed request does nothing: the screen stays open and the user sees no
                // message.
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(ABResult response) {
                    // A null reply is ignored in the same way.
                    if (response == null) return;
                    if ("1".equals(response.getA())) {
                        setResult(7856);
                        finish();
                    } else {
                        // Any a other than "1" shows the server's message b and keeps the text for
                        // another try.
                        Util.toast(EditActivity.this, response.getB());
                    }
                }
            });
        });
    }
}
