/*
 * Stores a favourite word as a separate Realm object that copies the title, description, language
 * and vocabulary id. It has no primary key, index or link to Word, so the schema allows duplicate
 * favourites and lookups scan the table.
 */
package org.pritatro.bildilcin.model.realms.favs;

import io.realm.RealmObject;

public class FavWord extends RealmObject {

    private String title;

    private String desc;

    private String lang_from;

	private int vocabulary_id;

	public FavWord() {
    }

    public int getVocabulary_id() {
        return vocabulary_id;
    }

    public void setVocabulary_id(int vocabulary_id) {
        this.vocabulary_id = vocabulary_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLang_from() {
        return lang_from;
    }

    public void setLang_from(String lang_from) {
        this.lang_from = lang_from;
    }
}
