/*
 * Serves a caller-supplied list of fragments to a ViewPager, one page per entry, reading the list
 * on every call.
 */
package in.garlarel.microsafeexpress;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        fragments = fragmentList;
    }
    @Override
    public int getItemPosition(Object object) {
        // Reporting every fragment as gone makes the pager rebuild all pages after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
