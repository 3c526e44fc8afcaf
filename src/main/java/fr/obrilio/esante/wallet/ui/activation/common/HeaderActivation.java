/*
 * Header view with a title, subtitle, back button and three step markers, bound to its layout
 * through HeaderActivationBinding once inflation finishes. Every setter and animation reads the
 * binding field and does nothing while it is still null. Each animateStep method first resets all
 * three markers to fixed drawables for that step. Unless isInitialMarked is set, it then builds a
 * 500 ms AnimatorSet: steps two and three pass the previous marker and its back image to
 * flipMarkers on failure or switch markers to the ok drawable on success, and every step hands its
 * own marker and back image to scaleMarkers before starting the set. The $default helpers fill in
 * false for the arguments chosen by a bit mask.
 */
package fr.obrilio.esante.wallet.ui.activation.common;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.binding.HeaderActivationBinding;
import app.ui.animation.MarkerAnimationLayout;

import fr.obrilio.esante.wallet.ciba.R;
import app.util.Views;

public final class HeaderActivation extends MarkerAnimationLayout {
    public static final int FLAG_NONE;

    public HeaderActivation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until onFinishInflate, so any setter or animation called before inflation completes has
     * no effect.
     */
    public HeaderActivationBinding binding;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        binding = HeaderActivationBinding.bind(this);
    }

    /**
     * Sets the subtitle text only once the binding exists; it does not change the subtitle's
     * visibility, which setSubtitleVisible controls.
     */
    public final void setSubtitle(String text) {
        TextView textView = null;
        if (this.binding != null) {
            HeaderActivationBinding headerActivationBinding = this.binding;
            textView = headerActivationBinding.activationSubtitle;
        }

        if (textView != null) {
            textView.setText(text);
        }
    }

    public final void setTitle(String text) {
        TextView textView = null;
        if (this.binding != null) {
            HeaderActivationBinding headerActivationBinding = this.binding;
            textView = headerActivationBinding.activationTitle;
        }

        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Shows or hides the back button through the Views helpers; both branches are skipped while
     * the binding is null.
     */
    public final void setBackButtonVisible(boolean visible) {
        if (visible) {
            if (this.binding != null) {
                HeaderActivationBinding headerActivationBinding = this.binding;
                ImageButton imageButton = headerActivationBinding.activationBack;
                if (imageButton != null) {
                    Views.show(imageButton);
                }

            }
        } else if (this.binding != null) {
            HeaderActivationBinding headerActivationBinding = this.binding;
            ImageButton imageButton = headerActivationBinding.activationBack;
            if (imageButton != null) {
                Views.hide(imageButton);
            }

        }

    }

    public final void setSubtitleVisible(boolean visible) {
        if (this.binding != null) {
            HeaderActivationBinding headerActivationBinding = this.binding;
            TextView textView = headerActivationBinding.activationSubtitle;
            if (textView != null) {
                if (visible) {
                    Views.show(textView);
                } else {
                    Views.hide(textView);
                }

            }
        }
    }

    /**
     * With isInitialMarked true, step 1 gets its numbered drawable, steps 2 and 3 get the off
     * drawable, and no animation runs. With false, step 1 starts from the off drawable and is then
     * animated.
     */
    private void animateStepOne(boolean success, boolean isInitialMarked) {
        HeaderActivationBinding headerActivationBinding;
        ImageView imageView;
        HeaderActivationBinding binding1;
        HeaderActivationBinding binding2;
        if (this.binding != null) {
            headerActivationBinding = this.binding;
            imageView = headerActivationBinding.activationStep1;
            if (imageView != null) {
                imageView.setImageResource(isInitialMarked ? R.drawable.elements_marker_step_1 : R.drawable.elements_marker_step_off);
            }
        }

        if (this.binding != null) {
            headerActivationBinding = this.binding;
            imageView = headerActivationBinding.activationStep2;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.elements_marker_step_off);
            }
        }

        if (this.binding != null) {
            headerActivationBinding = this.binding;
            imageView = headerActivationBinding.activationStep3;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.elements_marker_step_off);
            }
        }

        if (!isInitialMarked) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500L);
            // On success, step 1 is switched to the ok drawable before scaleMarkers runs, even
            // though the step 1 drawable is what gets passed to scaleMarkers.
            if (success) {
                if (this.binding != null) {
                    binding1 = this.binding;
                    imageView = binding1.activationStep1;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.elements_marker_ok);
                    }
                }
            }

            // The binding is read once here; if it is null, scaleMarkers receives null views and
            // the set still starts.
            binding2 = this.binding;
            ImageView imageView2 = binding2 != null ? binding2.activationStep1 : null;
            ImageView imageView3 = binding2 != null ? binding2.activationStep1back : null;
            this.scaleMarkers(animatorSet, imageView2, imageView3, R.drawable.elements_marker_step_1);

            animatorSet.start();
        }

    }

    /**
     * With isInitialMarked true, step 1 shows ok, step 2 shows its number and step 3 is off, with
     * no animation. With false, step 1 shows its number and steps 2 and 3 are off until the
     * animation below runs.
     */
    public final void animateStepTwo(boolean success, boolean isInitialMarked) {
        HeaderActivationBinding headerActivationBinding;
        ImageView imageView;
        HeaderActivationBinding binding1;
        HeaderActivationBinding binding2;
        if (this.binding != null) {
            headerActivationBinding = this.binding;
            imageView = headerActivationBinding.activationStep1;
            if (imageView != null) {
                imageView.setImageResource(isInitialMarked ? R.drawable.elements_marker_ok : R.drawable.elements_marker_step_1);
            }
        }

        if (this.binding != null) {
            headerActivationBinding = this.binding;
            imageView = headerActivationBinding.activationStep2;
            if (imageView != null) {
                imageView.setImageResource(isInitialMarked ? R.drawable.elements_marker_step_2 : R.drawable.elements_marker_step_off);
            }
        }

        if (this.binding != null) {
            headerActivationBinding = this.binding;
            imageView = headerActivationBinding.activationStep3;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.elements_marker_step_off);
            }
        }

        if (!isInitialMarked) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500L);
            // On failure, the step 1 marker and its back image go to flipMarkers; on success, step
            // 1 becomes ok and step 2 is set to off again before it is scaled.
            if (!success) {
                binding1 = this.binding;
                ImageView stepOne = binding1 != null ? binding1.activationStep1 : null;
                ImageView stepOneBack = binding1 != null ? binding1.activationStep1back : null;
                this.flipMarkers(animatorSet, stepOne, stepOneBack);
            } else {
                if (this.binding != null) {
                    binding1 = this.binding;
                    imageView = binding1.activationStep1;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.elements_marker_ok);
                    }
                }

                if (this.binding != null) {
                    binding1 = this.binding;
                    imageView = binding1.activationStep2;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.elements_marker_step_off);
                    }
                }
            }

            binding2 = this.binding;
            ImageView stepTwo = binding2 != null ? binding2.activationStep2 : null;
            ImageView stepTwoBack = binding2 != null ? binding2.activationStep2back : null;
            this.scaleMarkers(animatorSet, stepTwo, stepTwoBack, R.drawable.elements_marker_step_2);
            animatorSet.start();
        }

    }

    /**
     * Step 1 always shows ok. With isInitialMarked true, step 2 shows ok and step 3 shows its
     * number, with no animation; with false, step 2 shows its number and step 3 is off until
     * animated.
     */
    private void animateStepThree(boolean success, boolean isInitialMarked) {
        HeaderActivationBinding headerActivationBinding;
        ImageView imageView;
        HeaderActivationBinding binding1;
        HeaderActivationBinding binding2;
        if (this.binding != null) {
            headerActivationBinding = this.binding;
            imageView = headerActivationBinding.activationStep1;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.elements_marker_ok);
            }
        }

        if (this.binding != null) {
            headerActivationBinding = this.binding;
            imageView = headerActivationBinding.activationStep2;
            if (imageView != null) {
                imageView.setImageResource(isInitialMarked ? R.drawable.elements_marker_ok : R.drawable.elements_marker_step_2);
            }
        }

        if (this.binding != null) {
            headerActivationBinding = this.binding;
            imageView = headerActivationBinding.activationStep3;
            if (imageView != null) {
                imageView.setImageResource(isInitialMarked ? R.drawable.elements_marker_step_3 : R.drawable.elements_marker_step_off);
            }
        }

        if (!isInitialMarked) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500L);
            // On failure, the step 2 marker and its back image go to flipMarkers; on success,
            // steps 2 and 3 both switch to ok before step 3 is scaled.
            if (!success) {
                binding1 = this.binding;
                ImageView stepTwo = binding1 != null ? binding1.activationStep2 : null;
                binding2 = this.binding;
                ImageView stepTwoBack = binding2 != null ? binding2.activationStep2back : null;
                this.flipMarkers(animatorSet, stepTwo, stepTwoBack);
            } else {
                if (this.binding != null) {
                    binding1 = this.binding;
                    imageView = binding1.activationStep2;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.elements_marker_ok);
                    }
                }

                if (this.binding != null) {
                    binding1 = this.binding;
                    imageView = binding1.activationStep3;
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.elements_marker_ok);
                    }
                }
            }

            binding2 = this.binding;
            ImageView stepThree = binding2 != null ? binding2.activationStep3 : null;
            ImageView stepThreeBack = binding2 != null ? binding2.activationStep3back : null;
            this.scaleMarkers(animatorSet, stepThree, stepThreeBack, R.drawable.elements_marker_step_3);
            animatorSet.start();
        }

    }

    // Bit 1 of the mask resets success, bit 2 resets isInitialMarked, both to false
    public static void animateStepOne$default(HeaderActivation headerActivation, boolean success, boolean isInitialMarked, int mask) {
        // Example: a mask of 2 turns a call with true, true into animateStepOne(true, false), and
        // a mask of 3 makes both arguments false.
        if ((mask & 1) != 0) {
            success = false;
        }

        if ((mask & 2) != 0) {
            isInitialMarked = false;
        }

        headerActivation.animateStepOne(success, isInitialMarked);
    }

    // Bit 1 of the mask resets success, bit 2 resets isInitialMarked, both to false
    public static void animateStepThree$default(HeaderActivation headerActivation, boolean success, boolean isInitialMarked, int mask) {
        // Example: a mask of 1 turns a call with true, true into animateStepThree(false, true),
        // keeping the given isInitialMarked.
        if ((mask & 1) != 0) {
            success = false;
        }

        if ((mask & 2) != 0) {
            isInitialMarked = false;
        }

        headerActivation.animateStepThree(success, isInitialMarked);
    }

    static {
        FLAG_NONE = 0;
    }
}
