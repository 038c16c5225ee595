/*
 * Hosts a tabbed pager of cleaning-instruction pages as a dismissible fragment. It exposes its
 * pager and two buttons to CleanInstructionPresenter2 through CleanInstructionView. onViewCreated
 * wires the buttons and the page listener, then hands the target and device type to the presenter,
 * which builds and installs the adapter. The tab mediator attaches only after that. The reset
 * button reports completion to finishCallback, the finish button runs the presenter's continue
 * logic, and a dismissal is forwarded to dismissListener.
 */
package com.brarera.iqos.helpers.pelmelin.clean_instruction

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.obdefen.support.configurable.views.ConfigurableButton
import com.obdefen.support.configurable.views.setOnClickAction
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.NestedScrollTabsBinding
import com.brarera.iqos.main.fragments.BaseFragment

class CleanInstructionFragment(private val deviceType: String, private val cleanType: CleanInstructionTarget) : BaseFragment(), CleanInstructionView {

    /**
     * Created at construction. Presenter calls that reach the pager or buttons must wait until
     * onCreateView has set binding.
     */
    private val presenter = CleanInstructionPresenter2(this)
    private lateinit var binding: NestedScrollTabsBinding
    var finishCallback: OnCompletionListener? = null
    var dismissListener: OnDismissListener? = null

    override fun getViewPager(): ViewPager2 = binding.viewPager

    override fun getPrimaryButton(): ConfigurableButton = binding.resetButton

    override fun getSecondaryButton(): ConfigurableButton = binding.finishButton


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NestedScrollTabsBinding.inflate(inflater, container, false)
        // The inflated layout is passed to the base class, which wraps it in its content view.
        return super.createContentView(inflater, container, binding.root)
    }

    init {
        setScreenName("CLEAR_INSTRUCTION")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.resetButton.setOnClickAction { onResetButtonClick() }
        binding.finishButton.setOnClickAction { onFinishButtonClick() }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                presenter.onPageSelected(position)
            }
        })
        // Must come before attach, because TabLayoutMediator.attach throws when the ViewPager2 has
        // no adapter yet.
        presenter.onTargetSelected(cleanType, deviceType)
        // The empty configuration block sets no text or icon, so the tabs act only as page
        // markers.
        TabLayoutMediator(binding.tabs, binding.viewPager) { _, _ -> }.attach()
    }

    private fun onResetButtonClick() {
        // Does nothing when no finishCallback is set.
        finishCallback?.onCompleted()
    }

    private fun onFinishButtonClick() {
        presenter.onContinueClicked()
    }
}
