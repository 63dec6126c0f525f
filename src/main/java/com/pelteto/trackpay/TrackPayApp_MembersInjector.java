/*
 * Fills TrackPayApp's workerFactory field. injectMembers asks the provider for a HiltWorkerFactory
 * each time it runs and hands it to the static injectWorkerFactory, which performs the field
 * write.
 */
package com.pelteto.trackpay;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TrackPayApp_MembersInjector implements MembersInjector<TrackPayApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private TrackPayApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  @Override
  public void injectMembers(TrackPayApp instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static MembersInjector<TrackPayApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new TrackPayApp_MembersInjector(workerFactoryProvider);
  }

  /**
   * Writes the field directly, so workerFactory must not be private for this to compile.
   */
  public static void injectWorkerFactory(TrackPayApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
