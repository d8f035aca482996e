package com.lanvedor.widget.menu;

import android.app.Activity;
import android.view.MenuItem;

/**
 * A toolbar menu item set up from a builder: its show-as-action type, its title and the action
 * view of a provider, as MenuDecor applies them. attach, attachToMenuItem, bindToMenuItem and
 * showMenu all do the same.
 */
public final class ActionSheet {
    private final MenuDecor decor;

    public static class MenuPopupBuilder {
        private final MenuDecor.MenuPopupBuilder builder = new MenuDecor.MenuPopupBuilder();

        /**
         * A MenuItem show-as-action value, e.g. 2 = always.
         */
        public MenuPopupBuilder setMenuType(int type) {
            builder.setShowAsAction(type);
            return this;
        }

        public MenuPopupBuilder setType(int type) {
            return setMenuType(type);
        }

        public MenuPopupBuilder setText(String text) {
            builder.setTitle(text);
            return this;
        }

        public MenuPopupBuilder addMenuItem(String title) {
            return setText(title);
        }

        public ActionSheet create() {
            return new ActionSheet(builder.build());
        }

        public ActionSheet build() {
            return create();
        }
    }

    private ActionSheet(MenuDecor decor) {
        this.decor = decor;
    }

    /**
     * Clicks on the provider's view go to the provider's listener, then to the activity's
     * onOptionsItemSelected.
     */
    public void attach(Activity activity, MenuItem menuItem, BaseActionProvider provider) {
        decor.decorate(activity, menuItem, provider);
    }

    public void attachToMenuItem(Activity activity, MenuItem menuItem, BaseActionProvider provider) {
        attach(activity, menuItem, provider);
    }

    public void bindToMenuItem(Activity activity, MenuItem menuItem, BaseActionProvider provider) {
        attach(activity, menuItem, provider);
    }

    public void showMenu(Activity activity, MenuItem menuItem, BaseActionProvider provider) {
        attach(activity, menuItem, provider);
    }
}
