/*
 * Exposes contact, mailing-address, device-info, login and contact-picking calls to page
 * JavaScript. Each is forwarded through the inherited handler, which takes the JS API name from
 * the calling method and runs the plugin later on the UI thread.
 */
package com.lanvedor.service.module.webapp.core.jsinterface;

import android.webkit.JavascriptInterface;

import com.lanvedor.service.module.webapp.core.plugin.user.GetDeviceInfoPlugin;
import com.lanvedor.service.module.webapp.core.plugin.user.UserLoginPlugin;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.lanvedor.service.module.webapp.core.utils.jsbridge.JsInterfaceType;
import com.lanvedor.service.module.webapp.plugin.user.GetContactsPlugin;
import com.lanvedor.service.module.webapp.plugin.user.GetMailingAddressPlugin;

/**
 * 描述：个人信息
 */

public class WebappUser extends BaseJsInterface {


	public WebappUser(WebappContext iWebapp, JsInterfaceType jsInterfaceApi) {
		super(iWebapp, jsInterfaceApi);
	}

	/**
	 * 获取设置常用联系人
	 *
	 * @param formatString 参数
	 */
	@JavascriptInterface
	public void get_contacts(String formatString) {
		handler(formatString, GetContactsPlugin.class);
	}

	/**
	 * 获取设备信息
	 *
	 * @param formatString 参数
	 */
	@JavascriptInterface
	public void get_device_info(String formatString) {
		handler(formatString, GetDeviceInfoPlugin.class);
	}

	/**
	 * 获取设置常用邮寄地址
	 *
	 * @param formatString 参数
	 */
	@JavascriptInterface
	public void get_mailing_address(String formatString) {
		handler(formatString, GetMailingAddressPlugin.class);
	}

	/**
	 * 通用选常用联系人
	 *
	 * @param formatString 参数
	 */
	@JavascriptInterface
	public void pick_flight_common_contacts(String formatString) {
		// The plugin is named by a class-name string rather than a class literal, so this
		// interface compiles without a reference to that class. The string must match the plugin's
		// fully qualified name exactly.
		handler(formatString, "com.qualerel.go.project.internalflight.traveler.plugin.PickFlightCommonContactsPlugin");
	}

	/**
	 * 确保用户登录
	 *
	 * @param formatString 参数
	 */
	@JavascriptInterface
	public void user_login(String formatString) {
		// Returns at once, so the page cannot learn the login outcome from this call itself.
		handler(formatString, UserLoginPlugin.class);
	}

}
