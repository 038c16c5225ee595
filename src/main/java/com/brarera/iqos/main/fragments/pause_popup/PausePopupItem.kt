/*
 * Holds one pause option's text keys and the player its page displays.
 */
package com.brarera.iqos.main.fragments.pause_popup

import androidx.media3.common.Player

data class PausePopupItem(
    val titleTextKey: String,
    val descriptionTextKey: String,
    val player: Player
)
