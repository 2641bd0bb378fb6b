/*
 * Builds the drawer list from two parallel resource arrays in onCreateView and forwards each tap
 * through selectItem to the host activity. Once the activity calls setUp, it ties the list to the
 * DrawerLayout and the action bar toggle. The host must implement NavigationDrawerCallbacks, and
 * setUp must run before any options item reaches onOptionsItemSelected, which uses the toggle
 * without a null check.
 */
package rail.egypt;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import rail.egypt.Adapters.NavDrawerListAdapter;

/**
 * The navigation drawer: the nine sections of R.array.nav_drawer_items with their icons and
 * counters. A tap selects the section through NavigationDrawerCallbacks and closes the drawer.
 * The list, its adapter and its items are static, so MainActivity.updateCount can refresh the
 * counters.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Implemented by the activity that holds the drawer.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * These are reassigned on each onCreateView, so a reference taken before a new view is built
     * still points at the old list and adapter.
     */
    public static ArrayList<NavDrawerItem> navDrawerItems;
    public static NavDrawerListAdapter adapter;
    public static ListView mDrawerListView;

    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the host activity does not
        // implement the callbacks.
        mCallbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setHasOptionsMenu lets the toggle see home button taps in onOptionsItemSelected. The
        // selectItem(0) below runs before onCreateView and setUp, so no drawer is closed yet, but
        // the callback still reaches the activity because onAttach has already run.
        setHasOptionsMenu(true);
        // The home section is selected once when the drawer is created.
        selectItem(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        String[] titles = getResources().getStringArray(R.array.nav_drawer_items);
        TypedArray icons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        navDrawerItems = new ArrayList<NavDrawerItem>();
        // Titles and icons are matched by index; where the icon array is shorter or an entry is
        // not a resource, getResourceId gives 0 for that row. The TypedArray is recycled once
        // read, as the platform requires.
        for (int i = 0; i < titles.length; i++) {
            navDrawerItems.add(new NavDrawerItem(titles[i], icons.getResourceId(i, 0)));
        }
        icons.recycle();

        adapter = new NavDrawerListAdapter(getActivity(), navDrawerItems);
        mDrawerListView.setAdapter(adapter);
        return mDrawerListView;
    }

    public boolean isDrawerOpen() {
        // False until setUp has supplied the layout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Joins the drawer to the activity's DrawerLayout and to the action bar's home button.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Invalidating makes the activity rebuild its options menu for the new drawer
                // state.
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState sets the toggle's indicator to match whether the drawer is open now.
        mDrawerToggle.syncState();
    }

    private void selectItem(int position) {
        // Each step is null-checked so selectItem works before the view exists, before setUp and
        // after detach.
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
