// Stand-in for JellyToggleButton (com.nightonke:jellytogglebutton): a plain switch, inflatable
// from XML. A tap flips it; turned on it reports RIGHT, turned off LEFT (process 1 or 0), without
// the jelly animation in between.
package com.nightonke.jellytogglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class JellyToggleButton extends Switch {

    private OnStateChangeListener onStateChangeListener;

    public JellyToggleButton(Context context) {
        super(context);
    }

    public JellyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JellyToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    /** A tap comes here through toggle(); it tells the listener. */
    @Override
    public void setChecked(boolean checked) {
        setCheckedImmediately(checked, true);
    }

    /** Moves to the state at once; the listener hears of a change only when callListener is true. */
    public void setCheckedImmediately(boolean checked, boolean callListener) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && callListener && onStateChangeListener != null) {
            onStateChangeListener.onStateChange(checked ? 1 : 0, checked ? State.RIGHT : State.LEFT, this);
        }
    }

    public interface OnStateChangeListener {
        void onStateChange(float process, State state, JellyToggleButton jtb);
    }
}
