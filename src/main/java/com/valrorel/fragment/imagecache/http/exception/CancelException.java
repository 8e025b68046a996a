/*
 * A checked Throwable, not an Exception subclass, created with a fixed download-cancel message.
 */
package com.valrorel.fragment.imagecache.http.exception;

public class CancelException extends Throwable{
	
	private static final long serialVersionUID = -5058462618648766607L;

	public CancelException(){
		super("取消下载");
	}
}
