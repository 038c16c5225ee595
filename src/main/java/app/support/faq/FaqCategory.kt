/*
 * Holds one FAQ category that Gson parses from upper-case JSON keys. It is Serializable, so a
 * category can be passed as one object. CategoryType marks each category as device-specific or not
 * and carries the string resource id used for its accessibility identifier.
 */
package app.support.faq

import com.google.gson.annotations.SerializedName
import com.brarera.iqos.R
import java.io.Serializable

@Deprecated("")
data class FaqCategory(

        @SerializedName("CATEGORY")
        val categoryType: CategoryType? = null,

        @SerializedName("CATEGORY_TITLE")
        var categoryTitle: String? = null,

        @SerializedName("CATEGORY_DESCRIPTION")
        val categoryDescription: String? = null,

        @SerializedName("TEXT_LIGHT_STYLE")
        val isTextLightStyle: Boolean = false,

        @SerializedName("QUESTIONS")
        val questions: List<FaqQuestion>? = null,

        @SerializedName("CATEGORY_IMAGE")
        val categoryImage: String? = null
) : Serializable {

    @Suppress("DEPRECATION")
    enum class CategoryType(val isDeviceFaq: Boolean, val accessibilityIdKey: Int) : Serializable {
        /**
         * Gson matches CATEGORY values to these constant names; a value that matches none leaves
         * categoryType null.
         */
        CORTEZ(true, R.string.accessibility_id_faq_category_device_cortez),
        VESPUCCI(true, R.string.accessibility_id_faq_category_device_vespucci),
        ORDINARY(true, R.string.accessibility_id_faq_category_device_ordinary),
        SOYUZ(true, R.string.accessibility_id_faq_category_device_soyuz),
        P4(true, R.string.accessibility_id_faq_category_device_p4),
        P1V40(true, R.string.accessibility_id_faq_category_device_p1v40),
        P1V40M(true, R.string.accessibility_id_faq_category_device_p1v40m),
        P1V40D(true, R.string.accessibility_id_faq_category_device_p1v40d),
        APP(false, R.string.accessibility_id_faq_category_app),
        ACCOUNT(false, R.string.accessibility_id_faq_category_account),
        ORDER(false, R.string.accessibility_id_faq_category_order),
        SERVICE(false, R.string.accessibility_id_faq_category_service),
        /**
         * BUY_HEETS and the pods and sticks categories are not device FAQs.
         */
        BUY_HEETS(false, R.string.accessibility_id_faq_category_buy_heets),
        DEVICES(false, R.string.accessibility_id_faq_category_devices),
        P4_PODS(false, R.string.accessibility_id_faq_category_p4_pods),
        P1_V40_STICKS(false, R.string.accessibility_id_faq_category_p1_v40_sticks),
        LEGALS(false, R.string.accessibility_id_faq_category_legals),
        TECHNOLOGY(false, R.string.accessibility_id_faq_category_technology),
        /**
         * Unlike DEVICES, DEVICES_GENERAL counts as a device FAQ.
         */
        DEVICES_GENERAL(true, R.string.accessibility_id_faq_category_devices_general),
        HEALTH_AND_CARE(false, R.string.accessibility_id_faq_category_health_and_care);

        /**
         * Only APP returns true; every other constant, device or not, returns false.
         */
        val isAvailableForAllDeviceTypes: Boolean
            get() = this == APP

        /**
         * True for every constant except DEVICES, device models included: P4 gives true, DEVICES
         * gives false.
         */
        val isGeneralCategory : Boolean
            get() = this != DEVICES

    }
}
