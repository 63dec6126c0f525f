/*
 * Builds TransactionListViewModel instances for Dagger from a provider of TransactionRepository.
 * create stores the provider without resolving it. Each get resolves the provider and constructs a
 * fresh view model through newInstance.
 */
package com.pelteto.trackpay.ui.screens.transactions;

import com.pelteto.trackpay.data.repository.TransactionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransactionListViewModel_Factory implements Factory<TransactionListViewModel> {
  private final Provider<TransactionRepository> repositoryProvider;

  private TransactionListViewModel_Factory(Provider<TransactionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TransactionListViewModel get() {
    // The repository is fetched from the provider on every call rather than held by the factory.
    return newInstance(repositoryProvider.get());
  }

  public static TransactionListViewModel_Factory create(
      Provider<TransactionRepository> repositoryProvider) {
    return new TransactionListViewModel_Factory(repositoryProvider);
  }

  public static TransactionListViewModel newInstance(TransactionRepository repository) {
    return new TransactionListViewModel(repository);
  }
}
