/*
 * Factories that turn platform calls into plain function values, so callers such as AdsLogic can
 * take the clock and the interstitial launcher as lambdas.
 */
package de.qualatra.newsapp.di

import android.content.Context

import io.ixvalor.androidads.AdaAds
import io.ixvalor.androidads.adslots.interstitial.InterstitialConfig

fun CurrentTimeWrapper(): () -> Long = { System.currentTimeMillis() }

fun InterstitialAdWrapper(context: Context): (InterstitialConfig, Boolean) -> Unit =
    { config, isTest ->
        AdaAds.adsInterface.createInterstitialAdSlot(
            context,
            config,
            isTest,
        )
    }
