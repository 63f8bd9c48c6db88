/*
 * Callable that moves one recording up a step, passing the list RecordingStore returns for
 * direction -1 to playerAppPersist with the state.
 */
package com.syvefen.retreatplayer

import android.content.Context
import androidx.compose.runtime.MutableState

internal class MoveRecordingUpAction(
    private val rec: Recording,
    private val recordings: MutableState<List<Recording>>,
    private val ctx: Context,
) : Function0<Unit> {
    override fun invoke(): Unit = playerAppPersist(ctx = ctx, recordings = recordings, updated = RecordingStore.moved(list = recordings.value, id = rec.id, direction = -1))
}
