package fr.obrilio.esante.wallet.di

import android.preference.PreferenceManager
import app.device.fingerprint.FileUserInfoStore
import app.device.fingerprint.FingerprintProvider
import f.a.a.wallet.prefs.PreferencesStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The stores the app resolves through Koin: the plain preferences (in the app's default shared
 * preferences), the encrypted container file and the device fingerprint.
 */
object StorageModule {
    @JvmField
    val module = module {
        single { PreferencesStore(PreferenceManager.getDefaultSharedPreferences(androidContext())) }
        single { FileUserInfoStore() }
        single { FingerprintProvider() }
    }
}
