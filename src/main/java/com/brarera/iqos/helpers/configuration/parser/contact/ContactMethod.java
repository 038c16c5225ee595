/*
 * Maps each supported contact channel to the Android Intent that opens it, reading the target from
 * a ContactItem. Each constant carries an optional app package, an activity class that only
 * WHATSAPP uses, and a module-type string that findByUwmType matches against. getContactIntent
 * switches on the constant. App-backed channels check installation through isAppInstalled and then
 * either target the app, open the store listing built by getAppInstallIntent, or open a fallback
 * link. Email, URL and phone build a generic intent with no app check.
 */
package com.brarera.iqos.helpers.configuration.parser.contact;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public enum ContactMethod {

    /**
     * Each SerializedName value equals the constant's own name, so Gson maps the JSON string with
     * exactly that spelling to the constant.
     */
    @SerializedName(value = "PHONE")
    PHONE(null, ""),

    @SerializedName(value = "EMAIL")
    EMAIL(null, "CONTACT_US_LINK"),

    @SerializedName(value = "URL")
    URL(null, ""),

    @SerializedName(value = "VIBER")
    VIBER("com.viber.voip", "VIBER_LINK"),

    @SerializedName(value = "WHATSAPP")
    WHATSAPP("com.whatsapp", "com.whatsapp.Conversation", "WHATSAPP_LINK"),

    @SerializedName(value = "TELEGRAM")
    TELEGRAM("org.telegram.messenger", "TELEGRAM_LINK"),

    @SerializedName(value = "FACEBOOK")
    FACEBOOK("com.facebook.katana", "FACEBOOK_LINK"),

    @SerializedName(value = "TWITTER")
    TWITTER("com.twitter.android", "TWITTER_LINK"),

    @SerializedName(value = "INSTAGRAM")
    INSTAGRAM("com.instagram.android", "INSTAGRAM_LINK"),

    @SerializedName(value = "KAKAOTALK")
    KAKAOTALK("com.kakao.talk", "KAKAOTALK_LINK"),

    @SerializedName(value = "VK")
    VK("com.vkontakte.android", ""),

    @SerializedName(value = "YOUTUBE")
    YOUTUBE("com.google.android.youtube", "YOUTUBE_LINK");

    /**
     * Null for PHONE, EMAIL and URL, whose branches in getContactIntent never read it.
     */
    private final String packageName;
    /**
     * Empty unless the three-argument constructor is used; only the WHATSAPP branch reads it, to
     * name the activity it starts.
     */
    private final String className;
    /**
     * Key that findByUwmType compares without regard to case; an empty value means only an empty
     * argument can find the constant.
     */
    public final String uwmModuleType;

    ContactMethod(final String packageName, final String className, final String uwmModuleType) {
        this.packageName = packageName;
        this.className = className;
        this.uwmModuleType = uwmModuleType;
    }

    /**
     * Used by every constant except WHATSAPP; className becomes an empty string, not null.
     */
    ContactMethod(final String packageName, final String uwmModuleType) {
        this.packageName = packageName;
        this.uwmModuleType = uwmModuleType;
        this.className = "";
    }

    /**
     * Returns the first constant in declaration order whose uwmModuleType equals the argument,
     * ignoring case. A null argument matches nothing and yields null, because equalsIgnoreCase
     * returns false for null. An empty argument returns PHONE, the first of the three constants
     * with an empty type.
     */
    @Nullable
    public static ContactMethod findByUwmType(@Nullable final String uwmType) {
        for (ContactMethod contactMethod : ContactMethod.values()) {
            if (contactMethod.uwmModuleType.equalsIgnoreCase(uwmType)) {
                return contactMethod;
            }
        }
        return null;
    }

    private Intent getAppInstallIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    /**
     * Any exception from getPackageInfo, including the not-found case for an absent package, is
     * reported as not installed.
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Same as the three-argument form with forceWebIntent false, so an installed app is preferred.
     */
    @Nullable
    public Intent getContactIntent(ContactItem item, Context context) {
        return getContactIntent(item, context, false);
    }

    /**
     * Returns null when the item has no value, and for FACEBOOK or VK when the app branch is
     * skipped and there is no fallback link. forceWebIntent skips the app branch even when the app
     * is installed.
     */
    @Nullable
    public Intent getContactIntent(ContactItem item, Context context, boolean forceWebIntent) {
        String value = item.getValue();
        String fallbackLink = item.getFallbackLink();
        if (null == value) {
            return null;
        }

        Intent intent = null;
        switch (this) {
            case YOUTUBE:
            case TWITTER:
            case INSTAGRAM:
            case TELEGRAM:
            case KAKAOTALK:
                // App branch: the value is parsed as a URI and the intent is pinned to the
                // package, so no other handler is picked. Otherwise the store listing opens and
                // the value is not used.
                if (isAppInstalled(packageName, context) && !forceWebIntent) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                    intent.setPackage(packageName);
                } else {
                    intent = getAppInstallIntent(packageName);
                }
                break;

            case FACEBOOK:
            case VK:
                if (isAppInstalled(packageName, context) && !forceWebIntent) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                    intent.setPackage(packageName);
                } else if (fallbackLink != null) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackLink));
                }
                break;

            case WHATSAPP:
                if (isAppInstalled(packageName, context) && !forceWebIntent) {
                    // Starts the named activity directly with a "jid" extra. It is built from the
                    // value with every '+' removed, followed by '@' and the fixed domain, so
                    // "+4912345" becomes "4912345@" plus that domain.
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName(packageName, className));
                    intent.putExtra("jid", String.format("%s@%s", value.replace("+", ""), "s.whatsapp.net"));
                } else {
                    intent = getAppInstallIntent(packageName);
                }
                break;

            case VIBER:
                if (isAppInstalled(packageName, context) && !forceWebIntent) {
                    // No package is set, so the system resolves the value's URI to whichever
                    // handler claims it.
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(value));
                } else {
                    intent = getAppInstallIntent(packageName);
                }
                break;

            case EMAIL:
                // SENDTO with a mailto: URI restricts resolution to email handlers; the value is
                // appended as is, without encoding.
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + value));
                break;

            case URL:
                Uri uri = Uri.parse(value);
                uri = uri.buildUpon()
                        .appendQueryParameter("utm_medium", "app")
                        .appendQueryParameter("utm_source", "deeplink")
                        .appendQueryParameter("utm_campaign", "IQOS+Connect+App")
                        .appendQueryParameter("utm_content", "Contact")
                        .build();
                intent = new Intent(Intent.ACTION_VIEW, uri);
                break;

            case PHONE:
            // PHONE and any unmatched constant open the dialer prefilled with tel: plus the value;
            // ACTION_DIAL does not place the call.
            default:
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + value));
                break;
        }
        return intent;
    }
}
