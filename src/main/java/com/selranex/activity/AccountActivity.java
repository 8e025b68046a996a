/*
 * Shows which accounts are bound to the current user and starts bind, unbind and user-info
 * requests through TrafficApi. onCreate creates the Handler, then initViews looks up the views,
 * creates the shared ProgressDialog, caches UserSettings in session and wires the click listeners
 * and a login listener. Each onResume redraws the bindings from UserSettings and then fetches
 * fresh user info. The request tasks report back through callback objects that receive this
 * activity. Each task field holds one request of its kind, and a new one starts only when the
 * stored task is null or not RUNNING.
 */
package com.selranex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selranex.settings.DeviceUtils;
import com.selranex.settings.UserSettings;
import com.selranex.task.HttpRequestTask;
import com.selranex.task.TrafficApi;
import com.selranex.util.StringUtils;
import com.tingwuye.R;

/**
 * 账号绑定界面
 */
public class AccountActivity extends SocialOAuthActivity {

    private TextView phoneView = null;
    private TextView qqView = null;
    private TextView sinaView = null;
    private TextView nicknameView = null;
    private Button bindPhoneButton = null;
    private Button bindQqButton = null;
    private Button bindSinaButton = null;

    /**
     * Cached in initViews; refreshBindings reads the phone, QQ and Weibo names from it, so
     * refreshBindings must not run before initViews.
     */
    UserSettings session = null;
    /**
     * Kept so that a second bind or unbind tap while a request is RUNNING starts nothing new; both
     * references are dropped in onDestroy.
     */
    HttpRequestTask bindTask = null;
    HttpRequestTask unbindTask = null;
    private HttpRequestTask userInfoTask = null;
    ProgressDialog progressDialog = null;
    Handler handler = null;

    // Starts unbinding the given account type unless an unbind request is still running
    void unbindAccount(int type, String account) {
        // A task that has finished or has not started is replaced; only a RUNNING task blocks a
        // new request.
        if (this.unbindTask != null && this.unbindTask.getStatus() == AsyncTask.Status.RUNNING) {
            com.sina.weibo.sdk.a.a.c(TAG, "unbindTask is already running");
        } else {
            this.unbindTask = TrafficApi.getInstance().unbindSocialAccount(type, account);
            // The callback receives the same type that was passed in here.
            this.unbindTask.setListener(new UnbindCallback(this, type));
            this.unbindTask.execute();
        }
    }

    @Override
    protected final void initViews() {
        super.initViews();
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("请稍后…");
        this.session = UserSettings.getInstance();
        this.setTitleRes(R.string.account_binding);

        this.nicknameView = (TextView) this.findViewById(R.id.txt_nickname);
        this.phoneView = (TextView) this.findViewById(R.id.txt_phone);
        this.qqView = (TextView) this.findViewById(R.id.txt_qq);
        this.sinaView = (TextView) this.findViewById(R.id.txt_sina);

        this.bindPhoneButton = (Button) findViewById(R.id.btn_bind_phone);
        this.bindQqButton = (Button) findViewById(R.id.btn_bind_qq);
        this.bindSinaButton = (Button) findViewById(R.id.btn_bind_sina);

        // AccountCallback receives this activity and is registered through the inherited
        // setLoginListener.
        setLoginListener(new AccountCallback(this));

        findViewById(R.id.btn_bind_phone).setOnClickListener(new PhoneBindClickListener(this));
        // The Sina button is paired with ThirdBindClickListener and the QQ button with
        // SecondBindClickListener.
        findViewById(R.id.btn_bind_sina).setOnClickListener(new ThirdBindClickListener(this));
        findViewById(R.id.btn_bind_qq).setOnClickListener(new SecondBindClickListener(this));
        findViewById(R.id.container_nickname).setOnClickListener(new ModifyClickListener(this));
        findViewById(R.id.txt_integral).setOnClickListener(new HelpClickListener(this));
        findViewById(R.id.txt_my_add).setOnClickListener(new AddDogClickListener(this));
    }

    /**
     * Redraws the nickname row and the three binding rows from the values stored in UserSettings;
     * runs on each resume.
     */
    public final void refreshBindings() {
        String nickname = UserSettings.getInstance().getNickName();
        String uidstr = UserSettings.getInstance().getSystemID();
        // The name falls back from the nickname to a default label built from the system ID, e.g.
        // ID 42 gives 用户42(默认), and then to 新用户 when neither is stored.
        if (nickname != null) {
            this.nicknameView.setText(nickname);
        } else if (uidstr != null) {
            this.nicknameView.setText("用户" + uidstr + "(默认)");
        } else {
            this.nicknameView.setText("新用户");
        }

        if (this.session.getPhoneNum() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.getResources().getString(R.string.phone)).append("(");

            String str = this.session.getPhoneNum();
            StringBuilder phoneNumBuilder = null;

            // Numbers longer than 10 characters have characters 3 to 6 replaced: 12345678901
            // becomes 123****8901.
            if (str != null && str.length() > 10) {
                phoneNumBuilder = new StringBuilder(str);
                phoneNumBuilder.replace(3, 7, "****");
                str = phoneNumBuilder.toString();
            } else {
                str = null;
            }

            builder = builder.append(str).append(")");

            this.phoneView.setText(builder.toString());
            // A bound phone shows the bound icon and hides the bind button; an unbound phone shows
            // the button again.
            this.phoneView.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.icon_phone_binded), null, null,
                    null);
            this.bindPhoneButton.setVisibility(View.GONE);
        } else {
            this.phoneView.setText(R.string.phone);
            this.bindPhoneButton.setVisibility(View.VISIBLE);
            this.phoneView.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.icon_phone_no_bind), null, null, null);
        }

        // Unlike the phone row, the QQ and Weibo buttons stay visible and switch between bind and
        // cancel-bind text, so one button serves both actions.
        if (this.session.getTencentUserName() != null) {
            String text = this.getResources().getString(R.string.qq) + "(" + this.session.getTencentUserName() + ")";
            this.qqView.setText(text);
            this.qqView.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.icon_qq_binded), null, null, null);
            this.bindQqButton.setText(R.string.cancel_bind);
        } else {
            this.qqView.setText(R.string.qq);
            this.bindQqButton.setText(R.string.bind);
            this.qqView.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.icon_qq_no_bind), null, null, null);
        }

        if (this.session.getWeiboUserName() != null) {
            String text = this.getResources().getString(R.string.sina) + "(" + this.session.getWeiboUserName() + ")";
            this.sinaView.setText(text);
            this.sinaView.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.icon_sina_binded), null, null, null);
            this.bindSinaButton.setText(R.string.cancel_bind);
        } else {
            this.sinaView.setText(R.string.sina);
            this.bindSinaButton.setText(R.string.bind);
            this.sinaView.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.icon_sina_no_bind), null, null, null);
        }
    }

    /**
     * Skips the request while one is RUNNING or when DeviceUtils reports no network; the result
     * goes to AccountInfoCallback.
     */
    public final void fetchUserInfo() {
        if (userInfoTask != null && userInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
            com.sina.weibo.sdk.a.a.b("getUserInfoTask", "Already running");
        } else {
            if (DeviceUtils.isNetworkAvailable()) {
                userInfoTask = TrafficApi.getInstance().getUserInfo();
                userInfoTask.setListener(new AccountInfoCallback(this));
                userInfoTask.execute();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // For request code 102 with RESULT_OK, the returned phone number and password are read
            // from the extras, the password is hashed with StringUtils.md5, and both go to
            // bindSocialAccount with account type 1.
            if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
                String phoneNum = data.getStringExtra("phoneNum");
                String password = data.getStringExtra("password");
                String md5Password = StringUtils.md5(password);
                if (this.bindTask != null && this.bindTask.getStatus() == AsyncTask.Status.RUNNING) {
                    com.sina.weibo.sdk.a.a.c(TAG, "bindTask is already running");
                } else {
                    this.bindTask = TrafficApi.getInstance().bindSocialAccount(1, phoneNum, md5Password, null);
                    // PhoneBindCallback is given the number and the hashed password, not the plain
                    // password.
                    this.bindTask.setListener(new PhoneBindCallback(this, phoneNum, md5Password));
                    this.bindTask.execute();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.page_account);
        this.handler = new Handler();
        bindViews();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the references are cleared here.
        this.bindTask = null;
        this.unbindTask = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored values are shown first, so the screen is filled before the network reply
        // arrives.
        this.refreshBindings();
        this.fetchUserInfo();
    }
}
