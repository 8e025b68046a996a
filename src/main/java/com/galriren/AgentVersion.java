package com.galriren;

/**
 * The agent's own version, sent in every header ("sv").
 */
public final class AgentVersion {
	public static String get() {
		return "1.0";
	}
}
