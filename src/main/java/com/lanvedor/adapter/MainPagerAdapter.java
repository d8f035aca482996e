/*
 * Supplies the three main pages, trip, calendar and personal, by position, creating a new fragment
 * whenever the pager asks for one; as a state adapter it can destroy off-screen pages and keep
 * only their saved state.
 */
package com.lanvedor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvedor.calendar.CalendarFragment;
import com.lanvedor.me.MinePageFragment;
import com.lanvedor.service.component.fragment.BaseFragment;
import com.lanvedor.trip.TripFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 2 match no case and return null, so getCount must stay in step
        // with the switch.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new TripFragment();
                break;

            case 1:
                fragment = new CalendarFragment();
                break;

            case 2:
                fragment = new MinePageFragment();
                break;
        }

        return fragment;
    }
}
