package com.valrorel.fragment.column;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrorel.adapter.ProgAdapter;
import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.domain.Column;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.Prog;
import com.valrorel.fragment.BaseFragment;
import com.valrorel.loader.PlaybackManager;
import com.valrorel.loader.ProgramManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The programs of one column (argument "com.selranex.ser"), each with its download button. A tap
 * plays the column from that program.
 */
public final class ColumnDetailFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private Column column;
	private ProgAdapter adapter;
	private ListView listView;

	@Override
	public final String getPageName() {
		return "/专辑详情";
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (arguments != null) {
			column = (Column) arguments.getSerializable("com.selranex.ser");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		TextView title = new TextView(getActivity());
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		title.setPadding(padding, padding, padding, padding);
		title.setTextSize(18);
		title.setText(column != null ? column.name : "");
		listView.addHeaderView(title, null, false);
		adapter = new ProgAdapter(getActivity(), 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return super.onCreateView(inflater, listView, savedInstanceState);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (column != null) {
			setResultType(ResultType.LOADING);
			ProgramManager.getInstance().loadColumnPrograms(column, new ColumnProgramsCallback(this));
		} else {
			setResultType(ResultType.EMPTY);
		}
	}

	final void onProgress(int progress, Object... values) {
		if (getActivity() == null) {
			return;
		}
		// 0 carries the programs, 1 means no network and 2 a bad answer.
		if (progress == 0) {
			List<Prog> progs = (List<Prog>) values[0];
			if (progs == null || progs.isEmpty()) {
				setResultType(ResultType.EMPTY);
			} else {
				adapter.setItems(progs);
				setResultType(ResultType.RESULT);
			}
		} else {
			setResultType(ResultType.ERROR);
			Toast.makeText(getActivity(), progress == 1 ? "网络错误！" : "解析错误！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - listView.getHeaderViewsCount();
		List<Object> audios = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Prog prog = adapter.getProg(i);
			if (prog != null) {
				audios.add(new KaoLaAudio(prog));
			}
		}
		if (index >= 0 && index < audios.size()) {
			PlaybackManager.getInstance().setChannelQueueAt(ChannelType.ONDEMAND, audios, index);
			adapter.selectedPosition = index;
			adapter.notifyDataSetChanged();
		}
	}
}
