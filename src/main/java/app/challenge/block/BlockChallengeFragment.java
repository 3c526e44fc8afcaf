/*
 * Shows the screen that asks the user to unblock notifications during a challenge. onCreateView
 * binds each required view into a ChallengeBinding and fails fast if one is missing. onViewCreated
 * hides the header subtitle, sets the header title, and attaches ContinueClickListener and the
 * shared QuitClickListener to two buttons. Continue sets shouldNotify and opens the system
 * notification settings. When the user comes back, onResume runs the BlockNotifier, creating a
 * NotificationBlockNotifier the first time one is needed.
 */
package app.challenge.block;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ChallengeBinding;
import app.ui.binding.HeaderAuthenticationBinding;
import app.ui.base.PickerFragment;

import fr.obrilio.esante.wallet.ciba.R;
import app.util.Views;

public final class BlockChallengeFragment extends PickerFragment {
    /**
     * Null until onResume fills it. A notifier assigned before the first resume is kept rather
     * than replaced.
     */
    public BlockNotifier blockNotifier;
    /**
     * Assigned only in onCreateView; onViewCreated null-checks it on every read.
     */
    public ChallengeBinding binding;
    /**
     * Stays false until ContinueClickListener sets it; only then does onResume run the notifier.
     */
    public boolean shouldNotify;
    public static final int REQUEST_CODE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment framework attaches the returned view.
        View root = inflater.inflate(R.layout.fragment_challenge_block, container, false);

        // id is reassigned before each lookup, so when any lookup returns null, the throw below
        // reports the resource of the view that was missing.
        int id = R.id.activation_choice_side_wave_iv;
        ImageView activationChoiceSideWaveIv = (ImageView) root.findViewById(id);
        if (activationChoiceSideWaveIv != null) {
            id = R.id.challenge_block_container;
            ConstraintLayout challengeBlockContainer = (ConstraintLayout) root.findViewById(id);
            if (challengeBlockContainer != null) {
                id = R.id.challenge_block_continue_btn;
                Button challengeBlockContinueBtn = (Button) root.findViewById(id);
                if (challengeBlockContinueBtn != null) {
                    id = R.id.challenge_block_header;
                    View challengeBlockHeader = root.findViewById(id);
                    if (challengeBlockHeader != null) {
                        // The header is an included layout, so it gets its own
                        // HeaderAuthenticationBinding built from the found view.
                        HeaderAuthenticationBinding headerBinding = HeaderAuthenticationBinding.bind(challengeBlockHeader);
                        id = R.id.challenge_block_heading_content_tv;
                        TextView challengeBlockHeadingContentTv = (TextView) root.findViewById(id);
                        if (challengeBlockHeadingContentTv != null) {
                            id = R.id.challenge_block_heading_title_tv;
                            TextView challengeBlockHeadingTitleTv = (TextView) root.findViewById(id);
                            if (challengeBlockHeadingTitleTv != null) {
                                id = R.id.challenge_block_quit_btn;
                                Button challengeBlockQuitBtn = (Button) root.findViewById(id);
                                if (challengeBlockQuitBtn != null) {
                                    id = R.id.challenge_password_heading_container_cl;
                                    ConstraintLayout challengePasswordHeadingContainerCl = (ConstraintLayout) root.findViewById(id);
                                    if (challengePasswordHeadingContainerCl != null) {
                                        // The cast requires the layout's root element to be a
                                        // ConstraintLayout; any other root throws
                                        // ClassCastException.
                                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                                        this.binding = new ChallengeBinding(rootLayout, activationChoiceSideWaveIv, challengeBlockContainer, challengeBlockContinueBtn, headerBinding, challengeBlockHeadingContentTv, challengeBlockHeadingTitleTv, challengeBlockQuitBtn, challengePasswordHeadingContainerCl);
                                        return this.binding == null ? null : rootLayout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup failed. getResourceName turns the last tried id into its full
        // resource name; for example, a missing quit button reports the challenge_block_quit_btn
        // entry.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Checks the notification settings again once the user asked to continue
    @Override
    public void onResume() {
        super.onResume();
        // The notifier is created here rather than at construction because requireContext needs
        // the fragment attached and throws IllegalStateException otherwise.
        if (this.blockNotifier == null) {
            Context context = this.requireContext();
            this.blockNotifier = new NotificationBlockNotifier(context);
        }

        // On the first display shouldNotify is false, so no check runs. After Continue it is true
        // and this class never clears it, so every later resume repeats the check.
        if (this.shouldNotify) {
            BlockNotifier notifier = this.blockNotifier;
            if (notifier != null) {
                notifier.showNotification();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Each block re-reads binding and null-checks every link, so a missing binding or header
        // skips that step silently instead of throwing.
        ChallengeBinding currentBinding = this.binding;
        if (currentBinding != null) {
            HeaderAuthenticationBinding header = currentBinding.authenticateHeader;
            if (header != null) {
                TextView subtitle = header.headerAuthSubtitleTv;
                if (subtitle != null) {
                    Views.hide(subtitle);
                }
            }
        }

        currentBinding = this.binding;
        TextView title = null;
        if (currentBinding != null) {
            HeaderAuthenticationBinding header = currentBinding.authenticateHeader;
            if (header != null) {
                title = header.headerAuthTitleTv;
            }
        }
        if (title != null) {
            title.setText(this.getString(R.string.challenge_block_header));
        }

        currentBinding = this.binding;
        if (currentBinding != null) {
            Button backButton = currentBinding.authenticateBackButton;
            if (backButton != null) {
                // This button's click sets shouldNotify and opens the notification settings, which
                // sets up the check in onResume.
                backButton.setOnClickListener(new ContinueClickListener(this));
            }
        }

        currentBinding = this.binding;
        if (currentBinding != null) {
            Button nextButton = currentBinding.authenticateNextButton;
            if (nextButton != null) {
                // A single shared instance serves this button; a click only posts a
                // ChallengeDetails event.
                nextButton.setOnClickListener(QuitClickListener.INSTANCE);
            }
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.challenge_block_title;
    }

    @Override
    public String getTitle() {
        // Returns null when getContext() gives no context, whereas getTitleResId always returns a value.
        Context context = this.getContext();
        return context == null ? null : context.getString(R.string.challenge_block_title);
    }


}
