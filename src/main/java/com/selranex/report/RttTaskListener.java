/*
 * Handles a finished traffic request. It takes the Result object from ResponseParser, sends the
 * IDs in its Cancel array to DogController.cancelTraffic, and turns its Traffic array into
 * ReportItems for DogController.updateTraffic. A null Result, from a failed request or a Status
 * other than 1, does nothing.
 */
package com.selranex.report;

import com.selranex.DogController;
import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RttTaskListener extends TaskListenerAdapter {
	final RttLocationListener owner;

	RttTaskListener(RttLocationListener locationListener) {
		super();
		owner = locationListener;
	}

	@Override
	public final void onFinish(CancellableTask task, TaskResult result,
			HttpResult out) {

		try {
			JSONObject jsonRs = ResponseParser.parseResult(out);
			if (jsonRs != null) {
				if (jsonRs.has("Cancel")) {
					ArrayList<String> ids = new ArrayList<String>();
					JSONArray cancelArray = jsonRs.getJSONArray("Cancel");
					for (int i = 0; i < cancelArray.length(); i++) {
						ids.add(cancelArray.getString(i));
					}
					// Cancellations are applied before Traffic is read, so a JSON error later on
					// does not undo them.
					DogController.cancelTraffic(ids);
				}

				if (jsonRs.has("Traffic")) {
					JSONArray jsonArr = jsonRs.getJSONArray("Traffic");
					int count = jsonArr.length();
					ArrayList<ReportItem> rttPoints = new ArrayList<ReportItem>();
					for (int i = 0; i < count; i++) {
						JSONObject obj = (JSONObject) jsonArr.get(i);
						ReportItem rttPoint = new ReportItem();
						// Entries whose fromJson fails are dropped, and the rest are still
						// delivered.
						if (rttPoint.fromJson(obj)) {
							rttPoints.add(rttPoint);
						}
					}
					// Called even when the Traffic array is empty, in which case it receives an
					// empty list.
					DogController.updateTraffic(rttPoints);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
