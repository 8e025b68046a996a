/*
 * Binder that carries the CommonService it was created with.
 */
package com.valrorel.service;

import android.os.Binder;

final class CommonServiceBinder extends Binder {
    final CommonService service;

    CommonServiceBinder(final CommonService service) {
        super();
        this.service = service;
    }
}
