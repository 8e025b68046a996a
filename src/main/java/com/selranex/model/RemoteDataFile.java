/*
 * A data file offered by a server. parseJson fills the inherited fileName and a download url from
 * FileName and FileUrl; area and isUpload keep their defaults. compareTo from DataFile orders
 * these objects by the parsed file name.
 */
package com.selranex.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteDataFile extends DataFile {
    // 下载地址
    private String fileUrl = null;

    public final String getFileUrl() {
        return fileUrl;
    }

    public final boolean parseJson(JSONObject j) {
        boolean ok = true;

        try {
            if (j.has("FileName")) {
                fileName = j.getString("FileName");
            }

            if (j.has("FileUrl")) {
                fileUrl = j.getString("FileUrl");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ok = false;
        }

        return ok;
    }
}
