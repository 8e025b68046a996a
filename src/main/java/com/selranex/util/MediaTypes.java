/*
 * Maps a file extension to "audio", "video" or "photo" through a static table that is filled once
 * when the class loads.
 */
package com.selranex.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 文件类型
 *
 */
public final class MediaTypes
{

    /**
     * 扩展名与媒体类型对应表，key为小写扩展名
     */
    private static Map<String, String> mediaTypes = new HashMap<String, String>();
    static
    {

        /**音频格式文件**/
        mediaTypes.put( "mp3", "audio" );
        mediaTypes.put( "mid", "audio" );
        mediaTypes.put( "midi", "audio" );
        mediaTypes.put( "asf", "audio" );
        mediaTypes.put( "wm", "audio" );
        mediaTypes.put( "wma", "audio" );
        mediaTypes.put( "wmd", "audio" );
        mediaTypes.put( "amr", "audio" );
        mediaTypes.put( "wav", "audio" );
        mediaTypes.put( "3gpp", "audio" );
        mediaTypes.put( "mod", "audio" );
        mediaTypes.put( "mpc", "audio" );

        /**视频格式文件**/

        mediaTypes.put( "fla", "video" );
        mediaTypes.put( "flv", "video" );
        mediaTypes.put( "wmv", "video" );
        mediaTypes.put( "avi", "video" );
        mediaTypes.put( "rm", "video" );
        mediaTypes.put( "rmvb", "video" );
        // "3gp" is video, while "3gpp" above is audio.
        mediaTypes.put( "3gp", "video" );
        mediaTypes.put( "mp4", "video" );
        mediaTypes.put( "mov", "video" );
        mediaTypes.put( "swf", "video" );
        // The literal key "null" is what getMediaType reads for a null suffix, so a null suffix
        // yields "video".
        mediaTypes.put( "null", "video" );

        /**图片格式**/
        mediaTypes.put( "jpg", "photo" );
        mediaTypes.put( "jpeg", "photo" );
        mediaTypes.put( "png", "photo" );
        mediaTypes.put( "bmp", "photo" );
        mediaTypes.put( "gif", "photo" );

    }
    
    /**
     * 根据文件拓展名取得媒体类型
     * 
     * @param suffix String
     * @return String
     */
    public static String getMediaType( String suffix )
    {
    	String defaultType = mediaTypes.get( "null" );
        // The lookup lowercases first, so "MP3" gives "audio"; the suffix is expected without a
        // dot, and ".mp3" or any unlisted extension returns null.
        return suffix != null ? mediaTypes.get( suffix.toLowerCase() ) : defaultType;
    }
}
