package marketlocale

/**
 * The market (country, with the province when one is chosen) and language a web module shows.
 */
data class MarketLocale(val marketCode: String, val language: String)
