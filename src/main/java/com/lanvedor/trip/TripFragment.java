/*
 * Hosts the trip list screen inside LanveDorMainActivity. It loads the current TripState's
 * journeys from the journey service into a non-scrolling RecyclerView held in a CustomScrollView,
 * and adds banner, booking-entry and privilege rows from a config object passed to updateConfig.
 * onActivityCreated binds the views, starts the first query and registers a login/logout receiver
 * that reloads the list. switchState changes tripState and reloads, while reaching the bottom in
 * COMPLETE or CANCEL asks refreshTrips for the next page of 20. The request callbacks share page,
 * hasNextPage, tripState and queryResult, and call back into the host activity for loading
 * dialogs, the drawer and the multi button.
 */
package com.lanvedor.trip;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.adapter.TripAdapter;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.entity.obj.LanveDorConfigObj;
import com.lanvedor.entity.obj.LanveDorConfigObj.ConfigData;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.entity.reqbody.DeleteTripItemReqBody;
import com.lanvedor.entity.reqbody.QueryTripReqBody;
import com.lanvedor.entity.reqbody.UpdateTripItemReqBody;
import com.lanvedor.entity.resbody.QueryTripResBody;
import com.lanvedor.entity.resbody.QueryTripResBody.JourneyGroupObj;
import com.lanvedor.flight.city.FlightCityLoader;
import com.lanvedor.hotel.city.StayInCityLoader;
import com.lanvedor.me.LoginActivity;
import com.lanvedor.service.component.fragment.BaseFragment;
import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.config.route.DebugRoute;
import com.lanvedor.service.config.route.LoginInterceptRoute;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.push.TCNotificationBar;
import com.lanvedor.train.station.TrainCityLoader;
import com.lanvedor.util.ActivityTransitionUtils;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.util.TripUtils;
import com.lanvedor.widget.BusinessTripDialog;
import com.lanvedor.widget.CustomScrollView;
import com.lanvedor.widget.TripInfoItemView;
import com.lanvedor.widget.TripItemView;
import com.lanvedor.widget.TripOperateView;
import com.lanvedor.widget.TripStateView.TripState;
import com.lanvedor.widget.autoScrollViewPager.AutoScrollAdapter;
import com.lanvedor.widget.autoScrollViewPager.AutoScrollPoint;
import com.lanvedor.widget.pullToRefresh.PullRefreshLayout;
import com.qualerel.image.ImageLoader;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.TrackAgent;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.utils.string.StringParser;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class TripFragment extends BaseFragment {

    /**
     * Set in onCreateView and read again in onActivityCreated, both for binding and for the
     * findViewById lookup of the loading view.
     */
    public View rootView;

    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    LoadErrLayout errLayout;
    @BindView(R.id.autoScrollPoint)
    AutoScrollPoint scrollPoint;
    @BindView(R.id.tv_trip_tips)
    TextView tvTripTips;
    @BindView(R.id.ll_trip_tips)
    LinearLayout llTripTips;
    @BindView(R.id.tv_trip_title)
    TextView tvTripTitle;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.iv_completed)
    ImageView ivCompleted;
    @BindView(R.id.ll_journey_book)
    LinearLayout llJourneyBook;
    @BindView(R.id.rl_privilege_info)
    RelativeLayout rlPrivilegeInfo;
    @BindView(R.id.ll_privilege)
    LinearLayout llPrivilege;
    @BindView(R.id.iv_drawer)
    ImageView ivDrawer;
    @BindView(R.id.sv_content)
    CustomScrollView svContent;
    @BindView(R.id.rl_layout)
    RelativeLayout rlTripLayout;
    @BindView(R.id.refresh_layout)
    PullRefreshLayout refreshLyout;
    @BindView(R.id.rl_create_trip)
    RelativeLayout rlCreateTrip;
    @BindView(R.id.tv_create_trip)
    TextView tvCreateTrip;
    @BindView(R.id.rl_no_more_data)
    RelativeLayout rlNoMoreData;
    @BindView(R.id.tv_no_more_data)
    TextView tvNoMoreData;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.tv_know)
    TextView tvKnow;

    /**
     * The banner adapter is built over this same list, so updateConfig refills it in place and
     * then rebuilds the adapter instead of swapping the reference.
     */
    private ArrayList<LanveDorConfigObj.ConfigData> bannerList = new ArrayList<>();
    /**
     * Starts at PREPARE and is changed only by switchState. It picks the queryScene code, decides
     * whether banner and privilege rows may show, and enables bottom-of-scroll paging only for
     * COMPLETE and CANCEL.
     */
    private TripState tripState = TripState.PREPARE;
    private View loadingView;
    private Unbinder unbinder;
    private AutoScrollAdapter bannerAdapter;
    private TripAdapter tripAdapter;
    private BusinessTripDialog operateDialog;
    /**
     * Last full response from queryTripsAndScroll. getJourneyScrollY walks its groups, and pages
     * appended later by refreshTrips are not added to it.
     */
    private QueryTripResBody queryResult;
    private List<ConfigData> journeyBookData;
    /**
     * Assigned in onAttach and used by nearly every handler, so those handlers assume the fragment
     * is attached to LanveDorMainActivity.
     */
    private LanveDorMainActivity activity;
    /**
     * Non-null only while registered; onDestroyView unregisters it and clears it so a second
     * unregister cannot happen.
     */
    private BroadcastReceiver loginReceiver;

    /**
     * One-based page number for COMPLETE/CANCEL paging. It is reset to 1 after every full query,
     * incremented before refreshTrips, and decremented again if that request fails.
     */
    private int page = 1;
    /**
     * True only when the last response reported a totalSize of exactly 20. The scroll listener
     * clears it before requesting, so repeated scroll events at the bottom do not send a second
     * request for the same page.
     */
    private boolean hasNextPage = false;

    public TripFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binds again on the same rootView. The Unbinder stored here replaces the one from
        // onCreateView and is the one onDestroyView uses.
        unbinder = ButterKnife.bind(this, rootView);

        // Must run after binding and after onAttach, because it touches bound views and calls into
        // activity.
        initTripViews();

        // Each loader casts the host to BaseActivity and gets a null listener, so nothing in this
        // fragment waits for the city lists they fetch.
        initHotelEntry();
        initFlightEntry();
        initTrainEntry();

        // The first load uses the in-fragment loading view rather than the activity dialog. When
        // logged out it returns without sending a request.
        queryTrips(true, false);

        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the bound view.
        registerLoginReceiver();
    }

    /**
     * The host must be LanveDorMainActivity; any other Activity throws ClassCastException
     * here. A non-Activity context leaves activity null, and most handlers dereference it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (LanveDorMainActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_business_travel_trip, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Without this unregister, a login broadcast after the view is gone would call updateTitle
        // and updateListVisibility on unbound views.
        if (loginReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
        // Released before unbind while the bound scrollPoint reference is still set, since
        // ButterKnife's unbind nulls the bound fields.
        scrollPoint.release();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Pauses the banner's auto-scroll while the fragment is paused; onResume restarts it.
     */
    @Override
    public void onPause() {
        scrollPoint.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        scrollPoint.resume();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Both trip-creation paths start from the host activity, so results for codes 1004 (login) and
     * 1003 (new trip) go to the activity's onActivityResult, not this fragment's.
     */
    @OnClick({R.id.iv_drawer, R.id.tv_create_trip, R.id.tv_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_drawer:
                activity.openDrawer();
                TrackHelper.trackBusinessEvent(activity, "chl_xcy", "抽屉导航", new String[]{"展开"});
                break;
            case R.id.tv_create_trip:
                TrackHelper.trackBusinessEvent(activity, "chl_xcy", "空态-新建行程", new String[]{"任务"});
                // A logged-out user is sent to login instead of the editor. Creating a trip
                // therefore needs a second tap after logging in.
                if (!AccountPrefs.getInstance(getContext()).isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    activity.startActivityForResult(intent, 1004);
                } else {
                    Intent intent = new Intent(activity, QuickRecActivity.class);
                    activity.startActivityForResult(intent, 1003);
                }
                break;
            case R.id.tv_know:
                // Hides the completed/cancelled tip early; otherwise the 8000 ms timer set in
                // queryTripsAndScroll hides it.
                llTripTips.setVisibility(View.GONE);
                TrackHelper.trackPageView(activity, "chl_xcy", "已完成/已取消提示");
                break;
            default:
                break;
        }
    }

    private void initTripViews() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

        loadingView = rootView.findViewById(R.id.loadingProgressbar);

        // Sets the title and drawer lock from login state before the list exists. It runs again
        // from the login receiver.
        updateTitle();

        // the list sits inside a scroll view and must not scroll by itself
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // With vertical scrolling off, every row is laid out at full height. Paging
                // therefore listens to svContent rather than to RecyclerView scroll callbacks, and
                // getJourneyScrollY can read row positions directly.
                return false;
            }
        });

        tripAdapter = new TripAdapter(activity);
        // The listeners are attached to the adapter before it is set on the list, so the first
        // bound rows already have them.
        setItemListeners();
        recyclerView.setAdapter(tripAdapter);

        refreshLyout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                TrackHelper.trackBusinessEvent(activity, "chl_xcy", "刷新", new String[]{});
                // isPullRefresh true and isLoadingFragment false means neither the loading view
                // nor the activity dialog appears; only the pull spinner shows, and every callback
                // stops it.
                queryTrips(false, true);
            }
        });

        // Fires on every scroll change. The bottom is reached when scrollY plus the viewport
        // height equals the content height. For example, 2400 px of content in a 1600 px view is
        // at the bottom only when scrollY is exactly 800.
        svContent.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if ((tripState.equals(TripState.CANCEL) || tripState.equals(TripState.COMPLETE))
                        && ((svContent.getScrollY() + svContent.getHeight()) == svContent.getChildAt(0).getMeasuredHeight())) {
                    if (hasNextPage) {
                        // Cleared before the request so the next scroll events at the bottom do
                        // nothing. refreshTrips sets it again from the response, or to true on
                        // failure.
                        hasNextPage = false;
                        page++;
                        refreshTrips();
                    }
                }
            }
        });

        // At this point bannerList is usually still empty, so the indicator count starts at 0
        // until updateConfig fills it.
        initBanner();

        // Shows the empty state until the first query returns.
        updateListVisibility(false);

        // The icon is shown only when the guide state is "done" and the hint state is "-1"; any
        // other pair of values hides it.
        ivCompleted.setVisibility(!"done".equals(TripUtils.getGuideState(activity)) || !"-1".equals(TripUtils.getHintState(activity)) ? View.GONE : View.VISIBLE);
    }

    private void initBanner() {
        // bindText is left empty, so banner pages show only the loaded image.
        bannerAdapter = new AutoScrollAdapter<LanveDorConfigObj.ConfigData>(getActivity(), bannerList) {

            @Override
            public void bindText(TextView tv, int position, ConfigData data) {
            }

            @Override
            public void bindImage(ImageView iv, int position, ConfigData data) {
                ImageLoader.getInstance().load(data.imgUrl).into(iv);
            }
        };
        bannerAdapter.setOnItemClickListener(new AutoScrollAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                if (data instanceof ConfigData) {
                    // The position is tracked one-based, so the first banner is reported as "1".
                    TrackHelper.trackBusinessEvent(activity, "chl_xcy", "广告位", new String[]{(position + 1) + ""});
                    Router.fromUrl(((ConfigData) data).jumpUrl).open(getActivity());
                }
            }
        });
        // The count comes from bannerList at this moment, which is why updateConfig refills the
        // list before calling initBanner again.
        scrollPoint.setAdapter(bannerAdapter);
        scrollPoint.setCount(bannerList.size());
    }

    private void initTrainEntry() {
        TrainCityLoader trainCityLoader = new TrainCityLoader((BaseActivity) getActivity());
        trainCityLoader.setListener(null);
        trainCityLoader.fetchStations();
    }

    private void initFlightEntry() {
        FlightCityLoader flightCityLoader = new FlightCityLoader((BaseActivity) getActivity());
        flightCityLoader.setListener(null);
        flightCityLoader.requestCityList();
    }

    private void initHotelEntry() {
        StayInCityLoader stayInCityLoader = new StayInCityLoader((BaseActivity) getActivity());
        stayInCityLoader.setListener(null);
        stayInCityLoader.requestCityList();
    }

    private void setItemListeners() {
        // A new operate view and dialog are built for each long press. operateDialog keeps the
        // latest one so the option callbacks below can dismiss it.
        tripAdapter.setLongClickListener(new TripAdapter.OnJourneyItemLongClickListener() {
            @Override
            public void onJourneyItemLongClick(View v, final JourneyItemObj journey) {
                TripOperateView operateView = new TripOperateView(getContext(), journey, new TripOperateView.OperateListener() {
                    @Override
                    public void onNotificationClicked() {
                        // The dialog is dismissed first, then the editor opens in reminder mode
                        // with both flags set and the journey serialized, under request code 1005.
                        operateDialog.dismiss();
                        Intent intent = new Intent(activity, QuickRecActivity.class);
                        Bundle extras = new Bundle();
                        extras.putBoolean("setRemind", true);
                        extras.putBoolean("isUpdate", true);
                        extras.putSerializable("journeyItemObj", journey);
                        intent.putExtras(extras);
                        activity.startActivityForResult(intent, 1005);
                        // The transition is applied right after the activity starts, so it affects
                        // this switch only.
                        ActivityTransitionUtils.applyFadeOutExit(activity, R.anim.ani_bottom_in);
                        TrackHelper.trackBusinessEvent(activity, "chl_xcy", "行程", new String[]{tripState.getLabel(), TripUtils.getJourneyTypeName(journey), "提醒"});
                    }

                    @Override
                    public void onDeleteClicked() {
                        // The span covers the whole label, from 0 to its length, in main_blue.
                        SpannableString spannableString = new SpannableString("删除");
                        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                        spannableString.setSpan(fcs, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // The first listener only tracks the cancel; the second performs the
                        // delete and tracks both events.
                        ConfirmDialog.create(activity, "行程删除后信息将无法还原和查询", "点错了", spannableString, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //取消
                                TrackHelper.trackBusinessEvent(activity, "chl_xcy", "行程删除弹窗", new String[]{"点错了"});
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //确定
                                deleteJourney(journey);
                                TrackHelper.trackBusinessEvent(activity, "chl_xcy", "行程", new String[]{tripState.getLabel(), TripUtils.getJourneyTypeName(journey), "删除"});
                                TrackHelper.trackBusinessEvent(activity, "chl_xcy", "行程删除弹窗", new String[]{"删除"});
                            }
                        }).setGravity(Gravity.CENTER).show();
                        // The operate dialog closes right after the confirm dialog is shown, not
                        // after the user chooses, so only the confirm dialog stays on screen.
                        operateDialog.dismiss();
                    }

                    @Override
                    public void onShareClicked() {
                    }

                    @Override
                    public void onChangeFolderClicked() {
                    }
                });

                // The reminder option is offered only for journeyType "1", the same type that a
                // click opens in the editor.
                operateView.setNotificationVisible("1".equals(journey.journeyType));
                operateDialog = new BusinessTripDialog(getActivity())
                        .addView(operateView)
                        .setGravity(Gravity.CENTER)
                        .setDismissible(true);
                operateDialog.show();
            }
        });

        tripAdapter.setClickListener(new TripAdapter.OnJourneyItemClickListener() {
            @Override
            public void onJourneyItemClick(View v, JourneyItemObj journey) {
                TrackHelper.trackBusinessEvent(activity, "chl_xcy", "行程", new String[]{tripState.getLabel(), TripUtils.getJourneyTypeName(journey), "查看详情"});
                // Routing by type: "1" opens the editor with request code 1002, "2" only shows a
                // toast, and any other type, null included, opens the item's order URL through
                // Router.
                if ("1".equals(journey.journeyType)) {
                    Intent intent = new Intent(activity, QuickRecActivity.class);
                    Bundle extras = new Bundle();
                    extras.putBoolean("isUpdate", true);
                    extras.putSerializable("journeyItemObj", journey);
                    intent.putExtras(extras);
                    activity.startActivityForResult(intent, 1002);
                } else if ("2".equals(journey.journeyType)) {
                    ToastUtils.show("暂不支持查看行程详情", activity);
                } else {
                    // The appended part is percent-encoded and carries tripState.ordinal() as the
                    // category. For example, an ordinal of 1 yields journeyOrderURL followed by
                    // "%3fcategory%3d1".
                    Router.fromUrl(MessageFormat.format("{0}%3fcategory%3d{1}", journey.journeyOrderURL, tripState.ordinal())).open(activity);
                }
            }
        });

        tripAdapter.setActionListener(new TripAdapter.OnJourneyItemActionListener() {
            @Override
            public void onJourneyItemAction(final JourneyItemObj journey, TripItemView itemView) {
                // The flying copy and the drawer-icon rotation start together. Removing the row
                // and updating the server wait for the rotation to end.
                animateToDrawer(journey, itemView);

                Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.ani_drawer_rotate);
                ivDrawer.startAnimation(operatingAnim);
                operatingAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The row is removed locally before the server confirms. If the update
                        // fails, updateJourney reloads the list, which brings the row back.
                        tripAdapter.removeJourneyItem(journey.journeySerialNo);
                        if (tripAdapter.getItemCount() == 0) {
                            updateListVisibility(false);
                        }

                        // isUpdateFinish true flips finishFlag and keeps the item's existing
                        // notifyTime.
                        updateJourney(journey, journey.notifyTime, true);

                        // Shown once in PREPARE while the guide is not yet done. markGuideDone
                        // makes this check fail on every later action.
                        if (!"done".equals(TripUtils.getGuideState(activity)) && tripState.equals(TripState.PREPARE)) {
                            ivCompleted.setVisibility(View.VISIBLE);
                            activity.setRedDotVisible(true);
                            TripUtils.markGuideDone(activity);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                //行程分类点击事件
                TrackHelper.trackBusinessEvent(activity, "chl_xcy", "行程", new String[]{tripState.getLabel(), TripUtils.getJourneyTypeName(journey), tripState.equals(TripState.PREPARE) ? "勾选完成" : "取消完成"});
            }
        });
    }

    /**
     * Overlays a fresh TripItemView copy at the tapped row's place in rlTripLayout. The copy has
     * the row's size and is bound by journey type. Over 700 ms it moves toward the drawer icon
     * while shrinking to zero scale and rotating to 90 degrees.
     */
    private void animateToDrawer(JourneyItemObj journey, TripItemView itemView) {
        TripItemView anim = new TripItemView(activity, itemView.adapter, itemView.position);
        anim.setCurrentTripState(tripState);
        // Type "0" maps subtypes 0, 1 and 2 to flight, hotel and train. Type "1" maps 0 to images,
        // 1 to voice and anything else to mixed. Other types map 0 and 2 to SMS airplane and SMS
        // train. Any other pairing leaves the copy without a bind call.
        if ("0".equals(journey.journeyType)) {
            if ("0".equals(journey.journeySubType)) {
                anim.bind(TripInfoItemView.ViewType.FLIGHT, journey);
            } else if ("1".equals(journey.journeySubType)) {
                anim.bind(TripInfoItemView.ViewType.HOTEL, journey);
            } else if ("2".equals(journey.journeySubType)) {
                anim.bind(TripInfoItemView.ViewType.TRAIN, journey);
            }
        } else {
            if ("1".equals(journey.journeyType)) {
                if ("0".equals(journey.journeySubType)) {
                    anim.bind(TripInfoItemView.ViewType.IMAGES, journey);
                } else if ("1".equals(journey.journeySubType)) {
                    anim.bind(TripInfoItemView.ViewType.VOICE, journey);
                } else {
                    anim.bind(TripInfoItemView.ViewType.MIXED, journey);
                }
            } else {
                if ("0".equals(journey.journeySubType)) {
                    anim.bind(TripInfoItemView.ViewType.SMS_IMPORT_AIRPLANE, journey);
                } else if ("2".equals(journey.journeySubType)) {
                    anim.bind(TripInfoItemView.ViewType.SMS_IMPORT_TRAIN, journey);
                }
            }
        }

        // Copies the original row's current pixel size, so the overlay starts the same size as the
        // row.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemView.getWidth(), itemView.getHeight());
        anim.setLayoutParams(layoutParams);
        int[] item = new int[2];
        itemView.getLocationOnScreen(item);
        int[] rl = new int[2];
        rlTripLayout.getLocationOnScreen(rl);
        anim.setX(item[0]);
        // Only Y is shifted into rlTripLayout's coordinates, by subtracting the container's screen
        // top. For example, a row at screen y 900 in a container at y 200 is placed at y 700.
        anim.setY(item[1] - rl[1]);
        rlTripLayout.addView(anim);

        // Reuses the rl array, which now holds the drawer icon's screen position instead of the
        // container's.
        ivDrawer.getLocationOnScreen(rl);
        // Targets are offset from the icon's screen corner by its size and 20 px. For an icon at
        // (40, 60) sized 48 by 48, translationX ends at 40 - 48 - 20 = -28 and translationY at 60
        // - 48 + 20 = 32.
        ObjectAnimator translateX = ObjectAnimator.ofFloat(anim, "translationX", anim.getX(), rl[0] - ivDrawer.getWidth() - 20);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(anim, "translationY", anim.getY(), rl[1] - ivDrawer.getHeight() + 20);
        // The pivot is set to the copy's current X, so scaling and the 90 degree rotation turn
        // around that horizontal point.
        anim.setPivotX(anim.getX());
        ObjectAnimator rotate = ObjectAnimator.ofFloat(anim, "rotation", 90);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(anim, "scaleX", 1, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(anim, "scaleY", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        // All five animators run together for the same 700 ms.
        animatorSet.play(translateX).with(translateY).with(scaleX).with(scaleY).with(rotate);
        animatorSet.setDuration(700);
        animatorSet.start();
    }

    /**
     * Maps the state to the request's scene code: PREPARE "0", COMPLETE "1", CANCEL "2", and any
     * other state "3".
     */
    private String getQueryScene() {
        return tripState.equals(TripState.PREPARE) ? "0" : tripState.equals(TripState.COMPLETE) ? "1" : tripState.equals(TripState.CANCEL) ? "2" : "3";
    }

    /**
     * Each of the three sections shows only when its data is non-null and non-empty. Banner and
     * privilege rows also show only in PREPARE, while the booking row shows in every state. Bound
     * views must exist when this is called.
     */
    public void updateConfig(LanveDorConfigObj obj) {
        if (obj.banner != null && CollectionUtils.getSize(obj.banner.data) > 0) {
            scrollPoint.setVisibility(tripState.equals(TripState.PREPARE) ? View.VISIBLE : View.GONE);
            // The list is refilled in place and initBanner then builds a new adapter and count, so
            // the indicator matches the new size.
            bannerList.clear();
            bannerList.addAll(obj.banner.data);
            initBanner();
        } else {
            // The old adapter is kept but its list is now empty, and the indicator is hidden.
            bannerList.clear();
            scrollPoint.setVisibility(View.GONE);
        }

        if (obj.journeyBook != null && CollectionUtils.getSize(obj.journeyBook.data) > 0) {
            llJourneyBook.setVisibility(View.VISIBLE);
            // Old entries are cleared first, so repeated config updates do not stack duplicates.
            llJourneyBook.removeAllViews();
            journeyBookData = obj.journeyBook.data;
            addJourneyBookItems(journeyBookData);
        } else {
            llJourneyBook.setVisibility(View.GONE);
        }

        if (obj.privilege != null && CollectionUtils.getSize(obj.privilege.data) > 0) {
            rlPrivilegeInfo.setVisibility(tripState.equals(TripState.PREPARE) ? View.VISIBLE : View.GONE);
            // The label and items are filled even when the row is hidden outside PREPARE, so
            // updateViewVisibility can show them later without new config.
            tvVip.setText(obj.privilege.typeName);
            llPrivilege.removeAllViews();
            addPrivilegeItems(obj.privilege.data);
        } else {
            rlPrivilegeInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true consumes the long press, so no click handling follows the debug route.
     */
    @OnLongClick(R.id.actionbar)
    boolean callDebug() {
        Router.fromUrl(DebugRoute.START).open(getActivity());
        return true;
    }

    /**
     * Fetches the next page of 20 for the current scene and appends its groups to the adapter. The
     * caller must have already incremented page, and the logged-out case only stops the spinner.
     */
    public void refreshTrips() {
        if (!AccountPrefs.getInstance(getContext()).isLoggedIn()) {
            refreshLyout.setRefreshing(false);
            return;
        }
        QueryTripReqBody reqBody = new QueryTripReqBody();
        reqBody.memberId = AccountPrefs.getInstance(getContext()).getMemberId();
        reqBody.queryType = "1";
        reqBody.queryScene = getQueryScene();
        reqBody.pageSize = "20";
        reqBody.page = page + "";
        GatewayRequest gatewayRequest = new GatewayRequest(JourneyApi.QUERY_TRIP);
        sendRequest(RequestFactory.create(gatewayRequest, reqBody, QueryTripResBody.class), new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Rolls page back and re-enables paging, so the next scroll to the bottom retries
                // the same page.
                page--;
                hasNextPage = true;
                showToast(jsonResponse.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                page--;
                hasNextPage = true;
                showToast(errorInfo.getDesc());
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (jsonResponse != null && jsonResponse.getPreParseResponseBody() != null) {
                    QueryTripResBody response = (QueryTripResBody) jsonResponse.getPreParseResponseBody();
                    tripAdapter.appendGroups(response.journeyGroups);
                    int totalSize = StringParser.parseIntValue(response.totalSize);
                    // A page counts as full only when totalSize is 20. For example, 20 keeps
                    // paging on, while 13 stops it and switches the footer to no_more_data.
                    hasNextPage = totalSize == 20;
                    if (!hasNextPage) {
                        tvNoMoreData.setText(getResources().getString(R.string.no_more_data));
                    }
                }
            }
        });
    }

    /**
     * Full reload without a scroll target.
     */
    public void queryTrips(boolean isLoadingFragment, boolean isPullRefresh) {
        queryTripsAndScroll(isLoadingFragment, isPullRefresh, null);
    }

    /**
     * Reloads the current state's first page and replaces the adapter's groups. The flags pick one
     * loading indicator: isLoadingFragment uses the in-fragment view, otherwise a non-pull call
     * uses the activity dialog, and a pull refresh uses only the spinner. Every callback hides the
     * same indicator before doing anything else.
     */
    public void queryTripsAndScroll(final boolean isLoadingFragment, final boolean isPullRefresh, final String scrollSerialNo) {
        // No indicator has been shown yet, so stopping the spinner is all that is needed before
        // returning.
        if (!AccountPrefs.getInstance(getContext()).isLoggedIn()) {
            refreshLyout.setRefreshing(false);
            return;
        }

        if (isLoadingFragment) {
            showLoading(true);
        } else if (!isPullRefresh && activity != null) {
            activity.showLoadingDialog(true);
        }

        QueryTripReqBody reqBody = new QueryTripReqBody();
        reqBody.memberId = AccountPrefs.getInstance(getContext()).getMemberId();
        reqBody.queryType = "1";
        reqBody.queryScene = getQueryScene();
        // Only COMPLETE and CANCEL send paging fields, asking for page 1 of 20; PREPARE requests
        // carry none.
        if (tripState.equals(TripState.CANCEL) || tripState.equals(TripState.COMPLETE)) {
            reqBody.pageSize = "20";
            reqBody.page = "1";
        }
        GatewayRequest gatewayRequest = new GatewayRequest(JourneyApi.QUERY_TRIP);
        sendRequest(RequestFactory.create(gatewayRequest, reqBody, QueryTripResBody.class), new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                refreshLyout.setRefreshing(false);
                if (isLoadingFragment) {
                    showLoading(false);
                } else if (!isPullRefresh && activity != null) {
                    activity.showLoadingDialog(false);
                }
                // A business error in PREPARE falls back to the create-trip empty state. Other
                // states show the error layout with the server's message.
                if (tripState.equals(TripState.PREPARE)) {
                    updateViewVisibility();
                    updateListVisibility(false);
                } else {
                    showErrorView(jsonResponse.getRspDesc());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                refreshLyout.setRefreshing(false);
                if (isLoadingFragment) {
                    showLoading(false);
                } else if (!isPullRefresh && activity != null) {
                    activity.showLoadingDialog(false);
                }
                // A network error only shows a toast, so the views keep whatever they showed
                // before.
                showToast(errorInfo.getDesc());
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                refreshLyout.setRefreshing(false);
                if (isLoadingFragment) {
                    showLoading(false);
                } else if (!isPullRefresh && activity != null) {
                    activity.showLoadingDialog(false);
                }

                if (jsonResponse != null && jsonResponse.getPreParseResponseBody() != null) {
                    // setTripState comes before setGroups, so the adapter already has the new
                    // state when it receives the groups.
                    queryResult = (QueryTripResBody) jsonResponse.getPreParseResponseBody();
                    tripAdapter.setTripState(tripState);
                    tripAdapter.setGroups(queryResult.journeyGroups);
                    // Reset so the next refreshTrips, after its increment, asks for page 2.
                    page = 1;
                    int totalSize = StringParser.parseIntValue(queryResult.totalSize);
                    // Same full-page rule as refreshTrips. It is set before updateListVisibility,
                    // which reads hasNextPage to choose the footer text.
                    hasNextPage = totalSize == 20;
                    boolean hasData = CollectionUtils.getSize(queryResult.journeyGroups) > 0;
                    updateViewVisibility();
                    updateListVisibility(hasData);
                    if (hasData) {
                        // Each tip shows at most once per stored flag and hides itself after 8000
                        // ms. The flag is marked at once, so hiding it early with tv_know does not
                        // bring it back on the next query.
                        if (tripState.equals(TripState.COMPLETE) && TripUtils.isTipNotShown(activity)) {
                            tvTripTips.setText(getResources().getString(R.string.no_more_data_desc_for_complete));
                            llTripTips.setVisibility(View.VISIBLE);
                            llTripTips.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The null check covers onDestroyView running before the 8
                                    // seconds pass, because ButterKnife's unbind sets llTripTips
                                    // to null.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (llTripTips != null) {
                                                llTripTips.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }, 8000);
                            TripUtils.markTipShown(activity);
                        } else if (tripState.equals(TripState.CANCEL) && TripUtils.isPromptNotShown(activity)) {
                            tvTripTips.setText(getResources().getString(R.string.no_more_data_desc_for_cancel));
                            llTripTips.setVisibility(View.VISIBLE);
                            llTripTips.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (llTripTips != null) {
                                                llTripTips.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }, 8000);
                            TripUtils.markPromptShown(activity);
                        } else {
                            llTripTips.setVisibility(View.GONE);
                        }
                    }

                    // Scrolls only when a target serial number was given and the list has data.
                    // The 500 ms delay lets the new rows lay out before their positions are read.
                    if (hasData && !TextUtils.isEmpty(scrollSerialNo)) {
                        svContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // svContent is null if the view was unbound during the delay.
                                if (svContent == null) {
                                    return;
                                }
                                int needScrollY = getJourneyScrollY(scrollSerialNo);
                                svContent.smoothScrollTo(0, needScrollY);
                            }
                        }, 500);
                    }
                }
            }
        });
    }

    /**
     * Adds the measured heights of every group before the target's group, then the item's top
     * inside its group container, then 36dp. For example, groups of 300 and 450 px, an item top of
     * 120 and 36dp at 108 px give 978. If no item matches, the result is 0. getHolders() is
     * assumed to be indexed the same way as journeyGroups.
     */
    private int getJourneyScrollY(String journeySerialNo) {
        int result = 0;
        int y = 0;
        ArrayList<JourneyGroupObj> journeyGroups = queryResult.journeyGroups;
        for (int groupIndex = 0; groupIndex < journeyGroups.size(); ++groupIndex) {
            JourneyGroupObj group = journeyGroups.get(groupIndex);
            if (CollectionUtils.getSize(group.journeyItems) > 0) {
                for (int itemIndex = 0; itemIndex < group.journeyItems.size(); ++itemIndex) {
                    JourneyItemObj item = group.journeyItems.get(itemIndex);
                    if (item.journeySerialNo.equals(journeySerialNo)) {
                        TripAdapter.TripGroupViewHolder viewHolder = (TripAdapter.TripGroupViewHolder) (RecyclerView.ViewHolder) tripAdapter.getHolders().get(groupIndex);
                        // If the container has fewer children than itemIndex, only the group
                        // offset plus 36dp is returned.
                        if (itemIndex < viewHolder.itemContainer.getChildCount()) {
                            View child = viewHolder.itemContainer.getChildAt(itemIndex);
                            if (child != null) {
                                y = y + child.getTop();
                            }
                        }

                        return y + DensityUtils.dp2px(activity, 36F);
                    }
                }
            }

            y = y + ((RecyclerView.ViewHolder) tripAdapter.getHolders().get(groupIndex)).itemView.getMeasuredHeight();
        }

        return result;
    }

    /**
     * Shows a blocking dialog and sends the item's serial number. On success it removes the row
     * locally; on failure the row stays and a toast shows the reason.
     */
    private void deleteJourney(final JourneyItemObj journey) {
        activity.showLoadingDialog("正在删除...", true);
        final DeleteTripItemReqBody reqBody = new DeleteTripItemReqBody();
        reqBody.memberId = AccountPrefs.getInstance(getContext()).getMemberId();
        reqBody.journeySerialNo = journey.journeySerialNo;
        GatewayRequest gatewayRequest = new GatewayRequest(JourneyApi.DELETE_TRIP_ITEM);
        sendRequest(RequestFactory.create(gatewayRequest, reqBody), new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                activity.showLoadingDialog(false);
                showToast(jsonResponse.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                activity.showLoadingDialog(false);
                showToast(errorInfo.getDesc());
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                activity.showLoadingDialog(false);
                // The local alarm is cancelled using the serial number's hashCode as its
                // notification id.
                TCNotificationBar.cancelAlarmNotification(getContext(), reqBody.journeySerialNo.hashCode());

                tripAdapter.removeJourneyItem(journey.journeySerialNo);
            }
        });
    }

    /**
     * Each entry gets width 0 and weight 1, so all entries share the row equally. Clicks open the
     * entry's jumpUrl without any login check.
     */
    private void addJourneyBookItems(List<ConfigData> configDatas) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;

        for (final ConfigData data : configDatas) {
            View journeyBook = View.inflate(getContext(), R.layout.journey_book_item_layout, null);
            ImageView ivJourney = (ImageView) journeyBook.findViewById(R.id.iv_journey);
            TextView tvJourney = (TextView) journeyBook.findViewById(R.id.tv_journey);
            tvJourney.setText(data.title);
            // The placeholder is chosen by exact title text; any other title gets icon_default.
            int defResId = "机票".equals(data.title) ? R.drawable.icon_flight_new : "酒店".equals(data.title) ? R.drawable.icon_hotel_new : "火车票".equals(data.title) ? R.drawable.icon_train_new : R.drawable.icon_default;
            ImageLoader.getInstance().load(data.imgUrl).placeholder(defResId).into(ivJourney);
            journeyBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackHelper.trackBusinessEvent(activity, "chl_xcy", "空态-新建行程", new String[]{data.title});
                    Router.fromUrl(data.jumpUrl).open(getActivity());
                }
            });

            llJourneyBook.addView(journeyBook, lp);
        }
    }

    /**
     * Builds privilege entries with equal weights. Unlike booking entries, a click while logged
     * out routes to login with request code 9999 instead of jumpUrl.
     */
    private void addPrivilegeItems(List<ConfigData> configDatas) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;

        for (int i = 0; i < configDatas.size(); ++i) {
            final ConfigData data = configDatas.get(i);
            View privilegeItem = View.inflate(getContext(), R.layout.vip_privilege_item_layout, null);
            ImageView ivPrivilege = (ImageView) privilegeItem.findViewById(R.id.iv_privilege_image);
            TextView tvTitle = (TextView) privilegeItem.findViewById(R.id.tv_privilege_title);
            TextView tvSub = (TextView) privilegeItem.findViewById(R.id.tv_privilege_sub);
            View divider = privilegeItem.findViewById(R.id.vertical_line);
            // The divider is hidden only on the last entry. With three entries, dividers follow
            // the first and second.
            divider.setVisibility(i == configDatas.size() - 1 ? View.GONE : View.VISIBLE);
            tvTitle.setText(data.title);
            tvSub.setText(data.desc);
            int defResId = "月月免邮".equals(data.title) ? R.drawable.icon_free : "VIP贵宾厅".equals(data.title) ? R.drawable.icon_sofa : R.drawable.icon_default;
            privilegeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackHelper.trackBusinessEvent(activity, "chl_xcy", "会员特权", new String[]{data.title});
                    if (!AccountPrefs.getInstance(getContext()).isLoggedIn()) {
                        Router.fromUrl(LoginInterceptRoute.INTERCEPT_LOGIN).requestCode(9999).open(getActivity());
                    } else {
                        Router.fromUrl(data.jumpUrl).open(getActivity());
                    }
                }
            });
            ImageLoader.getInstance().load(data.imgUrl).placeholder(defResId).into(ivPrivilege);

            llPrivilege.addView(privilegeItem, lp);
        }
    }

    /**
     * Called on every query response except a network error. It shows the list area, hides the
     * error layout, and shows the banner only in PREPARE when items exist.
     */
    private void updateViewVisibility() {
        refreshLyout.setVisibility(View.VISIBLE);
        rlPrivilegeInfo.setVisibility(tripState.equals(TripState.PREPARE) ? View.VISIBLE : View.GONE);
        scrollPoint.setVisibility(tripState.equals(TripState.PREPARE) && CollectionUtils.getSize(bannerList) > 0 ? View.VISIBLE : View.GONE);
        errLayout.setVisibility(View.GONE);
    }

    /**
     * With data, the footer reads no_more_data_to_add in PREPARE, loading_more_data while
     * hasNextPage is true, and no_more_data otherwise. Without data, PREPARE shows create-trip,
     * COMPLETE and CANCEL show the error layout with their message, and any other state shows
     * neither.
     */
    private void updateListVisibility(boolean hasJourneys) {
        boolean isPrepare = tripState.equals(TripState.PREPARE);
        if (hasJourneys) {
            recyclerView.setVisibility(View.VISIBLE);
            rlNoMoreData.setVisibility(View.VISIBLE);
            rlCreateTrip.setVisibility(View.GONE);
            tvNoMoreData.setText(getResources().getString(isPrepare ? R.string.no_more_data_to_add : hasNextPage ? R.string.loading_more_data : R.string.no_more_data));
            // The multi button shows only in PREPARE while the host's current item is 0.
            activity.showMultiBtn(activity.getCurrentItem() == 0 && isPrepare);
        } else {
            recyclerView.setVisibility(View.GONE);
            rlNoMoreData.setVisibility(View.GONE);
            if (isPrepare) {
                rlCreateTrip.setVisibility(View.VISIBLE);
            } else {
                rlCreateTrip.setVisibility(View.GONE);
                if (tripState.equals(TripState.COMPLETE)) {
                    showErrorView(getResources().getString(R.string.no_more_data_desc_for_complete));
                } else if (tripState.equals(TripState.CANCEL)) {
                    showErrorView(getResources().getString(R.string.no_more_data_desc_for_cancel));
                }
            }

            activity.showMultiBtn(false);
        }
    }

    /**
     * When logged out, the drawer is locked and the title is a fixed text that cannot be clicked.
     * When logged in, the title shows the state label and opens the drawer actions.
     */
    private void updateTitle() {
        if (AccountPrefs.getInstance(getContext()).isLoggedIn()) {
            activity.setDrawerEnable(true);
            tvTripTitle.setText(tripState.getLabel());
            tvTripTitle.setClickable(true);
        } else {
            activity.setDrawerEnable(false);
            tvTripTitle.setText("差旅无忧");
            tvTripTitle.setClickable(false);
        }
    }

    /**
     * Hiding refreshLyout also hides the list, banner and privilege rows inside it; reset clears
     * the error layout's earlier content before the new tips are shown.
     */
    private void showErrorView(String tips) {
        refreshLyout.setVisibility(View.GONE);
        errLayout.setVisibility(View.VISIBLE);
        errLayout.reset();
        errLayout.show(tips, R.drawable.icon_no_trips);
    }

    /**
     * tripState is set first because getQueryScene and every callback read it. The reload uses the
     * activity's loading dialog and scrolls to journeySerialNo when one is given.
     */
    public void switchState(TripState state, String journeySerialNo) {
        tripState = state;
        activity.showMultiBtn(false);
        tvTripTitle.setText(tripState.getLabel());
        queryTripsAndScroll(false, false, journeySerialNo);
    }

    public void showToast(String msg) {
        ToastUtils.show(msg, getActivity());
    }

    /**
     * Swaps the in-fragment progress view with the list area, so only one of them is ever visible.
     */
    public void showLoading(boolean isShowLoading) {
        loadingView.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
        refreshLyout.setVisibility(isShowLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * Login and logout are handled the same way. After logout, queryTrips returns early as logged
     * out, so the empty state set just before it stays on screen.
     */
    private void registerLoginReceiver() {
        LocalBroadcastManager loginBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter loginIntentFilter = new IntentFilter();
        loginIntentFilter.addAction("business_travel_login");
        loginIntentFilter.addAction("business_travel_logout");
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateTitle();
                updateListVisibility(false);
                queryTrips(true, false);
            }
        };
        loginBroadcastManager.registerReceiver(loginReceiver, loginIntentFilter);
    }

    public TripState getTripState() {
        return tripState;
    }

    /**
     * Records a page view each time the fragment becomes visible to the user in the host's pager.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TrackAgent.getInstance(LanveDorApplication.getApplication()).trackPage("chl_xcy");
        }
    }

    public void setCompletedVisible(boolean visible) {
        ivCompleted.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts adapter items, which include pages appended by refreshTrips and exclude rows removed
     * locally.
     */
    public boolean hasJourneys() {
        return tripAdapter.getItemCount() > 0;
    }

    /**
     * Sends the whole item back with the given notifyTime. When isUpdateFinish is true, finishFlag
     * "0" becomes "1" and any other value, null included, becomes "0"; otherwise the flag is sent
     * unchanged.
     */
    public void updateJourney(final JourneyItemObj journey, String notifyTime, boolean isUpdateFinish) {
        UpdateTripItemReqBody reqBody = new UpdateTripItemReqBody();
        reqBody.memberId = AccountPrefs.getInstance(activity).getMemberId();
        reqBody.journeySerialNo = journey.journeySerialNo;
        reqBody.startTime = journey.startTime;
        reqBody.endTime = journey.endTime;
        reqBody.fullDayFlag = journey.fullDayFlag;
        reqBody.desc = journey.desc;
        reqBody.notifyTime = notifyTime;
        reqBody.finishFlag = isUpdateFinish ? ("0".equals(journey.finishFlag) ? "1" : "0") : journey.finishFlag;
        reqBody.files = journey.files;
        reqBody.feedbackFlag = journey.feedbackFlag;

        GatewayRequest gatewayRequest = new GatewayRequest(JourneyApi.UPDATE_TRIP_ITEM);
        sendRequest(RequestFactory.create(gatewayRequest, reqBody), new ResponseCallback() {
            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                showToast(jsonResponse.getRspDesc());
                // Callers change the list before this request, so a failure reloads the list
                // without a loading indicator to show the server's state again. Success needs no
                // further work.
                queryTripsAndScroll(false, true, null);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                showToast(errorInfo.getDesc());
                queryTripsAndScroll(false, true, null);
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            }
        });
    }
}
