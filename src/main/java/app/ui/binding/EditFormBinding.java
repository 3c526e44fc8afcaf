package app.ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Exposes only the six editable inputs. There is no rootView field, and the titles and containers
 * are passed in but not kept.
 */
public final class EditFormBinding {

    @NonNull
    public final EditText firstName;

    @NonNull
    public final EditText lastName;

    @NonNull
    public final EditText phone;

    @NonNull
    public final EditText email;

    @NonNull
    public final EditText address;

    @NonNull
    public final EditText note;

    public EditFormBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout userFieldsContainer,
        @NonNull LinearLayout contactContainer,
        @NonNull TextView editInfoTitle,
        @NonNull EditText firstName,
        @NonNull EditText lastName,
        @NonNull EditText phone,
        @NonNull TextView contactTitle,
        @NonNull EditText email,
        @NonNull EditText address,
        @NonNull EditText note) {
      this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.note = note;
    }
}
