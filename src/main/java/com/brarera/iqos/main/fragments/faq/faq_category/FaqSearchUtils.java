/*
 * Search helpers shared by the predictions popup and the submitted search. collectQuestions
 * flattens the FAQ tree into one question list, filterQuestions matches that list against a query
 * by localized title or by localized answer text, and highlightMatch bolds the query inside a
 * title shown in the popup.
 */
package com.brarera.iqos.main.fragments.faq.faq_category;

import app.support.faq.FaqAnswer;
import app.support.faq.FaqCategory;
import app.support.faq.FaqQuestion;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.obdefen.support.helpers.SlugUtils;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.fragments.faq.FaqNode;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FaqSearchUtils {

    /**
     * Keeps the input order and skips null questions and null keys. A text matches if its
     * upper-cased form contains the upper-cased filter, or if its slugified upper-cased form
     * contains the slugified upper-cased filter. With byTitle false, a question is added once, as
     * soon as any of its answers matches.
     */
    public static List<FaqQuestion> filterQuestions(List<FaqQuestion> items, CharSequence filter, boolean byTitle) {
        List<FaqQuestion> filteredTitles = new ArrayList<>();

        for (FaqQuestion question : items) {
            if (question != null) {
                if (byTitle) {
                    if (question.getTitleKey() != null) {
                        String localizedTitle = ConfigManager.getInstance().getLocalizedString(question.getTitleKey());
                        String localizedTitleStripped = SlugUtils.slugify(localizedTitle.toUpperCase());
                        String filterStripped = SlugUtils.slugify(filter.toString().toUpperCase());
                        if ((localizedTitle.toUpperCase().contains(filter.toString().toUpperCase()) || localizedTitleStripped.contains(filterStripped))) {
                            filteredTitles.add(question);
                        }
                    }
                } else {
                    List<FaqAnswer> answers = question.getAnswers();

                    if (answers != null) {
                        for (FaqAnswer answer : answers) {
                            if (answer.getTextKey() != null) {
                                String localizedAnswer = ConfigManager.getInstance().getLocalizedString(answer.getTextKey());
                                String localizedAnswerStripped = SlugUtils.slugify(localizedAnswer.toUpperCase());
                                String filterStripped = SlugUtils.slugify(filter.toString().toUpperCase());
                                if ((localizedAnswer.toUpperCase().contains(filter.toString().toUpperCase()) || localizedAnswerStripped.contains(filterStripped))) {
                                    filteredTitles.add(question);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        return filteredTitles;
    }

    public static List<FaqQuestion> collectQuestions(List<FaqNode> faqList) {
        List<FaqQuestion> questions = new ArrayList<>();
        addQuestionsRecursively(questions, faqList);

        return questions;
    }

    /**
     * Walks the tree depth first: each node's own questions come before its children's questions,
     * and a question listed under two nodes appears twice. The children of a node without category
     * data are still visited.
     */
    private static List<FaqQuestion> addQuestionsRecursively(List<FaqQuestion> questions, List<FaqNode> faqList) {
        for (FaqNode node : faqList) {
            FaqCategory categoryData = node.getFaq();

            if (categoryData != null && categoryData.getQuestions() != null) {
                questions.addAll(categoryData.getQuestions());
            }

            if (node.getChildren() != null) {
                addQuestionsRecursively(questions, node.getChildren());
            }
        }

        return questions;
    }

    /**
     * Bolds only the first case-insensitive match, over the filter's length. For the item Battery
     * life and the filter LIFE, startPos is 8 and the span covers 8 to 12. With no match or an
     * empty filter, the text comes back unstyled.
     */
    public static Spannable highlightMatch(final String item, CharSequence currentFilter) {
        Spannable spannableString = new SpannableString(item);
        if ((currentFilter != null) && (currentFilter.length() > 0)) {
            int startPos = item.toLowerCase().indexOf(currentFilter.toString().toLowerCase());
            if (startPos >= 0) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startPos, startPos + currentFilter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

}
