/*
 * Binds the dictionary screen's five views onto SingleDictActivity's fields and sends clicks on
 * the exit button to close. unbind undoes both steps and fails if it is called a second time.
 */
package org.pritatro.bildilcin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class SingleDictActivity_ViewBinding implements Unbinder {
  private SingleDictActivity target;

  private View view7f080096;

  @UiThread
  public SingleDictActivity_ViewBinding(SingleDictActivity target) {
    // Lookups start from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleDictActivity_ViewBinding(final SingleDictActivity target, View source) {
    this.target = target;

    View view;
    target.dictImg = Utils.findRequiredViewAsType(source, R.id.dictImg, "field 'dictImg'", ImageView.class);
    target.dictTitle = Utils.findRequiredViewAsType(source, R.id.dictTitle, "field 'dictTitle'", TextView.class);
    target.dictSize = Utils.findRequiredViewAsType(source, R.id.dictSize, "field 'dictSize'", TextView.class);
    target.dictWebView = Utils.findRequiredViewAsType(source, R.id.dictWebView, "field 'dictWebView'", WebView.class);
    // The exit button is looked up once but used twice: as the typed field and as the holder of
    // the click listener.
    view = Utils.findRequiredView(source, R.id.exitButton, "field 'exitButton' and method 'close'");
    // castView throws, naming the field, if the view is not an ImageView.
    target.exitButton = Utils.castView(view, R.id.exitButton, "field 'exitButton'", ImageView.class);
    // Kept so unbind can detach the listener later.
    view7f080096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleDictActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dictImg = null;
    target.dictTitle = null;
    target.dictSize = null;
    target.dictWebView = null;
    target.exitButton = null;

    // Removing the listener drops the button's reference to the activity.
    view7f080096.setOnClickListener(null);
    view7f080096 = null;
  }
}
