/*
 * Connects AppInfoActivity2's annotated fields and click handler to its layout. The constructors
 * find each view by id under a root view, which defaults to the window's decor view. They assign
 * the views to the activity's fields and attach a debouncing listener to the exit button that
 * calls close. The exit view is kept so that unbind can remove its listener. unbind clears
 * everything and may run only once.
 */
package org.pritatro.bildilcin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class AppInfoActivity2_ViewBinding implements Unbinder {
  private AppInfoActivity2 target;

  private View view2131296402;

  @UiThread
  public AppInfoActivity2_ViewBinding(AppInfoActivity2 target) {
    // Using the decor view as the root lets the lookups reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppInfoActivity2_ViewBinding(final AppInfoActivity2 target, View source) {
    this.target = target;

    View view;
    target.infoTitle = Utils.findRequiredViewAsType(source, R.id.infoTitle, "field 'infoTitle'", TextView.class);
    // The exit button is looked up once as a plain View and then cast, so the field and the
    // listener share the same reference.
    view = Utils.findRequiredView(source, R.id.exitButton, "field 'exitButton' and method 'close'");
    target.exitButton = Utils.castView(view, R.id.exitButton, "field 'exitButton'", ImageButton.class);
    view2131296402 = view;
    // The debouncing listener ignores taps that arrive while an earlier tap is still being
    // handled, so a quick double tap calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.infoWebView = Utils.findRequiredViewAsType(source, R.id.infoWebView, "field 'infoWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInfoActivity2 target = this.target;
    // A null target means unbind has already run, so a second call throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTitle = null;
    target.exitButton = null;
    target.infoWebView = null;

    // The listener is removed through the stored view because the activity's field has just been
    // cleared.
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
  }
}
