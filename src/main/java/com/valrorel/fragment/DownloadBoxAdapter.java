/*
 * Drives the download box's expandable list, where groups are albums and children are their
 * downloaded audios, both read from the static DownloadBoxFragment.columnAudios map. It also holds
 * the edit-mode selection: a set of audio ids, a set of fully selected album ids and a running
 * count. The check listeners and SelectAllListener change that selection through it, and the
 * fragment reads it for the delete and select-all controls. Rows are recycled through view holders
 * and rebound on every notifyDataSetChanged, taking their checkbox state from these sets.
 */
package com.valrorel.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selranex.util.TimeUtils;
import com.valrorel.domain.Column;
import com.valrorel.domain.KaoLaAudio;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galradex.db.AudioPlayProgressDb;
import com.galradex.domain.Audio;
import com.galradex.ui.model.AudioPlayRecord;
import com.tingwuye.R;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadBoxAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;

    public DownloadBoxAdapter(DownloadBoxFragment fragment, Context context) {
        this.fragment = fragment;
        // The context must be an Activity; any other Context fails this cast.
        inflater = ((Activity) context).getLayoutInflater();
    }

    /**
     * The owning fragment, read for editMode and selectAllBox and called for updateDeleteButton.
     */
    final DownloadBoxFragment fragment;

    // 批量编辑的音频id
    public Set<Long> selectedAudioIds = new HashSet<Long>();
    // 专辑ID
    public Set<Long> selectedColumnIds = new HashSet<Long>();
    // 批量编辑音频数量
    public int selectedCount = 0;

    /**
     * Clears all three selection fields together, keeping selectedCount equal to the size of
     * selectedAudioIds. It then updates the delete label and redraws the list so every checkbox is
     * unticked.
     */
    final synchronized void clearSelection() {
        selectedCount = 0;
        selectedAudioIds.clear();
        selectedColumnIds.clear();
        fragment.updateDeleteButton();
        notifyDataSetChanged();
    }

    /**
     * Adds or removes the album id and each of its audios, and the count moves only for ids whose
     * membership actually changes. Example: selecting an album of 3 audios with 1 already selected
     * adds 2 to selectedCount. The column must be a key of columnAudios, since its list is
     * iterated directly.
     */
    public final synchronized void setColumnSelected(Column column,
                                                     boolean select) {
        if (select) {
            if (!selectedColumnIds.contains(Long.valueOf(column.id))) {
                selectedColumnIds.add(Long.valueOf(column.id));
            }
            List<KaoLaAudio> audios = DownloadBoxFragment.columnAudios.get(column);
            for (KaoLaAudio audio : audios) {
                if (!selectedAudioIds.contains(audio.getId())) {
                    selectedAudioIds.add(audio.getId());
                    selectedCount++;
                }
            }

        } else {
            if (selectedColumnIds.contains(Long.valueOf(column.id))) {
                selectedColumnIds.remove(Long.valueOf(column.id));
            }
            List<KaoLaAudio> audios = DownloadBoxFragment.columnAudios.get(column);
            for (KaoLaAudio audio : audios) {
                if (selectedAudioIds.contains(audio.getId())) {
                    selectedAudioIds.remove(audio.getId());
                    selectedCount--;
                }
            }
        }

        fragment.updateDeleteButton();
        notifyDataSetChanged();
    }

    /**
     * Counts all audios across groups and compares that with the number of selected ids. With no
     * groups and nothing selected both are 0, so it returns true.
     */
    public final boolean isAllSelected() {
        int size = 0;

        for (Map.Entry<Column, List<KaoLaAudio>> set : DownloadBoxFragment.columnAudios.entrySet()) {
            List<KaoLaAudio> audios = set.getValue();
            size += audios.size();
        }

        return selectedAudioIds.size() == size;
    }

    /**
     * Finds the group whose id equals the audio's column id, then returns true only if every audio
     * in it is selected. Example: a group holding ids 5 and 6 with only 5 selected gives false.
     * With no matching group it returns false. The audio must be a KaoLaAudio for the cast.
     */
    public final synchronized boolean isAudioColumnFullySelected(Audio audio) {
        long columnId = ((KaoLaAudio) audio).getColumnId();
        Column column = null;
        for (Map.Entry<Column, List<KaoLaAudio>> set : DownloadBoxFragment.columnAudios.entrySet()) {
            if (set.getKey().id == columnId) {
                column = set.getKey();
                break;
            }
        }

        if (column != null) {
            List<KaoLaAudio> audios = DownloadBoxFragment.columnAudios.get(column);
            for (KaoLaAudio aAudio : audios) {
                if (!selectedAudioIds.contains(aAudio.getId())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Resolves the group by walking the map through getGroup, then indexes its list; it returns
     * null when the group position is out of range.
     */
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        Object child = null;
        Column group = (Column) this.getGroup(groupPosition);
        if (group != null) {
            List<KaoLaAudio> list = DownloadBoxFragment.columnAudios.get(group);
            child = list.get(childPosition);
        }
        return child;
    }

    /**
     * Ids are not used, because hasStableIds returns false, so every child id is 0.
     */
    @Override
    public final long getChildId(int arg0, int arg1) {
        return 0;
    }

    /**
     * Binds one audio row, reusing convertView and its AudioViewHolder when one is passed in.
     */
    @Override
    public final View getChildView(final int groupPosition, int childPosition,
                                   boolean arg2, View convertView, ViewGroup arg4) {
        AudioViewHolder holder;
        final KaoLaAudio aAudio = (KaoLaAudio) this.getChild(groupPosition, childPosition);
        final Column album = (Column) this.getGroup(groupPosition);

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_download_box_audio, null);
            holder = new AudioViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.audio_name);
            holder.lengthView = (TextView) convertView.findViewById(R.id.audio_length);
            holder.statusView = (TextView) convertView.findViewById(R.id.play_status);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            // The recycled view is cast to RelativeLayout before its tag is read, so the row
            // layout's root must be one.
            holder = (AudioViewHolder) ((RelativeLayout) convertView).getTag();
        }

        holder.nameView.setText(aAudio.name);
        // 初始化数据
        holder.lengthView.setText(TimeUtils.formatDuration(aAudio.getAudioLength() * 1000));

        AudioPlayProgressDb playDb = AudioPlayProgressDb.getInstance();
        AudioPlayRecord record = (AudioPlayRecord) playDb.findById(aAudio.getId());
        // A value of -1 means no play record. Example: a record length of 200000 with 195000
        // played gives 97 and a percentage label, while 196000 played gives 98 and the
        // played-through label. Less than 3000 left counts as 100.
        int progressPercent;
        if (record == null) {
            progressPercent = -1;
        } else {
            if (record.getAudioLength() - record.getPlayLength() < 3000) {
                progressPercent = 100;
            } else {
                progressPercent = record.getPlayLength() * 100 / record.getAudioLength();
            }
        }
        if (progressPercent == -1) {
            holder.statusView.setText("未播放");
        } else if (progressPercent > 97) {
            holder.statusView.setText("已播完");
        } else {
            holder.statusView.setText(String.format("已播%d%%", progressPercent));
        }

        if (fragment.editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Detaching the listener first keeps setChecked from firing a listener left on the
        // recycled view for a different audio, which would change that audio's selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedAudioIds.contains(aAudio.getId()));
        holder.checkBox.setOnCheckedChangeListener(new AudioCheckListener(this, aAudio,
                album));

        // The whole row handles taps itself, and isChildSelectable returns false.
        convertView.setOnClickListener(new AudioClickListener(this, holder,
                aAudio));
        return convertView;
    }

    /**
     * Returns zero when getGroup finds no group at this position.
     */
    @Override
    public final int getChildrenCount(int groupPosition) {
        int count = 0;
        Column group = (Column) this.getGroup(groupPosition);
        if (group != null) {
            List<KaoLaAudio> list = DownloadBoxFragment.columnAudios.get(group);
            count = list.size();
        }
        return count;
    }

    /**
     * Positions follow the map's iteration order, which is insertion order for the LinkedHashMap
     * that loadAudioGroups builds. Each call walks the keys from the start, and a position past
     * the end gives null.
     */
    @Override
    public final Object getGroup(int groupPosition) {
        int i = 0;
        for (Column column : DownloadBoxFragment.columnAudios.keySet()) {
            if (i++ == groupPosition) {
                return column;
            }
        }
        return null;
    }

    @Override
    public final int getGroupCount() {
        // columnAudios stays null until loadAudioGroups first runs, and the list shows no groups
        // until then.
        return DownloadBoxFragment.columnAudios != null ? DownloadBoxFragment.columnAudios.size() : 0;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean arg1,
                                   View convertView, ViewGroup arg3) {
        AlbumViewHolder holder;
        Column album = (Column) getGroup(groupPosition);

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_download_box_album, null);
            holder = new AlbumViewHolder();
            holder.albumImage = (ImageView) convertView.findViewById(R.id.album_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.album_title);
            holder.countView = (TextView) convertView.findViewById(R.id.download_number);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) ((RelativeLayout) convertView).getTag();
        }

        // Loads the album cover from imgUrl into the row's image view through Universal Image
        // Loader.
        ImageLoader.getInstance().displayImage(album.imgUrl, holder.albumImage);
        holder.titleView.setText(album.name);
        // Example: an album with 4 children shows "4个下载".
        holder.countView.setText(String.valueOf(String.valueOf(this.getChildrenCount(groupPosition)) + "个下载"));

        if (fragment.editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // The (long) cast makes the lookup key a Long, the type stored in selectedColumnIds. The
        // box has a click listener, not a change listener, so this setChecked triggers nothing.
        holder.checkBox.setChecked(this.selectedColumnIds.contains((long) album.id));
        holder.checkBox.setOnClickListener(new AlbumCheckListener(this, album));

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int arg0, int arg1) {
        return false;
    }
}
