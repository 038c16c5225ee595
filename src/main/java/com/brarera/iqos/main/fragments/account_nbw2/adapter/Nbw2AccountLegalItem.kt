/*
 * Legal row data; the adapter shows titleKey and passes the whole item to the listener.
 */
package com.brarera.iqos.main.fragments.account_nbw2.adapter

data class Nbw2AccountLegalItem(
    val screenId: String,
    val legalCode: String?,
    val titleKey: String,
    val webLink: String?
)
