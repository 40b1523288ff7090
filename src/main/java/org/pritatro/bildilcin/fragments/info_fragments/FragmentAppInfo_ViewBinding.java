/*
 * ButterKnife binding for FragmentAppInfo, reached through ButterKnife.bind in onCreateView. Its
 * constructor fills the three view fields from the inflated layout, and unbind sets them back to
 * null.
 */
package org.pritatro.bildilcin.fragments.info_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class FragmentAppInfo_ViewBinding implements Unbinder {
  private FragmentAppInfo target;

  @UiThread
  public FragmentAppInfo_ViewBinding(FragmentAppInfo target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must hold all three.
    target.infoTitle = Utils.findRequiredViewAsType(source, R.id.infoTitle, "field 'infoTitle'", TextView.class);
    target.exitButton = Utils.findRequiredViewAsType(source, R.id.exitButton, "field 'exitButton'", ImageButton.class);
    target.infoWebView = Utils.findRequiredViewAsType(source, R.id.infoWebView, "field 'infoWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAppInfo target = this.target;
    // The target reference is dropped before the fields are cleared, so a second unbind throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTitle = null;
    target.exitButton = null;
    target.infoWebView = null;
  }
}
