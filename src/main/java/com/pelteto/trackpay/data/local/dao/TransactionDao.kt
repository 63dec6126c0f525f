/*
 * Room access to transactions, ordered newest date first. The Flow queries re-emit after table
 * changes, getAllList is a one-shot suspend read, and getTotal sums amount for one type string.
 */
package com.pelteto.trackpay.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.pelteto.trackpay.data.local.entity.TransactionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionDao {
    @Query("SELECT * FROM transactions ORDER BY date DESC")
    fun getAll(): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions ORDER BY date DESC LIMIT :limit")
    fun getRecent(limit: Int): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions ORDER BY date DESC")
    suspend fun getAllList(): List<TransactionEntity>

    /**
     * SUM over no matching rows gives NULL, hence Double?; with no rows of that type the Flow
     * emits null.
     */
    @Query("SELECT SUM(amount) FROM transactions WHERE type = :type")
    fun getTotal(type: String): Flow<Double?>

    @Insert
    suspend fun insert(transaction: TransactionEntity)

    @Update
    suspend fun update(transaction: TransactionEntity)

    @Delete
    suspend fun delete(transaction: TransactionEntity)

    @Query("DELETE FROM transactions")
    suspend fun deleteAll()
}
