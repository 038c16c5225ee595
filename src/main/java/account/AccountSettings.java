package account;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The account screen's settings: the card shown on the account tab (icon, texts and the action its
 * click runs) and the rows of the account details with the action of their edit popup.
 */
public class AccountSettings {

    @SerializedName("CARD_ID")
    private String cardId;

    @SerializedName("TITLE_KEY")
    private String titleKey;

    @SerializedName("SUBTITLE_KEY")
    private String subtitleKey;

    @SerializedName("FOOTER_KEY")
    private String footerKey;

    @SerializedName("CARD_VALUES")
    private Map<String, Object> cardValues;

    @SerializedName("ITEMS")
    private List<AccountItem> items;

    @SerializedName("DETAIL_VALUES")
    private Map<String, Object> detailValues;

    public String getCardId() {
        return cardId;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public String getSubtitleKey() {
        return subtitleKey;
    }

    public String getFooterKey() {
        return footerKey;
    }

    public Map<String, Object> getCardValues() {
        return cardValues;
    }

    public List<AccountItem> getItems() {
        return items;
    }

    public Map<String, Object> getDetailValues() {
        return detailValues;
    }
}
