package account;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the account details: a title key, the profile fields it shows and the localized
 * format that joins their values.
 */
public class AccountItem {

    @SerializedName("TITLE_KEY")
    private String titleKey;

    @SerializedName("FORMAT_KEY")
    private String formatKey;

    @SerializedName("EDITABLE")
    private boolean editable;

    @SerializedName("FIELDS")
    private List<Field> fields;

    public AccountItem(String titleKey) {
        this.titleKey = titleKey;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public String getFormatKey() {
        return formatKey;
    }

    public boolean isEditable() {
        return editable;
    }

    public List<Field> getFields() {
        return fields != null ? fields : new ArrayList<>();
    }

    /**
     * A profile value by its key, and how it is shown.
     */
    public static class Field {

        @SerializedName("KEY")
        private String key;

        @SerializedName("TYPE")
        private AccountItemFieldType type;

        public String getKey() {
            return key;
        }

        public AccountItemFieldType getType() {
            return type;
        }
    }
}
