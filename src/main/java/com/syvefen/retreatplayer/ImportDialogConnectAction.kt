/*
 * Bundles the connect handler's states into an object Compose can take as a plain click callback.
 * Each call launches onImportDialogConnectAction, which reads the states' values at that moment.
 */
package com.syvefen.retreatplayer

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ImportDialogConnectAction(
    private val scope: CoroutineScope,
    private val kdriveUrl: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val items: MutableState<List<Importable>>,
    private val context: Context,
    private val selected: MutableState<Set<String>>,
    private val state5: MutableState<*>,
) : Function0<Unit> {
    /**
     * Forwards to onImportDialogConnectAction with context between items and selected; argument
     * order must match.
     */
    override fun invoke(): Unit = onImportDialogConnectAction(scope, kdriveUrl, busy, items, context, selected, state5)
}
