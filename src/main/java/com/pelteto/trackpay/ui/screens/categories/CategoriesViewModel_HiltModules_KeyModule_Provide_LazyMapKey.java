package com.pelteto.trackpay.ui.screens.categories;

/**
 * Holds the class name used as the lazy map key for {@code CategoriesViewModel}.
 */
public final class CategoriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
   static com.pelteto.trackpay.ui.screens.categories.CategoriesViewModel keepFieldType;
  /**
   * Must equal CategoriesViewModel's fully qualified name, or the map lookup misses it.
   */
  public static String lazyClassKeyName = "com.pelteto.trackpay.ui.screens.categories.CategoriesViewModel";
}
