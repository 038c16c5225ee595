/*
 * Single-method callback through which SubtitleFetcher hands back its outcome, which may be null.
 */
package com.brarera.iqos.helpers.subtitle;

import androidx.annotation.Nullable;

public interface SubtitleCallback {

    void onResult(@Nullable String result);
}
