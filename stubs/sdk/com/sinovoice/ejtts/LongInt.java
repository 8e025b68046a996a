// Stand-in for the sinovoice ejTTS handle holder, written for this project from its caller
// (TtsController): init fills nValue with the player's handle.
package com.sinovoice.ejtts;

public class LongInt {
	public long nValue = 0;
}
