/*
 * Keeps at most one interstitial ad in process-wide state. loadInterstitial starts a request, and
 * its callback later stores the ad or clears the field.
 */
package com.pelteto.trackpay.utils

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object AdManager {
    // Google's public test interstitial unit.
    private const val AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"
    private var interstitialAd: InterstitialAd? = null

    fun loadInterstitial(context: Context) {
        InterstitialAd.load(context, AD_UNIT_ID, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) { interstitialAd = ad }
            // A failed load also discards any ad stored by an earlier call.
            override fun onAdFailedToLoad(error: LoadAdError) { interstitialAd = null }
        })
    }
}
