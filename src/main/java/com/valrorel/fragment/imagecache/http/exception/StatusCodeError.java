/*
 * A checked Throwable that carries an HTTP status code, kept in mStatusCode and written into the
 * message.
 */
package com.valrorel.fragment.imagecache.http.exception;

public class StatusCodeError extends Throwable{
	
	private static final long serialVersionUID = 4528489982441027699L;
	
	private int mStatusCode = -1;
	
	public StatusCodeError(int statusCode){
		super("状态码错误，Http返回的状态码为：" + statusCode);
		mStatusCode = statusCode;
	}

}
