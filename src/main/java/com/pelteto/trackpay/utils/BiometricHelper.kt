/*
 * Wraps AndroidX biometric in a capability check and a one-shot prompt. isBiometricAvailable is
 * true only when a weak-class biometric can authenticate right now.
 */
package com.pelteto.trackpay.utils

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.pelteto.trackpay.R

object BiometricHelper {
    fun isBiometricAvailable(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS

    fun showBiometricPrompt(activity: FragmentActivity, onSuccess: () -> Unit, onError: (String) -> Unit) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            // Failed attempts are not overridden, so a rejected finger calls neither callback and
            // the prompt stays open. Pressing Cancel arrives as an error, so it reaches onError.
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onError(errString.toString())
        }
        // A negative-button text is required here, because building the prompt without it throws
        // when device credentials are not allowed.
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.biometric_auth))
            .setSubtitle(activity.getString(R.string.enter_biometric))
            .setNegativeButtonText(activity.getString(R.string.cancel))
            .build()
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(info)
    }
}
