/*
 * Observable carrying the cancel code that CancellableTask.update compares against.
 */
package com.selranex.task;

import java.util.Observable;

public final class CancelNotifier extends Observable {

	public final static Integer CANCEL_CodE = 1;
}
