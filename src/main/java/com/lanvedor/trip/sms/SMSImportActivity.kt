/*
 * Lets the user paste a booking-confirmation SMS from the clipboard and sends it, with member and
 * device ids, to the journey-parsing gateway. Pasting swaps the paste button for a delete icon and
 * enables import, and delete reverses both. On success the first parsed journey's serial number is
 * passed to the home route. On either error kind a toast is shown, the screen is reset through the
 * delete handler, and a tracking event is logged. Views are found lazily by id, while a
 * ButterKnife binding is made in onCreate and released in onDestroy.
 */
package com.lanvedor.trip.sms

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.lanvedor.R
import com.lanvedor.api.JourneyApi
import com.lanvedor.entity.reqbody.SMSReqBody
import com.lanvedor.entity.resbody.SMSResBody
import com.lanvedor.service.component.activity.ActionBarActivity
import com.lanvedor.service.config.route.HomeRoute
import com.qualerel.utils.DeviceUtils
import com.lanvedor.service.module.prefs.AccountPrefs as AccountShare
import com.lanvedor.util.TrackHelper
import com.qualerel.netframe.GatewayRequest
import com.qualerel.netframe.RequestFactory
import com.qualerel.netframe.ResponseCallback
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.urlroute.Router
import com.qualerel.utils.ui.ToastUtils

/**
 * Imports a journey from a pasted booking-confirmation SMS.
 */

class SMSImportActivity : ActionBarActivity() {
    /**
     * Each lookup runs on first access, so it must follow setContentView, or the null result fails
     * the cast.
     */
    private val tvSms: TextView by lazy { findViewById(R.id.tv_sms) as TextView }
    private val btnPaste: Button by lazy { findViewById(R.id.btn_paste) as Button }
    private val btnImport: Button by lazy { findViewById(R.id.btn_import) as Button }
    private val ivDel: ImageView by lazy { findViewById(R.id.iv_del) as ImageView }

    override fun getTrackName(): String {
        // The same name is reused as the event category in the tracking calls below.
        return "chl_dxdr"
    }

    private lateinit var unbind: Unbinder
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sms_import)
        unbind = ButterKnife.bind(this)
        setupViews()
    }

    private fun setupViews() {
        title = "短信导入"
        setBackEnabled()
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest)

        btnPaste.setOnClickListener {
            // Only a primary clip with a plain-text type is accepted, and anything else falls
            // through to the hint toast.
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Gets the clipboard data from the clipboard
            if (clipboard!!.hasPrimaryClip() && clipboard.primaryClipDescription!!.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                // Only the first clip item is read; text over 200 characters is cut, so a
                // 350-character message keeps characters 0 to 199.
                val item = clipboard.primaryClip!!.getItemAt(0)
                if (item.text.length > 200) {
                    tvSms.text = item.text.subSequence(0, 200).toString()
                } else {
                    tvSms.text = item.text
                }
                btnPaste.visibility = View.GONE
                ivDel.visibility = View.VISIBLE
                btnImport.isEnabled = true
            } else {
                // Shown when the clipboard holds no plain text, together with a tracking event.
                ToastUtils.showToast("请先复制您的行程确认短信", mActivity)
                TrackHelper.trackBusinessEvent(mActivity, "chl_dxdr", "提示", "无内容")
            }
        }
        ivDel.setOnClickListener {
            // Restores the unpasted state; the error handlers below call this through
            // performClick.
            tvSms!!.text = ""
            ivDel.visibility = View.GONE
            btnPaste.visibility = View.VISIBLE
            btnImport.isEnabled = false
        }

        btnImport!!.setOnClickListener {
            val memberId = AccountShare.getInstance(mActivity).memberId
            val deviceId = DeviceUtils.getDeviceId(mActivity)
            // The trimmed displayed text is sent, so it is at most 200 characters from the paste
            // step.
            val sms = tvSms!!.text.trim().toString()
            val smsReqBody = SMSReqBody(memberId, deviceId, sms)
            val smsRes = GatewayRequest(JourneyApi.ADD_PARSER_JOURNEY)
            sendRequest(RequestFactory.create(smsRes, smsReqBody, SMSResBody::class.java), object : ResponseCallback() {
                override fun onSuccess(jsonResponse: JsonResponse?, requestInfo: RequestInfo?) {
                    // The body was requested as SMSResBody in RequestFactory.create, so it is cast
                    // back here; only journeyItems[0] is used.
                    val smsResBody = jsonResponse!!.getPreParseResponseBody() as SMSResBody?
                    val bundle = Bundle()
                    bundle.putString("journeyID", smsResBody!!.journeyItems[0].journeySerialNo)
                    // The category is always "0" for a journey imported from an SMS.
                    bundle.putString("category", "0")
                    Router.from(HomeRoute.HOME).withBundle(bundle).open(mActivity)
                }

                override fun onError(errorInfo: ErrorInfo?, requestInfo: RequestInfo?) {
                    ToastUtils.showToast("未在您的短信中找到行程信息，无法导入", mActivity)
                    // Reuses the delete handler, so the user must paste again before another
                    // import.
                    ivDel.performClick()
                    TrackHelper.trackBusinessEvent(mActivity, "chl_dxdr", "提示", "解析不成功")
                }

                // Business errors get the same toast, reset and tracking as transport errors.
                override fun onBizError(jsonResponse: JsonResponse?, requestInfo: RequestInfo?) {
                    ToastUtils.showToast("未在您的短信中找到行程信息，无法导入", mActivity)
                    ivDel.performClick()
                    TrackHelper.trackBusinessEvent(mActivity, "chl_dxdr", "提示", "解析不成功")
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding made in onCreate.
        unbind.unbind()
    }

    override fun onNavigationClick() {
        finish()
    }
}
