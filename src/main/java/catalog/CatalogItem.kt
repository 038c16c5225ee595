package catalog

import java.io.Serializable

/**
 * A row of a feature list (kodak features, firmware news, usage information): an image and a text,
 * optionally under a title.
 */
sealed class CatalogItem : Serializable {
    abstract val imageUrl: String
    abstract val textKey: String

    sealed class CatalogEntry : CatalogItem()

    class SimpleListItem(override val imageUrl: String, override val textKey: String) : CatalogEntry()

    class TitledListItem(override val imageUrl: String, val titleKey: String, override val textKey: String) : CatalogEntry()
}
