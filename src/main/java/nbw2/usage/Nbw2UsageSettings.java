package nbw2.usage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import catalog.AssetCatalog;
import catalog.CatalogItem;

/**
 * Usage screen settings of the home service (NBW2_USAGE_SETTINGS): the usage information rows for
 * compatible and for ready chargers, and the click map opened when usage cannot be shown.
 */
public class Nbw2UsageSettings {
    @SerializedName("CATALOG")
    private Catalog catalog;
    @SerializedName("SETTINGS")
    private Settings settings;

    public Catalog getCatalog() {
        return catalog;
    }

    public Settings getSettings() {
        return settings;
    }

    public static class Catalog {
        @SerializedName("ENTRIES")
        private List<AssetCatalog.Entry> entries;
        @SerializedName("LABELS")
        private List<AssetCatalog.Entry> labels;

        public List<CatalogItem> getEntries() {
            return toItems(entries);
        }

        public List<CatalogItem> getLabels() {
            return toItems(labels);
        }

        /**
         * An entry with a title becomes a titled row, any other a simple row.
         */
        private static List<CatalogItem> toItems(List<AssetCatalog.Entry> rows) {
            List<CatalogItem> items = new ArrayList<>();
            if (rows != null) {
                for (AssetCatalog.Entry row : rows) {
                    String imageUrl = row.getImageUrl() != null ? row.getImageUrl() : "";
                    String textKey = row.getTextKey() != null ? row.getTextKey() : "";
                    items.add(row.getTitleKey() != null
                            ? new CatalogItem.TitledListItem(imageUrl, row.getTitleKey(), textKey)
                            : new CatalogItem.SimpleListItem(imageUrl, textKey));
                }
            }
            return items;
        }
    }

    public static class Settings {
        @SerializedName("VALUES")
        private Map<Object, Object> values;

        public Map<Object, Object> getValues() {
            return values;
        }
    }
}
