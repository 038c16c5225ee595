/*
 * Sync states that ExperienceInsightRepository posts on the rx bus.
 */
package com.brarera.iqos.main.fragments.experience_insight.repository

sealed class SyncStatus{
    data object Syncing: SyncStatus()

    data object Error: SyncStatus()

    data object Success: SyncStatus()
}
