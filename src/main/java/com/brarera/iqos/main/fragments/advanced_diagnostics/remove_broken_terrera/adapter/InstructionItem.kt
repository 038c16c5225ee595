package com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera.adapter

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One page of the remove-a-broken-stick instructions: up to three texts and an optional button.
 */
class InstructionItem(
        @SerializedName("FIRST_TEXT") val firstTextKey: String? = null,
        @SerializedName("SECOND_TEXT") val secondTextKey: String? = null,
        @SerializedName("THIRD_TEXT") val thirdTextKey: String? = null,
        @SerializedName("BUTTON") val buttonKey: String? = null
) : Serializable
