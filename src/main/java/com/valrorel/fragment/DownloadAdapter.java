package com.valrorel.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrorel.domain.KaoLaDownloadStatus;
import com.tingwuye.R;

/**
 * Rows of the running download tasks: program name, status and progress.
 */
final class DownloadAdapter extends BaseAdapter {
	final DownloadFragment fragment;
	private final LayoutInflater inflater;

	DownloadAdapter(DownloadFragment fragment, Context context) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return fragment.downloadStatuses == null ? 0 : fragment.downloadStatuses.size();
	}

	@Override
	public final Object getItem(int position) {
		return fragment.downloadStatuses.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_download_task, parent, false);
		}
		KaoLaDownloadStatus status = fragment.downloadStatuses.get(position);
		((TextView) convertView.findViewById(R.id.download_task_name)).setText(status.getProgramName());
		((TextView) convertView.findViewById(R.id.download_task_status)).setText(status.getStatusText());
		ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.download_task_progress);
		progress.setMax(Math.max(status.getFileSize(), 1));
		progress.setProgress(status.getCompleteSize());
		return convertView;
	}
}
