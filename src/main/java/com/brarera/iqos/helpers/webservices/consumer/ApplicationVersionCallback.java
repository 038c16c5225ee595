/*
 * Reads a version response and sets three protected fields for subclasses: whether a newer version
 * exists, whether a newer critical version exists, and the download URL. The JSON is parsed in
 * onErrorResponse after the base class has handled the data. Each version string is compared with
 * a fixed installed-version name by isVersionNewer, which takes the first dotted number from each
 * string and compares them part by part.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApplicationVersionCallback extends BaseCallback {
    private static final String TAG = ApplicationVersionCallback.class.getSimpleName();

    protected String downloadUrl;
    protected boolean criticalUpdate = false;
    protected boolean updateAvailable = false;

    private void parseVersionJson(String json) {
        try {
            VersionResponse res = new Gson().fromJson(json, VersionResponse.class);
            String version = res.version;
            String critical = res.criticalVersion;

            // A null version, one equal to the installed name, or one that is not strictly newer
            // all give false.
            updateAvailable = version != null && !"IQOS Connect 5.76.1 STORE".equals(version) && isVersionNewer("IQOS Connect 5.76.1 STORE", version);

            criticalUpdate = critical != null && !"IQOS Connect 5.76.1 STORE".equals(critical) && isVersionNewer("IQOS Connect 5.76.1 STORE", critical);

            downloadUrl = res.downloadUrl;

        } catch (Exception e) {
            // an unparsable response leaves the update flags unchanged
        }
    }

    @Override
    public void onErrorResponse(String data, int errorCode) {
        super.onErrorResponse(data, errorCode);

        parseVersionJson(data);
    }

    boolean isVersionNewer(String inStalledVersionName, String latestVersionName) {
        if (!"null".equalsIgnoreCase(latestVersionName) && latestVersionName != null) {
            try {
                String pattern = "(\\d+\\.)+(\\d+\\.)?(-?\\d+)+";
                Pattern r = Pattern.compile(pattern);


                CharSequence installedVersion = inStalledVersionName;
                CharSequence latestVersion = latestVersionName;

                Matcher installed = r.matcher(installedVersion);
                Matcher latest = r.matcher(latestVersion);

                if (!installed.find() || !latest.find()) {
                    return false;
                }

                installedVersion = installed.group();
                latestVersion = latest.group();

                String[] inst = installedVersion.toString().split("\\.");
                String[] lat = latestVersion.toString().split("\\.");

                Stack<Integer> toCompare = new Stack<>();

                for (int i = inst.length - 1; i >= 0; i--) {
                    // Pushing in reverse puts the leading part on top, so each pop lines up with
                    // the latest version's parts in order.
                    toCompare.push(Integer.parseInt(inst[i]));
                }

                for (String a : lat) {
                    int latN = Integer.parseInt(a);
                    if (toCompare.empty() &&
                            latN > 0) {
                        return true;
                    }
                    int installedN = toCompare.pop();
                    if (latN > installedN) {
                        return true;
                    } else if (installedN != latN) {
                        return false;
                    }
                }
                // Every part matched and the latest version has no extra parts, so it is not
                // newer.
                return false;
            } catch (Exception ignored) {
                //ignore this if we can't parse the string even after a simplistic method.
            }
        }
        return false;
    }

    private static class VersionResponse {

        @SerializedName("Version")
        private String version;

        @SuppressWarnings("unused")
        @SerializedName("Message")
        private String message;

        @SerializedName("CriticalVersion")
        private String criticalVersion;

        @SerializedName("DownloadUrl")
        private String downloadUrl;
    }
}
