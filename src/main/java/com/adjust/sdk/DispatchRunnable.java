/*
 * Wraps a target, a payload and a timestamp in a Runnable whose type code picks the call made when
 * it runs. Codes 0 to 3 cast the target to ActivityHandler and the payload to AdjustDeeplink, then
 * pass both to one of four ActivityHandler static methods.
 */
package com.adjust.sdk;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class DispatchRunnable implements Runnable {
	public final int type;
	public final Object target;
	public final Object payload;
	public final long timestamp;

	public DispatchRunnable(Object target, Object payload, long timestamp, int type) {
		this.type = type;
		this.target = target;
		this.payload = payload;
		this.timestamp = timestamp;
	}

	@Override public final void run() {
		switch (type) {
			case 0:
				ActivityHandler.I((ActivityHandler)target, (AdjustDeeplink)payload, timestamp);
				break;
			case 1:
				ActivityHandler.A((ActivityHandler)target, (AdjustDeeplink)payload, timestamp);
				return;
			case 2:
				ActivityHandler.x((ActivityHandler)target, (AdjustDeeplink)payload, timestamp);
				return;
			case 3:
				ActivityHandler.X((ActivityHandler)target, (AdjustDeeplink)payload, timestamp);
				return;
			// Any other code treats target as a VideoRendererEventListener.EventDispatcher and
			// forwards payload and timestamp to onRenderedFirstFrame on that dispatcher's field b,
			// which castNonNull returns unchanged.
			default:
				com.google.android.exoplayer2.util.Util.castNonNull(((VideoRendererEventListener.EventDispatcher) target).b)
						.onRenderedFirstFrame(payload, timestamp);
		}
	}
}
