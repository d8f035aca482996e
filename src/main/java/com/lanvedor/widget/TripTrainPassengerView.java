/*
 * Provides one row for a train passenger. It inflates trip_train_passenger_layout, binds the three
 * TextViews with ButterKnife, and fills them from the TrainPassengerInfo passed to the
 * constructor.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvedor.R;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.qualerel.utils.string.style.StyleString;
import com.qualerel.utils.string.style.StyledTextBuilder;

public class TripTrainPassengerView extends RelativeLayout {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_seat_num)
    TextView tvSeatNum;
    @BindView(R.id.tv_seat_type)
    TextView tvSeatType;

    private LayoutInflater inflater;

    private JourneyItemObj.TrainPassengerInfo passengerInfo;
    public TripTrainPassengerView(Context context,JourneyItemObj.TrainPassengerInfo passengerInfo) {
        super(context);
        this.passengerInfo = passengerInfo;
        inflater = LayoutInflater.from(context);
        inflateAndBind();
        bindData();
    }

    private void bindData() {
        // With a status, the name is shown in main_primary with style 1, followed by two spaces.
        // The status follows in the xsmall size and the main_hint color. Without a status, only
        // the plain name is shown.
        if (!TextUtils.isEmpty(passengerInfo.statusDesc)) {
            StyledTextBuilder builder = new StyledTextBuilder();
            builder.appendStyled(new StyleString(getContext(), passengerInfo.name + "  ").setColor(R.color.main_primary).setStyle(1).build());
            builder.appendStyled(new StyleString(getContext(), passengerInfo.statusDesc).setSize(R.dimen.text_size_xsmall).setColor(R.color.main_hint).build());
            tvName.setText(builder.getBuilder());
        }
        else {
            tvName.setText(passengerInfo.name);
        }
        tvSeatNum.setText(passengerInfo.seatNo);
        tvSeatType.setText(passengerInfo.seatClass);
    }

    private void inflateAndBind() {
        inflater.inflate(R.layout.trip_train_passenger_layout, this);
        // Runs after inflation, so the tv_* ids can be found under this view.
        ButterKnife.bind(this);
    }
}
