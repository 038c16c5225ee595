package com.brarera.iqos.helpers.webservices.product

import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback

/**
 * Base of the callbacks of the consumer products requests; subclasses continue the registration
 * from onResponse and onErrorResponse.
 */
open class ProductRequestCallback : BaseCallback()
