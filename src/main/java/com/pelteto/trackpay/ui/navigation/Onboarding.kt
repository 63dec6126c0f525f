/*
 * Argument-free serializable object, usable as a type-safe navigation destination.
 */
package com.pelteto.trackpay.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
object Onboarding
