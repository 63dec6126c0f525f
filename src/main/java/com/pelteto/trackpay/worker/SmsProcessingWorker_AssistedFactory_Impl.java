/*
 * Implements the assisted factory by passing each create call to SmsProcessingWorker_Factory,
 * which adds the repository from its provider. The static methods wrap one such instance for the
 * dependency graph.
 */
package com.pelteto.trackpay.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SmsProcessingWorker_AssistedFactory_Impl implements SmsProcessingWorker_AssistedFactory {
  private final SmsProcessingWorker_Factory delegateFactory;

  SmsProcessingWorker_AssistedFactory_Impl(SmsProcessingWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SmsProcessingWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  /**
   * Both static methods return a provider that holds one shared instance. They differ only in the
   * Provider type they expose.
   */
  public static Provider<SmsProcessingWorker_AssistedFactory> create(
      SmsProcessingWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SmsProcessingWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SmsProcessingWorker_AssistedFactory> createFactoryProvider(
      SmsProcessingWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SmsProcessingWorker_AssistedFactory_Impl(delegateFactory));
  }
}
