/*
 * Ends buffering and starts playback once a Kaola seek's 200 ms delay passes.
 */
package com.galradex;

final class ResumeTask implements Runnable
{
	final KaolaPlayerListener listener;

	ResumeTask(KaolaPlayerListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		listener.player.notifyBufferingEnd();
		listener.player.start();
	}
}
