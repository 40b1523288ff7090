package org.pritatro.bildilcin;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritatro.bildilcin.activity.MainActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start (README): launches the splash as a phone's launcher would, lets it install the
 * bundled dictionaries, opens the main screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.prepare(true);
        MainActivity main = Host.launch(MainActivity.class);
        System.out.println("== action bar: " + main.getSupportActionBar().getTitle());
        TabLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("== tab " + i + ": " + tabs.getTabAt(i).getText() + (tabs.getTabAt(i).isSelected() ? " (selected)" : ""));
        }
        RecyclerView glossary = main.findViewById(R.id.titlesRecycler);
        System.out.println("== glossary rows: " + Host.texts(glossary));
    }
}
