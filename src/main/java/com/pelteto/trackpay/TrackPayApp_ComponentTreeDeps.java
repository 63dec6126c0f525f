/*
 * Empty marker class with no members, state or behavior.
 */
package com.pelteto.trackpay;

public final class TrackPayApp_ComponentTreeDeps {
}
