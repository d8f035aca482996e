/*
 * Connects the speech-record screen's views to the activity's fields and sends taps on the play
 * text and the start and end time rows to onViewClicked. The constructor looks up every id in the
 * given root view. unbind reverses this once: it clears the fields and detaches the three click
 * listeners.
 */
package com.lanvedor.trip;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.widget.waveLineView.WaveLineView;

public class SpeechRecActivity_ViewBinding implements Unbinder {

  private SpeechRecActivity target;
  private View tvVoicePlayView;
  private View rlStartTimeView;
  private View rlEndTimeView;

  public SpeechRecActivity_ViewBinding(final SpeechRecActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error. A layout without any of these ids therefore fails while the
    // binding is built, not later.
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.voiceWave = Utils.findRequiredViewAsType(source, R.id.voice_wave, "field 'voiceWave'", WaveLineView.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    target.etVoiceContent = Utils.findRequiredViewAsType(source, R.id.et_voice_content, "field 'etVoiceContent'",
        EditText.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.allDaySwitch = Utils.findRequiredViewAsType(source, R.id.all_day_switch, "field 'allDaySwitch'", Switch.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llPopBg = Utils.findRequiredViewAsType(source, R.id.ll_popupbg, "field 'llPopBg'", LinearLayout.class);
    target.llRecording = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'llRecording'",
        LinearLayout.class);
    // This view fills a field and also takes a click listener, so the untyped view is kept in
    // tvVoicePlayView; unbind needs it after the activity's field has been set to null.
    view = Utils.findRequiredView(source, R.id.tv_voice_play, "field 'tvVoicePlay' and method 'onViewClicked'");
    target.tvVoicePlay = Utils.castView(view, R.id.tv_voice_play, "field 'tvVoicePlay'", TextView.class);
    tvVoicePlayView = view;
    // Butter Knife's debouncing listener drops taps that come in too quickly after one another, so
    // a double tap reaches onViewClicked only once. All three listeners share the one handler,
    // which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start and end time rows have no field on the activity; the references kept here are the
    // only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onViewClicked'");
    rlStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onViewClicked'");
    rlEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpeechRecActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before anything else means a second unbind call hits the exception above and
    // does not touch views that are already released.
    this.target = null;

    target.tvStart = null;
    target.voiceWave = null;
    target.tvVoiceTime = null;
    target.etVoiceContent = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.allDaySwitch = null;
    target.llContent = null;
    target.llPopBg = null;
    target.llRecording = null;
    target.tvVoicePlay = null;

    // Removing the listeners stops views that outlive the binding from calling onViewClicked on an
    // unbound activity.
    tvVoicePlayView.setOnClickListener(null);
    tvVoicePlayView = null;
    rlStartTimeView.setOnClickListener(null);
    rlStartTimeView = null;
    rlEndTimeView.setOnClickListener(null);
    rlEndTimeView = null;
  }
}
