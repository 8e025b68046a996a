package com.valrorel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.domain.Column;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.fragment.imagecache.ImageLoader;
import com.valrorel.loader.PlaybackManager;
import com.valrorel.loader.ProgramManager;
import com.galradex.ui.view.RangeSeekBar;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An album (column): its cover and name, and its programs. A tap plays the album from that
 * program; the download button offers all programs or a range of them.
 */
public class AlbumActicity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * The album, passed as the extra "com.selranex.ser".
	 */
	Column albumInfo;
	List<KaoLaAudio> audioList;
	ImageView coverImage;
	View headerLayout;
	AlertDialog downloadDialog;
	private ListView listView;

	/**
	 * Once the cover is in the header, the header is snapshotted at its next draw.
	 */
	static void onCoverLoaded(AlbumActicity album) {
		album.headerLayout.getViewTreeObserver().addOnPreDrawListener(
				new DrawingCacheListener(album));
	}

	/**
	 * Offers the programs of the album for download: all of them, or a range picked on a bar.
	 */
	static void showProgs(AlbumActicity album, List progs, int totalCount) {
		if (progs == null || progs.isEmpty() || album.isFinishing()) {
			return;
		}
		LinearLayout layout = new LinearLayout(album);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (12 * album.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		TextView rangeText = new TextView(album);
		TextView minText = new TextView(album);
		TextView maxText = new TextView(album);
		RangeSeekBar rangeBar = new RangeSeekBar(1, totalCount, album);
		rangeBar.setOnRangeChangeListener(new RangeChangeListener(album, minText, maxText, rangeText));
		minText.setText("1");
		maxText.setText(String.valueOf(totalCount));
		rangeText.setText("共有" + totalCount + "个节目");
		layout.addView(rangeText);
		layout.addView(rangeBar);
		LinearLayout values = new LinearLayout(album);
		values.addView(minText, new LinearLayout.LayoutParams(0, -2, 1));
		maxText.setGravity(android.view.Gravity.RIGHT);
		values.addView(maxText, new LinearLayout.LayoutParams(0, -2, 1));
		layout.addView(values);
		album.downloadDialog = new AlertDialog.Builder(album).setTitle(album.albumInfo.name)
				.setView(layout)
				.setPositiveButton("下载所选", new RangeDownloadClickListener(album, progs, rangeBar))
				.setNeutralButton("全部下载", new DownloadAllClickListener(album, progs))
				.setNegativeButton("取消", null).create();
		album.downloadDialog.show();
	}

	/**
	 * Puts a darkened copy of the header's snapshot behind it.
	 */
	static void applyDrawingCache(AlbumActicity album, Bitmap bitmap, View view) {
		if (bitmap != null) {
			Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			new Canvas(copy).drawColor(Color.argb(0x99, 0, 0, 0));
			view.setBackgroundDrawable(new BitmapDrawable(album.getResources(), copy));
		}
		view.destroyDrawingCache();
	}

	final void showAudios(List<KaoLaAudio> audios) {
		List<String> names = new ArrayList<String>();
		for (KaoLaAudio audio : audios) {
			names.add(audio.getProgramName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (audioList != null && position < audioList.size()) {
			PlaybackManager.getInstance().setChannelQueueAt(ChannelType.ONDEMAND,
					new ArrayList<Object>(audioList), position);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.album_back:
			finish();
			break;
		case R.id.album_download_all:
			ProgramManager.getInstance().loadProgramsPage(albumInfo.moduleId, albumInfo.id,
					new AlbumListCallback(this));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_activity);
		albumInfo = (Column) getIntent().getSerializableExtra("com.selranex.ser");
		if (albumInfo == null) {
			finish();
			return;
		}
		headerLayout = findViewById(R.id.album_header);
		coverImage = (ImageView) findViewById(R.id.album_cover);
		((TextView) findViewById(R.id.album_name)).setText(albumInfo.name);
		((TextView) findViewById(R.id.album_compere)).setText(albumInfo.compereName);
		listView = (ListView) findViewById(R.id.album_list);
		listView.setOnItemClickListener(this);
		findViewById(R.id.album_back).setOnClickListener(this);
		findViewById(R.id.album_download_all).setOnClickListener(this);
		if (albumInfo.imgUrl != null) {
			ImageLoader.getInstance().loadDrawableWithListener(albumInfo.imgUrl, coverImage,
					new AlbumImageCallback(this));
		}
		ProgramManager.getInstance().loadColumnPrograms(albumInfo, new AlbumLoadCallback(this));
	}
}
