package campaign

import com.brarera.iqos.helpers.configuration.parser.MediaSource
import java.io.Serializable

/**
 * One row of a campaign's expanded list: its title, sub text, info text (the link the row opens)
 * and icon, each filled from the campaign content fields of the same index.
 */
data class ExpandedListItem(
    var title: String? = null,
    var subText: String? = null,
    var infoText: String? = null,
    var icon: MediaSource? = null
) : Serializable
