/*
 * Supplies a tabbed pager with fragments, one per title. setUserId has to be called before
 * setTitles, because setTitles builds the fragments with whatever userId is set at that moment.
 * setTitles copies the titles and creates a RelayUserFragment with flag 1 for the first tab and
 * flag 0 for the second. replaceFragments then removes the previous fragments from the manager and
 * swaps the new ones in.
 */
package cn.com.welrafen.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import cn.com.welrafen.ui.relay.my.RelayUserFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 接力页面的Fragment适配器
 */
public class RelayPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private FragmentManager fragmentManager;

    private String userId;

    public RelayPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTitles(List<String> titles) {
        this.titles.clear();
        // Copies the titles into the adapter's own list, so later changes to the caller's list do
        // not change the tab count.
        this.titles.addAll(titles);

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Titles past the second add no fragment, so getItem only has fragments for positions 0
        // and 1.
        for (int i = 0; i < this.titles.size(); i++) {
            switch (i) {
                case 0:
                    fragments.add(RelayUserFragment.newInstance(userId, 1));
                    break;
                case 1:
                    fragments.add(RelayUserFragment.newInstance(userId, 0));
                    break;
                default:
            }
        }
        replaceFragments(fragments);
    }

    private void replaceFragments(ArrayList<Fragment> newFragments) {
        if (this.fragments != null) {
            // Old fragments are removed, and executePendingTransactions runs the removal at once.
            // The manager no longer holds them when notifyDataSetChanged makes the pager ask for
            // items again.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
        this.fragments.clear();
        this.fragments.addAll(newFragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        // Counts titles, not fragments.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
