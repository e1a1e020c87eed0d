/*
 * Pages coupon list fragments with one tab per title. setTitles copies the titles, builds
 * fragments for up to three positions, and hands them to replaceFragments. replaceFragments
 * removes the old fragments from the FragmentManager before swapping the list and notifying.
 * getItemPosition returns POSITION_NONE, so after any change the pager treats every page as gone
 * and asks getItem again.
 */
package cn.com.welrafen.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import cn.com.welrafen.ui.coupon.fragment.CouponListFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public CouponPagerAdapter(FragmentManager fm) {
        super(fm);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        this.fragmentManager = fm;
    }

    public void setTitles(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);

        ArrayList<Fragment> list = new ArrayList<>();
        for (int i = 0; i < this.titles.size(); i++) {
            // Maps tab index to fragment argument as 0→0, 1→2 and 2→1. Titles past the third get
            // no fragment.
            switch (i){
                case 0:
                    list.add(CouponListFragment.newInstance(0));
                    break;
                case 1:
                    list.add(CouponListFragment.newInstance(2));
                    break;
                case 2:
                    list.add(CouponListFragment.newInstance(1));
                    break;
            }
        }
        replaceFragments(list);
    }

    private void replaceFragments(ArrayList<Fragment> list) {
        if (fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            // executePendingTransactions runs the removal at once, so the old fragments are
            // detached before the pager requests the new ones.
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
        fragments.clear();
        fragments.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // The page count follows the titles list, not the fragments list.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
