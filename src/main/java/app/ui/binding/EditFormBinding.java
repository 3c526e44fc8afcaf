/*
 * Holds six EditText fields, named one through six, taken from a form with two groups of fields.
 * No root is kept. ScreenFormBinding builds this binding from its code include and passes the
 * views found under ids one to six, in that order.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class EditFormBinding {

    @NonNull
    public final EditText one;

    @NonNull
    public final EditText two;

    @NonNull
    public final EditText three;

    @NonNull
    public final EditText four;

    @NonNull
    public final EditText five;

    @NonNull
    public final EditText six;

    /**
     * Parameters are mapped by position: firstName, lastName and phone fill one to three, and
     * email, address and note fill four to six. The containers and the two titles are not kept.
     */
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
      this.one = firstName;
        this.two = lastName;
        this.three = phone;
        this.four = email;
        this.five = address;
        this.six = note;
    }
}
