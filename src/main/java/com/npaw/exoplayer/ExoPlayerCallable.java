/*
 * A Callable that passes its ExoPlayer to one of four static CommonExoPlayerAdapter methods,
 * picked by the type code given at construction.
 */
package com.npaw.exoplayer;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.concurrent.Callable;

public final class ExoPlayerCallable implements Callable
{
    public final ExoPlayer player;
    public final int type;

    public ExoPlayerCallable(ExoPlayer player, int type)
    {
        this.type = type;
        this.player = player;
    }

    @Override
    public final Object call()
    {
        // Codes 0, 1 and 2 select o, p and a. Every other code, such as 3 or -5, selects j.
        switch (this.type)
        {
            case 0:
                return CommonExoPlayerAdapter.o(this.player);
            case 1:
                return CommonExoPlayerAdapter.p(this.player);
            case 2:
                return CommonExoPlayerAdapter.a(this.player);
            default:
                return CommonExoPlayerAdapter.j(this.player);
        }
    }
}
