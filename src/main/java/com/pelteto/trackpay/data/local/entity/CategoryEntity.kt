/*
 * Row of the categories table; the default id of 0 lets Room generate the key, and CategoryScreen
 * parses colorHex as a colour.
 */
package com.pelteto.trackpay.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val iconName: String,
    val colorHex: String
)
