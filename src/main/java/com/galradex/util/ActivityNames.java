package com.galradex.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.galradex.domain.Audio;
import com.valrorel.cache.AudioTable;
import com.valrorel.domain.KaoLaAudio;

/**
 * Page names of activities (their manifest labels) and the kinds of audio the statistics tell
 * apart.
 */
public final class ActivityNames {

	private ActivityNames() {
	}

	/**
	 * The label the manifest gives the activity, or null when it has none.
	 */
	public static String getPageName(Context context, String className) {
		try {
			ActivityInfo info = context.getPackageManager().getActivityInfo(
					new ComponentName(context, className), 0);
			if (info.labelRes != 0) {
				return context.getString(info.labelRes);
			}
			return info.nonLocalizedLabel == null ? null : info.nonLocalizedLabel.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Clips the app adds itself, such as the weather report (content type -1), not programs.
	 */
	public static boolean isSpecialAudio(Audio audio) {
		return audio instanceof KaoLaAudio && ((KaoLaAudio) audio).getContentType() == -1;
	}

	/**
	 * Played from a local file rather than streamed.
	 */
	public static boolean isOffline(Audio audio) {
		return audio != null && audio.getLocalPath() != null;
	}

	/**
	 * Saved in the table of downloaded audio.
	 */
	public static boolean isCached(Audio audio) {
		return audio != null && AudioTable.getInstance().findById(audio.getId()) != null;
	}
}
