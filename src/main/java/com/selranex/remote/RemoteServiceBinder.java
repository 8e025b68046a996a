/*
 * Concrete binder for RemoteService that answers getValue with the service's serviceValue field.
 */
package com.selranex.remote;

final class RemoteServiceBinder extends RemoteServiceStub {
	final RemoteService service;

	RemoteServiceBinder(RemoteService service) {
		this.service = service;
	}

	@Override
	public final int getValue() {
		return service.serviceValue;
	}
}
