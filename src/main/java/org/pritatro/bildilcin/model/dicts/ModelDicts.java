/*
 * Holds one dictionary entry as parsed by Gson from JSON, with title, subtitle, short title and
 * description each in Russian, English and Azerbaijani variants. Annotated fields map to the JSON
 * keys named in @SerializedName; @Expose counts only when Gson is built to require it, and then
 * installed, dictType and needToUpdate, which have no annotations, are never read from JSON. Keys
 * missing from the JSON leave fields at their defaults, null or 0. Getters and setters pass values
 * through without checks.
 */
package org.pritatro.bildilcin.model.dicts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelDicts {

    /**
     * Kept as text, so no parsing or comparison of versions happens here.
     */
    @SerializedName("version")
    @Expose
    private String version;

    @SerializedName("title_ru")
    @Expose
    private String title_ru;

    @SerializedName("title_en")
    @Expose
    private String title_en;

    @SerializedName("title_az")
    @Expose
    private String title_az;

    @SerializedName("sub_title_ru")
    @Expose
    private String sub_title_ru;

    @SerializedName("sub_title_en")
    @Expose
    private String sub_title_en;

    @SerializedName("sub_title_az")
    @Expose
    private String sub_title_az;

    /**
     * The long constructor does not set the short titles; only JSON or the setters fill them.
     */
    @SerializedName("short_title_ru")
    @Expose
    private String short_title_ru;

    @SerializedName("short_title_en")
    @Expose
    private String short_title_en;

    @SerializedName("short_title_az")
    @Expose
    private String short_title_az;

    @SerializedName("lang_from")
    @Expose
    private String lang_from;

    @SerializedName("filename")
    @Expose
    private String filename;

    @SerializedName("dsl_file")
    @Expose
    private String dsl_file;

    @SerializedName("desc_ru")
    @Expose
    private String desc_ru;

    @SerializedName("desc_en")
    @Expose
    private String desc_en;

    @SerializedName("desc_az")
    @Expose
    private String desc_az;

    /**
     * Stored as a plain string; nothing here parses or checks it.
     */
    @SerializedName("cover_url")
    @Expose
    private String cover_url;

    /**
     * removeable, published and enabled are int rather than boolean, so JSON numbers such as 0 and
     * 1 map directly, while a JSON true or false would fail to parse into them.
     */
    @SerializedName("removeable")
    @Expose
    private int removeable;

    @SerializedName("published")
    @Expose
    private int published;

    @SerializedName("id")
    @Expose
    private int id;

    /**
     * Sizes are int, so a value above 2147483647 bytes, about 2 GB, cannot be parsed into this
     * field.
     */
    @SerializedName("filesize_bytes")
    @Expose
    private int filesize_bytes;

    @SerializedName("enabled")
    @Expose
    private int enabled;

    /**
     * Only stored; nothing here sorts by it.
     */
    @SerializedName("display_order")
    @Expose
    private int display_order;

    /**
     * These three lack annotations and are filled by the long constructor or the setters; under an
     * expose-only Gson, JSON keys of the same names are ignored.
     */
    private int installed;
    private String dictType;
    private int needToUpdate;

    /**
     * A second size, read from its own key and kept beside filesize_bytes; the long constructor
     * sets both.
     */
    @SerializedName("filesize_bytes_android")
    @Expose
    private int filesize_bytes_android;

    /**
     * Gson can build instances through this no-argument constructor before filling the fields.
     */
    public ModelDicts() {
    }

    /**
     * Sets 19 of the 27 fields; the short titles, lang_from, dsl_file, published, enabled and
     * display_order stay null or 0 until setters or JSON fill them. The argument order differs
     * from the field order: the sizes and removeable come second, the subtitles last.
     */
    public ModelDicts(String version, int filesize_bytes, int filesize_bytes_android, int removeable,
                      String title_ru, String title_en, String title_az,
                      int id, String filename, String desc_ru, String desc_en, String desc_az,
                      String cover_url, int installed, String dictType, int needToUpdate,
                      String sub_title_ru, String sub_title_en, String sub_title_az) {
        this.version = version;
        this.filesize_bytes = filesize_bytes;
        this.filesize_bytes_android = filesize_bytes_android;
        this.removeable = removeable;
        this.title_ru = title_ru;
        this.title_en = title_en;
        this.title_az = title_az;
        this.id = id;
        this.filename = filename;
        this.desc_ru = desc_ru;
        this.desc_en = desc_en;
        this.desc_az = desc_az;
        this.cover_url = cover_url;
        this.installed = installed;
        this.dictType = dictType;
        this.needToUpdate = needToUpdate;
        this.sub_title_ru = sub_title_ru;
        this.sub_title_en = sub_title_en;
        this.sub_title_az = sub_title_az;
    }

    /**
     * Setters store null as given, and nothing keeps the three language variants of a field in
     * step.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle_ru() {
        return title_ru;
    }

    public void setTitle_ru(String title_ru) {
        this.title_ru = title_ru;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getTitle_az() {
        return title_az;
    }

    public void setTitle_az(String title_az) {
        this.title_az = title_az;
    }

    public String getSub_title_ru() {
        return sub_title_ru;
    }

    public void setSub_title_ru(String sub_title_ru) {
        this.sub_title_ru = sub_title_ru;
    }

    public String getSub_title_en() {
        return sub_title_en;
    }

    public void setSub_title_en(String sub_title_en) {
        this.sub_title_en = sub_title_en;
    }

    public String getSub_title_az() {
        return sub_title_az;
    }

    public void setSub_title_az(String sub_title_az) {
        this.sub_title_az = sub_title_az;
    }

    public String getShort_title_ru() {
        return short_title_ru;
    }

    public void setShort_title_ru(String short_title_ru) {
        this.short_title_ru = short_title_ru;
    }

    public String getShort_title_en() {
        return short_title_en;
    }

    public void setShort_title_en(String short_title_en) {
        this.short_title_en = short_title_en;
    }

    public String getShort_title_az() {
        return short_title_az;
    }

    public void setShort_title_az(String short_title_az) {
        this.short_title_az = short_title_az;
    }

    public String getLang_from() {
        return lang_from;
    }

    public void setLang_from(String lang_from) {
        this.lang_from = lang_from;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getDsl_file() {
        return dsl_file;
    }

    public void setDsl_file(String dsl_file) {
        this.dsl_file = dsl_file;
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

    public String getDesc_az() {
        return desc_az;
    }

    public void setDesc_az(String desc_az) {
        this.desc_az = desc_az;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getRemoveable() {
        return removeable;
    }

    public void setRemoveable(int removeable) {
        this.removeable = removeable;
    }

    public int getPublished() {
        return published;
    }

    public void setPublished(int published) {
        this.published = published;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFilesize_bytes() {
        return filesize_bytes;
    }

    public void setFilesize_bytes(int filesize_bytes) {
        this.filesize_bytes = filesize_bytes;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    /**
     * Under an expose-only Gson, these accessors and the long constructor are the only way
     * installed, dictType and needToUpdate change.
     */
    public int getInstalled() {
        return installed;
    }

    public void setInstalled(int installed) {
        this.installed = installed;
    }

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public int getNeedToUpdate() {
        return needToUpdate;
    }

    public void setNeedToUpdate(int needToUpdate) {
        this.needToUpdate = needToUpdate;
    }

    public int getFilesize_bytes_android() {
        return filesize_bytes_android;
    }

    public void setFilesize_bytes_android(int filesize_bytes_android) {
        this.filesize_bytes_android = filesize_bytes_android;
    }
}
