/*
 * Provides one encrypted Room database for the whole app and hands out its DAOs. On first run it
 * makes a random passphrase and keeps it in private SharedPreferences. Later runs read the same
 * value back, so the already-encrypted file can still be opened. The passphrase becomes bytes for
 * a SQLCipher SupportFactory, which Room uses as its open helper. The DAO providers are unscoped
 * and delegate to that singleton database.
 */
package com.pelteto.trackpay.di

import android.content.Context
import android.util.Base64

import androidx.room.Room

import com.pelteto.trackpay.data.local.TrackPayDatabase
import com.pelteto.trackpay.data.local.dao.CategoryDao
import com.pelteto.trackpay.data.local.dao.TransactionDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.security.SecureRandom

import javax.inject.Singleton

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): TrackPayDatabase {
        // Get or generate database key securely from SharedPreferences
        val prefs = context.getSharedPreferences("db_secure_prefs", Context.MODE_PRIVATE)
        var passphrase = prefs.getString("db_key", null)
        
        // A key is made only when none is stored. A new key on a later run would not match the one
        // that encrypted the existing file.
        if (passphrase == null) {
            // Generate a cryptographically secure 32-byte key
            val random = SecureRandom()
            val bytes = ByteArray(32)
            random.nextBytes(bytes)
            
            // Encode to Base64 string
            passphrase = Base64.encodeToString(bytes, Base64.DEFAULT)
            
            // Save it
            prefs.edit().putString("db_key", passphrase).apply()
        }

        // The !! cannot fail, because both branches leave passphrase set.
        val passphraseChars = passphrase!!.toCharArray()
        val passphraseBytes = SQLiteDatabase.getBytes(passphraseChars)
        val factory = SupportFactory(passphraseBytes)

        return Room.databaseBuilder(
            context,
            TrackPayDatabase::class.java,
            "trackpay_db"
        )
        .openHelperFactory(factory)
        .build()
    }

    @Provides
    fun provideTransactionDao(database: TrackPayDatabase): TransactionDao {
        return database.transactionDao()
    }

    @Provides
    fun provideCategoryDao(database: TrackPayDatabase): CategoryDao {
        return database.categoryDao()
    }
}
