/*
 * Declares serializable fields for a refusal's error text, error code and request URL, and
 * inherits ResponseParser's static helper.
 */
package com.selranex.http;

import java.io.Serializable;

/**
 * Refuse Error
 * 
 */
public class RefuseError extends ResponseParser implements Serializable {

	private static final long serialVersionUID = -2105422180879273058L;

	private String mResponseError;

	private int mErrorCode;

	private String mRequestUrl;
}
