/*
 * Connects an ImageTripActivity to its layout. The constructor finds each required view under
 * source by ID and stores it in the matching activity field. Clicks on the add-image, start-time
 * and end-time views all go to the activity's one onViewClicked method. Those three views are also
 * kept in this object so unbind can detach their listeners. unbind nulls every field it set and
 * can run only once.
 */
package com.lanvedor.trip;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class ImageTripActivity_ViewBinding implements Unbinder
{
    /**
     * Null only after unbind, which is how a second unbind call is detected.
     */
    private ImageTripActivity target;

    /**
     * Kept only so unbind can remove the click listener set on this view. The start-time and
     * end-time fields below serve the same purpose.
     */
    private View viewAddImage;

    private View viewStartTime;

    private View viewEndTime;

    public ImageTripActivity_ViewBinding(final ImageTripActivity target, View source)
    {
        this.target = target;

        target.etTripContent = Utils.findRequiredViewAsType(source, R.id.et_trip_content, "field 'etTripContent'", EditText.class);
        target.tvTextLength = Utils.findRequiredViewAsType(source, R.id.tv_text_length, "field 'tvTextLength'", TextView.class);
        // Reused for each clickable view in turn: looked up once, cast into the activity field,
        // stored in its View field, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_add_image, "field 'tvAddImage' and method 'onViewClicked'");
        target.tvAddImage = Utils.castView(view, R.id.tv_add_image, "field 'tvAddImage'", TextView.class);
        viewAddImage = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending. It passes the clicked view through so onViewClicked can branch on its ID.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.llIamges = Utils.findRequiredViewAsType(source, R.id.ll_iamges, "field 'llIamges'", LinearLayout.class);
        target.llPopBg = Utils.findRequiredViewAsType(source, R.id.ll_popupbg, "field 'llPopBg'", LinearLayout.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rlStartTime' and method 'onViewClicked'");
        target.rlStartTime = Utils.castView(view, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
        viewStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_end_time, "field 'rlEndTime' and method 'onViewClicked'");
        target.rlEndTime = Utils.castView(view, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
        viewEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // A missing ID, or a view of another class, makes the lookup throw here, so construction
        // fails instead of leaving a field null.
        target.allDaySwitch = Utils.findRequiredViewAsType(source, R.id.all_day_switch, "field 'allDaySwitch'", Switch.class);
    }

    @Override
    public void unbind()
    {
        ImageTripActivity target = this.target;
        // A second call finds target already null and throws, so each binding object unbinds at
        // most once.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etTripContent = null;
        target.tvTextLength = null;
        target.tvAddImage = null;
        target.llIamges = null;
        target.llPopBg = null;
        target.tvStartTime = null;
        target.rlStartTime = null;
        target.tvEndTime = null;
        target.rlEndTime = null;
        target.allDaySwitch = null;

        // Clearing the listeners removes the anonymous listeners from the views; those listeners
        // capture the activity through target.
        viewAddImage.setOnClickListener(null);
        viewAddImage = null;
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
    }
}
