package insightconfig

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A tip banner offered after an insight (ACTIONS): its texts and the device setting its button
 * opens. Banners are ordered by priority.
 */
class InsightAction(
        @SerializedName("ICON") val icon: String? = null,
        @SerializedName("TITLE") val title: String? = null,
        @SerializedName("TEXT") val text: String? = null,
        @SerializedName("BUTTON") val button: Button? = null,
        @SerializedName("SETTING") val setting: ResultItem? = null,
        @SerializedName("PRIORITY") val priority: Int = 0
) : Serializable {

    enum class ResultItem { VIBRATION, FLEX_PUFF }

    enum class ButtonAction { OPEN_SETTING }

    class Button(
            @SerializedName("TEXT") val text: String? = null,
            @SerializedName("ACTION") val action: ButtonAction? = null
    ) : Serializable
}
