/*
 * Outcome codes a CancellableTask hands to its result delivery.
 */
package com.selranex.task;

/**
 * Represents different results of execution a {@link CancellableTask}.
 */
public enum TaskResult {
  OK, FAILED, CANCELLED, NOT_NET_ERROR, IO_ERROR, HPPT_ERROR, AUTH_ERROR
}
