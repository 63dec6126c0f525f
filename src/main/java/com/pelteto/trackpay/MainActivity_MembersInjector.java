/*
 * Fills MainActivity's preferenceManager field from a provider. injectMembers asks the provider
 * for a value each time it runs and passes it to the static injectPreferenceManager, which callers
 * already holding a PreferenceManager can also call directly.
 */
package com.pelteto.trackpay;

import com.pelteto.trackpay.data.local.PreferenceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<PreferenceManager> preferenceManagerProvider;

  private MainActivity_MembersInjector(Provider<PreferenceManager> preferenceManagerProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is queried here rather than in create, so the dependency is resolved only when
    // an activity is actually injected.
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new MainActivity_MembersInjector(preferenceManagerProvider);
  }

  public static void injectPreferenceManager(MainActivity instance,
      PreferenceManager preferenceManager) {
    // A plain field write from another class, so the field must not be private for this to
    // compile.
    instance.preferenceManager = preferenceManager;
  }
}
