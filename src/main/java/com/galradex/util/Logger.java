package com.galradex.util;

/**
 * The same static calls as com.galradex.log.Logger, under the util package.
 */
public final class Logger extends com.galradex.log.Logger {

	private Logger() {
	}
}
