/*
 * One Hilt singleton over both DAOs. Each method delegates a single call, and the totals pin
 * getTotal to the type strings "CREDIT" and "DEBIT".
 */
package com.pelteto.trackpay.data.repository

import com.pelteto.trackpay.data.local.dao.CategoryDao
import com.pelteto.trackpay.data.local.dao.TransactionDao
import com.pelteto.trackpay.data.local.entity.CategoryEntity
import com.pelteto.trackpay.data.local.entity.TransactionEntity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TransactionRepository @Inject constructor(
    private val transactionDao: TransactionDao,
    private val categoryDao: CategoryDao
) {
    fun getAllTransactions() = transactionDao.getAll()
    fun getRecentTransactions(limit: Int) = transactionDao.getRecent(limit)
    suspend fun getAllTransactionsList() = transactionDao.getAllList()
    /**
     * Emits null instead of zero while no transaction of that type exists.
     */
    fun getTotalCredit() = transactionDao.getTotal("CREDIT")
    fun getTotalDebit() = transactionDao.getTotal("DEBIT")
    suspend fun insertTransaction(transaction: TransactionEntity) = transactionDao.insert(transaction)
    suspend fun updateTransaction(transaction: TransactionEntity) = transactionDao.update(transaction)
    suspend fun deleteTransaction(transaction: TransactionEntity) = transactionDao.delete(transaction)

    /** The Settings wipe: every transaction and category. */
    suspend fun clearAllData() {
        transactionDao.deleteAll()
        // Runs as two separate deletes, transactions first, then categories.
        categoryDao.deleteAll()
    }

    fun getAllCategories() = categoryDao.getAll()
    suspend fun insertCategory(category: CategoryEntity) = categoryDao.insert(category)
    /**
     * Removes every category with that name; transactions keep their category as a plain string,
     * so their stored category text is unchanged.
     */
    suspend fun deleteCategoryByName(name: String) = categoryDao.deleteByName(name)
}
