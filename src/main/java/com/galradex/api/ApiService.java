package com.galradex.api;

import com.selranex.DogApp;
import com.selranex.http.HttpClient2;
import com.selranex.task.HttpRequestTask;
import com.galradex.analytics.AudioPlayStat;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public final class ApiService {
    
    private static ApiService instance = null;
    /**
     * host and baseUrl must change together, because every task URL is built from baseUrl.
     * setTestMode rebuilds both.
     */
    public static String host = "api.radio-one.example";
    public static String baseUrl = "http://" + host + "/trafficradio/speedCamera/";

    private HttpClient2 httpClient = null;

    static {
        // Runs when the class loads, so the host follows DogApp.debugMode before any task is
        // built.
        setTestMode(DogApp.debugMode);
    }

    /**
     * Switches the API host according to the given flag.
     * 
     * @param testType
     */
    public static void setTestMode(boolean testType) {
        DogApp.debugMode = testType;
        if (testType) {
            host = "api.radio-two.example";
        } else {
            host = "api.radio-one.example";
        }
        baseUrl = "http://" + host + "/trafficradio/speedCamera/";
    }

    private ApiService() {
        this.httpClient = new HttpClient2();
    }

    public static ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    public static HttpRequestTask getConfigTask() {
        return new HttpRequestTask(baseUrl + "getConfigInfo.action");
    }

    /**
     * Get push album information.
     * 
     * @param albumId
     *            The album ID.
     * @return Task executor.
     */
    public static HttpRequestTask getPushAlbumTask(int albumId) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();

        list.add(new BasicNameValuePair("pushAlbumID", String.valueOf(albumId)));

        return new HttpRequestTask(baseUrl + "getPushAlbum.action", list);
    }

    /**
     * Upload user activity information.
     * 
     * @param userInfo
     *            User activity information.
     * @return Task executor.
     */
    public static HttpRequestTask getActiveUsersTask(String userInfo) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("activeUsersInfo", userInfo));
        return new HttpRequestTask(baseUrl + "activeUsersCompute.action", list);
    }

    /**
     * Request submitting audio play records to server
     * 
     * @param audioPlayStats
     *            , audio play records
     * @return the task or <code>null</code> if audioPlayStats is null or empty or the playing time of all audios is 0
     */
    public static HttpRequestTask getAudiosComputeTask(List<AudioPlayStat> audioPlayStats) {
        if (null == audioPlayStats || audioPlayStats.size() <= 0) {
            return null;
        }

        JSONArray array = new JSONArray();
        for (int i = 0; i < audioPlayStats.size(); i++) {
            // Records with zero or negative play time are dropped. If none remain, no task is
            // returned. For example, times 0, 5 and 0 send one record.
            if (audioPlayStats.get(i).getTime() > 0) {
                array.put(audioPlayStats.get(i).toJson());
            }

        }
        if (array.length() <= 0) {
            return null;
        }

        String jsonstr = array.toString();
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("audiosInfo", jsonstr));
        return new HttpRequestTask(baseUrl + "audiosCompute.action", list);
    }
}
