package diagnostics

import com.brarera.iqos.helpers.configuration.parser.TranslationEntry
import com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera.adapter.InstructionItem
import com.google.gson.annotations.SerializedName
import content.ContentList
import java.io.Serializable

/**
 * The ADVANCED_DIAGNOSTICS_SETTINGS block of the app settings: per device model, whether the
 * advanced diagnostics and their phases are on, the issues to pick from, the damage-check
 * instructions, the steps to remove a broken stick, the contacts' clean instructions and the
 * device name shown on the diagnostic screens.
 */
class AdvancedDiagnosticsSettings(
        @SerializedName("DEVICES") val devices: Map<String, DiagnosticsSettingsItem>? = null,
        @SerializedName("INSTRUCTIONS") val instructionsByModel: Map<String, DamageInstructions>? = null,
        @SerializedName("DIAGNOSTICS_PHASES") val diagnosticsPhasesSettings: Map<String, DiagnosticsPhasesSetting>? = null,
        @SerializedName("ISSUES") val issueGroups: Map<String, DiagnosticIssueGroup>? = null,
        @SerializedName("STEPS") val stepGroups: Map<String, InstructionSteps>? = null,
        @SerializedName("CONTENT_LISTS") val contentLists: Map<String, ContentList>? = null,
        @SerializedName("DEVICE_NAME") val deviceName: TranslationEntry? = null,
        @SerializedName("DEVICE_NAMES") private val deviceNames: Map<String, String>? = null,
        @SerializedName("ERROR_CODE_ENABLED") private val errorCodeEnabled: Boolean = true
) : Serializable {

    /** Device model code to the name shown for it. */
    fun getNameMap(): Map<String, String>? = deviceNames

    fun isErrorCodeEnabled(): Boolean = errorCodeEnabled
}

class DiagnosticsSettingsItem(
        @SerializedName("ADVANCED_ENABLED") val isAdvancedEnabled: Boolean = false
) : Serializable

class DiagnosticsPhasesSetting(
        @SerializedName("PHASE_1_ENABLED") val phase1Enabled: Boolean = false
) : Serializable

class DamageInstructions(
        @SerializedName("ITEMS") val items: List<DamageItem>? = null
) : Serializable

/**
 * One damage the user can pick on the damage-check screen, with the section it leads to.
 */
class DamageItem(
        @SerializedName("TITLE") val title: String? = null,
        @SerializedName("SUBTITLE") val subtitle: String? = null,
        @SerializedName("IMAGE") val image: Image = Image(),
        @SerializedName("DESCRIPTION") val description: String? = null,
        @SerializedName("NEXT_SECTION") val nextSection: String? = null,
        @SerializedName("WITH_ALTERNATIVE") val withAlternative: Boolean? = null
) : Serializable {

    class Image(@SerializedName("PATH") val path: String = "") : Serializable
}

class DiagnosticIssueGroup(
        @SerializedName("ISSUES") val issues: List<DiagnosticIssue>? = null
) : Serializable

/**
 * One issue the user can pick; sectionName is the screen it opens.
 */
class DiagnosticIssue(
        @SerializedName("TEXT") val textKey: String? = null,
        @SerializedName("SECTION") val sectionName: String? = null
) : Serializable

class InstructionSteps(
        @SerializedName("STEPS") val steps: List<InstructionItem>? = null
) : Serializable
