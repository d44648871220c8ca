/*
 * Wraps one of twelve static CommonExoPlayerAdapter methods as a Callable for its adapter,
 * choosing the method by an integer code fixed at construction. This lets code that accepts a
 * Callable run that call and get back its result.
 */
package com.npaw.exoplayer;

import java.util.concurrent.Callable;

public final class CommonExoPlayerAdapterCallable implements Callable
{
    public final CommonExoPlayerAdapter adapter;
    public final int type;

    public CommonExoPlayerAdapterCallable(CommonExoPlayerAdapter adapter, int type)
    {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final Object call()
    {
        // Codes 0 through 10 each select a distinct method, and any other value, negative ones
        // included, falls through to m. For example, type 7 calls l, while type 11 or -1 both call
        // m, so a mistyped code does not fail but quietly runs m.
        switch (this.type)
        {
            case 0:
                return CommonExoPlayerAdapter.e(this.adapter);
            case 1:
                return CommonExoPlayerAdapter.h(this.adapter);
            case 2:
                return CommonExoPlayerAdapter.n(this.adapter);
            case 3:
                return CommonExoPlayerAdapter.b(this.adapter);
            case 4:
                return CommonExoPlayerAdapter.c(this.adapter);
            case 5:
                return CommonExoPlayerAdapter.k(this.adapter);
            case 6:
                return CommonExoPlayerAdapter.d(this.adapter);
            case 7:
                return CommonExoPlayerAdapter.l(this.adapter);
            case 8:
                return CommonExoPlayerAdapter.f(this.adapter);
            case 9:
                return CommonExoPlayerAdapter.i(this.adapter);
            case 10:
                return CommonExoPlayerAdapter.g(this.adapter);
            default:
                return CommonExoPlayerAdapter.m(this.adapter);
        }
    }
}
