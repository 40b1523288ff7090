// Stand-in for android-gif-drawable's AnimationListener (pl.droidsonroids.gif).
package pl.droidsonroids.gif;

public interface AnimationListener {

    /** loopNumber counts the finished loops from 0. */
    void onAnimationCompleted(int loopNumber);
}
