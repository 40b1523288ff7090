/*
 * Assigns each ItemViewHolder view field from the row view by id and clears them again on unbind.
 * findRequiredViewAsType fails when a view is missing or of another type, so a mismatched layout
 * surfaces as soon as a row is bound.
 */
package org.pritatro.bildilcin.adapter.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritatro.bildilcin.R;

public class ItemViewHolder_ViewBinding implements Unbinder {
  private ItemViewHolder target;

  @UiThread
  public ItemViewHolder_ViewBinding(ItemViewHolder target, View source) {
    this.target = target;

    target.dictionaryTitle = Utils.findRequiredViewAsType(source, R.id.dictionaryTitle, "field 'dictionaryTitle'", TextView.class);
    target.dictionariesDownload = Utils.findRequiredViewAsType(source, R.id.dictionariesDownload, "field 'dictionariesDownload'", ImageView.class);
    target.dictionariesUpdate = Utils.findRequiredViewAsType(source, R.id.dictionariesUpdate, "field 'dictionariesUpdate'", ImageView.class);
    target.dictionariesDelete = Utils.findRequiredViewAsType(source, R.id.dictionariesDelete, "field 'dictionariesDelete'", ImageView.class);
    target.dictionariesInfoButton = Utils.findRequiredViewAsType(source, R.id.dictionariesInfoButton, "field 'dictionariesInfoButton'", Button.class);
    target.dictionarySize = Utils.findRequiredViewAsType(source, R.id.dictionarySize, "field 'dictionarySize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so afterward this binding no longer
    // points at the holder.
    this.target = null;

    // Nulling the fields removes the holder's references to the row views.
    target.dictionaryTitle = null;
    target.dictionariesDownload = null;
    target.dictionariesUpdate = null;
    target.dictionariesDelete = null;
    target.dictionariesInfoButton = null;
    target.dictionarySize = null;
  }
}
