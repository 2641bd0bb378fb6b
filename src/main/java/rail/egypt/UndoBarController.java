/*
 * Keeps at most one pending undo. Each showUndoBar replaces the stored token and message and
 * restarts a timer, and every hide, whether by timer, button or caller, clears them. The Undo
 * button hands over the token and hides the bar. The activity must forward its save and restore
 * calls so that a visible bar survives recreation.
 */
package rail.egypt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the undo bar, a message with an Undo button, after a deletion and hides it again after a
 * few seconds. Undo hands the token of the shown bar to the UndoListener.
 */
public class UndoBarController {

    public interface UndoListener {
        void onUndo(Parcelable token);
    }

    private static final int HIDE_DELAY_MILLIS = 5000;
    private static final int FADE_MILLIS = 200;

    private final View mBarView;
    private final TextView mMessageView;
    private final UndoListener mUndoListener;
    /**
     * Handler() binds to the looper of the constructing thread, so the controller must be built on
     * the main thread.
     */
    private final Handler mHideHandler = new Handler();
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideUndoBar(false);
        }
    };

    private Parcelable mUndoToken;
    private CharSequence mUndoMessage;

    public UndoBarController(View undoBarView, UndoListener undoListener) {
        mBarView = undoBarView;
        mUndoListener = undoListener;
        mMessageView = (TextView) mBarView.findViewById(R.id.undobar_message);
        mBarView.findViewById(R.id.undobar_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is read first because hideUndoBar sets mUndoToken to null.
                Parcelable token = mUndoToken;
                hideUndoBar(false);
                mUndoListener.onUndo(token);
            }
        });
        // The bar starts hidden with no fade, at alpha 0 and GONE.
        hideUndoBar(true);
    }

    public void showUndoBar(boolean immediate, CharSequence message, Parcelable undoToken) {
        mUndoToken = undoToken;
        mUndoMessage = message;
        mMessageView.setText(mUndoMessage);

        // Restarting the timer gives each show a full five seconds, even when a bar was already
        // up.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, HIDE_DELAY_MILLIS);

        // Cancelling drops any fade-out in progress; its end action runs only when an animation
        // ends normally, so it cannot hide the bar that is being shown.
        mBarView.animate().cancel();
        mBarView.setVisibility(View.VISIBLE);
        if (immediate) {
            mBarView.setAlpha(1);
        } else {
            mBarView.animate().alpha(1).setDuration(FADE_MILLIS);
        }
    }

    public void hideUndoBar(boolean immediate) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mUndoToken = null;
        mUndoMessage = null;
        mBarView.animate().cancel();
        if (immediate) {
            mBarView.setVisibility(View.GONE);
            // Alpha 0 lets a later non-immediate show fade in from nothing.
            mBarView.setAlpha(0);
        } else {
            mBarView.animate().alpha(0).setDuration(FADE_MILLIS).withEndAction(new Runnable() {
                @Override
                public void run() {
                    mBarView.setVisibility(View.GONE);
                }
            });
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // After a hide both values are null, so onRestoreInstanceState finds no message and shows
        // nothing.
        outState.putCharSequence("undo_message", mUndoMessage);
        outState.putParcelable("undo_token", mUndoToken);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            CharSequence message = savedInstanceState.getCharSequence("undo_message");
            if (message != null) {
                showUndoBar(true, message, savedInstanceState.getParcelable("undo_token"));
            }
        }
    }
}
