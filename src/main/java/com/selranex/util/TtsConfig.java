/*
 * Holds the spoken prompt texts and the code strings as mutable statics, checks whether the voice
 * package files are installed, and starts their download. TtsController uses getTtsLibPath to
 * decide whether it can initialise. parseTtsRemindText lets a JSON object replace the prompt texts
 * and records any change in textsChanged.
 */
package com.selranex.util;

import android.content.Context;

import com.selranex.DogController;
import com.galradex.AppPaths;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音合成工具类
 *
 */
public final class TtsConfig
{
    
    /**
     * 提醒文字是否已更新
     */
    public static boolean textsChanged = false;

    /**
     * ttsCodeA is the key startDownload passes to DogController.getTtsPath.
     */
    public static String ttsCodeA = "501";

    public static String ttsCodeB = "502";

    public static String ttsCodeC = "505";

    public static String ttsCodeD = "504";

    public static String ttsCodeE = "800";

    public static String ttsCodeF = "801";

    public static String ttsCodeG = "802";

    public static String ttsCodeH = "500";

    public static String ttsCodeI = "503";

    public static String ttsCodeJ = "506";

    /**
     * 下载失败提示
     */
    public static String downloadFailText = "电子眼数据下载失败，请打开移动网络";

    public static String gpsOffText = "GPS定位没有开启，请开启";

    public static String locatingText = "定位功能已开启，正在获取您的位置";

    public static String searchDogText = "定位成功，正在为您监控前方电子眼";

    /**
     * 返回语音包所在路径
     * @return
     */
    public static String getTtsLibPath()
    {
        String path = AppPaths.libDirPath;
        String file1 = new StringBuilder( AppPaths.libDirPath ).append("libCNPackage.so").toString();
        String file3 = new StringBuilder( AppPaths.libDirPath ).append("libDMPackage.so").toString();
        File ttsfile1 = new File(file1);
        File ttsfile3 = new File(file3);

        // Both the CN and DM package files must exist; otherwise this returns null.
        if(!ttsfile1.exists() || !ttsfile3.exists())
        {
            return null;
        }
        // Callers append library file names straight onto this directory string.
        return path;
    }

    /**
     * 启动文件下载
     * @param context
     */
    public static void startDownload(Context context)
    {
        String strTts = ttsCodeA;
        String strDownloadFail = downloadFailText;
        // These statics are public and writable, so either one may have been set to null, in which
        // case nothing is downloaded.
        if (strTts == null || strDownloadFail == null)
        {
            return;
        }
        String url = DogController.getTtsPath(strTts);
        // A null URL from getTtsPath skips the download.
        if (url != null)
        {
            DogController.downloadTts(context, url, 0);
        }
    }
    
    /**
     * 解析提醒文字
     * @param obj
     * @throws JSONException 
     */
    public static void parseTtsRemindText(JSONObject obj) throws JSONException
    {
        if (obj != null)
        {
            // A missing TtsRemindText object leaves every text as it is, and each of the four keys
            // inside it is also optional.
            if (!obj.has("TtsRemindText"))
            {
                return;
            }
            // getJSONObject throws JSONException if TtsRemindText is not an object, before any
            // text changes.
            JSONObject jsonObject = obj.getJSONObject("TtsRemindText");
            if (jsonObject.has("DownloadFail"))
            {
                String text = jsonObject.getString("DownloadFail");
                // Only a differing value is stored and sets textsChanged, e.g. the same
                // DownloadFail text again leaves the flag untouched; nothing here resets the flag
                // to false.
                if (text != null && !downloadFailText.equals(text))
                {
                    downloadFailText = text;
                    textsChanged = true;
                }
            }
            if (jsonObject.has("OpenGps"))
            {
                String text = jsonObject.getString("OpenGps");
                if (text != null && !gpsOffText.equals(text))
                {
                    gpsOffText = text;
                    textsChanged = true;
                }
            }
            if (jsonObject.has("Locating"))
            {
                String text = jsonObject.getString("Locating");
                if (text != null && !locatingText.equals(text))
                {
                    locatingText = text;
                    textsChanged = true;
                }
            }
            if (jsonObject.has("SearchDog"))
            {
                String text = jsonObject.getString("SearchDog");
                if (text != null && !searchDogText.equals(text))
                {
                    searchDogText = text;
                    textsChanged = true;
                }
            }
        }
    }
    
    /**
     * 是否存在可用的tts资源
     */
    public static boolean isTtsAvailable()
    {
        return getTtsLibPath() != null;
    }
}
