package catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * KODAK_FEATURES_SETTINGS: the feature lists shown to learn about the device and after a firmware
 * update. An entry with a title becomes a titled row, any other a simple row.
 */
class AssetCatalog(
        @SerializedName("LEARN_MORE_ITEMS") private val learnMoreEntries: List<Entry>? = null,
        @SerializedName("FIRMWARE_UPDATE_ITEMS") private val firmwareEntries: List<Entry>? = null
) : Serializable {

    val items: List<CatalogItem.CatalogEntry>
        get() = toItems(learnMoreEntries)

    val firmwareItems: List<CatalogItem.CatalogEntry>
        get() = toItems(firmwareEntries)

    private fun toItems(entries: List<Entry>?): List<CatalogItem.CatalogEntry> =
            entries.orEmpty().map {
                if (it.titleKey != null) CatalogItem.TitledListItem(it.imageUrl.orEmpty(), it.titleKey, it.textKey.orEmpty())
                else CatalogItem.SimpleListItem(it.imageUrl.orEmpty(), it.textKey.orEmpty())
            }

    class Entry(
            @SerializedName("IMAGE_URL") val imageUrl: String? = null,
            @SerializedName("TITLE") val titleKey: String? = null,
            @SerializedName("TEXT") val textKey: String? = null
    ) : Serializable
}
