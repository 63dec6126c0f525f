package com.pelteto.trackpay.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored transaction. An id of 0 means a new row: Room generates the id on insert.
 * type is "DEBIT" or "CREDIT"; date is in epoch milliseconds.
 */
@Entity(tableName = "transactions")
data class TransactionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val amount: Double,
    val type: String,
    val category: String,
    val date: Long,
    val notes: String = "",
    val bankName: String = ""
)
