/*
 * Shows recordings grouped by category under an Import button and hosts the import dialog. One
 * MutableState holds the list, loaded from RecordingStore on first composition, and changes go
 * through playerAppPersist, which sets the state and writes the file together. The dialog keeps
 * its own transient state and leaves composition on dismiss, so that state starts fresh each time
 * it opens.
 */
package com.syvefen.retreatplayer

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.*
import androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

internal class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { PlayerApp() }
    }
}

@Composable
internal fun PlayerApp() {
    val ctx = LocalContext.current
    val recordings = remember { mutableStateOf(RecordingStore.load(ctx)) }
    var importOpen by remember { mutableStateOf(false) }
    Column {
        Button({ importOpen = true }) { Text("Import") }
        LazyColumn {
            // Sections follow enum order, and inside one section the list's own order holds, which
            // is what reordering changes.
            for (cat in Category.entries) {
                val section = recordings.value.filter { it.category == cat }
                // Categories without recordings get no header.
                if (section.isEmpty()) continue
                item(content = sectionHeaderItem(cat))
                // Rows are keyed by id so they keep their identity when swapped, which requires
                // ids to be distinct.
                items(section, { it.id }) { rec ->
                    Row {
                        Text(rec.name, Modifier.weight(1f))
                        IconButton(MoveRecordingUpAction(rec, recordings, ctx)) { Icon(Icons.Filled.KeyboardArrowUp, "${rec.name} nach oben") }
                        RecordingMenu(rec, recordings, ctx)
                    }
                }
            }
        }
    }
    if (importOpen) ImportDialog(recordings, ctx) { importOpen = false }
}

internal fun playerAppPersist(ctx: Context, recordings: MutableState<List<Recording>>, updated: List<Recording>) {
    // The state changes before the write, so if saving throws, the screen already shows the new
    // list.
    recordings.value = updated
    RecordingStore.save(ctx, updated)
}

@Composable
internal fun ImportDialog(recordings: MutableState<List<Recording>>, ctx: Context, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val loadingLabel = remember { mutableStateOf<String?>(null) }
    val progress = remember { mutableStateOf(0f) }
    val items = remember { mutableStateOf(listOf<Importable>()) }
    val selected = remember { mutableStateOf(setOf<String>()) }
    // A new pick replaces the earlier entries and clears the selection.
    val pick = rememberLauncherForActivityResult(GetMultipleContents()) { uris ->
        items.value = uris.map { importableFile(displayName(ctx, it), it, null) }
        selected.value = emptySet()
    }
    // The confirm button is disabled while busy, so a second load can't start in the middle of a
    // batch.
    AlertDialog(onDismiss, confirmButton = {
        Button(ImportDialogLoadAction(scope, items, selected, recordings, ctx, busy, loadingLabel, progress), enabled = !busy.value, content = importLoadButtonLabel(selected))
    }, dismissButton = { TextButton(onDismiss) { Text("Close") } }, text = {
        Column {
            Button({ pick.launch("audio/*") }) { Text("Pick files") }
            // The label and progress bar appear only while a load has set the label.
            loadingLabel.value?.let {
                Text(it)
                LinearProgressIndicator({ progress.value })
            }
            LazyColumn {
                items(items.value) { item ->
                    Row {
                        // Ticking adds or removes the entry's key, so entries that share a key
                        // tick together.
                        Checkbox(item.key in selected.value, { selected.value = if (it) selected.value + item.key else selected.value - item.key })
                        Text(item.title)
                    }
                }
            }
        }
    })
}
