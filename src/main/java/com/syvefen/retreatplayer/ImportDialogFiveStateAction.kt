package com.syvefen.retreatplayer

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ImportDialogFiveStateAction(
    private val scope: CoroutineScope,
    private val state1: MutableState<*>,
    private val state2: MutableState<*>,
    private val state3: MutableState<*>,
    private val context: Context,
    private val state4: MutableState<*>,
    private val state5: MutableState<*>,
) : Function0<Unit> {
    /**
     * Forwards to onImportDialogFiveStateAction with context between state3 and state4; argument
     * order must match.
     */
    override fun invoke(): Unit = onImportDialogFiveStateAction(scope, state1, state2, state3, context, state4, state5)
}
