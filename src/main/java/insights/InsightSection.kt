package insights

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A list section of the experience insight introduction (what you get, how it works).
 */
class InsightSection(@SerializedName("ITEMS") val items: List<GetStartedItem>? = null) : Serializable
