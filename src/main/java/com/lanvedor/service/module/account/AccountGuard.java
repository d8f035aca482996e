/*
 * Keeps one process-wide guard, bound to the first BaseActivity that asks for it. On an
 * action.query.info broadcast it reloads the member profile through MemberProfileLoader and, on
 * success, notifies registered ChangeListeners. checkLoginStatus looks at a logged-in session's
 * stored login time and, if it is more than 30 days old, shows a non-cancelable dialog that routes
 * to login. The constructor registers the receiver, so release must be called to unregister it,
 * drop all observers and clear the singleton before another activity can get a fresh guard.
 */
package com.lanvedor.service.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import com.lanvedor.service.component.activity.BaseActivity;
import com.lanvedor.service.config.route.LoginInterceptRoute;
import com.lanvedor.service.global.prefs.UserSession;
import com.lanvedor.service.module.account.observable.CallbackObservable;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.date.DateUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.util.Calendar;

public class AccountGuard extends CallbackObservable {

    private static AccountGuard instance;

    private BaseActivity activity;
    private QueryInfoReceiver queryReceiver;

    private AccountGuard(BaseActivity activity) {
        this.activity = activity;
        registerReceiver();
    }

    /**
     * Once an instance exists, later calls return it and ignore their activity argument until
     * release clears it.
     */
    public static AccountGuard getInstance(BaseActivity activity) {
        if (instance == null) {
            instance = new AccountGuard(activity);
        }
        return instance;
    }

    /**
     * 刷新个人信息
     */
    private void refreshProfile() {
        MemberProfileLoader.refreshMember(activity, new MemberProfileLoader.MemberRefreshCallback() {
            @Override
            public void onSuccess2() {
                if (activity != null) {
                    notifyObservers();
                }
            }

            @Override
            public void onFailure() {
                // do nothing
            }
        });
    }

    /**
     * 检测会话是否超时
     */
    private void checkSessionTimeout() {
        // With no stored login time there is nothing to measure, so no dialog is shown.
        if (TextUtils.isEmpty(AccountPrefs.getInstance(activity).getLoginTime())) {
            return;
        }

        Calendar mCalendar = Calendar.getInstance();
        // The stored login time is read as epoch milliseconds; a non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        mCalendar.setTimeInMillis(Long.parseLong(AccountPrefs.getInstance(activity).getLoginTime()));
        int result = DateUtils.daysBetween(mCalendar, Calendar.getInstance());
        // Strictly greater than 30: a result of 30 days passes, while 31 shows the dialog.
        if (result > 30) {
            showReloginDialog();
        }
    }

    /**
     * 显示重新登录对话框
     */
    private void showReloginDialog() {
        // setCancelable(false) leaves the relogin button, which opens the login intercept route,
        // as the only way out of the dialog.
        ConfirmDialog.create(activity, "为保证您的账号安全，请重新登录", "重新登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.from(LoginInterceptRoute.INTERCEPT_LOGIN).open(activity);
            }
        }).setCancelable(false).show();
    }

    private void registerReceiver() {
        if (queryReceiver == null) {
            queryReceiver = new QueryInfoReceiver();
        }
        // The same action string is checked again inside QueryInfoReceiver.
        IntentFilter filter = new IntentFilter("action.query.info");
        activity.registerReceiver(queryReceiver, filter);
    }

    private void unregisterReceiver() {
        if (queryReceiver != null) {
            // Nulling the field after unregistering turns a second call into a no-op, since
            // Android throws when unregistering a receiver that is not registered.
            activity.unregisterReceiver(queryReceiver);
            queryReceiver = null;
        }
    }

    public void checkLoginStatus() {
        if (UserSession.isLoggedIn(activity)) {
            checkSessionTimeout();
        }
    }

    public void release() {
        unregisterReceiver();
        unregisterAll();
        // Clearing the static reference lets the next getInstance build a new guard, with its own
        // receiver, for another activity.
        instance = null;
    }

    private class QueryInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and any other action are ignored.
            if (intent == null || !"action.query.info".equals(intent.getAction())) {
                return;
            }
            refreshProfile();
        }
    }

}
