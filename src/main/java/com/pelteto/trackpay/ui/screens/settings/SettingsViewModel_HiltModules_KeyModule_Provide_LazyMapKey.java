package com.pelteto.trackpay.ui.screens.settings;

/**
 * Holds the class name used as the lazy map key for {@code SettingsViewModel}.
 */
public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
   static com.pelteto.trackpay.ui.screens.settings.SettingsViewModel keepFieldType;
  /**
   * Must equal SettingsViewModel's fully qualified name, or the map lookup misses it.
   */
  public static String lazyClassKeyName = "com.pelteto.trackpay.ui.screens.settings.SettingsViewModel";
}
