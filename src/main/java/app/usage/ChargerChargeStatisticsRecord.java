package app.usage;

/**
 * Charge statistics record of a charger in a stored usage state.
 */
public class ChargerChargeStatisticsRecord {
}
