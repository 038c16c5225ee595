package insights

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One row of the experience insight introduction: an icon and a label with its value.
 */
class GetStartedItem(
        @SerializedName("ICON_URL") val iconUrl: String? = null,
        @SerializedName("LABEL") val labelText: String? = null,
        @SerializedName("VALUE") val valueText: String? = null
) : Serializable
