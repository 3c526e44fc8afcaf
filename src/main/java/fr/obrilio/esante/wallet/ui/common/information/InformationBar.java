package fr.obrilio.esante.wallet.ui.common.information;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import app.ui.binding.InfoRowBinding;
import app.ui.infobar.GestureTouchListener;
import app.ui.infobar.TranslateYAnimation;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * Bar that slides a one-line message in from the top of the home screen, then out again (see
 * ShowInfoBarRunnable). Swiping it up sends it away at once. Its content is the information_bar
 * layout, whose row stays hidden until a message is shown.
 */
public final class InformationBar extends ConstraintLayout {
    public static final int DEFAULT_STATE = 0;

    public final InfoRowBinding binding;

    /**
     * The running slide, cancelled when another one starts.
     */
    public Animator animator;

    public InformationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.information_bar, this);
        LinearLayout infoLayout = findViewById(R.id.information_bar_ll);
        TextView infoText = findViewById(R.id.information_bar_tv);
        binding = new InfoRowBinding((ConstraintLayout) getChildAt(0), infoLayout, infoText);
        GestureDetectorCompat detector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (velocityY >= 0) {
                    return false;
                }
                new TranslateYAnimation(InformationBar.this, 300L).invoke(infoLayout.getHeight());
                return true;
            }
        });
        infoLayout.setOnTouchListener(new GestureTouchListener(detector));
    }
}
