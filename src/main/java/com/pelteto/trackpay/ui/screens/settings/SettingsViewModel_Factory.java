/*
 * Builds SettingsViewModel instances for Dagger from three providers: a Context, a
 * TransactionRepository and a PreferenceManager. create only stores the providers and resolves
 * none of them. Each get call resolves all three and passes them to newInstance, so every call
 * constructs a new view model. Whether the dependencies themselves are shared between view models
 * depends on what the providers return.
 */
package com.pelteto.trackpay.ui.screens.settings;

import android.content.Context;

import com.pelteto.trackpay.data.local.PreferenceManager;
import com.pelteto.trackpay.data.repository.TransactionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<TransactionRepository> repositoryProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private SettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<TransactionRepository> repositoryProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Providers are queried in constructor-argument order: context, then repository, then
    // preference manager.
    return newInstance(contextProvider.get(), repositoryProvider.get(), preferenceManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TransactionRepository> repositoryProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new SettingsViewModel_Factory(contextProvider, repositoryProvider, preferenceManagerProvider);
  }

  /**
   * Being static, this lets callers that already hold resolved dependencies build the view model
   * without a factory instance.
   */
  public static SettingsViewModel newInstance(Context context, TransactionRepository repository,
      PreferenceManager preferenceManager) {
    return new SettingsViewModel(context, repository, preferenceManager);
  }
}
