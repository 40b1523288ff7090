package org.pritatro.bildilcin.utils.dragables;

/**
 * A row told when its drag starts and when it is let go.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
