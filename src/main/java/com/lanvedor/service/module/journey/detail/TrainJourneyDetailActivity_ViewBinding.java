/*
 * Connects TrainJourneyDetailActivity's view fields to the inflated layout. The constructor lets
 * the superclass bind its own views first, then looks up each of this screen's 13 views by ID in
 * source and assigns it to the matching field. Utils' required lookups throw IllegalStateException
 * when a view is absent or has the wrong type. unbind reverses the binding: it nulls the same
 * fields, then hands off to the superclass.
 */
package com.lanvedor.service.module.journey.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.journey.view.LocationButton;
import com.qualerel.widget.listview.SimulateListView;

public class TrainJourneyDetailActivity_ViewBinding extends BaseJourneyDetailActivity_ViewBinding {
  /**
   * Kept only so that unbind can clear the fields; it is null once unbound.
   */
  private TrainJourneyDetailActivity target;

  public TrainJourneyDetailActivity_ViewBinding(TrainJourneyDetailActivity target, View source) {
    // Superclass first, so inherited fields are set before this class's fields.
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_start_station = Utils.findRequiredViewAsType(source, R.id.tv_start_station, "field 'tv_start_station'", TextView.class);
    target.tv_end_station = Utils.findRequiredViewAsType(source, R.id.tv_end_station, "field 'tv_end_station'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.lv_passenger = Utils.findRequiredViewAsType(source, R.id.lv_passenger, "field 'lv_passenger'", SimulateListView.class);
    target.ll_passener = Utils.findRequiredViewAsType(source, R.id.ll_passener, "field 'll_passener'", LinearLayout.class);
    target.view_location = Utils.findRequiredViewAsType(source, R.id.view_location, "field 'view_location'", LocationButton.class);
    target.tv_ticket_entrance = Utils.findRequiredViewAsType(source, R.id.tv_ticket_entrance, "field 'tv_ticket_entrance'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // Plain findRequiredView with no cast, because the field is declared as View.
    target.mLoadingLayout = Utils.findRequiredView(source, R.id.layout_loadding, "field 'mLoadingLayout'");
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mErrorLayout'", LoadErrLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mContentLayout'", ScrollView.class);
  }

  @Override
  public void unbind() {
    TrainJourneyDetailActivity target = this.target;
    // A second unbind call throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_start_station = null;
    target.tv_end_station = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.lv_passenger = null;
    target.ll_passener = null;
    target.view_location = null;
    target.tv_ticket_entrance = null;
    target.tv_address = null;
    target.mLoadingLayout = null;
    target.mErrorLayout = null;
    target.mContentLayout = null;

    super.unbind();
  }
}
