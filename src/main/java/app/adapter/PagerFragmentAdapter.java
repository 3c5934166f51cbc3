/*
 * Feeds ViewPager2 pages from a list of fragments, one page for each list entry, in list order.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class PagerFragmentAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public PagerFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        // Keeps the caller's list itself, so the page count follows later changes to that list.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance stored in the list instead of creating one; position must be within
        // the list.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
