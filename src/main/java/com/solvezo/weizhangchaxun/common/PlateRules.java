package com.solvezo.weizhangchaxun.common;

/**
 * What the cities of one car ask for: either number, or the engine and/or VIN number, each as the
 * last N characters or in full (length -1).
 */
public final class PlateRules {
	private boolean either = false;
	private boolean engineNoRequired = false;
	private boolean vinNoRequired = false;
	private boolean fullEngineNo = false;
	private boolean fullVinNo = false;
	private int engineNoLength = 0;
	private int vinNoLength = 0;

	public final void setEither(boolean either) {
		this.either = either;
	}

	public final boolean isEither() {
		return either;
	}

	public final void setEngineNoRequired() {
		engineNoRequired = true;
	}

	public final boolean isEngineNoRequired() {
		return engineNoRequired;
	}

	public final void setVinNoRequired() {
		vinNoRequired = true;
	}

	public final boolean isVinNoRequired() {
		return vinNoRequired;
	}

	public final void setFullEngineNo() {
		fullEngineNo = true;
		engineNoLength = -1;
	}

	public final boolean isFullEngineNo() {
		return fullEngineNo;
	}

	public final void setFullVinNo() {
		fullVinNo = true;
		vinNoLength = -1;
	}

	public final boolean isFullVinNo() {
		return fullVinNo;
	}

	public final int getEngineNoLength() {
		return engineNoLength;
	}

	public final void setEngineNoLength(int length) {
		engineNoLength = length;
	}

	public final int getVinNoLength() {
		return vinNoLength;
	}

	public final void setVinNoLength(int length) {
		vinNoLength = length;
	}

	/** Province character, office letter, five letters or digits (the last may be a character). */
	public final String getPlatePattern() {
		return "^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4}[A-Z0-9\\u4e00-\\u9fa5]$";
	}

	/** At least the last N characters, or the whole number. */
	public final String getEngineNoPattern() {
		if (engineNoLength > 0)
			return "^[A-Z0-9]{" + engineNoLength + ",}$";
		return "^[A-Z0-9]+$";
	}

	/** At least the last N characters, or all 17 of a VIN. */
	public final String getVinNoPattern() {
		if (vinNoLength > 0)
			return "^[A-Z0-9]{" + vinNoLength + ",17}$";
		return "^[A-Z0-9]{17}$";
	}
}
