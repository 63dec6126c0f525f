/*
 * Implements the assisted factory by passing each create call to SmsSyncWorker_Factory, which
 * supplies the repository. The static methods wrap one instance for the dependency graph.
 */
package com.pelteto.trackpay.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SmsSyncWorker_AssistedFactory_Impl implements SmsSyncWorker_AssistedFactory {
  private final SmsSyncWorker_Factory delegateFactory;

  SmsSyncWorker_AssistedFactory_Impl(SmsSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SmsSyncWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  /**
   * Both static methods return a provider that holds a single shared instance. They differ only in
   * the Provider type returned.
   */
  public static Provider<SmsSyncWorker_AssistedFactory> create(
      SmsSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SmsSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SmsSyncWorker_AssistedFactory> createFactoryProvider(
      SmsSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SmsSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
