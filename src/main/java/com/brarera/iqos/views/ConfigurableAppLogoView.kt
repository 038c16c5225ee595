/*
 * Shows a logo image that depends on a dark or light mode. The mode is read from the calvIsDark
 * XML attribute at construction and can be changed later through setDark. Each load takes a path
 * from ConfigManager, keeps its last segment as the asset name, and asks ContentDownloader for the
 * matching local file. A file that exists is drawn by Glide at 120 by 32 dp. A missing path or
 * file falls back to a bundled drawable tinted with a mode-specific color.
 */
package com.brarera.iqos.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obdefen.support.configurable.views.dpToPx
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.datamanager.ContentDownloader
import com.brarera.iqos.helpers.medialoader.image.ImageLoader

class ConfigurableAppLogoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val s3AssetLoaderHelper: ImageLoader = ImageLoader()
    private val s3AssetLoaderBuilder: ImageLoader.S3AssetLoader = ImageLoader.S3AssetLoader(context, s3AssetLoaderHelper)

    init{
        val styledAttributes = context.theme.obtainStyledAttributes(attrs,
            R.styleable.ConfigurableAppLogoView,
            defStyleAttr, 0)
        // The try/finally recycles the typed array even if reading the attribute throws; a layout
        // without the attribute gets light mode (false).
        val isDark = try {
            styledAttributes.getBoolean(R.styleable.ConfigurableAppLogoView_calvIsDark, false)
        } finally {
            styledAttributes.recycle()
        }
        setDark(isDark)
    }

    private fun loadLogo(isDark: Boolean) {
        // Dark mode takes the region code as the asset path and logoFallbackTint as the fallback
        // tint; light mode takes the logo image path and mainText.
        val (resolverImageName, defaultColorResId) = if (isDark)
            Pair(ConfigManager.getInstance().regionCode,
            R.color.logoFallbackTint)
        else Pair(
            ConfigManager.getInstance().logoImagePath,
            R.color.mainText
        )
        val assetPath = resolverImageName
        if (assetPath != null) {
            // Only the last path segment names the downloaded asset
            val assetSplit = assetPath.split("/")
            // For "logos/dark/logo.png" the split gives three parts and the name is "logo.png"; a
            // path with no slash gives one part, used whole.
            val assetName = if (assetSplit.size > 1) {
                assetSplit[assetSplit.size - 1]
            } else {
                assetSplit[0]
            }
            val assetFile = ContentDownloader.getInstance().getAssetFile(assetName)
            if (assetFile.exists()) {
                // These dp values are converted to pixels so Glide's override scales the decoded
                // image to the same on-screen size on every density.
                val height = dpToPx(context, 32)
                val width = dpToPx(context, 120)

                Glide.with(context)
                    .load(assetFile)
                    .apply(
                        RequestOptions().override(width, height)
                    )
                    .into(this)
            } else {
                applyFallback(this, defaultColorResId)
            }
        } else {
            applyFallback(this, defaultColorResId)
        }
    }

    private fun applyFallback(view: ConfigurableAppLogoView, @ColorRes colorResId: Int) {
        view.setImageResource(R.drawable.logo_fallback)
        view.setColorFilter(
            ContextCompat.getColor(view.context, colorResId)
        )
    }

    /**
     * Each call repeats the lookup and load, so calling it again after the configuration or
     * downloaded assets change shows the new logo.
     */
    fun setDark(isDark: Boolean) {
        loadLogo(isDark)
    }
}
