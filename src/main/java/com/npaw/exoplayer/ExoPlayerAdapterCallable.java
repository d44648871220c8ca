/*
 * A Callable that runs one of two static ExoPlayerAdapter methods for its adapter, chosen at
 * construction: r when type is 0, and q for every other value.
 */
package com.npaw.exoplayer;

import java.util.concurrent.Callable;

public final class ExoPlayerAdapterCallable implements Callable
{
    public final ExoPlayerAdapter adapter;
    public final int type;

    public ExoPlayerAdapterCallable(ExoPlayerAdapter adapter, int type)
    {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final Object call()
    {
        switch (this.type)
        {
            case 0:
                return ExoPlayerAdapter.r(this.adapter);
            default:
                return ExoPlayerAdapter.q(this.adapter);
        }
    }
}
