package com.lanvedor.widget.menu;

import android.app.Activity;
import android.view.MenuItem;

/**
 * A toolbar menu item with an action layout, set up as MenuDecor applies it.
 */
public final class MenuPopup {
    private final MenuDecor decor;

    public static class MenuPopupBuilder {
        private final MenuDecor.MenuPopupBuilder builder = new MenuDecor.MenuPopupBuilder();

        /**
         * A MenuItem show-as-action value, e.g. 2 = always.
         */
        public MenuPopupBuilder setShowType(int type) {
            builder.setShowAsAction(type);
            return this;
        }

        public MenuPopupBuilder setLayoutId(int layoutId) {
            builder.setActionLayout(layoutId);
            return this;
        }

        public MenuPopup build() {
            return new MenuPopup(builder.build());
        }
    }

    private MenuPopup(MenuDecor decor) {
        this.decor = decor;
    }

    /**
     * With a null provider a click on the action view is sent to the activity as an options-menu
     * selection.
     */
    public void attach(Activity activity, MenuItem menuItem, BaseActionProvider provider) {
        decor.decorate(activity, menuItem, provider);
    }
}
