package com.pelteto.trackpay.ui.screens.dashboard;

/**
 * Holds the class name used as the lazy map key for {@code DashboardViewModel}.
 */
public final class DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
   static com.pelteto.trackpay.ui.screens.dashboard.DashboardViewModel keepFieldType;
  /**
   * Must equal DashboardViewModel's fully qualified name, or the map lookup misses it.
   */
  public static String lazyClassKeyName = "com.pelteto.trackpay.ui.screens.dashboard.DashboardViewModel";
}
