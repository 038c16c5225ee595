/*
 * Ordinary row data; the adapter reads titleTextKey and itemIcon, setting the icon only when it is
 * non-null.
 */
package com.brarera.iqos.main.fragments.account_nbw2.adapter

import androidx.annotation.DrawableRes

data class Nbw2AccountOrdinaryItem(
    val titleTextKey: String,
    val section: String,
    val isLink: Boolean = false,
    @DrawableRes val itemIcon: Int? = null,
    val contentDescriptionKey: Int? = null
)
