/*
 * Holds one row's nullable title and description for ExperiencesAdapter.
 */
package com.brarera.iqos.main.fragments.experience_insight.result_screen.experiences_adapter

data class ExperiencesItem(
        val title: String?,
        val description: String?,
)
