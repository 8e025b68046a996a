/*
 * Shows downloaded audios grouped by album, with an edit mode for deleting them. loadAudioGroups
 * reads AudioTable, drops entries without a file, and rebuilds the static columnAudios map that
 * the adapter reads. It runs on create, on resume, after a deletion, and on each status-102
 * download broadcast received outside edit mode. editMode decides which bar, header button and
 * checkboxes show, while the adapter keeps the selection whose count labels the delete button. The
 * status receiver is registered only between onResume and onPause.
 */
package com.valrorel.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrorel.cache.AudioTable;
import com.valrorel.cache.DownloadStatusTable;
import com.valrorel.domain.Column;
import com.valrorel.domain.KaoLaAudio;
import com.galradex.AppPaths;
import com.galradex.domain.Audio;
import com.galradex.page.PageFragment;
import com.tingwuye.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DownloadBoxFragment extends PageFragment {
    // 记录当前是否处于编辑模式
    boolean editMode = false;
    // 已下载列表
    DownloadBoxAdapter adapter;
    private ExpandableListView expandableList;
    /**
     * Shown only in edit mode, in place of headerDeleteIcon; both buttons toggle editMode.
     */
    private Button headerFinishButton;
    // 点击按钮切换是否在编辑模式中
    private ImageView headerDeleteIcon;
    /**
     * Package-visible so the check listeners can tick or untick it when the selection becomes or
     * stops being complete.
     */
    CheckBox selectAllBox;
    // 删除按钮
    private Button deleteButton;
    // 下载条目
    private View downloadView;
    // 编辑条目
    private View editView;
    /**
     * The sum of getDuration over the grouped audios, reset on each loadAudioGroups.
     */
    public static int totalSize = 0;

    /**
     * Static, so the adapter and listeners read it without a fragment reference; its keys keep
     * LinkedHashMap insertion order.
     */
    static Map<Column, List<KaoLaAudio>> columnAudios;

    /**
     * Rebuilds columnAudios from every AudioTable record and returns it.
     */
    public static Map<Column, List<KaoLaAudio>> loadAudioGroups() {
        List<KaoLaAudio> audios = AudioTable.getInstance().findAll();

        // 清理删过的文件
        Iterator<KaoLaAudio> audioIterator = audios.iterator();
        while (audioIterator.hasNext()) {
            Audio audio = audioIterator.next();
            // MusicPlayer keeps streamed audios here too, without a file: they are no downloads
            if (audio.getLocalPath() == null) {
                audioIterator.remove();
                continue;
            }
            // When the file at the path is gone, the AudioTable row is also deleted, so the entry
            // is dropped for good rather than only hidden.
            File file = new File(audio.getLocalPath());
            if (!file.exists()) {
                AudioTable.getInstance().deleteById(audio.getId());
                audioIterator.remove();
            }
        }

        // Reversing changes which audio of each album comes first, which decides the group order
        // and the audio each Column is built from.
        Collections.reverse(audios);

        // totalSize and the map are replaced wholesale on each call.
        totalSize = 0;
        columnAudios = new LinkedHashMap<Column, List<KaoLaAudio>>();
        for (KaoLaAudio audio : audios) {
            Column column = null;
            // A linear search over the existing groups, matching by column id; there is no break,
            // but only one group per id is ever created.
            for (Map.Entry<Column, List<KaoLaAudio>> set : columnAudios.entrySet()) {
                Column col = set.getKey();
                if (col.id == audio.getColumnId()) {
                    column = col;
                }
            }
            if (column != null) {
                columnAudios.get(column).add(audio);
            } else {
                column = new Column(audio);
                List<KaoLaAudio> list = new ArrayList<KaoLaAudio>();
                list.add(audio);
                columnAudios.put(column, list);
            }
            totalSize += audio.getDuration();
        }

        for (Map.Entry<Column, List<KaoLaAudio>> set : columnAudios.entrySet()) {
            // Each group is sorted by KaoLaAudio's natural ordering, so child positions do not
            // follow the reversed table order.
            Collections.sort(set.getValue());
        }

        return columnAudios;
    }

    /**
     * Edit mode shows the edit bar and hides the download bar, even with pending tasks. Outside
     * edit mode the download bar shows only when DownloadStatusTable has rows, for example
     * "3个下载任务" for 3 rows. The container hides when neither bar shows.
     */
    final void refreshDownloadBar() {
        if (editMode) {
            editView.setVisibility(View.VISIBLE);
        } else {
            editView.setVisibility(View.GONE);
        }

        int count = DownloadStatusTable.getInstance().count();
        if (count != 0 && !editMode) {
            downloadStatText.setText(count + "个下载任务");
            downloadView.setVisibility(View.VISIBLE);
        } else {
            downloadView.setVisibility(View.GONE);
        }

        if (downloadView.getVisibility() == View.VISIBLE || editView.getVisibility() == View.VISIBLE) {
            functionView.setVisibility(View.VISIBLE);
        } else {
            functionView.setVisibility(View.GONE);
        }
    }

    /**
     * In edit mode only the finish button shows. Otherwise the delete icon shows when there is at
     * least one group, and with no groups a toast appears on every call.
     */
    final void updateHeaderButtons() {
        if (editMode) {
            headerDeleteIcon.setVisibility(View.INVISIBLE);
            headerFinishButton.setVisibility(View.VISIBLE);
        } else {
            boolean has = false;
            if (columnAudios != null && columnAudios.size() != 0) {
                has = true;
            }
            if (has) {
                headerDeleteIcon.setVisibility(View.VISIBLE);
            } else {
                headerDeleteIcon.setVisibility(View.INVISIBLE);
                showToast("暂时没有下载节目哦");
            }
            headerFinishButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Example: 3 selected gives "删除(3个)" and an enabled button, while 0 disables it.
     */
    final void updateDeleteButton() {
        deleteButton.setText("删除" + "(" + adapter.selectedCount + "个)");
        if (adapter.selectedCount == 0) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
    }

    /**
     * Called from onCreateView with the inflated layout. The bar and button views must be found
     * before refreshDownloadBar and updateDeleteButton use them.
     */
    @Override
    public final void onViewClicked(final View view) {
        super.onViewClicked(view);
        loadAudioGroups();

        functionView = view.findViewById(R.id.function_view);
        downloadView = view.findViewById(R.id.download_view);
        editView = view.findViewById(R.id.edit_view);
        downloadStatText = (TextView) view.findViewById(R.id.txt_download_file_stat);
        selectAllBox = (CheckBox) view.findViewById(R.id.checkbox_all_select);
        deleteButton = (Button) view.findViewById(R.id.btn_del);

        expandableList = (ExpandableListView) view.findViewById(R.id.download_listview);
        // The adapter takes its inflater from this Activity.
        adapter = new DownloadBoxAdapter(this, getActivity());
        expandableList.setAdapter(adapter);
        expandableList.setGroupIndicator(null);

        refreshDownloadBar();
        downloadView.setOnClickListener(new OpenDownloadListener(this));

        updateDeleteButton();
        deleteButton.setOnClickListener(new DeleteSelectedListener(this));

        // A click listener rather than a change listener, so setChecked calls from the check
        // listeners do not run SelectAllListener.
        selectAllBox.setOnClickListener(new SelectAllListener(this));
    }

    private View functionView;
    private TextView downloadStatText;
    /**
     * One receiver per fragment instance, registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver receiver = new DownloadStatusReceiver(this);

    @Override
    public final String getPageName() {
        return "/下载盒子";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.kl_fragment_downloadbox, null);
        TextView backText = (TextView) fragmentView.findViewById(R.id.header_title);
        backText.setOnClickListener(new BackClickListener(this));

        headerDeleteIcon = (ImageView) fragmentView.findViewById(R.id.header_right_btn_delete);
        headerFinishButton = (Button) fragmentView.findViewById(R.id.header_right_btn_finish);
        EditToggleListener editToggleListener = new EditToggleListener(this);
        headerDeleteIcon.setOnClickListener(editToggleListener);
        headerFinishButton.setOnClickListener(editToggleListener);
        // The header views are wired first; onViewClicked then loads the data and binds the rest.
        onViewClicked(fragmentView);
        return fragmentView;
    }

    @Override
    public final void onPause() {
        getActivity().unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppPaths.ACTION_DOWNLOAD_STATUS);
        getActivity().registerReceiver(receiver, filter);

        // loading数据
        loadAudioGroups();
        adapter.notifyDataSetChanged();
        refreshDownloadBar();
        updateHeaderButtons();
    }
}
