/*
 * Keeps the categories screen state in step with the repository's category stream and passes add
 * and delete requests to the repository. The init block subscribes for the ViewModel's lifetime:
 * each non-empty emission replaces the exposed state, while an empty one starts inserting six
 * default categories instead. Every write runs as a coroutine in viewModelScope, and its
 * exceptions are caught and dropped without touching the state.
 */
package com.pelteto.trackpay.ui.screens.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelteto.trackpay.data.local.entity.CategoryEntity
import com.pelteto.trackpay.data.repository.TransactionRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class CategoriesViewModel @Inject constructor(
    private val repository: TransactionRepository
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; observers get the read-only view below.
     */
    private val _state = MutableStateFlow(CategoriesState())
    val state: StateFlow<CategoriesState> = _state.asStateFlow()

    init {
        repository.getAllCategories()
            .onEach { categories ->
                // Auto-seed defaults when no categories exist yet
                if (categories.isEmpty()) {
                    // The state is not updated on an empty list, so it keeps its previous value
                    // (initially empty) until a non-empty list arrives.
                    seedDefaultCategories()
                } else {
                    _state.value = CategoriesState(categories = categories)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun seedDefaultCategories() {
        viewModelScope.launch {
            try {
                val defaults = listOf(
                    CategoryEntity(name = "Food",          iconName = "food",          colorHex = "#FF9800"),
                    CategoryEntity(name = "Shopping",      iconName = "shopping",      colorHex = "#E91E63"),
                    CategoryEntity(name = "Bills",         iconName = "bill",          colorHex = "#4CAF50"),
                    CategoryEntity(name = "Travel",        iconName = "travel",        colorHex = "#2196F3"),
                    CategoryEntity(name = "Health",        iconName = "health",        colorHex = "#F44336"),
                    CategoryEntity(name = "Entertainment", iconName = "entertainment", colorHex = "#9C27B0"),
                )
                // Inserts run one after another, so an exception stops the loop and any defaults
                // after the failing one are not inserted.
                defaults.forEach { repository.insertCategory(it) }
            } catch (e: Exception) {
                // Seeding failures are ignored
            }
        }
    }

    fun addCategory(name: String) {
        viewModelScope.launch {
            try {
                // Only the name comes from the caller; icon and colour are fixed values.
                repository.insertCategory(CategoryEntity(name = name, iconName = "default", colorHex = "#FFFFFF"))
            } catch (e: Exception) { /* failures are ignored */ }
        }
    }

    fun deleteCategory(name: String) {
        viewModelScope.launch {
            try {
                // The category is removed by name, and the launch returns nothing, so callers get
                // no result or error.
                repository.deleteCategoryByName(name)
            } catch (e: Exception) { /* failures are ignored */ }
        }
    }
}
