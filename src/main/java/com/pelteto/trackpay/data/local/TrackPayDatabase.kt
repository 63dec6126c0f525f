/*
 * Room database with the transactions and categories tables at schema version 1; Room generates
 * the implementation and both DAO getters, and no schema file is exported.
 */
package com.pelteto.trackpay.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.pelteto.trackpay.data.local.dao.CategoryDao
import com.pelteto.trackpay.data.local.dao.TransactionDao
import com.pelteto.trackpay.data.local.entity.CategoryEntity
import com.pelteto.trackpay.data.local.entity.TransactionEntity

@Database(entities = [TransactionEntity::class, CategoryEntity::class], version = 1, exportSchema = false)
abstract class TrackPayDatabase : RoomDatabase() {
    abstract fun transactionDao(): TransactionDao
    abstract fun categoryDao(): CategoryDao
}
