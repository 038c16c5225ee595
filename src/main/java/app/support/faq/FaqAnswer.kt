/*
 * Maps one FAQ answer item by its serialized names; type defaults to TEXT and every other property
 * to null. Type ties each kind to a fixed int, and fromInt turns an int back into its kind.
 */
package app.support.faq

import com.brarera.iqos.helpers.configuration.parser.MediaSource
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One item of a FAQ answer page: a text, a media, a related question or a button.
 */
data class FaqAnswer(
        @SerializedName("TYPE")
        val type: Type = Type.TEXT,

        @SerializedName("TEXT")
        val textKey: String? = null,

        @SerializedName("MEDIA")
        val media: MediaSource? = null,

        @SerializedName("RELATED_QUESTION")
        val relatedQuestion: OfflineModeFaqItem? = null,

        @SerializedName("CLICK_ACTION")
        val clickAction: Map<String, Any>? = null
) : Serializable {

    enum class Type(val intValue: Int) {
        TEXT(0),
        MEDIA(1),
        RELATED_TITLE(2),
        RELATED_DESCRIPTION(3),
        RELATED_ITEM(4),
        BUTTON(5),
        SUB_HEADER(6),
        DISCLAIMER(7);

        companion object {
            /**
             * Callable from Java as Type.fromInt; an int with no kind, such as 9, returns null.
             */
            @JvmStatic
            fun fromInt(value: Int): Type? = values().firstOrNull { it.intValue == value }
        }
    }
}
