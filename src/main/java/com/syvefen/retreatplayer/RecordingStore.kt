/*
 * Keeps the recording list as one Java-serialized file in filesDir, with audio files in a
 * recordings folder and an id counter in shared preferences. load gives an empty list when no file
 * exists, and save rewrites the whole list.
 */
package com.syvefen.retreatplayer

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.io.*

internal data class Recording(val id: Long, val fileName: String, val name: String, val category: Category, val durationMs: Long) : Serializable

/**
 * Declaration order sets section order on screen.
 */
internal enum class Category(val label: String) { NEW("Neu"), MEDITATION("Meditation"), TALK("Vortrag") }

@Composable
internal fun SectionHeader(cat: Category) = Text(cat.label.uppercase())

@Composable
internal fun CategoryMenuLabel(category: Category) = Text("Nach ${category.label}")

internal object RecordingStore {
    fun recordingsDir(context: Context) = File(context.filesDir, "recordings").apply { mkdirs() }

    private fun listFile(context: Context) = File(context.filesDir, "recordings.ser")

    fun load(context: Context) = listFile(context).takeIf { it.exists() }?.let { ObjectInputStream(it.inputStream()).use { s -> s.readObject() as List<Recording> } }.orEmpty()

    // Copied into an ArrayList so the written object is a concrete serializable list.
    fun save(context: Context, recordings: List<Recording>) = ObjectOutputStream(listFile(context).outputStream()).use { it.writeObject(ArrayList(recordings)) }

    /** Persisted, so that a batch of recordings gets distinct ids before any is saved. */
    fun nextId(context: Context): Long {
        val prefs = context.getSharedPreferences("store", Context.MODE_PRIVATE)
        // The counter starts at 1, and commit writes synchronously, so the next call already sees
        // the increment.
        return prefs.getLong("nextId", 1).also { prefs.edit().putLong("nextId", it + 1).commit() }
    }

    /** Swaps with the nearest recording of its category in [direction]; unchanged without one. */
    fun moved(list: List<Recording>, id: Long, direction: Int): List<Recording> {
        val from = list.indexOfFirst { it.id == id }
        // An unknown id (from is -1) yields nothing and the same list returns. With categories M,
        // T, M, moving index 2 by -1 skips the T at 1 and swaps with 0.
        val to = generateSequence(from + direction) { it + direction }.takeWhile { from >= 0 && it in list.indices }
            .firstOrNull { list[it].category == list[from].category } ?: return list
        return list.toMutableList().apply { this[from] = list[to]; this[to] = list[from] }
    }
}
