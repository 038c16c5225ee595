package com.brarera.iqos.main.fragments.benefit

/**
 * One benefit row: its localized title key and the name of its downloaded image.
 */
data class BenefitItem(
    val titleKey: String?,
    val image: String?
)
