/*
 * Builds the load button's label from the selection size, so three selected ids give "Load 3
 * recording(s)" and none gives "Load".
 */
package com.syvefen.retreatplayer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal fun importLoadButtonLabel(
    selected: MutableState<Set<String>>,
): @Composable RowScope.() -> Unit = {
    Text(if (selected.value.isEmpty()) "Load" else "Load ${selected.value.size} recording(s)")
}
