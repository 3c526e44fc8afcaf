package app.challenge.block;

import android.content.Context;
import android.view.View;
import app.util.Views;

public final class ContinueClickListener implements View.OnClickListener {
    public final BlockChallengeFragment owner;

    @Override
    public final void onClick(View view) {
        BlockChallengeFragment owner = this.owner;
        int requestCode = BlockChallengeFragment.REQUEST_CODE;
        // Set before leaving the screen so that the owner's onResume later runs the notification check.
        owner.shouldNotify = true;
        Context context = owner.requireContext();
        Views.openNotificationSettings(context);
    }

    public ContinueClickListener(BlockChallengeFragment owner) {
        this.owner = owner;
    }
}
