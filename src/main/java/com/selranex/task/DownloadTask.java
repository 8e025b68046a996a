/*
 * Downloads each listed remote file over HTTP into AppPaths.routeDir, records every saved file in
 * DogApp.routeStore and reports progress to a ProgressListener. onStart, onProgress and onFinish
 * run on the UI thread around the background loop in downloadAll.
 */
package com.selranex.task;

import android.os.AsyncTask;

import com.selranex.DogApp;
import com.selranex.http.HttpException;
import com.selranex.model.DataFile;
import com.selranex.model.RemoteDataFile;
import com.galradex.AppPaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class DownloadTask extends AsyncTask {

	/**
	 * The path is returned only if the copy finished, otherwise null, and an existing file with
	 * that name is overwritten.
	 */
	private static String saveStream(InputStream input, String fileName) {
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		// The name is appended directly to routeDir; downloadAll vets it first with
		// isInDownloadDir.
		String filePath = AppPaths.routeDir + fileName;
		try {
			bis = new BufferedInputStream(input);
			bos = new BufferedOutputStream(new FileOutputStream(filePath));
			byte[] buff = new byte[1024];
			int rlen = -1;
			while ((rlen = bis.read(buff)) != -1) {
				bos.write(buff, 0, rlen);
			}
		} catch (IOException e) {
			e.printStackTrace();
			filePath = null;
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (bos != null) {
					// Flushing before close writes out the buffered bytes; a failure here also
					// makes the result null.
					bos.flush();
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				filePath = null;
			}
		}
		return filePath;
	}

	/**
	 * Canonical paths resolve ".." and links, so a name like "../x" resolves outside the directory
	 * and is rejected. Adding the separator keeps a sibling directory whose name only starts with
	 * the same text from passing the prefix test. Any IOException counts as outside.
	 */
	private static boolean isInDownloadDir(String fileName) {
		try {
			String base = new File(AppPaths.routeDir).getCanonicalPath();
			String target = new File(AppPaths.routeDir + fileName).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private ArrayList<RemoteDataFile> items = null;
	private ProgressListener listener = null;

	public DownloadTask() {
	}

	public DownloadTask(ArrayList<RemoteDataFile> items) {
		this.items = items;
	}

	private String downloadAll() {
		if (items != null && items.size() != 0) {
			try {
				for (int i = 0; i < items.size(); i++) {
					RemoteDataFile remoteFile = items.get(i);
					// Skipped and failed items publish no progress, so the reported percent may
					// never reach 100.
					if (!isInDownloadDir(remoteFile.fileName)) {
						continue;
					}
					InputStream fin = TrafficApi.getInstance().getHttpClient()
							.get(remoteFile.getFileUrl()).getContentStream();
					if (saveStream(fin, remoteFile.fileName) == null) {
						continue;
					}
					DataFile item = new DataFile();
					item.fileName = remoteFile.fileName;
					item.isUpload = 1;
					// 先随意设个默认值
					item.area = "未知";
					DogApp.routeStore.insertFile(item);
					// Integer percent by position: with 3 items, files 1 to 3 report 33, 66 and
					// 100.
					int progress = (i + 1) * 100 / items.size();
					publishProgress(new Integer[] { progress });
				}
			} catch (HttpException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public final void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return downloadAll();
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((String) result);
		if (listener != null) {
			listener.onFinish();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected final void onProgressUpdate(Object... progress) {
		// downloadAll passes an Integer[], and varargs hands that same array through, so this cast
		// holds.
		Integer[] pg = (Integer[]) progress;
		super.onProgressUpdate(pg);
		if (listener != null && pg != null) {
			listener.onProgress(pg[0]);
		}
	}

}
