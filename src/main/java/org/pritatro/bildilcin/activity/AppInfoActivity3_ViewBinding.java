/*
 * Connects an AppInfoActivity3 to its views. The constructor looks up the title, exit button and
 * WebView by id, stores them in the activity's fields, and routes exit clicks to close; unbind
 * reverses each step. A missing view or a view of the wrong type fails inside the constructor.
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

public class AppInfoActivity3_ViewBinding implements Unbinder {
  private AppInfoActivity3 target;

  private View exitButtonView;

  @UiThread
  public AppInfoActivity3_ViewBinding(AppInfoActivity3 target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppInfoActivity3_ViewBinding(final AppInfoActivity3 target, View source) {
    this.target = target;

    View view;
    target.infoTitle = Utils.findRequiredViewAsType(source, R.id.infoTitle, "field 'infoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exitButton, "field 'exitButton' and method 'close'");
    target.exitButton = Utils.castView(view, R.id.exitButton, "field 'exitButton'", ImageButton.class);
    exitButtonView = view;
    // The debouncing listener drops a click that arrives right after one it has just handled, so
    // close is not run twice from a double tap.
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
    AppInfoActivity3 target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTitle = null;
    target.exitButton = null;
    target.infoWebView = null;

    // exitButtonView is kept so its listener can still be removed here after the activity's fields
    // are nulled.
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
  }
}
