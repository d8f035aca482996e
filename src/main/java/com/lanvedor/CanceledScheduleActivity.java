/*
 * Shows the canceled-schedule screen. onCreate sets the layout before ButterKnife.bind so that
 * lv_canceled_schedule can be found in it.
 */
package com.lanvedor;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvedor.service.component.activity.ActionBarActivity;

public class CanceledScheduleActivity
  extends ActionBarActivity {
  @BindView(R.id.lv_canceled_schedule)
  ListView lv_canceled_schedule;
  
  public CanceledScheduleActivity() {}
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.canceled_schedule_layout);
      ButterKnife.bind(this);
    }
}
