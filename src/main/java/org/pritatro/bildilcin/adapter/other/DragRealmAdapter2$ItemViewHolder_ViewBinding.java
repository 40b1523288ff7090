/*
 * Fills the three view fields of a row holder from its layout and clears them again on unbind.
 * Views are found by id in the source view and cast to the field types. unbind works once and
 * throws on any repeat.
 */
package org.pritatro.bildilcin.adapter.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nightonke.jellytogglebutton.JellyToggleButton;

import org.pritatro.bildilcin.R;

public class DragRealmAdapter2$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. Setting it to null in unbind marks the bindings as cleared.
   */
  private DragRealmAdapter2.ItemViewHolder target;

  @UiThread
  public DragRealmAdapter2$ItemViewHolder_ViewBinding(DragRealmAdapter2.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this throw. The quoted field name identifies
    // the failing field in that error.
    target.dragerTitle = Utils.findRequiredViewAsType(source, R.id.dragerTitle, "field 'dragerTitle'", TextView.class);
    target.dragerImage = Utils.findRequiredViewAsType(source, R.id.dragerImage, "field 'dragerImage'", ImageView.class);
    target.dragerSwitch = Utils.findRequiredViewAsType(source, R.id.dragerSwitch, "field 'dragerSwitch'", JellyToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DragRealmAdapter2.ItemViewHolder target = this.target;
    // Clearing the target before the fields means a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragerTitle = null;
    target.dragerImage = null;
    target.dragerSwitch = null;
  }
}
