/*
 * Shows the about screen: onCreate inflates the layout and binds views, then initViews sets the
 * title, the version line and a user-group line read from UserSettings, and attaches a click
 * listener to the about icon. showVersion writes to versionView, so it can run only after
 * initViews has looked that view up.
 */
package com.selranex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selranex.DogApp;
import com.selranex.settings.DeviceUtils;
import com.selranex.settings.UserSettings;
import com.tingwuye.R;

/**
 * 关于页面
 */
public class AboutActivity extends HeaderActivity {

    private TextView versionView = null;
    int mode = 0;

    final void showVersion() {
        String versionInfo = null;
        // In debug mode the text also marks the build as a test build and appends the latest grid
        // version from UserSettings; otherwise only the app version name is shown.
        if (DogApp.debugMode) {
            String dataVersion = UserSettings.getInstance().getLatestGridVersion();
            versionInfo = "当前版本：" + DeviceUtils.getAppVersionName(this) + "(测试版)" + "(数据版本号是：" + dataVersion + ")";
        } else {
            versionInfo = "当前版本：" + DeviceUtils.getAppVersionName(this);
        }
        this.versionView.setText(versionInfo);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        setTitleRes(R.string.about);
        versionView = (TextView) findViewById(R.id.txt_version);
        showVersion();
        TextView userGroupView = (TextView) findViewById(R.id.txt_user_group_qq);
        // The group label from resources and the stored user QQ value go on two lines, split by a
        // newline.
        String userGroupInfo = this.getResources().getString(R.string.user_group_qq) + "\n"
                + UserSettings.getInstance().getUserQQ();
        userGroupView.setText(userGroupInfo);
        findViewById(R.id.img_icon_about).setOnClickListener(new AboutClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.page_about);
        bindViews();
        initViews();
    }
}
