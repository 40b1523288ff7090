package org.pritatro.bildilcin.utils.dragables;

/**
 * What SimpleItemTouchHelperCallback tells an adapter: a row dragged onto another, or swiped away.
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
