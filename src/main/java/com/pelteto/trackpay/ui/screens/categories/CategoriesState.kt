/*
 * Immutable snapshot of the category list shown on screen; starts empty.
 */
package com.pelteto.trackpay.ui.screens.categories

import com.pelteto.trackpay.data.local.entity.CategoryEntity

data class CategoriesState(
    val categories: List<CategoryEntity> = emptyList()
)
