package fr.obrilio.esante.wallet.ui.common.information;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import app.ui.binding.InfoRowBinding;
import app.ui.infobar.GestureTouchListener;
import app.ui.infobar.TranslateYAnimation;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * Bar that slides a one-line message in from the top of the home screen, then out again (see
 * ShowInfoBarRunnable). Swiping it up sends it away at once. It builds its own content: a row
 * holding the text, hidden until a message is shown.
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
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.esante_blue));
        infoLayout.setVisibility(View.GONE);
        TextView infoText = new TextView(context);
        infoText.setTextColor(ContextCompat.getColor(context, R.color.esante_white));
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        infoText.setPadding(padding, padding, padding, padding);
        infoLayout.addView(infoText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(infoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        binding = new InfoRowBinding(this, infoLayout, infoText);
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
