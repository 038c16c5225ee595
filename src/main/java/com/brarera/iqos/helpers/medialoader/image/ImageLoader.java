/*
 * Builds image requests fluently: with sets the view, centerCrop and onLoaded set options, and
 * load runs an S3AssetLoader into that view. Each request first asks Glide for the image as a
 * File. When that arrives, it asks Glide to show the file, then reports through its
 * ImageLoadListener. Requests in flight sit in the owner's running list, guarded by the owner's
 * monitor. They leave the list on success, failure or cancel, and cancel walks that list.
 */
package com.brarera.iqos.helpers.medialoader.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads configuration images: a downloaded asset file when one exists, else the URL. The image is
 * first saved to a local file, then shown. Keeps its running requests so they can be cancelled.
 */
public class ImageLoader {

    private final List<S3AssetLoader> running = new ArrayList<>();
    private ImageView view;
    private boolean centerCrop;
    private Runnable onLoaded;

    public static ImageLoader with(ImageView view) {
        ImageLoader loader = new ImageLoader();
        loader.view = view;
        return loader;
    }

    public ImageLoader centerCrop() {
        centerCrop = true;
        return this;
    }

    public ImageLoader onLoaded(Runnable onLoaded) {
        this.onLoaded = onLoaded;
        return this;
    }

    /**
     * Loads the image into the view given to {@link #with(ImageView)}.
     */
    public void load(String url) {
        // The constructed request is only a seed with no placeholder, crop or listener. load
        // returns a fresh request carrying the URL, so the crop flag has to be copied onto it
        // afterwards.
        S3AssetLoader request = new S3AssetLoader(view.getContext(), this).load(url);
        request.centerCrop = centerCrop;
        // Replaces any listener copied from the seed. Failures are silent, and onLoaded runs after
        // the file is saved and Glide has been asked to show it, not after it is drawn.
        request.withListener(new ImageLoadListener() {
            @Override
            public void onSaved(Uri savedAssetUri) {
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }

            @Override
            public void onFailed() {
            }
        }).into(view);
    }

    public synchronized void cancel() {
        // Iterates a copy, because each request's cancel calls finish, which removes it from
        // running. finish locks this same monitor, which is reentrant, so the nested lock does not
        // block.
        for (S3AssetLoader request : new ArrayList<>(running)) {
            request.cancel();
        }
    }

    /**
     * One image request; {@link #load(String)} gives a new request with the same settings, so one loader serves many views.
     */
    public static class S3AssetLoader {

        private final Context context;
        private final ImageLoader owner;
        private String url;
        private int placeholder;
        private boolean centerCrop;
        private ImageLoadListener listener;
        private CustomTarget<File> target;
        private ImageView view;

        public S3AssetLoader(Context context, ImageLoader owner) {
            // Prefers the application context, so a request that outlives its view does not keep
            // the activity.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.owner = owner;
        }

        public S3AssetLoader load(String url) {
            // Copies the placeholder, crop flag and listener but not the target or view, so each
            // returned request gets its own Glide target.
            S3AssetLoader request = new S3AssetLoader(context, owner);
            request.url = url;
            request.placeholder = placeholder;
            request.centerCrop = centerCrop;
            request.listener = listener;
            return request;
        }

        public S3AssetLoader placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public S3AssetLoader withListener(ImageLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public void into(ImageView view) {
            start(view);
        }

        /**
         * Saves the image to a local file, then shows it in the view when one is given.
         */
        public void start(@Nullable ImageView view) {
            this.view = view;
            // A placeholder of 0 means none, and the view keeps whatever image it had.
            if (view != null && placeholder != 0) {
                view.setImageResource(placeholder);
            }
            if (listener != null) {
                listener.onStarted();
            }
            // A null or empty URL fails at once, before the request joins running, so it needs no
            // finish.
            if (url == null || url.isEmpty()) {
                if (listener != null) {
                    listener.onFailed();
                }
                return;
            }
            // Registered before Glide starts, so cancel can reach the request while the file
            // loads.
            synchronized (owner) {
                owner.running.add(this);
            }
            target = new CustomTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                    // Leaves running first, so a later cancel on the owner no longer touches a
                    // finished request.
                    finish();
                    // Reads the field rather than a captured parameter. After start(null) the file
                    // is still fetched and reported, but nothing is shown.
                    if (S3AssetLoader.this.view != null) {
                        RequestBuilder<Drawable> show = Glide.with(context).load(file);
                        if (centerCrop) {
                            show = show.centerCrop();
                        }
                        show.into(S3AssetLoader.this.view);
                    }
                    if (listener != null) {
                        listener.onSaved(Uri.fromFile(file));
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    finish();
                    if (listener != null) {
                        listener.onFailed();
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            };
            Glide.with(context).asFile().load(source(url)).into(target);
        }

        private Object source(String url) {
            // A string without a scheme is taken as an asset path. Its last segment is looked up
            // among the downloaded assets, so "img/logo.png" is looked up as "logo.png". If that
            // file is missing, the raw string goes to Glide unchanged.
            if (!url.contains("://")) {
                File asset = ContentDownloader.getInstance().getAssetFile(url.substring(url.lastIndexOf('/') + 1));
                if (asset.exists()) {
                    return asset;
                }
            }
            return url;
        }

        private void finish() {
            synchronized (owner) {
                owner.running.remove(this);
            }
        }

        void cancel() {
            finish();
            // Clears the file request, then the display request in the view if one was given, and
            // only then tells the listener.
            Glide.with(context).clear(target);
            if (view != null) {
                Glide.with(context).clear(view);
            }
            if (listener != null) {
                listener.onCancelled();
            }
        }
    }
}
