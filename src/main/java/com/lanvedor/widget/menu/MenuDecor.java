/*
 * Immutable description of a menu item (title, show-as-action flags and action layout), built with
 * MenuPopupBuilder and applied by decorate. decorate installs either the action provider or the
 * action layout, then sets the title and show-as-action. If the resulting action view has no click
 * listener yet, it adds one that routes taps to the provider's listener or to the activity's
 * onMenuItemSelected, as if the item were picked from the options menu.
 */
package com.lanvedor.widget.menu;

import android.app.Activity;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.qualerel.utils.LogUtils;

import java.lang.reflect.Field;

public final class MenuDecor {
    private int iconRes = 0;
    private String title = "";
    private int actionLayout = 0;
    private int showAsAction = 0;
    
    /**
     * Each setter returns the builder for chaining. Unset values stay at zero and the title stays
     * empty.
     */
    public static class MenuPopupBuilder {
        
        private MenuItemConfig config;
        
        public MenuPopupBuilder() {
            config = new MenuItemConfig();
        }
        
        public MenuPopupBuilder setActionLayout(int actionLayout) {
            config.actionLayout = actionLayout;
            return this;
        }
        
        public MenuPopupBuilder setTitle(String title) {
            config.title = title;
            return this;
        }
        
        public MenuDecor build() {
            return new MenuDecor(config);
        }
        
        /**
         * Takes MenuItem SHOW_AS_ACTION flags, which decorate passes unchanged to setShowAsAction.
         */
        public MenuPopupBuilder setShowAsAction(int showAsAction) {
            config.showAsAction = showAsAction;
            return this;
        }
        
    }
    
    /**
     * Copies the builder's values, so later setter calls on the same builder do not change a
     * MenuDecor already built.
     */
    private MenuDecor(final MenuItemConfig config) {
        this.iconRes = config.iconRes;
        this.title = config.title;
        this.actionLayout = config.actionLayout;
        this.showAsAction = config.showAsAction;
    }
    
    // reads the click listener already set on the view through reflection
    private View.OnClickListener findClickListener(final View view) {
        // Returns null when the listener cannot be read, or when the view has none. decorate
        // treats both cases the same and installs its own listener.
        View.OnClickListener clickListener = null;
        try {
            Field listenerInfoField = Class.forName("android.view.View").getDeclaredField("mListenerInfo");
            Object listenerInfo;
            if (listenerInfoField != null) {
                listenerInfoField.setAccessible(true);
                listenerInfo = listenerInfoField.get(view);
            } else {
                listenerInfo = null;
            }
            Field clickListenerField = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
            clickListener = clickListenerField != null && listenerInfo != null ? (View.OnClickListener) clickListenerField.get(listenerInfo) : null;
        } catch (NoSuchFieldException e) {
            LogUtils.log("Reflection", "No Such Field.");
        } catch (IllegalAccessException e) {
            LogUtils.log("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException e) {
            LogUtils.log("Reflection", "Class Not Found.");
        }
        return clickListener;
    }
    
    /**
     * <p>
     * Applies this configuration to the given menu item.
     * </p>
     *
     * @param activity
     * @param menuItem
     * @param provider
     */
    public void decorate(final Activity activity, final MenuItem menuItem, final BaseActionProvider provider) {
        // With a null activity or menu item, the call only logs and nothing is changed.
        if (activity == null || menuItem == null) {
            LogUtils.log("business", "MenuDecor::decorate: parameter activity or menu is null");
        } else {
            // When both are given, a stack trace is printed and decorate continues, with the
            // provider taking precedence below.
            if (actionLayout != 0 && provider != null) {
                try {
                    throw new IllegalAccessException(
                            "Both action layout and view provider are provided, menu does not know which to populate");
                } catch (IllegalAccessException exception) {
                    exception.printStackTrace();
                }
            }
            if (provider != null) {
                MenuItemCompat.setActionProvider(menuItem, provider);
            } else if (this.actionLayout != 0) {
                MenuItemCompat.setActionView(menuItem, this.actionLayout);
            }
            
            if (this.iconRes != 0) {
                menuItem.setIcon(this.iconRes);
            }
            // The title is always applied, even the builder's empty default, so it replaces any
            // title from the menu resource.
            menuItem.setTitle(this.title).setShowAsAction(this.showAsAction);
            // The action view comes from the provider or the layout. With neither, it is null and
            // no listener is added.
            final View view = MenuItemCompat.getActionView(menuItem);
            // A listener already on the view is kept, so views that handle their own clicks are
            // not overridden.
            if (view != null && findClickListener(view) == null) {
                view.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View clickedView) {
                        if (provider == null) {
                            // Dispatching as an options-panel selection sends the tap through the
                            // activity's normal options-item handling.
                            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem);
                        } else {
                            BaseActionProvider.ItemClickListener listener = provider.getListener();
                            // A listener returning true consumes the tap. A null listener, or one
                            // returning false, falls through to the activity.
                            if (listener == null || !listener.onItemSelected(menuItem)) {
                                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem);
                            }
                        }
                    }
                });
            }
        }
    }
}
