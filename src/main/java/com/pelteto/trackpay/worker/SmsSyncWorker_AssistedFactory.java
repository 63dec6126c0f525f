/*
 * Assisted factory type that builds an SmsSyncWorker from a runtime Context and WorkerParameters.
 */
package com.pelteto.trackpay.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SmsSyncWorker_AssistedFactory extends WorkerAssistedFactory<SmsSyncWorker> {
}
