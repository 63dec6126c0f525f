/*
 * Registers TransactionListViewModel with Hilt through two Dagger modules whose map entries share
 * one lazy class key, so both maps name the same class.
 */
package com.pelteto.trackpay.ui.screens.transactions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TransactionListViewModel_HiltModules {
  private TransactionListViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a constant true entry to the key-set map; only the key records which class is
     * registered.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TransactionListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the same class key to the view model, upcast to ViewModel, with Dagger supplying the
     * instance.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TransactionListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TransactionListViewModel vm);
  }
}
