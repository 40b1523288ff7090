/*
 * Shows each Word from a Realm result set as a row with an upper-cased title and a one-line
 * definition, using the item_definitions layout. Binding turns the stored HTML description into
 * plain text but keeps superscripts. It first rewrites <sup> tags as '^' markers, then passes the
 * text to exponentSize, which swaps the digits after each marker for superscript characters.
 * exponentSize is static, and the favourites and history adapters also call it on their raw
 * descriptions.
 */
package org.pritatro.bildilcin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.RealmResults;

import java.util.HashMap;

import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.adapter.viewholders.RealmResultViewAdapter;
import org.pritatro.bildilcin.model.realms.Word;

/**
 * Definitions Adapter
 */

public class DefinitionAdapter extends RealmResultViewAdapter<Word, DefinitionAdapter.ViewHolder> {

    public DefinitionAdapter(Context context, RealmResults<Word> realmResults) {
        super(context, realmResults);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_definitions, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String def;
        Word word = realmResults.get(position);
        holder.title.setText(String.valueOf(word.getTitle()).toUpperCase());

        // The <sup> tags become '^' before Html.fromHtml because fromHtml drops the tags, while
        // the marker survives as plain text for exponentSize. For example "m<sup>2</sup>" becomes
        // "m^2" and is shown as "m²".
        def = String.valueOf(Html.fromHtml(word.getDesc().replaceAll("<sup>", "^").replaceAll("</sup>", "")));
        // Line breaks that fromHtml produces for block tags are turned into spaces, so the
        // definition reads as running text.
        def = def.replaceAll("\n", " ");
        holder.definition.setText(exponentSize(def));
    }

    /**
     * Replaces digits that follow a '^' marker with their superscript forms.
     */
    public static String exponentSize(String string) {
        String newStr = "";
        HashMap<String, String> map = new HashMap<>();

        map.put("1", "\u00B9");
        map.put("2", "\u00B2");
        map.put("3", "\u00B3");
        map.put("4", "\u2074");
        map.put("5", "\u2075");
        map.put("6", "\u2076");
        map.put("7", "\u2077");
        map.put("8", "\u2078");
        map.put("9", "\u2079");

        // target is true while reading a run of digits that follows a '^'. The '^' itself is never
        // copied. Only 1 to 9 are mapped, so any other character, 0 included, is copied as is and
        // ends the run. Example: "x^23+1" gives "x²³+1", and "a^b" gives "ab". An empty string
        // returns "".
        boolean target = false;
        for (int i = 0; i <= string.length() - 1; i++) {
            if (string.charAt(i) == '^') {
                target = true;
            } else {
                if (target) {
                    if (map.keySet().contains(String.valueOf(string.charAt(i)))) {
                        newStr = newStr + map.get(String.valueOf(string.charAt(i)));
                    } else {
                        newStr = newStr + string.charAt(i);
                        target = false;
                    }
                } else {
                    newStr = newStr + string.charAt(i);
                    target = false;
                }
            }
        }
        return newStr;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, definition;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            definition = itemView.findViewById(R.id.definition);
        }
    }
}
