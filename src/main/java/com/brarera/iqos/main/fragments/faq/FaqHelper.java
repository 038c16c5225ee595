/*
 * Builds FAQ category lists from the core config. With a scanned product category it returns a
 * flat list of categories that match it or are available to all device types. Without one, it
 * returns a devices node holding enabled, non-hidden device categories, followed by enabled
 * general categories. It also finds a single question by category and id. Both builders return an
 * empty list when the core config is absent.
 */
package com.brarera.iqos.main.fragments.faq;

import app.support.faq.FaqCatalog;
import app.support.faq.FaqCategory;
import app.support.faq.FaqCategory.CategoryType;
import app.support.faq.FaqQuestion;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class FaqHelper {

    public static List<FaqNode> getFaqList(CategoryType lastScannedProductFaqCategory) {
        List<FaqNode> faqNodes;
        // A null category selects the general tree instead of filtering.
        if (lastScannedProductFaqCategory != null) {
            faqNodes = buildFilteredFaqs(lastScannedProductFaqCategory);
        } else {
            faqNodes = buildGeneralFaqs();
        }
        return faqNodes;
    }

    private static List<FaqNode> buildFilteredFaqs(CategoryType lastScannedProductFaqCategory) {
        final FaqCatalog coreConfig = ConfigManager.getInstance().getCoreConfig();
        if(coreConfig != null) {
            // Keeps config order; each matching category becomes a node with no children.
            return Stream.of(coreConfig.getCategories())
                    .filter(faqCategory -> matchesFaqType(lastScannedProductFaqCategory, faqCategory))
                    .map(FaqNode::new)
                    .toList();
        }
        return Collections.emptyList();
    }

    private static List<FaqNode> buildGeneralFaqs() {
        final FaqCatalog coreConfig = ConfigManager.getInstance().getCoreConfig();
        if(coreConfig != null) {
            List<FaqNode> faqNodes = new ArrayList<>();
            FaqNode devicesNode = null;
            // Only the first DEVICES category is used, and it goes first in the list without a
            // disabled check.
            for (FaqCategory faq : coreConfig.getCategories()) {
                if (faq.getCategoryType() == CategoryType.DEVICES) {
                    devicesNode = new FaqNode(faq);
                    faqNodes.add(devicesNode);
                    break;
                }
            }

            // Categories with a null type or disabled in the config are skipped. Device categories
            // are dropped when there is no devices node or when hidden. For example, with P4 and
            // P1V40 where only isP4Disabled is set, P1V40 becomes the devices node's only child.
            for (FaqCategory faq : coreConfig.getCategories()) {
                if (faq.getCategoryType() != null && !coreConfig.isCategoryDisabled(faq.getCategoryType())) {
                    if (faq.getCategoryType().isDeviceFaq()) {
                        boolean isDeviceHidden = FaqHelper.isFaqHidden(faq.getCategoryType());
                        if (devicesNode != null && !isDeviceHidden) {
                            devicesNode.addChild(new FaqNode(faq));
                        }
                    } else if (faq.getCategoryType().isGeneralCategory()) {
                        faqNodes.add(new FaqNode(faq));
                    }
                }
            }
            return faqNodes;
        }
        return Collections.emptyList();
    }

    @Nullable
    public static FaqQuestion findFaqQuestion(CategoryType faqCategory, String faqQuestionId) {
        // Scans categories of the given type in order and returns the first question whose id
        // equals faqQuestionId, or null if none does.
        for (FaqCategory faq : ConfigManager.getInstance().getCoreConfig().getCategories()) {
            if (faq.getCategoryType() != faqCategory) {
                continue;
            }
            for (FaqQuestion question : faq.getQuestions()) {
                if (question.getId().equals(faqQuestionId)) {
                    return question;
                }
            }
        }
        return null;
    }

    private static boolean isFaqHidden(CategoryType deviceCategory) {
        // Four product types share the isP1Disabled flag; types not listed are never hidden.
        switch (deviceCategory) {
            case P1V40: return ConfigManager.getInstance().isP1v40Disabled();
            case P1V40M: return ConfigManager.getInstance().isP1v40mDisabled();
            case P1V40D: return ConfigManager.getInstance().isP1v40dDisabled();
            case P4: return ConfigManager.getInstance().isP4Disabled();
            case CORTEZ:
            case VESPUCCI:
            case ORDINARY:
            case SOYUZ:
                return ConfigManager.getInstance().isP1Disabled();
            default:
                return false;
        }
    }

    private static boolean matchesFaqType(CategoryType lastScannedProductFaqCategory, FaqCategory faqCategory) {
        // A category with a null type never matches; otherwise it matches its own type or any type
        // when available for all devices.
        return faqCategory.getCategoryType() != null && (faqCategory.getCategoryType() == lastScannedProductFaqCategory || faqCategory.getCategoryType().isAvailableForAllDeviceTypes());
    }
}
