/*
 * Callback with three numbered variants, each handed a RealmList of vocabularies; nothing here
 * says which caller uses which.
 */
package org.pritatro.bildilcin.listener;

import io.realm.RealmList;

import org.pritatro.bildilcin.model.realms.Vocabulary;

public interface OnCustomerListChangedListener {
    void onNoteListChanged1(RealmList<Vocabulary> vocabularies);

    void onNoteListChanged2(RealmList<Vocabulary> vocabularies);

    void onNoteListChanged3(RealmList<Vocabulary> vocabularies);
}
