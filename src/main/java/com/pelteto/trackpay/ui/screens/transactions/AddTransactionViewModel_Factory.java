/*
 * Builds AddTransactionViewModel instances for Dagger from a provider of TransactionRepository.
 * create stores the provider without resolving it. Each get resolves the provider and constructs a
 * fresh view model through newInstance.
 */
package com.pelteto.trackpay.ui.screens.transactions;

import com.pelteto.trackpay.data.repository.TransactionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddTransactionViewModel_Factory implements Factory<AddTransactionViewModel> {
  private final Provider<TransactionRepository> repositoryProvider;

  private AddTransactionViewModel_Factory(Provider<TransactionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddTransactionViewModel get() {
    // The repository is fetched from the provider on every call rather than held by the factory.
    return newInstance(repositoryProvider.get());
  }

  public static AddTransactionViewModel_Factory create(
      Provider<TransactionRepository> repositoryProvider) {
    return new AddTransactionViewModel_Factory(repositoryProvider);
  }

  public static AddTransactionViewModel newInstance(TransactionRepository repository) {
    return new AddTransactionViewModel(repository);
  }
}
