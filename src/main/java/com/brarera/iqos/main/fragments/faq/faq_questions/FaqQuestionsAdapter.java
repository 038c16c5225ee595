/*
 * Feeds a RecyclerView with one row per question of a FAQ category, then an optional
 * tips-and-tutorials row for a device category, and finally a contact row. getItemCount and
 * getItemViewType both decide whether the tips row exists from the category type and a
 * configuration flag, so each row's kind follows from its position alone. onBindViewHolder passes
 * the question for question rows and null for the others. Tapping a question or the tips row opens
 * another screen through the current GlobalActivity. setImageLoader must be called before a tips
 * row with an image is bound.
 */
package com.brarera.iqos.main.fragments.faq.faq_questions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.parser.MediaSource;
import com.brarera.iqos.helpers.configuration.parser.TipsItem;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.medialoader.image.ImageLoader;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.contact.ContactUsView;
import com.brarera.iqos.main.fragments.faq.FaqNode;
import com.brarera.iqos.views.ThrottledClickListener;

import app.support.faq.FaqCategory;
import app.support.faq.FaqQuestion;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@Deprecated
public class FaqQuestionsAdapter extends RecyclerView.Adapter<FaqQuestionsAdapter.BaseViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; any id
     * other than question or tips produces the contact row.
     */
    private final int TYPE_QUESTION = 0;
    private final int TYPE_DEVICE_TIPS = 1;
    private final int TYPE_CONTACT = 2;

    private final FaqNode faqData;
    private final List<FaqQuestion> questions;

    /**
     * Stays null until setImageLoader is called, and only the tips row uses it.
     */
    private ImageLoader.S3AssetLoader imageLoader;

    public FaqQuestionsAdapter(final FaqNode faqData) {
        this.faqData = faqData;
        // A category without questions gets an empty list, so size() and the row arithmetic still
        // work; the list then shows only the trailing rows.
        if (faqData.getFaq().getQuestions() != null) {
            questions = faqData.getFaq().getQuestions();
        } else {
            questions = Collections.emptyList();
        }
    }

    // Maps a device category to the key of its configuration section
    @Deprecated
    private String toDeviceKey(final FaqCategory.CategoryType categoryType) {
        // The returned name selects both the configuration section for the flag check and the
        // onboarding map entry; any type not listed, such as DEVICES_GENERAL, falls to the default
        // branch.
        switch (categoryType) {
            case ORDINARY:
                return "ORDINARY";
            case CORTEZ:
                return "CORTEZ";
            case VESPUCCI:
                return "VESPUCCI";
            case P4:
                return "P4";
            case P1V40M:
                return "P1V40M";
            case P1V40:
                return "P1V40";
            case P1V40D:
                return "P1V40D";
            case SOYUZ:
                return "SOYUZ";
            default:
                return "";
        }
    }

    // Questions are followed by an optional tips row and the contact row
    @Override
    public int getItemCount() {
        // The contact row is always counted. For example, 5 questions in a device category with
        // the flag on give 7 rows: positions 0 to 4 are questions, 5 is tips and 6 is contact.
        // DEVICES_GENERAL never gets the tips row.
        int nonQuestionCount = 1;
        if (faqData.getFaq().getCategoryType().isDeviceFaq() && faqData.getFaq().getCategoryType() !=
                FaqCategory.CategoryType.DEVICES_GENERAL) {
            if (ConfigManager.getInstance().isFlagEnabledForSection(toDeviceKey(faqData.getFaq().getCategoryType()), "TIPS_AND_TUTORIALS")) {
                nonQuestionCount = 2;
            }
        }
        return questions.size() + nonQuestionCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The question check must come first. Without a tips row, getItemCount() - 2 equals the
        // last question index, or -1 when there are no questions, so the tips branch never matches
        // and the last position becomes contact.
        if (position < questions.size()) {
            return TYPE_QUESTION;
        } else if (position == getItemCount() - 2 && faqData.getFaq().getCategoryType().isDeviceFaq() && ConfigManager.getInstance().isFlagEnabledForSection(toDeviceKey(faqData.getFaq().getCategoryType()), "TIPS_AND_TUTORIALS")) {
            return TYPE_DEVICE_TIPS;
        } else {
            return TYPE_CONTACT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        // Trailing rows receive null, and their holders ignore the argument. QuestionViewHolder,
        // the only holder that reads it, always gets a real question because of this position
        // check.
        if (position < questions.size()) {
            holder.bind(questions.get(position));
        } else {
            holder.bind(null);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The contact row is built in code rather than inflated, so it is given full-width,
        // content-height layout params here.
        if (viewType == TYPE_QUESTION) {
            final View questionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq_question, parent, false);
            return new QuestionViewHolder(questionView);
        } else if (viewType == TYPE_DEVICE_TIPS) {
            final View deviceTipsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq_tips_and_tutorials, parent, false);
            return new DeviceTipsViewHolder(deviceTipsView);
        } else {
            final ContactUsView contactUsView = new ContactUsView(parent.getContext());
            contactUsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContactViewHolder(contactUsView);
        }
    }

    /**
     * Common base that lets onBindViewHolder call bind on any row type; only the holders nested
     * here extend it.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        private BaseViewHolder(@NonNull final View itemView) {
            super(itemView);
        }

        abstract void bind(FaqQuestion question);
    }

    public class QuestionViewHolder extends BaseViewHolder {

        View itemView;
        ConfigurableTextView questionText;

        public QuestionViewHolder(@NonNull final View view) {
            super(view);
            itemView = view;
            questionText = (ConfigurableTextView) view.findViewById(R.id.faq_question);
        }

        @Override
        void bind(final FaqQuestion question) {
            // The text comes from the question's key. The listener captures this question, so
            // rebinding a recycled holder replaces the target.
            questionText.setTextByKey(question.getTextKey());
            itemView.setOnClickListener(v -> openAnswer(question, v));
        }

        private void openAnswer(final FaqQuestion question, View view) {
            // Navigation happens only when the current activity is a GlobalActivity; otherwise the
            // tap does nothing. The answer screen receives the category title and the question
            // itself as serializable extras.
            final FragmentActivity attachedActivity = ManagersHelper.getCurrentActivity();
            if (attachedActivity instanceof GlobalActivity) {
                final Bundle bundle = new Bundle();
                bundle.putSerializable("TITLE_KEY", faqData.getFaq().getCategoryTitle());
                bundle.putSerializable(FaqQuestionsContract.QUESTION_KEY, question);
                ((GlobalActivity) attachedActivity).openScreen("FAQ_ANSWER", bundle, null, null);
            }
        }
    }

    private class DeviceTipsViewHolder extends BaseViewHolder {

        private final ImageView icon, arrow;
        private final ConfigurableTextView title, subtitle;
        private final View itemView;

        @Override
        void bind(final FaqQuestion question) {
            // Styling depends on the onboarding entry for this device key. With no map or no
            // entry, the colors and icon are left as they are, but the click listener is still
            // set.
            final FaqCategory.CategoryType categoryType = faqData.getFaq().getCategoryType();
            final String deviceKey = toDeviceKey(categoryType);
            final Map<String, TipsItem> onboardingMap = ConfigManager.getInstance().getOnboardingMap();
            if (onboardingMap != null) {
                final TipsItem data = onboardingMap.get(deviceKey);
                if (data != null) {
                    // Light style turns the title, subtitle and arrow white, and below it also
                    // picks the dark placeholder for the icon.
                    if (data.getTipsTextLightStyle()) {
                        title.setTextColor(ContextCompat.getColor(title.getContext(), R.color.colorWhite));
                        subtitle.setTextColor(ContextCompat.getColor(subtitle.getContext(), R.color.colorWhite));
                        arrow.setColorFilter(ContextCompat.getColor(arrow.getContext(), R.color.colorWhite));
                    }
                    final MediaSource mediaSource = data.getMedia();
                    if (mediaSource != null && mediaSource.hasImage()) {
                        imageLoader.load(mediaSource.getImageUrl()).placeholder(data.getTipsTextLightStyle() ? R.color.shape_dark_image_content : R.color.shape_image_content).into(icon);
                    }
                }
            }
            // The tips screen opens for this device key, passed as KEY_DEVICE_TYPE, and only from
            // a GlobalActivity.
            itemView.setOnClickListener(new ThrottledClickListener() {

                @Override
                public void onThrottledClick() {
                    final FragmentActivity attachedActivity = ManagersHelper.getCurrentActivity();
                    if (attachedActivity instanceof GlobalActivity) {
                        final Bundle bundle = new Bundle();
                        bundle.putString("KEY_DEVICE_TYPE", deviceKey);
                        ((GlobalActivity) attachedActivity).openScreen("TIPS_AND_TUTORIALS", bundle, null, null);
                    }
                }
            });
        }

        private DeviceTipsViewHolder(@NonNull final View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.item_faq_tips_and_tutorials_icon);
            title = itemView.findViewById(R.id.item_faq_tips_and_tutorials_title);
            arrow = itemView.findViewById(R.id.item_faq_tips_and_tutorials_arrow);
            subtitle = itemView.findViewById(R.id.item_faq_tips_and_tutorials_subtitle);
        }
    }

    /**
     * Wraps the self-contained ContactUsView, which has nothing per position to bind.
     */
    private class ContactViewHolder extends BaseViewHolder {

        public ContactViewHolder(@NonNull final View itemView) {
            super(itemView);
        }

        @Override
        void bind(final FaqQuestion question) {

        }
    }

    /**
     * The presenter calls this right after construction and before attaching the adapter to the
     * list.
     */
    public void setImageLoader(final ImageLoader.S3AssetLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
