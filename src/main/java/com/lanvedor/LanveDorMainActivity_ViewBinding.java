/*
 * Wires ten view fields of LanveDorMainActivity to views in its layout and clears them again. Each
 * field is filled by a required lookup by resource id and class, so a layout that lacks an id, or
 * holds a different view type under it, fails when binding rather than at first use. unbind drops
 * the target reference and then nulls every field, making it a one-shot call.
 */
package com.lanvedor;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvedor.widget.MultiFloatingButton;
import com.lanvedor.widget.autoScrollViewPager.NoScrollViewPager;
import com.lanvedor.widget.waveLineView.WaveLineView;

public class LanveDorMainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this doubles as the flag that the bindings are already cleared.
   */
  private LanveDorMainActivity target;
  
  public LanveDorMainActivity_ViewBinding(LanveDorMainActivity target, View source)
  {
    this.target = target;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    // vpMain, voiceWave and multiFloatingButton must be bound to the app's own widget classes
    // named here, not to their framework base types, or the typed lookup fails.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", NoScrollViewPager.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.llDrawer = Utils.findRequiredViewAsType(source, R.id.ll_drawer, "field 'llDrawer'", LinearLayout.class);
    target.lvMyTrip = Utils.findRequiredViewAsType(source, R.id.lv_my_trip, "field 'lvMyTrip'", ListView.class);
    target.tvLineList = Utils.findRequiredViewAsType(source, R.id.tv_line_list, "field 'tvLineList'", TextView.class);
    target.rlVoiceToast = Utils.findRequiredViewAsType(source, R.id.rl_voice_toast, "field 'rlVoiceToast'", RelativeLayout.class);
    target.voiceWave = Utils.findRequiredViewAsType(source, R.id.voice_wave, "field 'voiceWave'", WaveLineView.class);
    target.multiFloatingButton = Utils.findRequiredViewAsType(source, R.id.multiFloatingButton, "field 'multiFloatingButton'", MultiFloatingButton.class);
  }
  
  @Override
  public void unbind()
  {
    LanveDorMainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target before the fields means any later unbind hits the null check above.
    this.target = null;
    target.drawerLayout = null;
    target.rlContent = null;
    target.vpMain = null;
    target.navigation = null;
    target.llDrawer = null;
    target.lvMyTrip = null;
    target.tvLineList = null;
    target.rlVoiceToast = null;
    target.voiceWave = null;
    target.multiFloatingButton = null;
  }
}
