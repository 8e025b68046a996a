/*
 * Request listener for an album's program list. It shows a wait toast on start. On result code 0
 * it wraps each Prog in a KaoLaAudio that carries the album cover URL, then stores the list on the
 * activity and shows it. Code 1 toasts a network error and any other code a parse error.
 */
package com.valrorel.activity;

import android.widget.Toast;

import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.Prog;
import com.valrorel.request.RequestListener;

import java.util.ArrayList;
import java.util.List;

final class AlbumLoadCallback implements RequestListener {
	final AlbumActicity album;

	AlbumLoadCallback(AlbumActicity paramAlbumActicity) {
		this.album = paramAlbumActicity;
	}

	@Override
	public final void onStart() {
		if (!this.album.isFinishing()) {
			Toast.makeText(this.album, "请稍后！", 0).show();
		}
	}

	@Override
	public final void onProgress(int resultCode, Object... resultObject) {
		// Nothing happens, not even a toast, once the activity is finishing.
		if (!this.album.isFinishing()) {
			if (resultCode == 0) {
				List<Prog> progs = (List<Prog>) resultObject[0];
				List<KaoLaAudio> kaoLaAudios = new ArrayList<KaoLaAudio>();

	            for (Prog prog : progs) {
	              KaoLaAudio audio = new KaoLaAudio(prog);
	              audio.setImageUrl(album.albumInfo.imgUrl);
	              kaoLaAudios.add(audio);
	            }

				album.audioList = kaoLaAudios;
				album.showAudios(kaoLaAudios);
			} else if (resultCode == 1)
				Toast.makeText(album, "网络错误！", 0)
						.show();
			else
				Toast.makeText(album, "解析错误！", 0).show();
		}
	}
}
