/*
 * Loads LkfmUninstall when the class is first initialized, then exposes the native init.
 */
package com.fenrator.uninstall;

public class CUninstall {
	public native boolean init(int version, String strPath, String userShow);

	static {
		System.loadLibrary("LkfmUninstall");
	}

}
