/*
 * Shows the about screen: a title bar with a back button, and a text view that renders the app
 * name, two line breaks and the version name in red through HTML.
 */
package com.solvezo.weizhangchaxun.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.solvezo.weizhangchaxun.AppConfig;
import com.solvezo.weizhangchaxun.view.TitleBarView;
import com.tingwuye.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TitleBarView titleView = (TitleBarView) findViewById(R.id.title_bar);
        titleView.setMode(TitleBarView.Mode.Left);
        titleView.setTitle(getString(R.string.about));
        titleView.setLeftButton(getString(R.string.title_back), new BackClickListener(this));

        // The font tag makes Html.fromHtml draw only the version name in red. The app name and the
        // 版本号 label keep the view's default colour.
        String vr = String.format("<font color=\"#dd0000\">%s</font> ", AppConfig.versionName);
        String appName = getString(R.string.app_name);
        TextView aboutText = (TextView) findViewById(R.id.txt_about);
        aboutText.setText(Html.fromHtml(appName + "<br /><br />" + "版本号:" + vr));
    }
}
