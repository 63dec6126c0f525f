/*
 * Adds the SmsSyncWorker assisted factory to the string-keyed map of worker factories.
 */
package com.pelteto.trackpay.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SmsSyncWorker_HiltModule {
  /**
   * The key must match the worker's fully qualified class name, which is used for lookup.
   */
  @Binds
  @IntoMap
  @StringKey("com.pelteto.trackpay.worker.SmsSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SmsSyncWorker_AssistedFactory factory);
}
