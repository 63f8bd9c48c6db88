/*
 * Builds the connect button's content, reading both states when composed so it shows "Connecting…"
 * only while busy and no loading label is set, otherwise "Connect".
 */
package com.syvefen.retreatplayer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal fun importConnectButtonLabel(
    busy: MutableState<Boolean>,
    loadingLabel: MutableState<String?>,
): @Composable RowScope.() -> Unit = {
    Text(if (busy.value && loadingLabel.value == null) "Connecting…" else "Connect")
}
