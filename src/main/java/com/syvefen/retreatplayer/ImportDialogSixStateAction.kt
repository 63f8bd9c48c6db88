package com.syvefen.retreatplayer

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards to onImportDialogSixStateAction with context between state3 and state4; argument order
 * must match.
 */
internal class ImportDialogSixStateAction(
    private val scope: CoroutineScope,
    private val state1: MutableState<*>,
    private val state2: MutableState<*>,
    private val state3: MutableState<*>,
    private val context: Context,
    private val state4: MutableState<*>,
    private val state5: MutableState<*>,
    private val state6: MutableState<*>,
) : Function0<Unit> {
    override fun invoke(): Unit = onImportDialogSixStateAction(scope, state1, state2, state3, context, state4, state5, state6)
}
