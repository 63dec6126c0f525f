package com.pelteto.trackpay.ui.screens.transactions;

/**
 * Holds the class name used as the lazy map key for {@code AddTransactionViewModel}.
 */
public final class AddTransactionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
   static com.pelteto.trackpay.ui.screens.transactions.AddTransactionViewModel keepFieldType;
  /**
   * Must equal the fully qualified name of AddTransactionViewModel, or map lookups miss it.
   */
  public static String lazyClassKeyName = "com.pelteto.trackpay.ui.screens.transactions.AddTransactionViewModel";
}
