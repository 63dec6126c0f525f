package com.pelteto.trackpay.ui.screens.transactions;

/**
 * Holds the class name used as the lazy map key for {@code TransactionListViewModel}.
 */
public final class TransactionListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
   static com.pelteto.trackpay.ui.screens.transactions.TransactionListViewModel keepFieldType;
  /**
   * Must equal the fully qualified name of TransactionListViewModel, or map lookups miss it.
   */
  public static String lazyClassKeyName = "com.pelteto.trackpay.ui.screens.transactions.TransactionListViewModel";
}
