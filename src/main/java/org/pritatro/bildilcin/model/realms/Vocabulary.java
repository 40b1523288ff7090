/*
 * Defines the Realm schema for a vocabulary record: an integer key, required texts in az, en and
 * ru for titles, short titles, subtitles and descriptions, ordering and flag integers, and a
 * to-many list of Word objects. Every member is a plain field with a getter and setter. On a
 * managed instance these read and write the database, so setters must run inside a write
 * transaction.
 */
package org.pritatro.bildilcin.model.realms;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Vocabulary extends RealmObject {

    /**
     * Realm keeps id unique per table, so inserting a second Vocabulary with the same id fails
     * unless an update-style copy is used; the key also makes lookups by id fast.
     */
    @PrimaryKey
    private int id;

    @Required
    private String lang_from;

    @Required
    private String title_az;

    @Required
    private String title_en;

    @Required
    private String title_ru;

    @Required
    private String short_title_az;

    @Required
    private String short_title_en;

    @Required
    private String short_title_ru;

    @Required
    private String sub_title_az;

    @Required
    private String sub_title_en;

    @Required
    private String sub_title_ru;

    /**
     * Plain int with no constraint, so an unset value is 0.
     */
    private int display_order;

    @Required
    private String version;

    /**
     * Stored as an int rather than a boolean, so any value is accepted; nothing in this class
     * limits it to 0 or 1.
     */
    private int enabled;

    private int removeable;

    @Required
    private String desc_az;

    @Required
    private String desc_ru;

    @Required
    private String desc_en;

    @Required
    private String cover_url;

    private RealmList<Word> words;

    /**
     * Realm needs a public no-argument constructor to create its proxy instances.
     */
    public Vocabulary() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLang_from() {
        return lang_from;
    }

    public void setLang_from(String lang_from) {
        this.lang_from = lang_from;
    }

    public String getTitle_az() {
        return title_az;
    }

    public void setTitle_az(String title_az) {
        this.title_az = title_az;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getTitle_ru() {
        return title_ru;
    }

    public void setTitle_ru(String title_ru) {
        this.title_ru = title_ru;
    }

    public String getShort_title_az() {
        return short_title_az;
    }

    public void setShort_title_az(String short_title_az) {
        this.short_title_az = short_title_az;
    }

    public String getShort_title_en() {
        return short_title_en;
    }

    public void setShort_title_en(String short_title_en) {
        this.short_title_en = short_title_en;
    }

    public String getShort_title_ru() {
        return short_title_ru;
    }

    public void setShort_title_ru(String short_title_ru) {
        this.short_title_ru = short_title_ru;
    }

    public String getSub_title_az() {
        return sub_title_az;
    }

    public void setSub_title_az(String sub_title_az) {
        this.sub_title_az = sub_title_az;
    }

    public String getSub_title_en() {
        return sub_title_en;
    }

    public void setSub_title_en(String sub_title_en) {
        this.sub_title_en = sub_title_en;
    }

    public String getSub_title_ru() {
        return sub_title_ru;
    }

    public void setSub_title_ru(String sub_title_ru) {
        this.sub_title_ru = sub_title_ru;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getRemoveable() {
        return removeable;
    }

    public void setRemoveable(int removeable) {
        this.removeable = removeable;
    }

    public String getDesc_az() {
        return desc_az;
    }

    public void setDesc_az(String desc_az) {
        this.desc_az = desc_az;
    }

    public String getDesc_ru() {
        return desc_ru;
    }

    public void setDesc_ru(String desc_ru) {
        this.desc_ru = desc_ru;
    }

    public String getDesc_en() {
        return desc_en;
    }

    public void setDesc_en(String desc_en) {
        this.desc_en = desc_en;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    /**
     * On a managed object this returns a live list backed by the database, and changes to it need
     * a write transaction.
     */
    public RealmList<Word> getWords() {
        return words;
    }

    public void setWords(RealmList<Word> words) {
        this.words = words;
    }

}
