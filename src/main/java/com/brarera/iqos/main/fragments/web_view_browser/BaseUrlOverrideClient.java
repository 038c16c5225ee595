/*
 * Base WebViewClient that lets the WebView load http and https itself and hands every other scheme
 * to an Android activity. Both shouldOverrideUrlLoading overloads return false for web URLs and
 * otherwise return the result of handleExternalUri; a true result means the WebView does not load
 * the URL. When the render process goes away, the WebView is detached from its parent and
 * destroyed.
 */
package com.brarera.iqos.main.fragments.web_view_browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.brarera.iqos.helpers.configuration.parser.contact.ContactMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseUrlOverrideClient extends WebViewClient {

    private static final String TAG = "com.brarera.iqos.main.fragments.web_view_browser.b";

    public static final String INTENT_SCHEME = "intent://";
    public static final String MARKET_SCHEME = "market://";
    public static final String HTTPS_SCHEME = "https://";
    public static final String HTTP_SCHEME = "http://";
    /**
     * Matched against the semicolon-separated parts of a non-web URI in the fallback branch of
     * handleExternalUri.
     */
    public static final String PACKAGE_PARAM = "package=";
    public static final String ID_PARAM = "id=";
    private final Context context;

    public BaseUrlOverrideClient(@NonNull Context context) {
        this.context = context;
    }

    protected static boolean isWebUrl(String url) {
        return url.startsWith(HTTPS_SCHEME) || url.startsWith(HTTP_SCHEME);
    }

    /**
     * Returns true when the URI was handled, including when no activity could open it. It returns
     * false when no intent was built (http or https input) or when any other exception occurs.
     */
    protected boolean handleExternalUri(Uri uri) {
        try {
            String uriStr = uri.toString();
            Intent intent = null;
            if (uriStr.startsWith(INTENT_SCHEME)) {
                intent = Intent.parseUri(uriStr, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            } else if (uriStr.startsWith(MARKET_SCHEME)) {
                intent = new Intent(Intent.ACTION_VIEW, uri);
                Matcher matcher = Pattern.compile("(?>market:\\/\\/details[?]id=)([^&]*)").matcher(uriStr);
                if (matcher.find() && ContactMethod.isAppInstalled(matcher.group(1), context)) {
                    return true;
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else if (!uriStr.startsWith(HTTPS_SCHEME) && !uriStr.startsWith(HTTP_SCHEME)) {
                intent = new Intent(Intent.ACTION_VIEW, uri);
                if (uriStr.contains(PACKAGE_PARAM)) {
                    for (String str : uriStr.split(";")) {
                        if (str.startsWith(PACKAGE_PARAM)) {
                            str = str.replace(PACKAGE_PARAM, "");
                            if (ContactMethod.isAppInstalled(str, context)) {
                                intent.setPackage(str);
                                break;
                            }
                        }
                    }
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            if (intent != null) {
                context.startActivity(intent);
            } else {
                return false;
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        FirebaseCrashlytics.getInstance().log("onRenderProcessGone OverrideUrlWebViewClient");
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.destroy();
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return !isWebUrl(url) && handleExternalUri(Uri.parse(url));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return !isWebUrl(request.getUrl().toString()) && handleExternalUri(request.getUrl());
    }
}
