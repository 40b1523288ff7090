package org.pritatro.bildilcin.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Every screen extends this. The host activity pushes screens for it, and clipboard is the system
 * clipboard, where text copied from a definition lands.
 */
public class BaseFragment extends Fragment {

    public FragmentNavigation mFragmentNavigation;
    public ClipboardManager clipboard;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public interface FragmentNavigation {
        void pushFragment(Fragment fragment);
    }
}
