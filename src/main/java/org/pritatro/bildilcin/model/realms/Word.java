/*
 * Defines the Realm schema for a single word entry with its titles, description, definition and
 * language. It is tied to its vocabulary only by the integer vocabulary_id rather than by a link,
 * and its indexed fields speed up equality lookups on those columns.
 */
package org.pritatro.bildilcin.model.realms;

import io.realm.RealmObject;
import io.realm.annotations.Index;

public class Word extends RealmObject {

    @Index
    private String title;

    @Index
    private String ascii_searchable_title;

    @Index
    private String desc;

    private String definition;

	private String lower_case_definition;

    private String lang_from;

    @Index
    private int enabled;


	/**
	 * Holds a Vocabulary id as a plain number, so Realm does not check that the vocabulary exists.
	 */
	@Index
	public int vocabulary_id;

	public Word() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAscii_searchable_title() {
        return ascii_searchable_title;
    }

    public void setAscii_searchable_title(String ascii_searchable_title) {
        this.ascii_searchable_title = ascii_searchable_title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getLower_case_definition() {
        return lower_case_definition;
    }

    public void setLower_case_definition(String lower_case_definition) {
        this.lower_case_definition = lower_case_definition;
    }

    public String getLang_from() {
        return lang_from;
    }

    public void setLang_from(String lang_from) {
        this.lang_from = lang_from;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getVocabulary_id() {
        return vocabulary_id;
    }

    public void setVocabulary_id(int vocabulary_id) {
        this.vocabulary_id = vocabulary_id;
    }
}
