/*
 * Holds the parts of a list screen: the root, the RecyclerView of items, the authentication header
 * binding exposed as toolbar, and a retry button.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListScreenBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final HeaderAuthenticationBinding toolbar;

    @NonNull
    public final Button retryButton;

    /**
     * The empty-state image, the header container, and the log-out text and image are accepted but
     * not stored. Exposing one of them means adding a field and assigning it here.
     */
    public ListScreenBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView emptyImageView,
        @NonNull RecyclerView itemList,
        @NonNull HeaderAuthenticationBinding headerAuthentication,
        @NonNull FrameLayout headerAuthenticationContainer,
        @NonNull TextView logOutButtonTextView,
        @NonNull ImageView logOutImageView,
        @NonNull Button retryButton) {
      this.rootView = rootView;
        this.itemList = itemList;
        this.toolbar = headerAuthentication;
        this.retryButton = retryButton;
    }
}
