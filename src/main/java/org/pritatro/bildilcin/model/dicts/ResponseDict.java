/*
 * Gson wrapper for a response whose "vocabularies" array becomes a list of ModelDicts; getDicts
 * returns null when that key is absent.
 */
package org.pritatro.bildilcin.model.dicts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDict {

    @SerializedName("vocabularies")
    @Expose
    private List<ModelDicts> dicts;

    public List<ModelDicts> getDicts() {
        return dicts;
    }

    public void setDicts(List<ModelDicts> dicts) {
        this.dicts = dicts;
    }

}
