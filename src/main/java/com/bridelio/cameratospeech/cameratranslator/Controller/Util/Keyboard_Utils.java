package com.bridelio.cameratospeech.cameratranslator.Controller.Util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes, judged from how much of the window the
 * visible frame leaves uncovered.
 */
public class Keyboard_Utils implements ViewTreeObserver.OnGlobalLayoutListener {

    /** A covered height above this many dp is taken to be the keyboard. */
    private static final float KEYBOARD_MIN_DP = 200;

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    public final View rootView;
    public final SoftKeyboardToggleListener callback;
    public Boolean wasVisible;

    private Keyboard_Utils(Activity activity, SoftKeyboardToggleListener listener) {
        callback = listener;
        rootView = activity.findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        new Keyboard_Utils(activity, listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int covered = rootView.getRootView().getHeight() - visible.height();
        boolean isVisible = covered / rootView.getResources().getDisplayMetrics().density > KEYBOARD_MIN_DP;
        // Only changes are reported, and the first layout always is.
        if (wasVisible == null || wasVisible != isVisible) {
            wasVisible = isVisible;
            callback.onToggleSoftKeyboard(isVisible);
        }
    }
}
