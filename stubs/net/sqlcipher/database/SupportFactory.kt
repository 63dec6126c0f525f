// Stand-in for SQLCipher's SupportFactory, whose native library can't load on the JVM: it opens the
// database through androidx.sqlite's framework helper, with no encryption (the passphrase is unused).
package net.sqlcipher.database

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

@Suppress("UNUSED_PARAMETER")
class SupportFactory(passphrase: ByteArray) : SupportSQLiteOpenHelper.Factory by FrameworkSQLiteOpenHelperFactory()
