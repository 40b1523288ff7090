// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), whose real decoder is
// an Android-only native library: it shows the GIF's first frame as decoded by BitmapFactory and
// plays no frames. start() runs loops of LOOP_MILLIS each; the end of every loop is reported to
// the AnimationListeners on the main looper, until setLoopCount's count is reached (0: no end)
// or stop() is called.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends BitmapDrawable {

    private static final long LOOP_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<>();
    private int loopCount;
    private int loopsDone;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            int loop = loopsDone++;
            if (loopCount == 0 || loopsDone < loopCount) handler.postDelayed(this, LOOP_MILLIS);
            for (AnimationListener l : new ArrayList<>(listeners)) l.onAnimationCompleted(loop);
        }
    };

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        try (InputStream in = res.openRawResource(id)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** 0 loops for ever. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void start() {
        handler.removeCallbacks(loopEnd);
        handler.postDelayed(loopEnd, LOOP_MILLIS);
    }

    public void stop() {
        handler.removeCallbacks(loopEnd);
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }
}
