/*
 * Holds a private string-keyed map of objects, created empty per instance.
 */
package com.selranex.task;

import java.util.HashMap;

public final class TaskCache {

	private HashMap<String, Object> cache = null;

	public TaskCache() {
		this.cache = new HashMap<String, Object>();
	}

}
