/*
 * Invite screen that shows the user's invite count, reward money and headline text loaded from the
 * network in getData. The rule block is pushed down by a third of the height that DimensionUtil
 * returns. The invite button sends a logged-out user to LoginActivity. For a logged-in user it
 * fetches the share content and opens a ShareDialog whose link carries the user's id. The back
 * icon finishes the activity.
 */
package com.melvitia.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.ShareParams;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.dialog.ShareDialog;
import com.melvitia.gamebox.domain.InvateMessageResult;
import com.melvitia.gamebox.domain.InvateResult;
import com.melvitia.gamebox.network.HttpUrl;
import com.melvitia.gamebox.network.NetWork;
import com.melvitia.gamebox.network.OkHttpClientManager;
import com.melvitia.gamebox.util.APPUtil;
import com.melvitia.gamebox.util.DimensionUtil;
import com.melvitia.gamebox.util.MyApplication;
import com.melvitia.gamebox.util.Util;

import okhttp3.Request;

public class InviteActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_invate;
    private ImageView iv_back;
    private TextView tv_bigword;
    private TextView invate_tv_ruleconten;
    private TextView invate_tv_number;
    private LinearLayout invate_ll_rule;
    private ShareParams shareParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        shareParams = new ShareParams();
        initView();
        getData();
        APPUtil.settoolbar(getWindow(), this);
    }

    private void getData() {
        // MyApplication.id is sent as the user parameter, and errors are only printed.
        NetWork.getInstance().getInvateUrl(MyApplication.id, new OkHttpClientManager.ResultCallback<InvateResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(InvateResult result) {
                // Without a C payload the three text views keep their layout values.
                if (result.getC() == null) return;
                // The value and its unit go on two lines; for example, a number of 5 shows "5"
                // above "个".
                invate_tv_number.setText(result.getC().getNumber() + "\n" + "个");
                invate_tv_ruleconten.setText(result.getC().getMoney() + "\n" + "(金币)");
                tv_bigword.setText(result.getC().getBigword());
            }
        });
    }

    private void initView() {
        btn_invate = findViewById(R.id.btn_invate);
        btn_invate.setOnClickListener(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // tv_bigword is bound to invate_tv_rulecontent, a different id from invate_tv_ruleconten
        // on the next line.
        tv_bigword = findViewById(R.id.invate_tv_rulecontent);
        invate_tv_ruleconten = findViewById(R.id.invate_tv_ruleconten);
        invate_tv_number = findViewById(R.id.invate_tv_number);
        invate_ll_rule = findViewById(R.id.invate_ll_rule);
        // The cast requires invate_ll_rule's parent to be a RelativeLayout; the margin uses
        // integer division, so a height of 1920 gives 640.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) invate_ll_rule.getLayoutParams();
        params.topMargin = DimensionUtil.getHeight(this) / 3;
        invate_ll_rule.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invate:
                // Login state is checked at click time, so logging in and returning lets the same
                // button share.
                if (!MyApplication.isLogined) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    NetWork.getInstance().getInvateMessage(new OkHttpClientManager.ResultCallback<InvateMessageResult>() {
                        @Override
                        public void onResponse(InvateMessageResult result) {
                            // Only a equal to 1 opens the dialog; any other value shows the toast,
                            // and the C payload is not read.
                            if (result.getA() == 1) {
                                new ShareDialog(InviteActivity.this)
                                        .setTitle(result.getC().getTitle())
                                        .setDescribe(result.getC().getExcerpt())
                                        .setImgUrl(result.getC().getImg())
                                        .setUrl(HttpUrl.URL_RELEASE + "welcome/index?uid=" + MyApplication.id)
                                        .show();
                            } else {
                                Util.toast(InviteActivity.this, "平台未填写邀请信息！");
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                        }
                    });
                }
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }
}
