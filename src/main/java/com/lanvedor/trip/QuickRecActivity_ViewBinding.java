/*
 * Binds the views of the QuickRecActivity layout into the activity's fields and routes clicks on
 * ten of those views to the activity's single onViewClicked handler. The constructor looks up
 * every required id under the source view, casts it and stores it on the target. For each
 * clickable view it keeps its own reference and attaches a listener. unbind reverses this: it
 * clears the target's fields and detaches the listeners, and it may run only once per binding.
 */
package com.lanvedor.trip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.lanvedor.R;
import com.lanvedor.widget.waveLineView.WaveLineView;

/**
 * Each lookup goes through ButterKnife's Utils, which fails fast if an id is missing or has the
 * wrong type. The quoted description strings are only used in those failure messages.
 */
public class QuickRecActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It is set to null by unbind, and that null is how a
   * second unbind call is detected.
   */
  private QuickRecActivity target;

  /**
   * The ten private View fields that follow hold the clickable views, so unbind can remove their
   * listeners even after the target's own fields have been cleared.
   */
  private View tvAddImageView;

  private View rlStartTimeView;

  private View rlEndTimeView;

  private View tvVoicePlayView;

  private View delvoiceIvView;

  private View rlGetLocationView;

  private View ivCloseView;

  private View rlLocationInfoView;

  private View mapViewView;

  private View rlRemindView;

  /**
   * Order matters only in that each view must be found before its listener is set. A missing or
   * mistyped id aborts the whole binding with an exception, before later fields are assigned.
   */
  public QuickRecActivity_ViewBinding(QuickRecActivity target, View source) {
    this.target = target;

    View view;
    target.etTripContent = Utils.findRequiredViewAsType(source, R.id.et_trip_content, "field 'etTripContent'", EditText.class);
    target.tvTextLength = Utils.findRequiredViewAsType(source, R.id.tv_text_length, "field 'tvTextLength'", TextView.class);
    // A view that is both a field and a click target is fetched once as a plain View, then cast
    // and stored. That plain reference is what gets the listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.tv_add_image, "field 'tvAddImage' and method 'onViewClicked'");
    target.tvAddImage = Utils.castView(view, R.id.tv_add_image, "field 'tvAddImage'", TextView.class);
    tvAddImageView = view;
    // DebouncingOnClickListener swallows rapid repeated taps. Every clickable view here calls the
    // same onViewClicked, so the activity must tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id ll_iamges is used as it stands. It must match the layout resource exactly or the
    // lookup fails.
    target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_iamges, "field 'llImages'", LinearLayout.class);
    target.llPopBg = Utils.findRequiredViewAsType(source, R.id.ll_popupbg, "field 'llPopBg'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rlStartTime' and method 'onViewClicked'");
    target.rlStartTime = Utils.castView(view, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    rlStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_end_time, "field 'rlEndTime' and method 'onViewClicked'");
    target.rlEndTime = Utils.castView(view, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    rlEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.allDaySwitch = Utils.findRequiredViewAsType(source, R.id.all_day_switch, "field 'allDaySwitch'", Switch.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.ivTalk = Utils.findRequiredViewAsType(source, R.id.iv_talk, "field 'ivTalk'", ImageView.class);
    target.tvTalk = Utils.findRequiredViewAsType(source, R.id.tv_talk, "field 'tvTalk'", TextView.class);
    target.llTalk = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llTalk'", LinearLayout.class);
    target.llSpeechContent = Utils.findRequiredViewAsType(source, R.id.ll_speech_content, "field 'llSpeechContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_play, "field 'tvVoicePlay' and method 'onViewClicked'");
    target.tvVoicePlay = Utils.castView(view, R.id.tv_voice_play, "field 'tvVoicePlay'", TextView.class);
    tvVoicePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    target.etVoiceContent = Utils.findRequiredViewAsType(source, R.id.et_voice_content, "field 'etVoiceContent'", EditText.class);
    target.voiceWave = Utils.findRequiredViewAsType(source, R.id.voice_wave, "field 'voiceWave'", WaveLineView.class);
    target.voiceToastContent = Utils.findRequiredViewAsType(source, R.id.rl_voice_toast, "field 'voiceToastContent'", RelativeLayout.class);
    target.voiceToastTv = Utils.findRequiredViewAsType(source, R.id.tv_voice_toast, "field 'voiceToastTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_voice_del, "field 'delvoiceIv' and method 'onViewClicked'");
    target.delvoiceIv = Utils.castView(view, R.id.iv_voice_del, "field 'delvoiceIv'", ImageView.class);
    delvoiceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_get_location, "field 'rlGetLocation' and method 'onViewClicked'");
    target.rlGetLocation = Utils.castView(view, R.id.rl_get_location, "field 'rlGetLocation'", RelativeLayout.class);
    rlGetLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'tvLocationTitle'", TextView.class);
    target.tvLocationDetail = Utils.findRequiredViewAsType(source, R.id.tv_location_detail, "field 'tvLocationDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location_info, "field 'rlLocationInfo' and method 'onViewClicked'");
    target.rlLocationInfo = Utils.castView(view, R.id.rl_location_info, "field 'rlLocationInfo'", RelativeLayout.class);
    rlLocationInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The map view itself is registered as a click target, so taps on the map reach onViewClicked
    // like any other clickable row.
    view = Utils.findRequiredView(source, R.id.map_view, "field 'mapView' and method 'onViewClicked'");
    target.mapView = Utils.castView(view, R.id.map_view, "field 'mapView'", MapView.class);
    mapViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rootLayout is typed only as ViewGroup, so any container type in the layout under rl_root
    // satisfies the cast.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rootLayout'", ViewGroup.class);
    // rl_remind is bound only for its click, with no field on the activity. Its reference
    // therefore lives solely in rlRemindView.
    view = Utils.findRequiredView(source, R.id.rl_remind, "method 'onViewClicked'");
    rlRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears everything the constructor set up, so the destroyed activity no longer holds its views.
   */
  @Override
  public void unbind() {
    QuickRecActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the once-only check holds even if a later
    // step throws.
    this.target = null;

    // Only the fields assigned in the constructor are reset. rl_remind has no field and so is
    // absent from this list.
    target.etTripContent = null;
    target.tvTextLength = null;
    target.tvAddImage = null;
    target.llImages = null;
    target.llPopBg = null;
    target.tvStartTime = null;
    target.rlStartTime = null;
    target.tvEndTime = null;
    target.rlEndTime = null;
    target.allDaySwitch = null;
    target.tvRemind = null;
    target.ivTalk = null;
    target.tvTalk = null;
    target.llTalk = null;
    target.llSpeechContent = null;
    target.tvVoicePlay = null;
    target.tvVoiceTime = null;
    target.etVoiceContent = null;
    target.voiceWave = null;
    target.voiceToastContent = null;
    target.voiceToastTv = null;
    target.delvoiceIv = null;
    target.rlGetLocation = null;
    target.tvLocationTitle = null;
    target.tvLocationDetail = null;
    target.ivClose = null;
    target.rlLocationInfo = null;
    target.mapView = null;
    target.rootLayout = null;

    // Removing each listener drops the anonymous listener's hold on the activity. Nulling the
    // saved reference then lets the view itself be collected.
    tvAddImageView.setOnClickListener(null);
    tvAddImageView = null;
    rlStartTimeView.setOnClickListener(null);
    rlStartTimeView = null;
    rlEndTimeView.setOnClickListener(null);
    rlEndTimeView = null;
    tvVoicePlayView.setOnClickListener(null);
    tvVoicePlayView = null;
    delvoiceIvView.setOnClickListener(null);
    delvoiceIvView = null;
    rlGetLocationView.setOnClickListener(null);
    rlGetLocationView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    rlLocationInfoView.setOnClickListener(null);
    rlLocationInfoView = null;
    mapViewView.setOnClickListener(null);
    mapViewView = null;
    rlRemindView.setOnClickListener(null);
    rlRemindView = null;
  }
}
