/*
 * Gives the dialog's confirm button a ready callback that holds every state the load needs.
 */
package com.syvefen.retreatplayer

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards to onImportDialogLoadAction with context between recordings and busy; argument order
 * must match.
 */
internal class ImportDialogLoadAction(
    private val scope: CoroutineScope,
    private val items: MutableState<List<Importable>>,
    private val selected: MutableState<Set<String>>,
    private val recordings: MutableState<List<Recording>>,
    private val context: Context,
    private val busy: MutableState<Boolean>,
    private val loadingLabel: MutableState<String?>,
    private val progress: MutableState<Float>,
) : Function0<Unit> {
    /**
     * Each click reads the selection at click time, since onImportDialogLoadAction takes its
     * snapshot only when called.
     */
    override fun invoke(): Unit = onImportDialogLoadAction(scope, items, selected, recordings, context, busy, loadingLabel, progress)
}
