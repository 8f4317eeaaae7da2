/*
 * Hosts fragments under a TabHost. Each tab's indicator is a TabIndicator view and its content is
 * an empty placeholder, while the real content is a fragment swapped into a separate container.
 * onCreate installs the layout, sets up the TabHost and creates a TabManager that listens for tab
 * changes; subclasses then call addTab with a title, fragment class and arguments. On each switch,
 * TabManager detaches the old fragment, adds or reattaches the new one, and then calls the
 * activity's onTabChanged hook. The selected tab's tag is saved and restored across recreation.
 */
package com.quanolin.smartscale.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.quanolin.smartscale.R;

import java.util.HashMap;

public class TabHostFragment extends FragmentActivity {
    private static final String                 TAG = TabHostFragment.class.getSimpleName();
    protected TabHost                           tabHost;
    protected TabManager                        tabManager;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onRestoreInstanceState runs after onCreate, so tabs added during onCreate already exist
        // when the saved tag is selected again.
        outState.putString("tab", tabHost.getCurrentTabTag());
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
    }
    /**
     * Subclasses may override this to use another layout, but it must contain a TabHost with the
     * platform tabhost id and a container with the realtabcontent id.
     */
    protected void setupLayout() {
        setContentView(R.layout.fragment_tabs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabManager = new TabManager(this, tabHost, R.id.realtabcontent);
        // Passing 0 keeps the default background, since only positive resource ids are applied.
        setTabWidgetBackground(0);
    }
    protected void setTabWidgetBackground(int resId) {
        if (resId > 0) tabHost.getTabWidget().setBackgroundResource(resId);
    }

    /**
     * @param title tab indicator , unique and not null
     */
    public void addTab(String title, Class<?> clazz, Bundle args) {
        addTab(title, 0, clazz, args);
    }
    /**
     * @param title tab indicator , unique and not null
     */
    public void addTab(String title, int iconId, Class<?> clazz, Bundle args) {
        if (title == null) throw new IllegalArgumentException("title cann't be null!");

        // The title doubles as the tab tag, the key in TabManager's map and the fragment tag, so a
        // repeated title replaces the earlier map entry. The int is handed to TabIndicator, which
        // uses it as a layout resource.
        tabManager.addTab(tabHost.newTabSpec(title)
                .setIndicator(new TabIndicator(this, title, iconId).createIndicatorView(tabHost)), clazz, args);
    }
    public void onTabChanged(String tag) {}

    public static class TabManager implements TabHost.OnTabChangeListener {
        private final HashMap<String, TabInfo> tabs = new HashMap<String, TabInfo>();
        private final TabHostFragment          fragment;
        private final int                      containerId;
        private final TabHost                  tabHost;
        TabInfo                               currentTab;

        public TabManager(TabHostFragment pFragment, TabHost pTabHost, int pContainerId) {
            fragment = pFragment;
            tabHost = pTabHost;
            containerId = pContainerId;
            // this will receive the tabhost tabchanged by touch
            tabHost.setOnTabChangedListener(this);
        }

        /**
         * Each spec gets an empty content view because TabHost needs one; the fragment goes into
         * containerId instead. A fragment the FragmentManager already holds under this tag is
         * reused and detached, so only the tab that becomes current is attached. Adding the first
         * tab makes TabHost select it, which runs onTabChanged.
         */
        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            tabSpec.setContent(new DummyTabContentFactory(fragment));
            String tag = tabSpec.getTag();

            TabInfo info = new TabInfo(tag, clss, args);
            // check for a fragment already registered under this tag
            info.fragment = fragment.getSupportFragmentManager().findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction ft = fragment.getSupportFragmentManager().beginTransaction();
                ft.detach(info.fragment);
                ft.commit();
            }

            tabs.put(tag, info);
            tabHost.addTab(tabSpec);
        }
        @Override
        public void onTabChanged(String tabId) {
            TabInfo newTab = tabs.get(tabId);
            // Re-selecting the current tab skips the transaction but still calls the activity hook
            // below.
            if (currentTab != newTab) {
                FragmentTransaction ft = fragment.getSupportFragmentManager().beginTransaction();
                if (currentTab != null && currentTab.fragment != null) {
                    ft.detach(currentTab.fragment);
                }
                if (newTab != null) {
                    if (newTab.fragment == null) {
                        // A tab's fragment is created lazily on first selection and kept in its
                        // TabInfo. Later switches attach and detach that same instance, so it
                        // keeps its state.
                        newTab.fragment = Fragment.instantiate(fragment, newTab.clazz.getName(), newTab.args);
                        ft.add(containerId, newTab.fragment, newTab.tag);
                        Log.i(TAG, "onTabChanged with tabId:" + tabId + ", newTab.fragment is null, newTab.tag is "
                                + newTab.tag);
                    } else {
                        ft.attach(newTab.fragment);
                        Log.i(TAG, "onTabChanged with tabId:" + tabId + ", show fragment success");
                    }
                } else {
                    Log.i(TAG, "onTabChanged with tabId:" + tabId + ", newTab is null");
                }
                currentTab = newTab;
                ft.commit();
                // Runs the commit at once so the new fragment's views exist before the activity's
                // onTabChanged hook is called.
                fragment.getSupportFragmentManager().executePendingTransactions();
            }
            fragment.onTabChanged(tabId);
        }
        static final class TabInfo {
            private final String   tag;
            private final Class<?> clazz;
            private final Bundle   args;
            private Fragment       fragment;

            TabInfo(String tag, Class<?> clazz, Bundle args) {
                this.tag = tag;
                this.clazz = clazz;
                this.args = args;
            }
        }
        static class DummyTabContentFactory implements TabHost.TabContentFactory {
            private final Context mContext;

            public DummyTabContentFactory(Context context) {
                mContext = context;
            }

            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }

        }
    }
}
