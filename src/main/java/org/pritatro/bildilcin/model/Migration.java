/*
 * Realm migration that adds and drops indexes on Word, makes its string fields nullable, drops
 * indexes on Vocabulary and creates the FavWord and HisWord classes. The steps run the same
 * whatever oldVersion and newVersion are.
 */
package org.pritatro.bildilcin.model;

import android.support.annotation.NonNull;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {
    @Override
    public void migrate(@NonNull DynamicRealm dynamicRealm, long oldVersion, long newVersion) {
        RealmSchema schema = dynamicRealm.getSchema();
        schema.get("Word")
                .addIndex("enabled")
                .addIndex("vocabulary_id")
                .removeIndex("definition")
                .removeIndex("lower_case_definition")
                .setRequired("lang_from", false)
                .setRequired("title", false)
                .setRequired("ascii_searchable_title", false)
                .setRequired("definition", false)
                .setRequired("lower_case_definition", false)
                .setRequired("desc", false)
        ;

        // Drops indexes only; the fields and their data stay.
        schema.get("Vocabulary")
                .removeIndex("desc_az")
                .removeIndex("desc_ru")
                .removeIndex("desc_en")
                .removeIndex("cover_url")
                .removeIndex("removeable")
        ;

        // Both new classes get plain fields and no primary key; HisWord stores its date as a
        // String.
        schema.create("FavWord")
                .addField("vocabulary_id", int.class)
                .addField("title", String.class)
                .addField("desc", String.class)
                .addField("lang_from", String.class)
        ;

        schema.create("HisWord")
                .addField("vocabulary_id", int.class)
                .addField("desc", String.class)
                .addField("lang_from", String.class)
                .addField("title", String.class)
                .addField("date", String.class)
        ;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * A constant hash stays consistent with the inherited identity equals, since equal objects
     * still hash alike.
     */
    @Override
    public int hashCode() {
        return 2;
    }
}
