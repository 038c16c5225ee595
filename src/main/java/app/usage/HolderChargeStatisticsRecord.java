package app.usage;

/**
 * Charge statistics record of a holder in a stored usage state.
 */
public class HolderChargeStatisticsRecord {
}
