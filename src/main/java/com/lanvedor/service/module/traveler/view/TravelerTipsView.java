/*
 * Shows one tip line about how many travelers are selected out of a total. The line is built from
 * a template chosen by tipType and redrawn on each setSelectedCount call. Types 0 to 2 take a
 * string resource that is formatted with total, label and count, with orange colouring. Type 3
 * uses a caller-supplied HTML template with a count placeholder.
 */
package com.lanvedor.service.module.traveler.view;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.qualerel.utils.string.style.StyledTextBuilder;

/**
 * 描述：旅客提示信息Layout
 *
 */
public class TravelerTipsView extends LinearLayout {

    private TextView tipView;

    private String template;

    private String customTip;

    private String label;

    private int tipType;

    private int total;

    /**
     * 构造方法
     *
     * @param context   上下文
     * @param label     文本标签
     * @param total     总数
     * @param tipType   提示信息模板类型
     * @param customTip 定制的提示信息模板
     */
    public TravelerTipsView(Context context, String label, int total, int tipType, String customTip) {
        super(context);
        this.label = label;
        this.total = total;
        this.tipType = tipType;
        // customTip must be stored before getTipTemplate runs, because type 3 returns it. template
        // in turn must exist before initViews, which calls setSelectedCount(0).
        this.customTip = TextUtils.isEmpty(customTip) ? "" : customTip;
        this.template = getTipTemplate(tipType);
        initViews();
    }

    /**
     * 获取提示信息模板
     *
     * @param tipType 提示信息模板类型
     * @return 提示信息模板
     */
    private String getTipTemplate(int tipType) {
        String template;
        // Any value outside 0 to 3 falls back to the same exact-count template as 0.
        switch (tipType) {
            case 0:
                template = getResources().getString(R.string.traveler_list_tip_exact);
                break;

            case 1:
                template = getResources().getString(R.string.traveler_list_tip_max);
                break;

            case 2:
                template = getResources().getString(R.string.traveler_list_tip_min);
                break;

            case 3:
                template = this.customTip;
                break;

            default:
                template = getResources().getString(R.string.traveler_list_tip_exact);
                break;
        }
        return template;
    }

    /**
     * 初始化
     */
    private void initViews() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.traveler_list_tips, this);
        tipView = (TextView) findViewById(R.id.tv_main);
        setSelectedCount(0);
    }

    /**
     * 生成指定数目的提示信息
     *
     * @param count 已选旅客数目
     * @return 提示信息字符串
     */
    private SpannableStringBuilder buildTip(int count) {
        // Arguments are passed by position as total, label, count, total, so a resource template
        // consumes them in that order or refers to them by index.
        String tip = String.format(template, total, label, count, total);
        SpannableStringBuilder ssb = new StyledTextBuilder(tip, String.valueOf(total))
                .setColor(getResources().getColor(R.color.main_orange)).getBuilder();
        // Also colours the first character of the tip orange, whatever it is; this span range
        // needs the tip to be at least one character long.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_orange)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 设置已选择旅客标识数目，会生成对应的提示信息
     *
     * @param count 已选旅客标识数目
     */
    @SuppressWarnings("deprecation")
    public void setSelectedCount(int count) {
        if (3 == tipType) {
            // For the custom template, each literal #mCount is replaced with the count before the
            // HTML is parsed; format arguments and orange colouring are not applied on this path.
            tipView.setText(Html.fromHtml(template.replaceAll("#mCount", "" + count)));
        } else {
            tipView.setText(buildTip(count));
        }

    }
}
