/*
 * Home tab fragment that shows the CPS card and, above it, at most one status message chosen from
 * the stored user info on each resume. onCreateView builds the binding that every other method
 * reads, and onDestroyView clears it. onResume creates HomeCardPresenter once and calls back into
 * showMessage or scrollThen through the presenter's view reference. showMessage either applies a
 * message directly or, when a different message is already visible, slides the old one away via
 * scrollThen and applies the new one in the completion callback. Because the slides run on posted
 * runnables and animators, each step re-reads binding and checks it for null.
 */
package app.cps.card.copy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.auth.model.UserDataStore;
import f.a.a.a.t.e.c.userinfo.UserInfo;
import f.a.a.a.m.dialog.TitledDialog;
import f.a.a.a.text.AnnotatedText;
import app.ui.binding.HomeCardBinding;
import app.wallet.settings.dialog.AbstractSettingsDialogFragment;

import fr.obrilio.esante.wallet.ciba.R;
import fr.obrilio.esante.wallet.ui.main.home.card.CPSCardView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.MapsKt;

/**
 * Home tab showing the CPS card together with a status message about the card.
 */
public final class HomeCardFragment extends AbstractSettingsDialogFragment implements HomeCardView {

    /**
     * Static, so it is shared by all instances of this fragment; CardAnimationListener sets it
     * back to false when a slide ends.
     */
    public static boolean isAnimating;
    public static boolean hasAnimated;

    /**
     * Set in onCreateView and nulled in onDestroyView; posted runnables and animation callbacks
     * can run after that, which is why every use re-reads and null-checks it.
     */
    public HomeCardBinding binding;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_card, container, false);
        // id always holds the view currently being looked up, so a failed lookup makes the
        // exception name the first missing view; for example, only the message image being absent
        // yields its resource name.
        int id = R.id.home_card_view;
        CPSCardView cardView = (CPSCardView) view.findViewById(R.id.home_card_view);
        if (cardView != null) {
            id = R.id.home_important_message;
            ConstraintLayout messageContainer = (ConstraintLayout) view.findViewById(R.id.home_important_message);
            if (messageContainer != null) {
                id = R.id.home_important_message_image;
                ImageView icon = (ImageView) view.findViewById(R.id.home_important_message_image);
                if (icon != null) {
                    id = R.id.home_important_message_tv;
                    TextView messageText = (TextView) view.findViewById(R.id.home_important_message_tv);
                    if (messageText != null) {
                        id = R.id.scrollview;
                        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
                        if (scrollView != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new HomeCardBinding(root, cardView, messageContainer, icon, messageText, scrollView);
                            return root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here so that late callbacks see null instead of touching detached views.
        binding = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // The presenter is created once and kept across resumes; pinPresenter is inherited, not
        // declared in this class.
        if (pinPresenter == null) {
            pinPresenter = new HomeCardPresenter(this);
        }
        // If the field holds another presenter type, nothing is shown or slid away.
        HomeCardPresenter cardPresenter = pinPresenter instanceof HomeCardPresenter ? (HomeCardPresenter) pinPresenter : null;
        if (cardPresenter != null) {

            MessageStyle cardHigh = MessageStyle.HIGH;
            MessageStyle cardDefault = MessageStyle.NORMAL;

            // Checks run in priority order and the first match returns: revoked, e-CPS expiring
            // within a month, e-CPS expired, card between one month before and one week after
            // expiry, card more than a week past expiry; otherwise any shown message is slid away.
            UserInfo userInfo = UserDataStore.userInfo;
            if (userInfo != null && userInfo.getRevocationDate() != null) {
                HomeCardView cardView = cardPresenter.view;
                if (cardView == null) {
                    return;
                }
                cardView.showMessage(
                        AnnotatedText.applyAnnotationSpans(
                                cardPresenter.getContext(),
                                new SpannableString(cardPresenter.getContext().getText(R.string.message_card_revoked))),
                        cardDefault,
                        true);
                return;
            }

            // today is captured once, before calendar is reused for shifted dates, so all
            // comparisons use the same instant, time of day included.
            Calendar calendar = Calendar.getInstance();
            Date today = calendar.getTime();

            userInfo = UserDataStore.userInfo;
            if (userInfo != null) {
                Date ecpsExpirationDate = userInfo.getNotAfter();
                if (ecpsExpirationDate != null) {
                    calendar.setTime(ecpsExpirationDate);
                    // For an e-CPS expiring ten days from now, the date one month earlier is in
                    // the past and the expiry is in the future, so the expiration message shows.
                    calendar.add(Calendar.MONTH, -1);

                    if (calendar.getTime().before(today) && ecpsExpirationDate.after(today)) {
                        // dd/MM/yyyy gives a two-digit day, a two-digit month and a four-digit
                        // year separated by slashes.
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
                        HomeCardView cardView = cardPresenter.view;
                        if (cardView == null) {
                            return;
                        }
                        SpannableString message = new SpannableString(
                                cardPresenter.getContext().getText(R.string.message_ecps_expiration));
                        // The formatted date goes to replaceAnnotations under the key
                        // expirationDate, and the result then passes through applyAnnotationSpans
                        // like the other messages.
                        Map annotations = MapsKt.mapOf(new Pair<>("expirationDate", format.format(ecpsExpirationDate)));
                        cardView.showMessage(
                                AnnotatedText.applyAnnotationSpans(
                                        cardPresenter.getContext(),
                                        AnnotatedText.replaceAnnotations(new SpannableString(message), annotations)),
                                cardDefault,
                                false);
                        return;
                    }
                    // Only reached when the expiry is not within the coming month. An e-CPS
                    // already past expiry gets the HIGH style and skips the card checks, while one
                    // more than a month away falls through to them.
                    if (ecpsExpirationDate.before(today)) {
                        HomeCardView cardView = cardPresenter.view;
                        if (cardView == null) {
                            return;
                        }
                        cardView.showMessage(
                                AnnotatedText.applyAnnotationSpans(
                                        cardPresenter.getContext(),
                                        new SpannableString(cardPresenter.getContext().getText(R.string.message_ecps_expired))),
                                cardHigh,
                                false);
                        return;
                    }
                }
            }

            userInfo = UserDataStore.userInfo;
            if (userInfo != null) {
                Date cardExpirationDate = userInfo.getCardNotAfter();
                if (cardExpirationDate != null) {
                    calendar.setTime(cardExpirationDate);
                    calendar.add(Calendar.MONTH, -1);
                    Date extendedPast = calendar.getTime();

                    // calendar is reset to the expiry before the week is added; otherwise the week
                    // would be added to the date already shifted back a month.
                    calendar.setTime(cardExpirationDate);
                    calendar.add(Calendar.WEEK_OF_YEAR, 1);
                    Date extendedFuture = calendar.getTime();

                    // For a card expiring on day D with today at D+3, D minus one month is before
                    // today and D+7 is after it, so the expiration message, not the expired one,
                    // still shows.
                    if (extendedPast.before(today) && extendedFuture.after(today)) {
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
                        HomeCardView cardView = cardPresenter.view;
                        if (cardView == null) {
                            return;
                        }
                        SpannableString message = new SpannableString(
                                cardPresenter.getContext().getText(R.string.message_card_expiration));
                        Map annotations = MapsKt.mapOf(new Pair<>("expirationDate", format.format(cardExpirationDate)));
                        cardView.showMessage(
                                AnnotatedText.applyAnnotationSpans(
                                        cardPresenter.getContext(),
                                        AnnotatedText.replaceAnnotations(new SpannableString(message), annotations)),
                                cardDefault,
                                true);
                        return;
                    }
                    // The HIGH-style expired message shows only after the one-week window, for
                    // example at D+8.
                    if (extendedFuture.before(today)) {
                        HomeCardView cardView = cardPresenter.view;
                        if (cardView == null) {
                            return;
                        }
                        cardView.showMessage(
                                AnnotatedText.applyAnnotationSpans(
                                        cardPresenter.getContext(),
                                        new SpannableString(cardPresenter.getContext().getText(R.string.message_card_expired))),
                                cardHigh,
                                true);
                        return;
                    }
                }
            }

            HomeCardView cardView = cardPresenter.view;
            if (cardView != null) {
                // A null callback means a visible message is slid away with nothing queued after
                // it.
                cardView.scrollThen(null);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showMessage(Spanned text, MessageStyle level, boolean hasAction) {
        // Three outcomes: if the container is visible with different text, the old message slides
        // away and the new one is applied afterwards; if it is visible with the same text, only
        // the click listener changes; if it is not visible, the text is applied at once.
        HomeCardBinding current = binding;
        boolean visible = current != null
                && current.container != null
                && current.container.getVisibility() == View.VISIBLE;

        if (visible) {
            // the message is currently shown
            String newText = text.toString();
            CharSequence shownText = null;
            current = binding;
            if (current != null && current.messageText != null) {
                shownText = current.messageText.getText();
            }
            // Compares plain strings, so a change limited to spans or styling does not trigger a
            // slide.
            if (!newText.equals(String.valueOf(shownText))) {
                // text has changed, slide the old message away, then update it
                scrollThen(() -> {
                    applyMessage(text, level);
                    return Unit.INSTANCE;
                });
            }
        } else {
            applyMessage(text, level);
        }

        // Runs immediately, before any slide finishes, so the new message's listener is attached
        // while the old text may still be showing.
        current = binding;
        if (current == null || current.container == null) {
            return;
        }
        if (hasAction) {
            current.container.setOnClickListener(new ActionClickListener(this));
        } else {
            current.container.setOnClickListener(NoOpClickListener.INSTANCE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void scrollThen(Function0<Unit> onFinished) {
        Context context = getContext();
        int marginTop = 0;
        Resources resources;
        if (context != null && (resources = context.getResources()) != null) {
            marginTop = (int) resources.getDimension(R.dimen.card_scroll_margin_top);
        }

        HomeCardBinding current = binding;
        // Nothing is posted when the container is hidden or the fragment has no view, and
        // onFinished then never runs; showMessage calls this only when the container is visible.
        if (current != null && current.container != null && current.container.getVisibility() == View.VISIBLE) {
            // slide the shown message away once the view is laid out
            View view = getView();
            if (view != null) {
                view.post(new AnimatedLayoutRunnable(this, marginTop, onFinished));
            }
        }
    }

    /**
     * Shows the given text with the colors and background of the given level.
     */
    public final void applyMessage(Spanned text, MessageStyle level) {
        Context context = getContext();
        int marginTop = 0;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                marginTop = (int) resources.getDimension(R.dimen.card_scroll_margin_top);
            }
        }

        HomeCardBinding current = binding;
        TextView messageText = current == null ? null : current.messageText;
        if (messageText != null) {
            messageText.setText(text);
        }
        current = binding;
        if (current != null && current.messageText != null) {
            current.messageText.requestFocus();
        }

        Context logoContext = getContext();
        if (logoContext != null) {
            // The MessageStyle fields are resource ids: logoColor and textColor are resolved with
            // getColor, and backgroundColor is passed to setBackgroundResource.
            int color = logoContext.getColor(level.logoColor);
            current = binding;
            if (current != null && current.icon != null) {
                // SRC_IN keeps the icon's shape and paints all its visible pixels in the level's
                // logo color.
                current.icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
        Context textContext = getContext();
        if (textContext != null) {
            int color = textContext.getColor(level.textColor);
            current = binding;
            if (current != null && current.messageText != null) {
                current.messageText.setTextColor(color);
            }
        }
        current = binding;
        if (current != null && current.container != null) {
            current.container.setBackgroundResource(level.backgroundColor);
        }

        View view = getView();
        if (view != null) {
            // Posted rather than run inline, so it runs on a later pass of the UI loop, after the
            // text and style changes above.
            view.post(new LayoutRunnable(this, marginTop));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Announces the tab title on the default EventBus as a TitledDialog built from the host
        // activity and this tab's title string; requireActivity throws if the fragment is not
        // attached.
        org.greenrobot.eventbus.EventBus.getDefault().post(
                new TitledDialog(
                        requireActivity(),
                        getString(getTitleResId())
                )
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer getActionId() {
        // Drawable id used as this tab's action id.
        return R.drawable.ic_tabbar_card;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitle() {
        Context context = getContext();
        // Returns null when detached, instead of throwing as the fragment's own getString would.
        return context == null ? null : context.getString(getTitleResId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTitleResId() {
        // Single source for the title used by getTitle and onViewCreated.
        return R.string.card_tabitem;
    }
}
