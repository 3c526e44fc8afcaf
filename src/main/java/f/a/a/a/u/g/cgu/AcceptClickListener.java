package f.a.a.a.u.g.cgu;

import android.view.View;

import f.a.a.a.m.activation.ActivationResponse;

import java.util.Arrays;

/**
 * When CGU is accepted, store the hash of the accepted document and notify it.
 */
public final class AcceptClickListener implements View.OnClickListener {

  public final CguFragment fragment;

  public AcceptClickListener(CguFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    CguFragment fragment = this.fragment;
    if (fragment.cguBytes == null) {
      return;
    }
    // Must use the same key and hash as CguFragment.onCguLoaded, so the saved value can be
    // compared with later downloads.
    fragment.prefs.getValue().putPreference("cgu.hash", Arrays.hashCode(fragment.cguBytes));
    // Posted after the hash is saved, so anything reacting to it already sees the accepted hash.
    org.greenrobot.eventbus.EventBus.getDefault().post(new ActivationResponse());
  }
}
