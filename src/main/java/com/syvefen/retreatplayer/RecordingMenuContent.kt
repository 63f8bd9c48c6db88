/*
 * Shows an overflow button for each recording that opens a dropdown whose items come from
 * RecordingMenuContent, drawn in the menu's ColumnScope. A move replaces the recording with the
 * same id by a copy holding the new category. A delete removes its audio file from the recordings
 * directory and filters the entry out. Either way the new list goes to playerAppPersist, and the
 * shared menuOpen flag is cleared first.
 */
package com.syvefen.retreatplayer

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import java.io.File

/** A row's menu: moves [rec] to another category, or deletes it with its audio file; both are saved. */
@Composable
internal fun RecordingMenu(rec: Recording, recordings: MutableState<List<Recording>>, ctx: Context) {
    // Passed to RecordingMenuContent so item clicks can close the dropdown themselves.
    val menuOpen = remember { mutableStateOf(false) }
    IconButton({ menuOpen.value = true }) { Icon(Icons.Filled.MoreVert, "${rec.name} Menü") }
    val content = RecordingMenuContent(rec, { category ->
        playerAppPersist(ctx, recordings, recordings.value.map { if (it.id == rec.id) it.copy(category = category) else it })
    }, {
        // The Boolean from delete is ignored, so the entry is still removed if the file is already
        // gone.
        File(RecordingStore.recordingsDir(ctx), rec.fileName).delete()
        playerAppPersist(ctx, recordings, recordings.value.filter { it.id != rec.id })
    }, menuOpen)
    // invoke is a member extension on ColumnScope, so it can only be called with content in scope
    // inside the menu's column.
    DropdownMenu(menuOpen.value, { menuOpen.value = false }) { with(content) { invoke() } }
}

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
        // A recording in NEW gets every other category; one in any other category gets all entries
        // minus two.
        menuCategories.forEach { category ->
            DropdownMenuItem(
                text = { CategoryMenuLabel(category) },
                onClick = remember(onMoveTo, category) {
                    {
                        menuOpen.value = false
                        onMoveTo(category)
                    }
                },
            )
        }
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
