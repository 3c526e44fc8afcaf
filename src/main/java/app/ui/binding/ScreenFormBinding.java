package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Combines the nested edit form and header bindings with the screen's own name input, texts and
 * submit button.
 */
public final class ScreenFormBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditFormBinding form;

    @NonNull
    public final TextView label;

    @NonNull
    public final HeaderActivationBinding content;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final Button submitButton;

    public ScreenFormBinding(@NonNull ConstraintLayout rootView,
        @NonNull EditText nameInput,
        @NonNull ImageView dateImage,
        @NonNull EditFormBinding form,
        @NonNull LinearLayout modificationFormErrorContainer,
        @NonNull TextView modificationFormErrorString1,
        @NonNull HeaderActivationBinding header,
        @NonNull TextView pwdText,
        @NonNull Button submitButton) {
      this.rootView = rootView;
        this.nameInput = nameInput;
        this.form = form;
        // label is the first error string view of the modification error container, and content is
        // the header binding; field names differ from argument names.
        this.label = modificationFormErrorString1;
        this.content = header;
        // footerText is the pwdText view.
        this.footerText = pwdText;
        this.submitButton = submitButton;
    }
}
