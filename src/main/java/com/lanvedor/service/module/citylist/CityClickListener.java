/*
 * Callback that a list row calls with the clicked city's text and code.
 */
package com.lanvedor.service.module.citylist;

public interface CityClickListener {
    void onClicked(String text, String code);
}
