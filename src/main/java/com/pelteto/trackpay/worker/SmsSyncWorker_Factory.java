/*
 * Builds SmsSyncWorker instances from the runtime Context and WorkerParameters plus a
 * TransactionRepository taken from a provider.
 */
package com.pelteto.trackpay.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.pelteto.trackpay.data.repository.TransactionRepository;

import dagger.internal.Provider;

public final class SmsSyncWorker_Factory {
  private final Provider<TransactionRepository> repositoryProvider;

  private SmsSyncWorker_Factory(Provider<TransactionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Gets the repository anew on each call. Sharing between workers therefore depends on the
   * repository binding's scope.
   */
  public SmsSyncWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, repositoryProvider.get());
  }

  public static SmsSyncWorker_Factory create(Provider<TransactionRepository> repositoryProvider) {
    return new SmsSyncWorker_Factory(repositoryProvider);
  }

  /**
   * Skips the provider, so the caller passes the repository directly.
   */
  public static SmsSyncWorker newInstance(Context context, WorkerParameters params,
      TransactionRepository repository) {
    return new SmsSyncWorker(context, params, repository);
  }
}
