/*
 * Builds SmsProcessingWorker instances by combining the runtime Context and WorkerParameters with
 * a TransactionRepository taken from a provider.
 */
package com.pelteto.trackpay.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.pelteto.trackpay.data.repository.TransactionRepository;

import dagger.internal.Provider;

public final class SmsProcessingWorker_Factory {
  private final Provider<TransactionRepository> repositoryProvider;

  private SmsProcessingWorker_Factory(Provider<TransactionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Fetches the repository from the provider on every call. Whether workers share one repository
   * is therefore decided by that binding's scope, not by this factory.
   */
  public SmsProcessingWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, repositoryProvider.get());
  }

  public static SmsProcessingWorker_Factory create(
      Provider<TransactionRepository> repositoryProvider) {
    return new SmsProcessingWorker_Factory(repositoryProvider);
  }

  /**
   * Skips the provider, so the caller supplies the repository.
   */
  public static SmsProcessingWorker newInstance(Context context, WorkerParameters params,
      TransactionRepository repository) {
    return new SmsProcessingWorker(context, params, repository);
  }
}
