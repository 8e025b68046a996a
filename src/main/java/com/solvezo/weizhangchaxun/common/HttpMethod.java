package com.solvezo.weizhangchaxun.common;

public enum HttpMethod {
	GET, POST, PUT, DELETE
}
