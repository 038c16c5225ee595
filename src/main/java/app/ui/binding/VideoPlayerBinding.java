/*
 * Wraps the configurable_video_view layout, a FrameLayout holding a VideoView and two
 * VideoPlayerButton controls. inflate builds the tree and hands it to bind. bind checks the video
 * view, then the tap-to-play button, then the full-screen button, and throws for the first one
 * missing. Otherwise it returns a holder with all three set.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdefen.support.configurable.views.VideoPlayerButton;

public final class VideoPlayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final VideoView videoView;

    /**
     * Bound to R.id.btTapToPlay.
     */
    @NonNull
    public final VideoPlayerButton playButton;

    /**
     * Bound to R.id.btFullScreen. It has the same class as playButton, so only the id tells the
     * two apart.
     */
    @NonNull
    public final VideoPlayerButton fullscreenButton;

    private VideoPlayerBinding(@NonNull FrameLayout root, @NonNull VideoView videoView,
            @NonNull VideoPlayerButton playButton, @NonNull VideoPlayerButton fullscreenButton) {
        this.root = root;
        this.videoView = videoView;
        this.playButton = playButton;
        this.fullscreenButton = fullscreenButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives layout params that suit parent. The view is
        // added by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.configurable_video_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.videoView;
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            id = R.id.btTapToPlay;
            VideoPlayerButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.btFullScreen;
            VideoPlayerButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a FrameLayout.
            return new VideoPlayerBinding((FrameLayout) rootView, videoView, playButton, fullscreenButton);
        }
        // Example: if videoView and btTapToPlay are found but btFullScreen is not, id holds
        // R.id.btFullScreen, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
