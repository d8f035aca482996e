/*
 * Callback interface handed a selected Date through onDateSelected.
 */
package com.lanvedor.calendar.listener;

import java.util.Date;

public interface DateSelectListener
{
    /***
     * 用纯粹的Date表示
     */
    void onDateSelected(Date date);
}
