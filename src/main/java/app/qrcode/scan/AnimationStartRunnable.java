/*
 * Starts the tagged frame animation on the scan screen's corner image, once that image exists. The
 * controller stored under the tag in the shared AnimationsManager is pointed at the image. A READY
 * or PAUSED controller gets its drawable set and started, and LOADING or PLAYING only logs a
 * warning. A missing controller, or one whose state comes before LOADING, leads to
 * prepareAnimation for the fragment instead. For a one-shot drawable, the controller's clearTask
 * is posted on its handler to run once the last frame ends.
 */
package app.qrcode.scan;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.widget.ImageView;

import animation.AnimationController;
import animation.AnimationController.AnimationState;
import animation.AnimationsManager;
import app.ui.binding.ScanBinding;

import java.util.Objects;

/**
 * A runnable implementation that starts given animation on the fragment's corner image
 * @param fragment Fragment that owns the ImageView
 * @param tag tag of the animation to retrieve
 */
public final class AnimationStartRunnable implements Runnable {
    public final QRCodeScanFragment fragment;
    public final String tag;

    @Override
    public final void run() {
        ScanBinding binding = fragment.binding;
        if (binding != null) {
            ImageView cornerImage = binding.cornerImage;
            if (cornerImage != null) {
                AnimationsManager manager = AnimationsManager.getInstance();
                AnimationController controller = manager.animations.get(tag);
                if (controller != null) {
                    // Attached before any state check, so each branch below acts on the current
                    // corner image.
                    controller.imageView = cornerImage;
                    // Relies on the declaration order of AnimationState: states declared before
                    // LOADING skip this block and reach prepareAnimation below.
                    if (controller.state.compareTo(AnimationState.LOADING) >= 0) {
                        AnimationState state = controller.state;
                        String message;
                        if (state == AnimationState.LOADING) {
                            message = "Animation still in progress, wait animationIsReady";
                        } else {
                            if (state == AnimationState.READY || state == AnimationState.PAUSED) {
                                ImageView imageView = controller.imageView;
                                // The drawable is set only when the view does not already show it.
                                if (!Objects.equals(imageView == null ? null : imageView.getDrawable(), controller.drawable)) {
                                    ImageView target = controller.imageView;
                                    if (target != null) {
                                        target.setImageDrawable(controller.drawable);
                                    }
                                }
                                AnimationDrawable drawable = controller.drawable;
                                if (drawable != null) {
                                    drawable.start();
                                }
                                AnimationDrawable oneShotDrawable = controller.drawable;
                                if (oneShotDrawable != null && oneShotDrawable.isOneShot()
                                        && controller.state != AnimationState.DESTROYED) {
                                    // Total time of one pass. For example, frames of 100, 100 and
                                    // 200 ms give 400 ms, after which clearTask runs.
                                    long duration = 0L;
                                    int numberOfFrames = controller.drawable.getNumberOfFrames();
                                    for (int frame = 0; frame < numberOfFrames; frame++) {
                                        AnimationDrawable frames = controller.drawable;
                                        if (frames != null) {
                                            duration += (long) frames.getDuration(frame);
                                        }
                                    }
                                    controller.handler.postDelayed(controller.clearTask, duration);
                                }
                                return;
                            }
                            message = state == AnimationState.PLAYING
                                    ? "Animation is already playing"
                                    : "Can't play animation in " + controller.state + " state";
                        }
                        Log.w("animation wallet", message);
                        return;
                    }
                }
                // Reached when no controller is registered under the tag, or when its state comes
                // before LOADING.
                manager.prepareAnimation(tag, fragment);
            }
        }
    }

    public AnimationStartRunnable(QRCodeScanFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }
}
