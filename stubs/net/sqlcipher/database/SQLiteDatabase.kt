// Stand-in for SQLCipher's SQLiteDatabase (its native library can't load on the JVM): only getBytes.
package net.sqlcipher.database

object SQLiteDatabase {
    @JvmStatic
    fun getBytes(data: CharArray): ByteArray = String(data).toByteArray()
}
