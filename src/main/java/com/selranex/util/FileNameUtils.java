/*
 * Returns the part of a path after its last separator.
 */
package com.selranex.util;

import java.io.File;

/**
 * 文件名工具类
 * 用于处理的文件名的工具函数
 *
 */
public final class FileNameUtils
{
    /**
     * 获取路径中的文件名
     * 
     * @param pathandname 文件路径
     * @return 文件名
     */
    public static String getFileName( String pathandname ) {
		if (StringUtils.isBlank(pathandname)) {
			return "";
		}
		// With no separator this index is -1, so the whole string is returned; "a/b.txt" gives
		// "b.txt".
		int start = pathandname.lastIndexOf(File.separator);
		return pathandname.substring(start + 1);
    }
 }
