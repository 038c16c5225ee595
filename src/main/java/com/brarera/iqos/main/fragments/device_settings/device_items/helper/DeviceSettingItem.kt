/*
 * A sealed hierarchy of rows for a device settings list. Each subclass adds the fields its row
 * kind needs to the shared itemId, text and isEnabled. The base equals and hashCode are open, not
 * final. So every data subclass generates its own from its constructor properties, and the base
 * versions govern only plain ValueItem instances.
 */
package com.brarera.iqos.main.fragments.device_settings.device_items.helper

import com.brarera.iqos.main.fragments.device_settings.device_items.BannerSettingsItem

/**
 * The shared properties are open so subclasses can redeclare them. Some subclasses pass constants
 * instead: RegistrationBannerItem passes "" and false, and MidHeaderItem and StatusItem pass false
 * for isEnabled.
 */
sealed class DeviceSettingItem(open val itemId: DeviceSettingType,
                               open var text: String,
                               open var isEnabled: Boolean) {

    data class HeaderItem(override val itemId: DeviceSettingType,
                          override var text: String,
                          override var isEnabled: Boolean,
                          val showDeviceSync: Boolean) :
            DeviceSettingItem(itemId, text, isEnabled)

    /**
     * The click action defaults to an empty lambda, so a banner built without one does nothing
     * when clicked. Lambdas compare by identity, so two otherwise identical banners holding
     * different lambda instances are unequal under the generated equals.
     */
    data class RegistrationBannerItem(override val itemId: DeviceSettingType,
                                      val onRegisterButtonClickAction: () -> Unit = { }) :
            DeviceSettingItem(itemId, "", false)

    data class MidHeaderItem(override val itemId: DeviceSettingType,
                             override var text: String) :
            DeviceSettingItem(itemId, text, false)

    /**
     * remainingExperiences is nullable, and isEnabled is always false for this row kind.
     */
    data class StatusItem(override val itemId: DeviceSettingType,
                          override var text: String,
                          val icon: Int,
                          val remainingExperiences: String?) :
            DeviceSettingItem(itemId, text, false)

    data class LinkItem(override val itemId: DeviceSettingType,
                        override var text: String,
                        override var isEnabled: Boolean) :
            DeviceSettingItem(itemId, text, isEnabled)

    data class SwitchItem(override val itemId: DeviceSettingType,
                          override var text: String,
                          override var isEnabled: Boolean,
                          var isChecked: Boolean) : DeviceSettingItem(itemId, text, isEnabled)

    data class WarningItem(override val itemId: DeviceSettingType,
                           override var text: String,
                           override var isEnabled: Boolean,
                           val description: String,
                           val icon: Int) : DeviceSettingItem(itemId, text, isEnabled)

    /**
     * ValueItem is open and not a data class, so equality between two ValueItem instances uses the
     * base equals and hashCode below.
     */
    open class ValueItem constructor(override val itemId: DeviceSettingType,
                                     override var text: String,
                                     override var isEnabled: Boolean,
                                     open var icon: Int) :
            DeviceSettingItem(itemId, text, isEnabled) {

        // As a data class, ValueSettingItem generates equals and hashCode over all six constructor
        // properties, including tryUiVisible and value.
        data class ValueSettingItem(override val itemId: DeviceSettingType,
                                    override var text: String,
                                    override var isEnabled: Boolean,
                                    override var icon: Int,
                                    val tryUiVisible: Boolean,
                                    var value: String) :
                ValueItem(itemId, text, isEnabled, icon)

        companion object Copier {
            /**
             * The copy keeps only the four base fields and always returns a plain ValueItem.
             * Passing a ValueSettingItem therefore loses tryUiVisible and value.
             */
            fun copy(item: ValueItem): ValueItem {
                return ValueItem(item.itemId, item.text, item.isEnabled, item.icon)
            }
        }
    }

    data class PagerItem(override val itemId: DeviceSettingType,
                         override var text: String,
                         override var isEnabled: Boolean,
                         val getUiItems: List<BannerSettingsItem>) :
            DeviceSettingItem(itemId, text, isEnabled)

    data class ButtonItem(override val itemId: DeviceSettingType,
                          override var text: String,
                          override var isEnabled: Boolean) :
            DeviceSettingItem(itemId, text, isEnabled)

    data class DutyToInformItem(override val itemId: DeviceSettingType,
                                override var text: String,
                                override var isEnabled: Boolean) : DeviceSettingItem(itemId, text, isEnabled)

    data class BannerItem(override val itemId: DeviceSettingType,
                          override var text: String,
                          override var isEnabled: Boolean,
                          val title: String,
                          val description: String,
                          val bottomDescription: String?,
                          val bigImage: String,
                          val smallImage: String,
                          val texBarrierDisabled: Boolean,
                          val fullSize: Boolean) :
            DeviceSettingItem(itemId, text, isEnabled)

    /**
     * itemId, text and isEnabled are compared, and for ValueItem the icon as well.
     */
    override fun equals(other: Any?): Boolean {
        /**
         * The identity check returns early before any field comparison.
         */
        if (this === other) return true
        if (other !is DeviceSettingItem) return false

        if (itemId != other.itemId) return false
        if (text != other.text) return false
        /**
         * The icon is compared only when both sides are ValueItem. For example, two ValueItems
         * with the same id, text and isEnabled but icons 1 and 2 are unequal.
         */
        if (this is ValueItem && other is ValueItem && this.icon != other.icon) return false
        return isEnabled == other.isEnabled
    }

    /**
     * This hashes itemId, text and isEnabled, which equals always compares, so equal items share a hash.
     */
    override fun hashCode(): Int {
        // The icon is not hashed, so ValueItems that differ only by icon share a hash while
        // comparing unequal. The hashCode contract permits this.
        var result = itemId.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + isEnabled.hashCode()
        return result
    }
}
