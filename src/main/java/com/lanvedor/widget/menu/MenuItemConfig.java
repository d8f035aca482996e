package com.lanvedor.widget.menu;

final class MenuItemConfig {
    
    /**
     * <p>
     * MenuItemConfig;
     * A MenuItem can either define an action provider via {@link android.support.v4.view.ActionProvider} or a custom layout.<br/>
     * Make sure to represent either a {@code actionProvider} or {@code actionLayout}, not both.
     * </p>
     **/
    int iconRes;
    /**
     * Title starts empty rather than null, so MenuDecor passes a non-null title unless the builder
     * was given null.
     */
    String title;
    int showAsAction;
    int actionLayout;
    
    MenuItemConfig() {
        title = "";
    }
}
