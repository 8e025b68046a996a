/*
 * Shows the running download tasks, with a delete-all button and a pause-all/start-all button. A
 * static UpdateHandler exists only while the fragment is resumed. requestRefresh, callable from
 * anywhere, posts a message with what set to 1 in that window and does nothing otherwise. The list
 * adapter sits in a static field that DeleteAllListener redraws after removing tasks.
 */
package com.valrorel.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valrorel.DownloadManager;
import com.valrorel.domain.KaoLaDownloadStatus;
import com.valrorel.service.KlDownloadService;
import com.galradex.ui.view.DownloadTitleBarView;
import com.tingwuye.R;

import java.util.List;

public final class DownloadFragment extends BaseFragment {
    public static UpdateHandler updateHandler;
    public static void requestRefresh() {
        if (updateHandler != null) {
            UpdateHandler handler = updateHandler;
            Message message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    private DownloadTitleBarView titleBar;
    private View deleteAllButton;
    TextView deleteAllText;
    View controlButton;
    TextView controlText;
    /**
     * Taken from KlDownloadService's static status list when the fragment object is built.
     */
    List<KaoLaDownloadStatus> downloadStatuses = KlDownloadService.getStatusList();
    static DownloadAdapter downloadAdapter;

    /**
     * A null service counts as nothing unfinished, so the start label shows. With an unfinished
     * task, the pause label and the btn_pause icon show instead.
     */
    final void updateControlButton() {
        KlDownloadService downloadService = DownloadManager.getService();
        boolean hasUnfinished = false;
        if (downloadService != null) {
            hasUnfinished = downloadService.hasUnfinished();
        }
        if (hasUnfinished) {
            controlText.setText(getResources().getString(R.string.all_pause));
            Drawable up = getResources().getDrawable(R.drawable.btn_pause);
            controlText.setCompoundDrawables(up, null, null, null);
            // The bounds are set to the drawable's minimum size before the second
            // setCompoundDrawables call, which then draws it at that size.
            up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
            controlText.setCompoundDrawables(up, null, null, null);
        } else {
            controlText.setText(getResources().getString(R.string.all_start));
            Drawable drawable = getResources().getDrawable(R.drawable.btn_start);
            controlText.setCompoundDrawables(drawable, null, null, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            controlText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public final String getPageName() {
        return "/下载界面";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the fragment manager adds the view
        // itself.
        View fragmentView = inflater.inflate(R.layout.fragment_download, container, false);
        titleBar = (DownloadTitleBarView) fragmentView.findViewById(R.id.title_bar);
        titleBar.setCallback(new TitleBarListener(this));
        deleteAllButton = fragmentView.findViewById(R.id.btn_all_del);
        deleteAllText = (TextView) fragmentView.findViewById(R.id.btn_all_del_text);
        deleteAllButton.setOnClickListener(new DeleteAllListener(this));
        controlButton = fragmentView.findViewById(R.id.btn_all_ctrl);
        controlText = (TextView) fragmentView.findViewById(R.id.btn_all_ctrl_text);
        // The label is set before ControlClickListener exists, because the listener reads this
        // label on click.
        updateControlButton();
        controlButton.setOnClickListener(new ControlClickListener(this));
        ListView listView = (ListView) fragmentView.findViewById(R.id.down_list);
        downloadAdapter = new DownloadAdapter(this, getActivity());
        listView.setAdapter(downloadAdapter);
        return fragmentView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleared on pause, so requestRefresh stops sending messages while the page is not
        // resumed.
        updateHandler = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateHandler = new UpdateHandler();
    }
}
