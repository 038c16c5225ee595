/*
 * Open two-string model that passes both optional values to GroupIdentifyPair.
 */
package app.compat

import app.analytics.groupidentify.GroupIdentifyPair

open class PairModel @JvmOverloads constructor(
        first : String? = null,
        second : String? = null) : GroupIdentifyPair(first, second)
