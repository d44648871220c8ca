/*
 * AutoCloseable that clears the held view cache when closed, so it can serve in try-with-resources
 * or as a disposal hook. Both variants do the same clear.
 */
package de.obvovan.stern.ui.home;

import de.obvovan.stern.ui.common.viewcache.ViewCache;

public final class ViewCacheCloser implements AutoCloseable {
	public final int variant;
	public final ViewCache viewCache;

	public ViewCacheCloser(ViewCache viewCache, int variant) {
		this.variant = variant;
		this.viewCache = viewCache;
	}

	@Override
	public final void close() {
		switch (variant) {
			case 0:
				this.viewCache.clear();
				return;
			default:
				this.viewCache.clear();
				return;
		}
	}

}
