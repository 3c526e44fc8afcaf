/*
 * Hosts the challenge flow as a NavigationFragment that swaps child fragments in
 * container_challenge in response to events from the default EventBus. The fragment subscribes in
 * onResume and unsubscribes only in onDestroy, so events still arrive while it is paused or
 * stopped. Each subscriber calls addFragmentWithDefaults with a tag and a Serializable array.
 * createFragment maps those same tags to new fragments and reads the array in the positions the
 * subscribers filled. The password challenge is the default tag and is also the fallback for
 * unknown tags.
 */
package app.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import f.a.a.a.m.challenge.ChallengeAction;
import f.a.a.a.m.challenge.ChallengeContainer;
import f.a.a.a.m.challenge.ChallengeResult;
import f.a.a.a.m.challenge.ChallengeView;
import app.ui.base.NavigationFragment;
import app.challenge.block.BlockChallengeFragment;
import app.ui.challenge.multifactor.MultiFactorFragment;
import app.ui.challenge.PasswordChallengeFragment;
import app.challenge.result.ChallengeResultFragment;

import e.f.a.a.model.AuthResult;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment class for flow of managing challenges.
 */
public final class ChallengeHostFragment extends NavigationFragment {

    // Leaves the event bus when the fragment goes away
    @Override
    public void onDestroy() {
        // Not reset here; onResume leaves it untouched and only adds the registration.
        super.onDestroy();
        // The isRegistered check keeps unregister from running when onResume never ran, for
        // example when the fragment is destroyed before it is resumed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Only this subscriber is forced onto the main thread. The others use EventBus's default mode
     * and run on whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onShowChallengeResultEvent(ChallengeResult showChallengeResultEvent) {
        addFragmentWithDefaults(this, "ChallengeResultFragment", new Serializable[]{showChallengeResultEvent.challengeResultState, showChallengeResultEvent.challengeResultExplanation}, null, 4, null);
    }

    @Subscribe
    public final void onShowMultiFactorEvent(ChallengeContainer showMultiFactorEvent) {
        // The event carries the activity that raised it, so a host in another activity ignores it.
        // requireActivity throws if this fragment is detached.
        if (Intrinsics.areEqual(requireActivity(), showMultiFactorEvent.activity)) {
            addFragmentWithDefaults(this, "ChallengeMultiFactorFrag", new Serializable[]{showMultiFactorEvent.containerKey}, null, 4, null);
        }
    }


    @Override
    public Fragment createFragment(String tag, Serializable... args) {

        switch (tag) {
            case "ChallengePwdFragment": {
                return new PasswordChallengeFragment();
            }

            case "ChallengeBlockFrag": {
                return new BlockChallengeFragment();
            }

            case "ChallengeMultiFactorFrag": {

                // The cast expects the subscriber to have put a String key first. An empty array
                // throws ArrayIndexOutOfBoundsException.
                String containerKey = (String) args[0];
                Fragment multiFactorFragment = new MultiFactorFragment();
                Bundle arguments = new Bundle();
                arguments.putString("s.c.k", containerKey);
                multiFactorFragment.setArguments(arguments);
                return multiFactorFragment;
            }

            case "ChallengeResultFragment": {
                // Positions follow onShowChallengeResultEvent: the state at index 0 and the
                // explanation at index 1.
                AuthResult challengeResultState = (AuthResult) args[0];
                String resultWording = (String) args[1];
                Fragment resultFragment = new ChallengeResultFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CHALLENGE_STATE", challengeResultState);
                // A null wording leaves the key out of the bundle instead of storing null.
                if (resultWording != null)
                    bundle.putString("CHALLENGE_RESULT_WORDING", resultWording);
                resultFragment.setArguments(bundle);
                return resultFragment;
            }
            default: {
                return new PasswordChallengeFragment();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The superclass view is discarded. The layout is inflated with attachToRoot false because
        // the fragment framework attaches the returned view itself.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_challenge_root, container, false);

    }

    @Override
    public boolean addFragment(String tag, Serializable[] args, View view) {
        // Hands the superclass its own copy of the array, so later writes to the caller's array
        // slots do not reach it. A null array throws NullPointerException here.
        return super.addFragment(tag, Arrays.copyOf(args, args.length), view);
    }

    @Override
    public String getDefaultTag() {
        return "ChallengePwdFragment";
    }

    // Joins the event bus when the fragment comes up
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public final void onChallengeBlockNotificationsEvent(ChallengeAction challengeBlockNotificationsEvent) {
        addFragmentWithDefaults(this, "ChallengeBlockFrag", new Serializable[]{}, null, 4, null);
    }

    @Subscribe
    public final void onChallengeStartedEvent(ChallengeView challengeStartedEvent) {
        addFragmentWithDefaults(this, "ChallengePwdFragment", new Serializable[]{true}, null, 4, null);

    }

    @Override
    public int getContainerId() {
        return R.id.container_challenge;
    }

}
