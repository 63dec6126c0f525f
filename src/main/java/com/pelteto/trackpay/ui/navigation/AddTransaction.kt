/*
 * Serializable route carrying an optional transaction id, which is null when omitted.
 */
package com.pelteto.trackpay.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class AddTransaction(val transactionId: Long? = null)
