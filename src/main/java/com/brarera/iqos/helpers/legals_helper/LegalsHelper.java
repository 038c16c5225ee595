/*
 * Turns legal content, groups of legal texts held as lists or serialized JSON, into coloured,
 * clickable documents and answers lookups over them. The build* entry points sort the caller's
 * list, pick one screen's group and pass a description to buildLegalText. buildLegalText converts
 * the HTML, colours it, then replaces @changelist, @Weblink and @link markers with plain labels
 * that carry click spans, and records each link in the document. Clicks first check connectivity,
 * then route a LEGAL_DETAILS request through openLegalDetails, open a URL, or sign a media path
 * through openSignMediaUrl. The other static methods parse, merge and query serialized groups by
 * screen id, code or settings flag, and no state is kept between calls.
 */
package com.brarera.iqos.helpers.legals_helper;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.data.consumer.LegalGroup;
import com.brarera.iqos.data.consumer.LegalText;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.media.SignMediaUrlList;
import com.brarera.iqos.helpers.webservices.media.SignedMediaUrl;

import app.navigation.EventSender;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class LegalsHelper {
    private static final String TAG = "com.brarera.iqos.helpers.legals_helper.s";

    @NonNull
    public static LegalsEntry buildTermsOfUse(List<LegalGroup> legalGroups, int textColorRGB, boolean update) {
        LegalDocument document = null;
        LegalGroup group = null;
        final StringBuilder sb = new StringBuilder();
        String groupTitle = null;

        if (legalGroups != null) {

            // Sorts the caller's list in place, in reverse of LegalGroup's natural order, so the
            // pick depends on that order and the caller sees the reordered list.
            Collections.sort(legalGroups, Collections.<LegalGroup>reverseOrder());

            for (LegalGroup item : legalGroups) {
                if ("TERMS_OF_USE".equalsIgnoreCase(item.getScreenId())) {

                    group = item;

                    if (update) {
                        //to save the changes list

                        Stream.of(group.getLegalItems())
                                .filter(LegalsHelper::hasChangeListForTerms)
                                .forEach(x -> LegalsHelper.appendChangeListForTerms(sb, x));
                    }

                    break;
                }
            }

            if (update) {
                groupTitle = ConfigManager.getInstance().getLocalizedString("TERMS_SUMMARY_UPDATE_TITLE_TEXT");
                if (group != null) {
                    // sb is only filled when update is true, which is why it is passed here and
                    // null in the other branch, where no change-list replacement happens.
                    document = LegalsHelper.buildLegalText(group.getUpdateDescription(), textColorRGB, legalGroups, sb);
                }

            } else {
                groupTitle = ConfigManager.getInstance().getLocalizedString("TERMS_OF_USE_TITLE");
                if (group != null) {
                    document = LegalsHelper.buildLegalText(group.getDescription(), textColorRGB, legalGroups, null);
                }
            }
        }

        return new LegalsEntry(groupTitle, group, document);
    }

    /**
     * Builds the usage-consent entry from the first PREFERENCE_CENTER group after sorting. Only
     * items whose settings contain EnableUsageHistoryDisplay are kept, with duplicates removed by
     * equals. The entry's group is built from the kept items and the original group, and the
     * document comes from the alternative text of the first kept item.
     */
    @NonNull
    public static LegalsEntry buildPreferenceCenter(List<LegalGroup> legalGroups, final int textColorRGB) {
        LegalDocument document = null;

        LegalGroup group = null;
        if (legalGroups != null) {

            // sort groups first
            Collections.sort(legalGroups, Collections.<LegalGroup>reverseOrder());

            for (LegalGroup item : legalGroups) {

                if ("PREFERENCE_CENTER".equalsIgnoreCase(item.getScreenId())) {

                    //we only take usage history parameter
                    List<LegalText> items = Stream.of(item.getLegalItems())
                            .filter(LegalsHelper::hasUsageHistoryDisplay)
                            .distinct()
                            .toList();

                    group = new LegalGroup(items, item);
                    break;
                }
            }

            if (group != null) {
                // With no kept items the document stays null while the group is still returned.
                LegalText legalText = group.getLegalItems().isEmpty() ? null : group.getLegalItems().get(0);

                // we take the alternative text
                if (legalText != null) {
                    document = LegalsHelper.buildLegalText(legalText.getAlternativeText(), textColorRGB, legalGroups, null);
                }
            }
        }

        return new LegalsEntry(
                ConfigManager.getInstance().getLocalizedString("USAGE_CONSENT_TITLE"),
                group,
                document);
    }

    /**
     * Same steps as buildPreferenceCenter, but keeps items flagged EnableErrorsDisplay and uses
     * the device-security title.
     */
    @NonNull
    public static LegalsEntry buildDeviceSecurity(List<LegalGroup> legalGroups, final int textColorRGB) {
        LegalDocument document = null;

        LegalGroup group = null;

        if (legalGroups != null) {

            // sort groups first
            Collections.sort(legalGroups, Collections.<LegalGroup>reverseOrder());

            for (LegalGroup item : legalGroups) {

                if ("PREFERENCE_CENTER".equalsIgnoreCase(item.getScreenId())) {

                    //we only take errors display parameter
                    List<LegalText> items = Stream.of(item.getLegalItems())
                            .filter(LegalsHelper::hasErrorsDisplay)
                            .distinct()
                            .toList();

                    group = new LegalGroup(items, item);
                    break;
                }
            }

            if (group != null) {
                LegalText legalText = group.getLegalItems().isEmpty() ? null : group.getLegalItems().get(0);

                // we take the alternative text
                if (legalText != null) {
                    document = LegalsHelper.buildLegalText(legalText.getAlternativeText(), textColorRGB, legalGroups, null);
                }
            }
        }

        return new LegalsEntry(
                ConfigManager.getInstance().getLocalizedString("DEVICE_SECURITY_AND_ERRORS_TITLE_TEXT"),
                group,
                document);
    }

    /**
     * Searches every group for an item whose code equals legalCode ignoring case and returns its
     * web link. Each group overwrites the reference, so a match in a later group wins over one in
     * an earlier group. With no match, the result carries the code and an empty text.
     */
    public static TermsLink findTermsLink(String legalCode, List<LegalGroup> legalGroups) {
        // AtomicReference only serves as a mutable holder that the lambda can write to.
        AtomicReference<TermsLink> ref = new AtomicReference<>(new TermsLink(legalCode, ""));
        Stream.of(legalGroups)
                .forEach(g -> captureTermsLinkByCode(legalCode, ref, g));
        return ref.get();
    }

    /**
     * Works like findTermsLink but returns the item itself; when no group holds the code it
     * returns a new empty LegalText, not null.
     */
    public static LegalText findItemByCode(List<LegalGroup> legalGroups, String legalCode) {
        AtomicReference<LegalText> ref = new AtomicReference<>(new LegalText());
        Stream.of(legalGroups)
                .forEach(g -> captureItemByCode(legalCode, ref, g));
        return ref.get();
    }

    /**
     * Never returns null: a null list or a missing group yields a new empty LegalGroup.
     */
    @NonNull
    public static LegalGroup getPreferenceCenter(@Nullable List<LegalGroup> legalGroups) {
        return findGroupByName("PREFERENCE_CENTER", legalGroups);
    }

    public static LegalGroup getPrivacyNotice(@NonNull List<LegalGroup> legalGroups) {
        return findGroupByName("PRIVACY_NOTICE", legalGroups);
    }

    /**
     * Each of these checks parses the serialized JSON again and looks, ignoring case, for a group
     * with the given screen id.
     */
    public static boolean hasPreferenceCenter(@NonNull String serializedLegalGroups) {
        return containsGroup(serializedLegalGroups, "PREFERENCE_CENTER");
    }

    public static boolean hasPrivacyNotice(@NonNull String serializedLegalGroups) {
        return containsGroup(serializedLegalGroups, "PRIVACY_NOTICE");
    }

    public static boolean hasTermsOfUse(@NonNull String serializedLegalGroups) {
        return containsGroup(serializedLegalGroups, "TERMS_OF_USE");
    }

    /**
     * Sorts the matched group's item list in place in natural order, then returns the item at
     * indexOfItem, or null when the list is empty; an index outside the list makes List.get throw.
     */
    @Nullable
    public static LegalText getSortedItem(String screenId, List<LegalGroup> legalGroups, int indexOfItem) {
        LegalGroup curSection = findGroupByName(screenId, legalGroups);
        List<LegalText> items = curSection.getLegalItems();
        if (!items.isEmpty()) {
            Collections.sort(items);
            return items.get(indexOfItem);
        }
        return null;
    }

    public static LegalDocument buildLinkText(final String text, Map hyperlink, final int textColorRGB, @NonNull final FragmentActivity activity) {

        final SpannableStringBuilder spanned = new SpannableStringBuilder(text);

        LegalDocument document = new LegalDocument(spanned);

        Pattern pattern;
        Matcher m;

        //WEB LINK
        pattern = Pattern.compile("[@](?>link)((?>.|\n|\r|\t| )*?)[@](?>link)");
        m = pattern.matcher(text);

        while (m.find()) {

            final String group = m.group();

            // The offset comes from the builder's current string, not from the matcher's position
            // in the original text.
            final int start = spanned.toString().indexOf(group);

            pattern = Pattern.compile("[@](?>link)((?>.|\n|\r|\t| )*?)[@](?>link)");
            // label is the text between the markers, so the markers themselves are dropped from
            // the result.
            final String label = firstGroup(pattern, group);

            ClickableSpan cs = new ClickableSpan() {
                public void onClick(@NonNull View tv) {
                    if (ConnectionStateManager.getInstance().isOnline()) {

                        if (hyperlink != null) {

                            String url = null;

                            Object val = hyperlink.get("url");
                            if (val instanceof Map) {
                                url = ConfigManager.getLocalizedValue((Map) val);
                            } else if (val instanceof String) {
                                url = (String) val;
                            }

                            // Strings that are not web addresses are taken as media paths to be
                            // signed before opening.
                            if (url == null || Patterns.WEB_URL.matcher(url).matches()) {
                                ConfigManager.getInstance().handleClick(activity, hyperlink, null);
                            } else {
                                openSignMediaUrl(activity, url);
                            }
                        }
                    } else {
                        PopupManager.showNoInternetPopupSimple(ManagersHelper.getCurrentActivity(), false);
                    }
                }

                // Keeps the default link styling from super, then overrides its colour with the
                // document's text colour and makes it bold.
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(textColorRGB);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                }
            };

            // The replacement comes first, then the span covers only the shorter label: its end is
            // start plus the label length, not the length of the marker block.
            document
                    .getText()
                    .replace(start, start + group.length(), label);

            document
                    .getText()
                    .setSpan(cs, start, start + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return document;
    }

    // signs the media path and opens the first signed url
    static void openSignMediaUrl(@NonNull final FragmentActivity activity, final String url) {
        // progress popup
        final ProgressPopupFragment progressPopup = new FadeOutDialogFragment();
        progressPopup.showDefault(activity);
        // The list has one element, so only this path is signed.
        SignMediaUrlList signMediaCallBack = new SignMediaUrlList(Arrays.asList(SignMediaUrlList.getFlexibleEnvPath(url)), new PopupErrorCallback(progressPopup, null, activity) {
            // The response is handled here. After the base handling and dismissing the popup, the
            // first argument is parsed as a JSON array of signed URLs and the first one is opened;
            // a null or empty list opens nothing.
            @Override
            public void onErrorResponse(final String method, final int httpCode) {
                super.onErrorResponse(method, httpCode);
                dismissPopupOnUi();
                Type tokenType = new TypeToken<ArrayList<SignedMediaUrl>>() {
                }.getType();
                List<SignedMediaUrl> urls = (List<SignedMediaUrl>) GsonHelper.fromJsonType(method, tokenType);
                if (urls != null && !urls.isEmpty()) {
                    ConfigManager.openUrl(urls.get(0).getUrl());
                }
            }
        });
        signMediaCallBack.execute();
    }

    /**
     * Sends a LEGAL_DETAILS request, with the code under LEGAL_CODE, to the view's context if it
     * is an EventSender, or else to the base context of a ContextThemeWrapper. Only one wrapper
     * level is unwrapped, and when neither is an EventSender nothing is sent.
     */
    static void openLegalDetails(@NonNull View view, String code) {
        final Context ctx = view.getContext();
        final Bundle params = new Bundle();
        params.putString("LEGAL_CODE", code);

        if (ctx instanceof EventSender) {
            ((EventSender) ctx).sendRequest("LEGAL_DETAILS", params, null, null);
        } else if (ctx instanceof ContextThemeWrapper) {

            final Context base = ((ContextThemeWrapper) ctx).getBaseContext();

            if (base instanceof EventSender) {
                ((EventSender) base).sendRequest("LEGAL_DETAILS", params, null, null);
            }
        }
    }

    public static LegalDocument buildLegalText(final String text, final int textColorRGB, List<LegalGroup> groups, StringBuilder changeListStr) {

        final CharSequence prepared = text == null
                ? ""
                : Html.fromHtml(text.replace("\n", "<br>"));

        final SpannableStringBuilder spanned = new SpannableStringBuilder(prepared);

        // The colour span covers the whole converted text; with SPAN_EXCLUSIVE_EXCLUSIVE, text
        // inserted at either end is left uncoloured, while replacements inside the range stay
        // coloured.
        spanned.setSpan(new ForegroundColorSpan(textColorRGB), 0, spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        LegalDocument document = new LegalDocument(spanned);

        // ChangeList
        if (changeListStr != null) {
            applyChangeList(document, spanned.toString(), changeListStr);
        }

        // WEB Link
        applyWebLinks(document, spanned.toString(), textColorRGB, groups);

        // TERMS Link
        applyTermsLinks(document, spanned.toString(), textColorRGB);

        return document;
    }

    private static void applyChangeList(final LegalDocument document, final String text, StringBuilder changeListStr) {
        // The atomic alternation admits any character, line breaks included, which . alone does
        // not match; the lazy quantifier stops at the nearest closing marker.
        final Pattern pattern = Pattern.compile("[@](?>changelist|changeList)((?>.|\n|\r|\t| )*?)[@](?>changelist|changeList)");
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            final String group = m.group();
            final int start = text.indexOf(group);
            document
                    .getText()
                    .replace(start, start + group.length(), changeListStr);
        }
    }

    private static void applyTermsLinks(final LegalDocument document, final String text, final int textColorRGB) {

        final Pattern pattern = Pattern.compile("[@](?>link)((?>.|\n|\r|\t| )*?)[@](?>link)");

        String initialText = text;

        // The matcher keeps scanning the original text; only the offset lookup uses the updated
        // copy.
        Matcher m = pattern.matcher(initialText);

        while (m.find()) {
            final String group = m.group();
            final int start = initialText.indexOf(group);

            Pattern pattern2 = Pattern.compile("[@](?>text|TEXT)((?>.|\n|\r|\t| )*?)[@](?>text|TEXT)");
            final String label = firstGroup(pattern2, group);

            pattern2 = Pattern.compile("[@](?>termsCode)((?>.|\n|\r|\t| )*?)[@](?>termsCode)");
            final String code = firstGroup(pattern2, group);

            // initialText mirrors each replacement, so indexOf for later blocks returns offsets in
            // the already shortened text. Pattern.quote and quoteReplacement keep regex characters
            // and $ in the block and label literal.
            initialText = initialText.replaceFirst(Pattern.quote(group), Matcher.quoteReplacement(label));

            ClickableSpan cs = new ClickableSpan() {
                public void onClick(@NonNull View tv) {
                    if (ConnectionStateManager.getInstance().isOnline()) {
                        openLegalDetails(tv, code);
                    } else {
                        PopupManager.showNoInternetPopupSimple(ManagersHelper.getCurrentActivity(), false);
                    }
                }

                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(textColorRGB);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                }
            };

            document
                    .getText()
                    .replace(start, start + group.length(), label);

            document
                    .getText()
                    .setSpan(cs, start, start + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            document
                    .getLinks()
                    .add(new LegalHyperLink(LegalDocument.LegalLinkType.LEGAL_CODE_LINK, code, null));
        }
    }

    private static void applyWebLinks(final LegalDocument document, final String text, final int textColorRGB, @NonNull List<LegalGroup> groups) {
        final Pattern pattern = Pattern.compile("[@](?>Weblink|weblink)((?>.|\n|\r|\t| )*?)[@](?>Weblink|weblink)");

        String prepared = text;

        Matcher m = pattern.matcher(prepared);

        while (m.find()) {
            final String group = m.group();
            final int start = prepared.indexOf(group);

            Pattern pattern2 = Pattern.compile("[@](?>text|TEXT)((?>.|\n|\r|\t| )*?)[@](?>text|TEXT)");
            final String label = firstGroup(pattern2, group);

            pattern2 = Pattern.compile("[@](?>termsCode)((?>.|\n|\r|\t| )*?)[@](?>termsCode)");
            final String termsCode = firstGroup(pattern2, group);

            // Resolved once per block; a code that no group holds gives an empty text, so the URL
            // opened on click is empty.
            final TermsLink link = findTermsLink(termsCode, groups);

            prepared = prepared.replaceFirst(Pattern.quote(group), Matcher.quoteReplacement(label));

            ClickableSpan cs = new ClickableSpan() {
                public void onClick(@NonNull View tv) {
                    if (ConnectionStateManager.getInstance().isOnline()) {
                        boolean pdf = ConfigManager.getInstance().getFirmwareInfo(link.code).isAvailable();
                        if (pdf) {
                            openLegalDetails(tv, link.code);
                        } else {
                            ConfigManager.openUrl(Html.fromHtml(link.text).toString());
                        }
                    } else {
                        PopupManager.showNoInternetPopupSimple(ManagersHelper.getCurrentActivity(), false);
                    }
                }

                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(textColorRGB);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                }
            };

            document
                    .getText()
                    .replace(start, start + group.length(), label);

            document
                    .getText()
                    .setSpan(cs, start, start + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            document
                    .getLinks()
                    .add(new LegalHyperLink(LegalDocument.LegalLinkType.WEB_LINK, link.text, termsCode));
        }
    }

    private static int countLinks(String text) {

        if (text == null) {
            return 0;
        }

        int count = 0;
        final Pattern pattern = Pattern.compile("@link.*?@link");
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            count++;
        }

        return count;
    }

    public static String firstGroup(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find()
                ? matcher.group(1)
                : "";
    }

    public static void showLegalLinks(
            final FragmentActivity activity,
            final ViewGroup container,
            final ArrayList<LegalHyperLink> legalHyperLinks,
            final Map<LegalDocument.LegalLinkType, String> legalLinkTypeTemplates) {
    }

    /**
     * Adds a 1x1-pixel view that carries the link's click handler and a content description.
     * WEB_LINK formats its template with the link's value, and LINK_TO_FILE uses its template as
     * is. LEGAL_CODE_LINK builds "term<code>Hyperlink", so code T1 gives "termT1Hyperlink". A
     * missing template or an unlisted type leaves the label empty.
     */
    private static void addLinkView(ViewGroup container, Map<LegalDocument.LegalLinkType, String> legalLinkTypeTemplates, FragmentActivity activity,
                                    LinearLayout linearLayout, LegalHyperLink legalHyperLink) {
        View temp = new View(container.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, 1);
        temp.setLayoutParams(layoutParams);
        String label = "";
        switch (legalHyperLink.getLinkType()) {
            case WEB_LINK:
                label = getTemplate(LegalDocument.LegalLinkType.WEB_LINK, legalLinkTypeTemplates);
                temp.setOnClickListener(new WebLinkClick(legalHyperLink, container));
                label = String.format(label, legalHyperLink.getValue());
                break;

            case LINK_TO_FILE:
                label = getTemplate(LegalDocument.LegalLinkType.LINK_TO_FILE, legalLinkTypeTemplates);
                temp.setOnClickListener(new LinkFileClick(activity, legalHyperLink));
                break;

            case LEGAL_CODE_LINK:
                label = "term" + legalHyperLink.getCode() + "Hyperlink";
                temp.setOnClickListener(new LegalCodeClick(container, legalHyperLink));
                break;
        }

        // An empty label means no description, so the view is not added even though its listener
        // was already set.
        if (!label.isEmpty()) {
            temp.setContentDescription(label);
            linearLayout.addView(temp);
        }
    }

    /**
     * Same steps as buildPreferenceCenter, keeping items flagged EnableExperienceInsight; the
     * entry's title is always empty.
     */
    @NonNull
    public static LegalsEntry buildUsageHistory(List<LegalGroup> legalGroups, final int textColorRGB) {
        LegalDocument document = null;

        LegalGroup group = null;

        if (legalGroups != null) {

            // sort groups first
            Collections.sort(legalGroups, Collections.<LegalGroup>reverseOrder());

            for (LegalGroup item : legalGroups) {

                if ("PREFERENCE_CENTER".equalsIgnoreCase(item.getScreenId())) {

                    //we only take experience insight parameter
                    List<LegalText> items = Stream.of(item.getLegalItems())
                            .filter(LegalsHelper::hasExperienceInsight)
                            .distinct()
                            .toList();

                    group = new LegalGroup(items, item);
                    break;
                }
            }

            if (group != null) {
                LegalText legalText = group.getLegalItems().isEmpty() ? null : group.getLegalItems().get(0);

                // we take the alternative text
                if (legalText != null) {
                    document = LegalsHelper.buildLegalText(legalText.getAlternativeText(), textColorRGB, legalGroups, null);
                }
            }
        }

        return new LegalsEntry(
                "",
                group,
                document);
    }

    @NonNull
    public static LegalsEntry buildDataCollection(List<LegalGroup> legalGroups, final int textColorRGB, boolean updated) {

        final StringBuilder sb = new StringBuilder();

        LegalGroup dataCollectionGroup = null;
        String groupTitle = null;
        LegalDocument document = null;

        if (legalGroups != null) {

            // sort groups first
            Collections.sort(legalGroups, Collections.<LegalGroup>reverseOrder());

            for (LegalGroup item : legalGroups) {

                if ("PREFERENCE_CENTER".equalsIgnoreCase(item.getScreenId())) {

                    dataCollectionGroup = item;

                    if (updated) {
                        //to save the changes list

                        Stream.of(item.getLegalItems())
                                .filter(LegalsHelper::hasChangeList)
                                .forEach(x -> LegalsHelper.appendChangeList(sb, x));
                    }

                    break;
                }
            }

            if (updated) {
                groupTitle = ConfigManager.getInstance().getLocalizedString("DATA_COLLECTION_UPDATE_TITLE");

                if (dataCollectionGroup != null) {
                    document = LegalsHelper.buildLegalText(dataCollectionGroup.getUpdateDescription(), textColorRGB, legalGroups, sb);
                }

            } else {
                if (dataCollectionGroup != null) {
                    document = LegalsHelper.buildLegalText(dataCollectionGroup.getDescription(), textColorRGB, legalGroups, null);
                }

                groupTitle = ConfigManager.getInstance().getLocalizedString("DATA_COLLECTION_TITLE_TEXT");
            }
        }

        return new LegalsEntry(groupTitle, dataCollectionGroup, document);
    }

    /**
     * A type with no template yields an empty label, which makes addLinkView skip the view.
     */
    private static String getTemplate(LegalDocument.LegalLinkType type, Map<LegalDocument.LegalLinkType, String> legalLinkTypeTemplates) {
        String ret = legalLinkTypeTemplates.get(type);
        return ret != null ? ret : "";
    }

    /**
     * Returns the most recent update timestamp among items that carry the settings flag, or null
     * when no item carries it; a later timestamp replaces last only if it is strictly after it.
     */
    @Nullable
    public static Date getLatestDate(String serializedLegalGroups, @NonNull String setting) {
        Date last = null;
        List<LegalText> items = getItemsByFlag(serializedLegalGroups, setting);
        for (LegalText item : items) {
            if (last == null || last.before(item.getUpdateTs())) {
                last = item.getUpdateTs();
            }
        }
        return last;
    }

    /**
     * Parses the JSON and collects, across all groups, items whose comma-separated settings
     * contain setting as an exact token. Tokens are not trimmed, so "A,B" matches B but "A, B"
     * does not. An item that appears in several groups is added once for each group.
     */
    @NonNull
    public static List<LegalText> getItemsByFlag(final String serializedLegalGroups, @NonNull String setting) {
        final List<LegalText> resultItems = new ArrayList<>();
        final List<LegalGroup> groups = LegalsHelper.parseGroups(serializedLegalGroups);
        if (groups != null) {
            for (LegalGroup group : groups) {
                for (LegalText legalText : group.getLegalItems()) {
                    if (legalText.getSettings() != null) {
                        List<String> settingStr = Arrays.asList(legalText.getSettings().split(","));
                        if (settingStr.contains(setting)) {
                            resultItems.add(legalText);
                        }
                    }
                }
            }
        }
        return resultItems;
    }

    /**
     * Only the code and the version number are serialized.
     */
    public static JSONObject toJson(LegalText legalText) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Code", legalText.getCode());
        json.put("VersionNumber", legalText.getVersionNumber());
        return json;
    }

    /**
     * Counts the groups whose screen id equals screenId ignoring case; any count above zero means
     * the group is present.
     */
    private static boolean containsGroup(@NonNull String serializedLegalGroups, @NonNull String screenId) {
        final List<LegalGroup> legalGroups = parseGroups(serializedLegalGroups);
        return legalGroups != null && Stream.of(legalGroups).filter(x -> matchesGroupId(screenId, x)).count() > 0;
    }

    /**
     * Parses both strings, so null or very short input becomes an empty list, then merges them
     * with mergeGroupLists.
     */
    @NonNull
    public static List<LegalGroup> mergeGroups(String serializedSourceLegalGroups, String serializedUpdates) {
        return mergeGroupLists(
                parseGroups(serializedSourceLegalGroups),
                parseGroups(serializedUpdates));
    }

    /**
     * Returns the first group whose screen id equals screenId ignoring case; a null screenId or
     * list, or no match, returns a new empty LegalGroup.
     */
    @NonNull
    private static LegalGroup findGroupByName(String screenId, @Nullable List<LegalGroup> legalGroups) {
        if (legalGroups != null) {
            Optional<LegalGroup> group =
                    Stream.of(legalGroups)
                            .filter(x -> matchesGroupName(screenId, x))
                            .findFirst();
            if (group.isPresent()) {
                return group.get();
            }
        }
        return new LegalGroup();
    }

    /**
     * Null and strings of two characters or fewer, such as "[]", give an empty list without
     * parsing. A JSON null also ends as an empty list, while malformed JSON makes Gson throw,
     * which is not caught here.
     */
    @NonNull
    public static List<LegalGroup> parseGroups(@Nullable String serialized) {

        if (serialized == null || serialized.length() <= 2) {
            return new ArrayList<>();
        }

        //Deserialize
        Type tokenType = new TypeToken<ArrayList<LegalGroup>>() {
        }.getType();

        Gson gson = new Gson();
        List<LegalGroup> items = GsonInstrumentation.fromJson(gson, serialized, tokenType);
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Merges by exact, case-sensitive screen id. Update groups go in first, and a source group
     * with no update is kept as is. When both exist, the result is built from the update group and
     * the items of both, keyed by code, with the source item winning on equal codes. Example:
     * source items A(v1) and update items A(v2), B give A(v1) and B. The result follows HashMap
     * order, which is not defined.
     */
    @NonNull
    public static List<LegalGroup> mergeGroupLists(@NonNull List<LegalGroup> source,
                                                   @NonNull List<LegalGroup> updates) {

        final Map<String, LegalGroup> map = new HashMap<>();
        for (LegalGroup u : updates) {
            // A later update with the same screen id replaces an earlier one.
            map.put(u.getScreenId(), u);
        }

        for (LegalGroup item : source) {

            final LegalGroup update = map.get(item.getScreenId());

            if (update == null) {
                map.put(item.getScreenId(), item);
                continue;
            }

            //merge groups
            Map<String, LegalText> legalTextMap = new HashMap<>();
            for (LegalText v : update.getLegalItems()) {
                legalTextMap.put(v.getCode(), v);
            }
            for (LegalText v : item.getLegalItems()) {
                legalTextMap.put(v.getCode(), v);
            }

            final LegalGroup mergedUpdate = new LegalGroup(new ArrayList<>(legalTextMap.values()), update);

            map.put(mergedUpdate.getScreenId(), mergedUpdate);
        }

        return new ArrayList<>(map.values());
    }

    /**
     * Items with a null change list are skipped, and each remaining one is appended directly after
     * the previous one.
     */
    private static boolean hasChangeList(LegalText legalText) {
        return legalText.getChangeList() != null;
    }

    private static void appendChangeList(StringBuilder sb, LegalText x) {
        sb.append(x.getChangeList());
    }

    /**
     * Settings are a comma-separated list; the flag must match one token exactly, with no
     * trimming.
     */
    private static boolean hasErrorsDisplay(LegalText legalText) {
        if (legalText.getSettings() != null) {
            List<String> settingStr = Arrays.asList(legalText.getSettings().split(","));
            return settingStr.contains("EnableErrorsDisplay");
        }
        return false;
    }

    private static boolean hasExperienceInsight(LegalText legalText) {
        if (legalText.getSettings() != null) {
            List<String> settingStr = Arrays.asList(legalText.getSettings().split(","));
            return settingStr.contains("EnableExperienceInsight");
        }
        return false;
    }

    /**
     * A null screenId never matches, so findGroupByName falls back to an empty group.
     */
    private static boolean matchesGroupName(String screenId, LegalGroup x) {
        return screenId != null && screenId.equalsIgnoreCase(x.getScreenId());
    }

    /**
     * Compares ignoring case; the item's code is dereferenced, so items must have a non-null code.
     */
    private static boolean matchesCode(String legalCode, LegalText l) {
        return l.getCode().equalsIgnoreCase(legalCode);
    }

    /**
     * Sets the reference to the first matching item in this group, overwriting any match from an
     * earlier group.
     */
    private static void captureItemByCode(String legalCode, AtomicReference<LegalText> ref, LegalGroup g) {
        Stream.of(g.getLegalItems())
                .filter(l -> matchesCode(legalCode, l))
                .findFirst()
                .ifPresent(ref::set);
    }

    private static boolean hasChangeListForTerms(LegalText legalText) {
        return legalText.getChangeList() != null;
    }

    private static void appendChangeListForTerms(StringBuilder sb, LegalText x) {
        sb.append(x.getChangeList());
    }

    private static boolean hasUsageHistoryDisplay(LegalText legalText) {
        if (legalText.getSettings() != null) {
            List<String> settingStr = Arrays.asList(legalText.getSettings().split(","));
            return settingStr.contains("EnableUsageHistoryDisplay");
        }
        return false;
    }

    private static void captureTermsLinkByCode(String legalCode, AtomicReference<TermsLink> ref, LegalGroup g) {
        Stream.of(g.getLegalItems())
                .filter(i -> matchesTermsCode(legalCode, i))
                .findFirst()
                .ifPresent(i -> storeTermsLink(ref, legalCode, i));
    }

    private static boolean matchesTermsCode(String legalCode, LegalText i) {
        return i.getCode().equalsIgnoreCase(legalCode);
    }

    /**
     * The item's web link becomes the TermsLink text.
     */
    private static void storeTermsLink(AtomicReference<TermsLink> ref, String legalCode, LegalText i) {
        ref.set(new TermsLink(legalCode, i.getWebLink()));
    }

    /**
     * Unlike matchesGroupName, this dereferences screenId, so screenId must be non-null.
     */
    private static boolean matchesGroupId(String screenId, LegalGroup x) {
        return screenId.equalsIgnoreCase(x.getScreenId());
    }

    /**
     * Pairs a legal code with the web link found for it; text is empty when findTermsLink finds no
     * item.
     */
    public static class TermsLink {
        public final String code;
        public final String text;

        public TermsLink(String code, String text) {
            this.code = code;
            this.text = text;
        }
    }
}
