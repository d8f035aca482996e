/*
 * Binds the personal info screen's layout to its activity. The constructor looks up each view by
 * id under the given root, casts it to the field's type and stores it on the target. It also gives
 * sixteen clickable views a debouncing listener that forwards to the target's single onViewClicked
 * handler. Those sixteen views are also kept in this binder's own fields, so unbind() can remove
 * their listeners after the target's fields are nulled. The binder expects one construction with a
 * non-null target and root, then at most one unbind; a second unbind throws.
 */
package com.lanvedor.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.qualerel.widget.edittext.AutoClearEditText;
import com.qualerel.widget.roundedimage.RoundedImageView;

/**
 * Connects the views of the personal info screen to the fields of
 * LanveDorPersonalInfoActivity and routes their clicks to it. unbind() undoes every
 * assignment and listener made in the constructor, so a view added here must also be cleared
 * there.
 */
public class LanveDorPersonalInfoActivity_ViewBinding implements Unbinder
{
  /**
   * Non-null from construction until unbind() runs; null means the bindings are already cleared,
   * and unbind() checks this to reject a repeat call.
   */
  private LanveDorPersonalInfoActivity target;
  /**
   * The clickable views are held here, apart from the target's typed fields, because unbind()
   * nulls the target's fields before it removes listeners and would otherwise have no reference
   * left to reach them.
   */
  private View ivHeaderView;
  private View tvGoRealNameView;
  private View rbSexMaleView;
  private View rbSexFemaleView;
  private View rlDateOfBirthView;
  private View btnGenerateBusinessCardView;
  private View rlDeletePhoneView;
  private View rlDeleteMailView;
  private View rlDeleteFixedLineView;
  private View rlDeleteQqView;
  private View tvAddContactInfoView;
  private View rlDeleteCompanyView;
  private View rlDeletePositionView;
  private View rlDeleteAddressView;
  private View ivLocationView;
  private View tvAddWorkInfoView;
  
  /**
   * source is the root searched for every id. Each lookup is required: if an id is absent or a
   * view has the wrong type, the library call fails with the description string, which names the
   * field and method involved. No binding is optional, so the layout used with this activity must
   * contain all of these ids.
   */
  public LanveDorPersonalInfoActivity_ViewBinding(final LanveDorPersonalInfoActivity target, View source)
  {
    this.target = target;
    // Clickable views follow a four-step pattern: find the view once as a plain View, cast it for
    // the typed target field, keep the untyped reference here, and attach the click listener.
    View view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", RoundedImageView.class);
    this.ivHeaderView = view;
    // A debouncing listener drops a repeated tap that arrives before the earlier one has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        // Every listener in this constructor calls the same method with the clicked view, so the
        // activity has to tell the sources apart from v alone.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_real_name, "field 'tvGoRealName' and method 'onViewClicked'");
    target.tvGoRealName = Utils.castView(view, R.id.tv_go_real_name, "field 'tvGoRealName'", TextView.class);
    this.tvGoRealNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    // Views that are only shown, and not clicked, use findRequiredViewAsType, which finds and
    // casts in one call. They get no listener, so the binder keeps no reference to them.
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.llRealName = Utils.findRequiredViewAsType(source, R.id.ll_real_name, "field 'llRealName'", LinearLayout.class);
    // Both radio buttons react through click listeners, not checked-change listeners, so
    // onViewClicked sees a tap even when it reselects the button that is already checked.
    view = Utils.findRequiredView(source, R.id.rb_sex_male, "field 'rbSexMale' and method 'onViewClicked'");
    target.rbSexMale = Utils.castView(view, R.id.rb_sex_male, "field 'rbSexMale'", RadioButton.class);
    this.rbSexMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_sex_female, "field 'rbSexFemale' and method 'onViewClicked'");
    target.rbSexFemale = Utils.castView(view, R.id.rb_sex_female, "field 'rbSexFemale'", RadioButton.class);
    this.rbSexFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    // The date text is bound on its own, while only the row that surrounds it takes clicks.
    target.tvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'tvDateOfBirth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_date_of_birth, "field 'rlDateOfBirth' and method 'onViewClicked'");
    target.rlDateOfBirth = Utils.castView(view, R.id.rl_date_of_birth, "field 'rlDateOfBirth'", RelativeLayout.class);
    this.rlDateOfBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_generate_business_card, "field 'btnGenerateBusinessCard' and method 'onViewClicked'");
    target.btnGenerateBusinessCard = Utils.castView(view, R.id.btn_generate_business_card, "field 'btnGenerateBusinessCard'", Button.class);
    this.btnGenerateBusinessCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    // These three containers are bound only so the activity can reach them, and none of them
    // reacts to taps.
    target.llPopupbg = Utils.findRequiredViewAsType(source, R.id.ll_popupbg, "field 'llPopupbg'", LinearLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.err_layout, "field 'mErrorLayout'", LoadErrLayout.class);
    target.slvInfo = Utils.findRequiredViewAsType(source, R.id.slv_info, "field 'slvInfo'", ScrollView.class);
    // From here on, each contact entry repeats the same group: a clickable delete row, an
    // AutoClearEditText input, and the RelativeLayout row that holds them. Phone, mail, fixed line
    // and qq each follow this shape, so a new entry should add all three bindings and the matching
    // clears in unbind().
    view = Utils.findRequiredView(source, R.id.rl_delete_phone, "field 'rlDeletePhone' and method 'onViewClicked'");
    target.rlDeletePhone = Utils.castView(view, R.id.rl_delete_phone, "field 'rlDeletePhone'", RelativeLayout.class);
    this.rlDeletePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AutoClearEditText.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_delete_mail, "field 'rlDeleteMail' and method 'onViewClicked'");
    target.rlDeleteMail = Utils.castView(view, R.id.rl_delete_mail, "field 'rlDeleteMail'", RelativeLayout.class);
    this.rlDeleteMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", AutoClearEditText.class);
    target.rlMail = Utils.findRequiredViewAsType(source, R.id.rl_mail, "field 'rlMail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_delete_fixed_line, "field 'rlDeleteFixedLine' and method 'onViewClicked'");
    target.rlDeleteFixedLine = Utils.castView(view, R.id.rl_delete_fixed_line, "field 'rlDeleteFixedLine'", RelativeLayout.class);
    this.rlDeleteFixedLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    target.etFixedLine = Utils.findRequiredViewAsType(source, R.id.et_fixed_line, "field 'etFixedLine'", AutoClearEditText.class);
    target.rlFixedLine = Utils.findRequiredViewAsType(source, R.id.rl_fixed_line, "field 'rlFixedLine'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_delete_qq, "field 'rlDeleteQq' and method 'onViewClicked'");
    target.rlDeleteQq = Utils.castView(view, R.id.rl_delete_qq, "field 'rlDeleteQq'", RelativeLayout.class);
    this.rlDeleteQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", AutoClearEditText.class);
    target.rlQq = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    // The add-contact text is clickable and sits after the four contact groups.
    view = Utils.findRequiredView(source, R.id.tv_add_contact_info, "field 'tvAddContactInfo' and method 'onViewClicked'");
    target.tvAddContactInfo = Utils.castView(view, R.id.tv_add_contact_info, "field 'tvAddContactInfo'", TextView.class);
    this.tvAddContactInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    // The work section repeats the contact pattern for company, position and address.
    view = Utils.findRequiredView(source, R.id.rl_delete_company, "field 'rlDeleteCompany' and method 'onViewClicked'");
    target.rlDeleteCompany = Utils.castView(view, R.id.rl_delete_company, "field 'rlDeleteCompany'", RelativeLayout.class);
    this.rlDeleteCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", AutoClearEditText.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_delete_position, "field 'rlDeletePosition' and method 'onViewClicked'");
    target.rlDeletePosition = Utils.castView(view, R.id.rl_delete_position, "field 'rlDeletePosition'", RelativeLayout.class);
    this.rlDeletePositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", AutoClearEditText.class);
    target.rlPosition = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'rlPosition'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_delete_address, "field 'rlDeleteAddress' and method 'onViewClicked'");
    target.rlDeleteAddress = Utils.castView(view, R.id.rl_delete_address, "field 'rlDeleteAddress'", RelativeLayout.class);
    this.rlDeleteAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    // The address row has a second clickable view, the location icon, next to its delete row.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    this.ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    // The address input is bound as a plain EditText, unlike the AutoClearEditText inputs of the
    // other entries.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_work_info, "field 'tvAddWorkInfo' and method 'onViewClicked'");
    target.tvAddWorkInfo = Utils.castView(view, R.id.tv_add_work_info, "field 'tvAddWorkInfo'", TextView.class);
    this.tvAddWorkInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    // The separator lines need no cast, so findRequiredView stores them as plain View fields.
    target.viewSpaceLineQq = Utils.findRequiredView(source, R.id.view_space_line_qq, "field 'viewSpaceLineQq'");
    target.viewSpaceLineAddress = Utils.findRequiredView(source, R.id.view_space_line_address, "field 'viewSpaceLineAddress'");
  }
  
  /**
   * Reverses the constructor in two passes. It first nulls every field it set on the target, then
   * removes each saved listener and drops the binder's own view references, so neither object
   * keeps the layout reachable.
   */
  @Override
  public void unbind()
  {
    // A local copy lets this.target be cleared at once while the target's fields are still nulled
    // through it below.
    LanveDorPersonalInfoActivity target = this.target;
    // A repeat call fails here, before any listener is touched; without this check the second pass
    // would hit the already-nulled view fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the field clears, so the binder counts as cleared from this point on.
    this.target = null;
    // This list has to match the constructor's assignments to target one for one. A field bound
    // there but missing here would leave the activity pointing at a view from the released layout.
    target.ivHeader = null;
    target.tvGoRealName = null;
    target.tvRealName = null;
    target.llRealName = null;
    target.rbSexMale = null;
    target.rbSexFemale = null;
    target.tvDateOfBirth = null;
    target.rlDateOfBirth = null;
    target.btnGenerateBusinessCard = null;
    target.llPopupbg = null;
    target.mErrorLayout = null;
    target.slvInfo = null;
    target.rlDeletePhone = null;
    target.etPhone = null;
    target.rlPhone = null;
    target.rlDeleteMail = null;
    target.etMail = null;
    target.rlMail = null;
    target.rlDeleteFixedLine = null;
    target.etFixedLine = null;
    target.rlFixedLine = null;
    target.rlDeleteQq = null;
    target.etQq = null;
    target.rlQq = null;
    target.tvAddContactInfo = null;
    target.rlDeleteCompany = null;
    target.etCompany = null;
    target.rlCompany = null;
    target.rlDeletePosition = null;
    target.etPosition = null;
    target.rlPosition = null;
    target.rlDeleteAddress = null;
    target.ivLocation = null;
    target.etAddress = null;
    target.rlAddress = null;
    target.tvAddWorkInfo = null;
    target.viewSpaceLineQq = null;
    target.viewSpaceLineAddress = null;
    // Listeners are removed through the binder's saved views because the target's fields are
    // already null. Setting each listener to null drops the anonymous listener, and that
    // listener's captured reference to the activity.
    this.ivHeaderView.setOnClickListener(null);
    this.ivHeaderView = null;
    this.tvGoRealNameView.setOnClickListener(null);
    this.tvGoRealNameView = null;
    this.rbSexMaleView.setOnClickListener(null);
    this.rbSexMaleView = null;
    this.rbSexFemaleView.setOnClickListener(null);
    this.rbSexFemaleView = null;
    this.rlDateOfBirthView.setOnClickListener(null);
    this.rlDateOfBirthView = null;
    this.btnGenerateBusinessCardView.setOnClickListener(null);
    this.btnGenerateBusinessCardView = null;
    this.rlDeletePhoneView.setOnClickListener(null);
    this.rlDeletePhoneView = null;
    this.rlDeleteMailView.setOnClickListener(null);
    this.rlDeleteMailView = null;
    this.rlDeleteFixedLineView.setOnClickListener(null);
    this.rlDeleteFixedLineView = null;
    this.rlDeleteQqView.setOnClickListener(null);
    this.rlDeleteQqView = null;
    this.tvAddContactInfoView.setOnClickListener(null);
    this.tvAddContactInfoView = null;
    this.rlDeleteCompanyView.setOnClickListener(null);
    this.rlDeleteCompanyView = null;
    this.rlDeletePositionView.setOnClickListener(null);
    this.rlDeletePositionView = null;
    this.rlDeleteAddressView.setOnClickListener(null);
    this.rlDeleteAddressView = null;
    this.ivLocationView.setOnClickListener(null);
    this.ivLocationView = null;
    this.tvAddWorkInfoView.setOnClickListener(null);
    this.tvAddWorkInfoView = null;
  }
}
