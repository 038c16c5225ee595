/*
 * Holds a Contest entity's fields as a data class, filled in by fromEntity.
 */
package contest

import app.contest.Contest
import java.util.Date

data class ContestModel(
        val contestId: String,
        val systemName: String,
        val text: String,
        val description: String,
        val startTime: Date,
        val endTime: Date,
        val closeTime: Date,
        val status: String,
        val previewImagePath: String)
{
    companion object {
        fun fromEntity(entity: Contest) = with(entity) {
            // Arguments are positional, so iconPath fills previewImagePath; reordering the
            // same-typed String or Date fields would misassign values with no compile error.
            ContestModel(contestId, systemName, text, description, startTime, endTime, closeTime, status, iconPath)
        }
    }
}
