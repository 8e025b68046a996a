/*
 * Stateless helpers that join list items into newline-terminated text and split text by newlines
 * or commas into a list the caller supplies. They also hide the soft keyboard for a view and check
 * whether any network is connected.
 */
package com.valrorel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public final class CommonUtil {
	/**
	 * Each non-null item is followed by a newline, so [a, null, b] gives a, newline, b, newline. A
	 * null list yields null and an empty list yields an empty string.
	 */
	public static <T> String toLineString(List<T> list){
		if(list!=null){
			StringBuffer buffer=new StringBuffer();
			for(T obj:list){
				if(obj!=null){
					buffer.append(obj.toString());
					buffer.append("\n");
				}
			}
			return buffer.toString();
		}
		return null;
	}
	/**
	 * Appends to the given list and returns it. Empty or null text, or a null list, returns null
	 * instead. split drops trailing empty strings, so text ending in two newlines adds no empty
	 * entries.
	 */
	public static List<String> splitLines(String inputval, List<String> outputArr){
		if(!TextUtils.isEmpty(inputval) &&outputArr!=null){
			String[] splitStrs=inputval.split("\\n");
			for(String str:splitStrs){
				outputArr.add(str);
			}
		}else{
			outputArr=null;
		}
		return outputArr;
	}
	public static void hideKeyboard(View v){
		if(v!=null){
			InputMethodManager imm = (InputMethodManager) v.getContext()  
	                .getSystemService(Context.INPUT_METHOD_SERVICE);  
	        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		}
	}
	/**
	 * Returns true as soon as any entry from getAllNetworkInfo is CONNECTED. A missing service or
	 * a null array gives false.
	 */
	public static boolean isNetworkConnected(Context context){
		boolean connected=false;
		ConnectivityManager connectivity=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivity!=null){
			NetworkInfo[] allNetworkInfo= connectivity.getAllNetworkInfo();
			if(allNetworkInfo!=null){
				for(int i=0;i<allNetworkInfo.length;i++){
					if(allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED){
						connected=true;
						break;
					}
				}
			}
		}
		return connected;
	}
	/**
	 * Follows the same rules as splitLines with a comma separator, so "a,,b" adds a, an empty
	 * string and b.
	 */
	public static List<String> splitCommas(String inputval, List<String> outputArr){
		if(!TextUtils.isEmpty(inputval) &&outputArr!=null){
			String[] splitStrs=inputval.split(",");
			for(String str:splitStrs){
				outputArr.add(str);
			}
		}else{
			outputArr=null;
		}
		return outputArr;
	}

}
