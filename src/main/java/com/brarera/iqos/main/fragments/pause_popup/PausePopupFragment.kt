/*
 * Hosts the pause options in a bottom sheet with a swipeable pager and bullet tabs. Content and
 * playback are handed to a presenter built at construction from the device settings. Once the view
 * exists, the pager gets the adapter and the presenter is asked for the items. Every page change
 * is reported back so only the visible page plays. The presenter can push the pager forward, and
 * dismissing the sheet releases the players before the caller's callback runs.
 */
package com.brarera.iqos.main.fragments.pause_popup

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.parser.DeviceSettings
import com.brarera.iqos.main.activities.main.GlobalActivity
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment
import com.brarera.iqos.main.fragments.nbw2_home_service.home.CustomTabLayoutMediator
import app.ui.binding.NestedScrollTabBinding

class PausePopupFragment(
    pausePopupDeviceSettings: DeviceSettings,
    private val dismissCallback: () -> Unit
) : ActivityAwareDialogFragment(), PausePopupView {

    private lateinit var binding: NestedScrollTabBinding

    private val presenter: PausePopupListener = PausePopupPresenterImpl(this, pausePopupDeviceSettings)

    init {
        setScreenName("PAUSE_POPUP")
    }

    private val adapter = PausePopupAdapter()

    private var tabsAttached = false

    /** When set, back runs this instead of cancelling the popup. */
    var onBackPressedAction: Runnable? = null

    override fun showSelectedPause(index: Int) {
        // Called with the index of the pause whose video just ended, so adding 1 selects the page
        // after it: index 1 moves the pager to page 2.
        binding.viewPager.setCurrentItem(index + 1)
    }

    override fun showPauseOptions(pausePopupItemList: List<PausePopupItem>) {
        adapter.submitList(pausePopupItemList)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = object : BottomSheetDialog(requireContext(), R.style.ArticleBottomSheetDialog) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                // While a GlobalActivity reports an overlay, back is ignored. If the host is not a
                // GlobalActivity, the safe-call yields null, the check passes, and back is handled
                // normally.
                if ((activity as? GlobalActivity)?.isOverlayShowing != true) {
                    if (onBackPressedAction == null) cancel() else onBackPressedAction?.run()
                }
            }
        }
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.window?.setGravity(Gravity.BOTTOM)
        return bottomSheetDialog
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NestedScrollTabBinding.inflate(inflater, container, false)
        // Reset for each new view, so a recreated view gets its tabs attached again in onResume.
        tabsAttached = false
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Releases every player before the caller is told the popup is gone.
        presenter.onDismiss()
        dismissCallback.invoke()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, and this flag keeps the mediator from
        // being attached more than once to the same view.
        if (tabsAttached) return
        tabsAttached = true
        with(binding) {
            CustomTabLayoutMediator(viewPager, pausePopupTabs)
                .withTabColors(R.color.white, R.color.gray_d7)
                .withTabLayoutRes(R.layout.tab_bullet_view)
                .attach()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = adapter
        // Fills the adapter with the items, which creates the players on the first call.
        presenter.onConfirmed()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                presenter.onPauseSelected(position)
            }
        })
        binding.imageView.setOnClickListener { dismiss() }
    }

    companion object {
        const val TAG = "PausePopup"
    }
}
