/*
 * Shows an FAQ answer as a RecyclerView list, with one row layout and holder for each entry type.
 * setItems replaces the whole list, and getItemViewType hands each entry's type int to
 * onCreateViewHolder, which maps it back to a holder. Entry types it doesn't map get a plain title
 * row. Text-like rows set their text from a key, and media rows load an image and, on tap, open
 * GalleryActivity after a connectivity check. Related items and buttons look up a linked question
 * through FaqHelper and pass it to the optional navigator under "FAQ_ANSWER", with the question
 * stored in the bundle as "QUESTION".
 */
package com.brarera.iqos.main.fragments.faq.faq_answer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.support.faq.FaqAnswer

import com.obdefen.support.configurable.views.ConfigurableTextView
import com.obdefen.support.configurable.views.loadImage
import com.obdefen.support.configurable.views.setOnClickAction
import com.brarera.iqos.R
import com.brarera.iqos.helpers.NamedSource
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.configuration.parser.MediaSource
import com.brarera.iqos.helpers.managershelper.ManagersHelper
import com.brarera.iqos.helpers.medialoader.image.ImageLoadListener
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import com.brarera.iqos.helpers.network.ConnectionStateManager
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager
import com.brarera.iqos.main.activities.GalleryActivity
import com.brarera.iqos.main.fragments.faq.FaqHelper

@Deprecated(message = "Experimental implementation of the page")
class FaqAnswerAdapter(private val navigator: FaqAnswerNavigator? = null, private val imageLoader: ImageLoader.S3AssetLoader? = null) : RecyclerView.Adapter<FaqAnswerAdapter.AbstractViewHolder>() {

    /**
     * Owned by the adapter and filled only by copying in setItems, so later changes to the
     * caller's list don't reach the view until setItems is called again.
     */
    private val faqAnswerItems: MutableList<FaqAnswer> = ArrayList()

    override fun getItemCount(): Int = faqAnswerItems.size

    /**
     * The int must be one that FaqAnswer.Type.fromInt turns back into the same type, or the row
     * falls through to the default title holder.
     */
    override fun getItemViewType(position: Int): Int = faqAnswerItems[position].type.intValue

    override fun onBindViewHolder(holder: AbstractViewHolder, position: Int) = holder.bind(faqAnswerItems[position])

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AbstractViewHolder {

        // Each type maps to its own layout; any type not listed here, including one fromInt can't
        // match, gets the text-title layout and DefaultTextViewHolder.
        return when (FaqAnswer.Type.fromInt(viewType)) {
            FaqAnswer.Type.TEXT -> TextViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.content_item_faq__text, viewGroup, false))
            FaqAnswer.Type.MEDIA -> MediaViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.content_item_faq__media, viewGroup, false))
            FaqAnswer.Type.RELATED_TITLE -> RelatedTitleViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.content_item_faq__related_title, viewGroup, false))
            FaqAnswer.Type.RELATED_DESCRIPTION -> RelatedDescriptionViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.content_item_faq__related_description, viewGroup, false))
            FaqAnswer.Type.RELATED_ITEM -> RelatedItemViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.content_item_faq__related_item, viewGroup, false))
            FaqAnswer.Type.BUTTON -> ButtonViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.content_item_faq__button, viewGroup, false))
            FaqAnswer.Type.SUB_HEADER -> SubHeaderViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.content_item_faq__sub_header, viewGroup, false))
            FaqAnswer.Type.DISCLAIMER -> DisclaimerViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.content_item_faq__disclaimer, viewGroup, false))
            else -> DefaultTextViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.content_item_faq__text_title, viewGroup, false))
        }
    }

    /**
     * Clears and refills rather than diffing, so notifyDataSetChanged rebinds every row; an empty
     * list leaves the view with no rows.
     */
    fun setItems(items: List<FaqAnswer>) {
        faqAnswerItems.clear()
        faqAnswerItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Holders are reused across rows, so visibility is set in both branches; a null or empty url
     * hides the image instead of keeping a previous row's picture.
     */
    private fun loadImageInto(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.loadImage(imageLoader, url)
        }
    }

    /**
     * Inner, so every holder can reach the adapter's imageLoader, navigator and loadImageInto.
     */
    abstract inner class AbstractViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: FaqAnswer)
    }

    /**
     * Fallback row for entry types that onCreateViewHolder doesn't map to a specific layout.
     */
    private inner class DefaultTextViewHolder(itemView: View) : AbstractViewHolder(itemView) {
        private var textView: ConfigurableTextView = itemView.findViewById(R.id.content_item_faq__text_title)

        override fun bind(item: FaqAnswer) {
            textView.setTextByKey(item.textKey)
        }
    }

    private inner class TextViewHolder(itemView: View) : AbstractViewHolder(itemView) {
        private var textView: ConfigurableTextView = itemView.findViewById(R.id.content_item_faq__text)

        override fun bind(item: FaqAnswer) {
            textView.setTextByKey(item.textKey)
        }
    }

    private inner class MediaViewHolder(itemView: View) : AbstractViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.content_item_faq__media_image)
        private val videoView: ImageView = itemView.findViewById(R.id.content_item_faq__media_video)

        override fun bind(item: FaqAnswer) {
            // Entries without media return here before any view is touched.
            val mediaSource: MediaSource = item.media ?: return

            // Loaded before the activity lookup, so the thumbnail still shows when no current
            // activity is available.
            loadImageInto(imageView, mediaSource.getImageUrl())

            // The activity is needed both to start GalleryActivity and to show popups; without
            // one, no click handling is set up in this bind.
            val activity: FragmentActivity = ManagersHelper.getCurrentActivity() ?: return

            // Video entries make the video view the only tap target, so the image's listener from
            // an earlier bind is cleared.
            if (mediaSource.hasVideo()) {
                imageView.setOnClickListener(null)
                videoView.visibility = View.VISIBLE

                videoView.setOnClickAction {
                    if (ConnectionStateManager.getInstance().isOnline) {
                        // Set before the activity starts; launching GalleryActivity takes focus
                        // from this window, and the listener below restores clicking when focus
                        // comes back.
                        videoView.isClickable = false
                        // Taps are accepted again once this window regains focus.
                        videoView.viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
                            override fun onWindowFocusChanged(hasFocus: Boolean) {
                                if (hasFocus) {
                                    videoView.isClickable = true
                                    // The listener removes itself, so each tap adds at most one
                                    // listener and it runs only once.
                                    videoView.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                                }
                            }
                        })
                        val intent = Intent(activity, GalleryActivity::class.java)
                        // The gallery gets the remote video url directly, unlike images, which are
                        // downloaded first.
                        intent.putExtra("video_url", mediaSource.getVideoUrl())
                        activity.startActivity(intent)
                    } else {
                        // Offline taps only show the no-internet popup; the button stays clickable
                        // because isClickable is changed only on the online path.
                        PopupManager.showNoInternetPopupSimple(activity, false)
                    }
                }
            } else {
                // Reset for image entries, because a reused holder may still show the overlay and
                // listener from a video row.
                videoView.visibility = View.GONE
                videoView.setOnClickListener(null)

                imageView.setOnClickAction {
                    // A new popup is made for each tap, so each download has its own popup to
                    // dismiss.
                    val imagePopup = FadeOutDialogFragment()

                    if (ConnectionStateManager.getInstance().isOnline) {
                        // Shown before the download starts and dismissed in every listener
                        // callback: saved, failed or cancelled.
                        imagePopup.showDefault(activity)

                        imageLoader
                            ?.load(mediaSource.getImageUrl())
                            ?.withListener(object : ImageLoadListener {

                                override fun onSaved(savedAssetUri: Uri) {
                                    imagePopup.dismissSafely()

                                    // The gallery is given the saved local file's path, wrapped in
                                    // NamedSource, rather than the remote image url.
                                    val renamedPath = NamedSource(savedAssetUri.path)

                                    val intent = Intent(activity, GalleryActivity::class.java)
                                    intent.putExtra("img_url", renamedPath)
                                    activity.startActivity(intent)
                                }

                                // Failure and cancellation only close the popup, and the gallery
                                // is not opened.
                                override fun onFailed() = imagePopup.dismissSafely()
                                override fun onCancelled() = imagePopup.dismissSafely()
                            })
                            ?.start(null)
                    } else {
                        PopupManager.showNoInternetPopupSimple(activity, false)
                    }
                }
            }
        }
    }

    private inner class SubHeaderViewHolder(itemView: View) : AbstractViewHolder(itemView) {
        private var textView: ConfigurableTextView = itemView.findViewById(R.id.content_item_faq__sub_header)

        override fun bind(item: FaqAnswer) {
            textView.setTextByKey(item.textKey)
        }
    }

    private inner class RelatedTitleViewHolder(itemView: View) : AbstractViewHolder(itemView) {
        private var textView: ConfigurableTextView = itemView.findViewById(R.id.content_item_faq__related_title)

        override fun bind(item: FaqAnswer) {
            textView.setTextByKey(item.textKey)
        }
    }

    private inner class RelatedDescriptionViewHolder(itemView: View) : AbstractViewHolder(itemView) {
        private var textView: ConfigurableTextView = itemView.findViewById(R.id.content_item_faq__related_description)

        override fun bind(item: FaqAnswer) {
            textView.setTextByKey(item.textKey)
        }
    }

    private inner class RelatedItemViewHolder(itemView: View) : AbstractViewHolder(itemView) {
        private var textView: ConfigurableTextView = itemView.findViewById(R.id.content_item_faq__related_item)

        override fun bind(item: FaqAnswer) {
            textView.setTextByKey(item.textKey)

            // Set on every bind, so it replaces the listener a reused holder had for its previous
            // item.
            itemView.setOnClickListener {
                // A linked question takes priority over clickAction; if the question is linked but
                // FaqHelper can't find it, the tap does nothing and clickAction is not tried.
                val offlineAction = item.relatedQuestion
                if (offlineAction != null) {
                    FaqHelper
                        .findFaqQuestion(offlineAction.categoryKey, offlineAction.questionKey)
                        ?.let {
                            // With no navigator, the found question is dropped and nothing
                            // happens.
                            navigator?.navigate(
                                "FAQ_ANSWER",
                                Bundle().apply { putSerializable("QUESTION", it) })
                        }
                } else {
                    // Items without a linked question fall back to the configured click action
                    item.clickAction?.let { ConfigManager.getInstance().handleClick(itemView.context, it, null) }
                }
            }
        }
    }

    private inner class ButtonViewHolder(itemView: View) : AbstractViewHolder(itemView) {
        private var button: Button = itemView.findViewById(R.id.content_item_faq__button)

        override fun bind(item: FaqAnswer) {
            // The text is resolved through ConfigManager and set as plain text, because this is a
            // standard Button rather than a ConfigurableTextView.
            button.text = ConfigManager.getInstance().getLocalizedString(item.textKey)
            button.setOnClickAction { openQuestion(item) }
        }

        /**
         * Returns without action when the item has no linked question or the lookup by category
         * and question key finds nothing.
         */
        private fun openQuestion(item: FaqAnswer) {
            val offlineAction
                = item.relatedQuestion ?: return

            val question
                = FaqHelper.findFaqQuestion(offlineAction.categoryKey, offlineAction.questionKey) ?: return

            navigator?.navigate(
                "FAQ_ANSWER",
                Bundle().apply { putSerializable("QUESTION", question) })
        }
    }

    private inner class DisclaimerViewHolder(itemView: View) : AbstractViewHolder(itemView) {
        private var textView: ConfigurableTextView = itemView.findViewById(R.id.content_item_faq__disclaimer)

        override fun bind(item: FaqAnswer) {
            textView.setTextByKey(item.textKey)
        }
    }

    /**
     * Implemented by the host screen; the adapter always sends the key "FAQ_ANSWER" with a bundle
     * holding the found question under "QUESTION".
     */
    interface FaqAnswerNavigator {
        fun navigate(key: String?, bundle: Bundle?)
    }
}
