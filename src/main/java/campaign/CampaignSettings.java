package campaign;

/**
 * Campaign settings (CAMPAIGN_SETTINGS).
 */
public class CampaignSettings {
}
