package com.syvefen.retreatplayer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Rendered inside a dropdown's column; every item closes the menu through the shared menuOpen
 * state.
 */
private class RecordingMenuContent(
    private val rec: Recording,
    private val onMoveTo: (Category) -> Unit,
    private val onDelete: () -> Unit,
    private val menuOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Offer every category except the recording's current one and NEW as a move target.
        val menuCategories = Category.entries.filter { it != rec.category && it != Category.NEW }
        // Each click lambda is remembered per category and callback, so it keeps its identity
        // across recompositions.
        menuCategories.forEach { category ->
            DropdownMenuItem(
                text = { CategoryMenuLabel(category) },
                onClick = remember(onMoveTo, category) {
                    {
                        // The menu closes before the callback runs.
                        menuOpen.value = false
                        onMoveTo(category)
                    }
                },
            )
        }
        // Delete is always offered last, even when no move target remains.
        DropdownMenuItem(
            text = { Text("Löschen") },
            leadingIcon = { Icon(Icons.Filled.Delete, contentDescription = null) },
            onClick = remember(onDelete) {
                {
                    menuOpen.value = false
                    onDelete()
                }
            },
        )
    }
}
