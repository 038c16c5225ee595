/*
 * Open four-string model that passes all optional values to GroupIdentifyQuad; @JvmOverloads gives
 * Java callers shorter constructors.
 */
package app.compat

import app.analytics.groupidentify.GroupIdentifyQuad

open class QuadModel @JvmOverloads constructor(
        first : String? = null,
        second : String? = null,
        third : String? = null,
        fourth : String? = null) : GroupIdentifyQuad(first, second, third, fourth)
