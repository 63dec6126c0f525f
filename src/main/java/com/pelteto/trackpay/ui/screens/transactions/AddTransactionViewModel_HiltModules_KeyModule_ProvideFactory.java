/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create returns one shared instance,
 * and get delegates to the static provide, which returns true.
 */
package com.pelteto.trackpay.ui.screens.transactions;

import dagger.internal.Factory;

public final class AddTransactionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddTransactionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddTransactionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the single instance until create first loads it.
   */
  private static final class InstanceHolder {
    static final AddTransactionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddTransactionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
