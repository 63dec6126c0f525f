package com.pelteto.trackpay

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * WorkManager starts on demand from this configuration, so workers are built by Hilt's factory.
 */
@HiltAndroidApp
class TrackPayApp : Hilt_TrackPayApp(), Configuration.Provider {
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
