/*
 * Realm-stored history record for a word: a vocabulary id plus date, title, description and source
 * language, all held as plain fields with getters and setters. Extending RealmObject lets Realm
 * persist and query instances, and Realm builds them through the public no-argument constructor.
 */
package org.pritatro.bildilcin.model.realms.hist;

import io.realm.RealmObject;

public class HisWord extends RealmObject {

    private int vocabulary_id;


    /**
     * The date is kept as a String, so any parsing or ordering is left to the code that reads it.
     */
    private String date;

    private String title;
    private String desc;
    private String lang_from;

    public HisWord() { }

    public int getVocabulary_id() { return vocabulary_id; }

    public void setVocabulary_id(int id) { this.vocabulary_id = id; }

    public String getTitle() { return this.title;    }

    public void setTitle(String title) { this.title = title; }

    public String getDesc() { return this.desc;    }

    public void setDesc(String desc) { this.desc = desc; }

    public String getLang_from() { return this.lang_from;    }

    public void setLang_from(String langFrom) { this.lang_from = langFrom; }

    public String getDate() { return this.date;    }

    public void setDate(String date) { this.date = date; }
}
