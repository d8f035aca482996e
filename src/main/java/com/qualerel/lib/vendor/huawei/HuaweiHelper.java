package com.qualerel.lib.vendor.huawei;

import android.app.Application;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Huawei builds drop toasts of apps whose notifications are switched off. init routes the app's
 * toasts through the notification service as system toasts, so they still show. It throws when
 * the platform's toast internals are not there; callers then leave toasts as they are.
 */
public class HuaweiHelper {

    public static void init(Application application) throws Exception {
        Method getService = Toast.class.getDeclaredMethod("getService");
        getService.setAccessible(true);
        final Object service = getService.invoke(null);
        if (service == null) {
            throw new IllegalStateException("no notification service");
        }
        Class<?> managerClass = Class.forName("android.app.INotificationManager");
        Object proxy = Proxy.newProxyInstance(managerClass.getClassLoader(), new Class<?>[]{managerClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
                        // the first argument of the toast calls is the calling package
                        if (method.getName().startsWith("enqueue") && method.getName().contains("Toast")
                                && args != null && args.length > 0 && args[0] instanceof String) {
                            args[0] = "android";
                        }
                        try {
                            return method.invoke(service, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
        Field field = Toast.class.getDeclaredField("sService");
        field.setAccessible(true);
        field.set(null, proxy);
    }
}
