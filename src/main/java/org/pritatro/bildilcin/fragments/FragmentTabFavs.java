/*
 * Shows the user's favourite words as three tabbed pages, one per language fragment, held in a
 * ViewPager with tabs from a TabLayout. onCreateView inflates and binds the views, and
 * onActivityCreated then links the tabs, builds the pager adapter and styles the tab font. The
 * options menu offers delete-all: showAlert opens a confirmation dialog whose buttons call back
 * into onClick. A positive answer runs deleteAll, which removes every FavWord record and asks each
 * of the three pages to rebuild its list.
 */
package org.pritatro.bildilcin.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.activity.MainActivity;
import org.pritatro.bildilcin.configs.Methods;
import org.pritatro.bildilcin.fragments.favs_fragments.FragmentFavAz;
import org.pritatro.bildilcin.fragments.favs_fragments.FragmentFavEn;
import org.pritatro.bildilcin.fragments.favs_fragments.FragmentFavRu;
import org.pritatro.bildilcin.model.realms.favs.FavWord;

// Favorites Fragment
public class FragmentTabFavs extends BaseFragment implements DialogInterface.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that call.
     */
    @BindView(R.id.favsViewPager)
    ViewPager favsViewPager;
    @BindView(R.id.favsTabs)
    TabLayout favsTabs;

    /**
     * Created in setupFavTabs, where the pages are added in the order Az, Ru, En at positions 0, 1
     * and 2; deleteAll's casts rely on that order.
     */
    Methods.ViewPagerAdapter favsPagerAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the bookmarks layout, which must contain favsViewPager and favsTabs for the bind
        // below to succeed.
        View rootView = inflater.inflate(R.layout.fragment_tab_bookmarks, container, false);
        ButterKnife.bind(this, rootView);

        // The cast assumes the host is MainActivity; the title update is skipped while the
        // fragment is detached.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).updateToolbarTitleWithSearch(getString(R.string.favorites));
        }

        // Without this, onCreateOptionsMenu is not called and the delete-all action does not
        // appear.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The tabs are linked to the pager first, setupFavTabs then installs the adapter, and the
        // font styling comes last, after both are set up.
        favsTabs.setupWithViewPager(favsViewPager);
        setupFavTabs(favsViewPager);
        Methods.applyFontedTab(getActivity(), favsViewPager, favsTabs);
    }

    // Favorites options menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.favhis_menu, menu);
    }

    // Handle the delete-all action
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other menu items fall through to the superclass result unchanged.
        if (item.getItemId() == R.id.actionDeleteAll) {
            showAlert();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAlert() {
        RealmResults<FavWord> wordsList = MyApplication.realm.where(FavWord.class).findAll();

        // Nothing happens when the fragment is detached or there are no favourites, so the user is
        // never asked to confirm deleting nothing.
        if (getActivity() == null || wordsList.size() == 0) return;

        // Create dialog box
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.favDeleteAll))
                .setMessage(getString(R.string.areSure))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), this)
                .setNegativeButton(getString(R.string.cancel), this)
                .create()
                .show();
    }

    /**
     * Deletes favourites in all three languages at once, then refreshes every page so none keeps
     * showing removed words.
     */
    private void deleteAll() {
        MyApplication.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Queried through the transaction's realm so the deletion happens inside this
                // write.
                final RealmResults<FavWord> wordsList = realm.where(FavWord.class).findAll();
                wordsList.deleteAllFromRealm();

                if (favsViewPager.getAdapter() != null) {
                    // Each branch turns the current page into the absolute positions 0, 1 and 2;
                    // for example, on page 2 the offsets -2, -1 and 0 give 0, 1 and 2. All three
                    // pages are refreshed, not only the visible one.
                    if (favsViewPager.getCurrentItem() == 0) {
                        ((FragmentFavAz) favsViewPager.getAdapter().instantiateItem(favsViewPager,
                                favsViewPager.getCurrentItem())).initRecyclerView();
                        ((FragmentFavRu) favsViewPager.getAdapter().instantiateItem(favsViewPager,
                                favsViewPager.getCurrentItem() + 1)).initRecyclerView();
                        ((FragmentFavEn) favsViewPager.getAdapter().instantiateItem(favsViewPager,
                                favsViewPager.getCurrentItem() + 2)).initRecyclerView();
                    } else if (favsViewPager.getCurrentItem() == 1) {
                        ((FragmentFavAz) favsViewPager.getAdapter().instantiateItem(favsViewPager,
                                favsViewPager.getCurrentItem() - 1)).initRecyclerView();
                        ((FragmentFavRu) favsViewPager.getAdapter().instantiateItem(favsViewPager,
                                favsViewPager.getCurrentItem())).initRecyclerView();
                        ((FragmentFavEn) favsViewPager.getAdapter().instantiateItem(favsViewPager,
                                favsViewPager.getCurrentItem() + 1)).initRecyclerView();
                    } else {
                        ((FragmentFavAz) favsViewPager.getAdapter().instantiateItem(favsViewPager,
                                favsViewPager.getCurrentItem() - 2)).initRecyclerView();
                        ((FragmentFavRu) favsViewPager.getAdapter().instantiateItem(favsViewPager,
                                favsViewPager.getCurrentItem() - 1)).initRecyclerView();
                        ((FragmentFavEn) favsViewPager.getAdapter().instantiateItem(favsViewPager,
                                favsViewPager.getCurrentItem())).initRecyclerView();
                    }
                }
            }
        });
    }

    /**
     * Uses the child fragment manager so the page fragments belong to this fragment.
     */
    private void setupFavTabs(ViewPager viewPager) {
        favsPagerAdapter = new Methods.ViewPagerAdapter(getChildFragmentManager());
        favsPagerAdapter.addFragment(new FragmentFavAz(), getString(R.string.azLang));
        favsPagerAdapter.addFragment(new FragmentFavRu(), getString(R.string.ruLang));
        favsPagerAdapter.addFragment(new FragmentFavEn(), getString(R.string.enLang));
        viewPager.setAdapter(favsPagerAdapter);
        // With three pages, a limit of 3 keeps every page alive while another is shown, so
        // deleteAll can reach each one.
        viewPager.setOffscreenPageLimit(3);
    }

    // Confirm alert dialog
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both buttons were registered with this listener; any other button value is ignored.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                deleteAll();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
