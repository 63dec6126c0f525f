/*
 * Declares the one method that the root component implements to inject TrackPayApp.
 */
package com.pelteto.trackpay;

public interface TrackPayApp_GeneratedInjector {
  void injectTrackPayApp(TrackPayApp trackPayApp);
}
