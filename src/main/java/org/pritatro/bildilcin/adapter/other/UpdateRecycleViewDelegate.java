/*
 * Single-method callback interface; its method takes no arguments and returns nothing.
 */
package org.pritatro.bildilcin.adapter.other;

public interface UpdateRecycleViewDelegate {
    void onListChanged();
}
