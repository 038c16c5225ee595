package survey;

/**
 * Survey settings (SURVEY_SETTINGS).
 */
public class SurveySettings {
}
