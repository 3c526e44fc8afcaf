package f.a.a.a.u.g.cgu;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * When click back button, go back.
 */
public final class BackClickListener implements View.OnClickListener {

  public final CguFragment fragment;

  public BackClickListener(CguFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    CguFragment fragment = this.fragment;
    ComponentActivity activity = fragment.requireActivity();
    // If requireActivity() returns null, the click is ignored and no back navigation happens.
    if (activity != null) {
      activity.onBackPressed();
    }
  }
}
