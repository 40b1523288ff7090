/*
 * Generated ButterKnife binder that fills FragmentIzahi's five view fields from the inflated
 * layout and sets them back to null on unbind.
 */
package org.pritatro.bildilcin.fragments.singles.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentIzahi_ViewBinding implements Unbinder {
  private FragmentIzahi target;

  @UiThread
  public FragmentIzahi_ViewBinding(FragmentIzahi target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so all
    // five views must exist in the inflated view.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentIzahi target = this.target;
    // A second unbind throws because target is cleared first; the fields are nulled afterwards so
    // the fragment holds no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.card_view = null;
    target.title = null;
    target.subTitle = null;
    target.webView = null;
  }
}
