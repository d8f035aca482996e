/*
 * Fragment base that creates a new RequestClient on every onAttach. sendRequest depends on it, so
 * requests can be sent only once the fragment has been attached.
 */
package com.lanvedor.service.component.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lanvedor.service.module.request.RequestClient;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.ResponseListener;

public class BaseFragment extends Fragment {

    protected RequestClient requestManager;

    /**
     * 发送请求的方法
     */
    public String sendRequest(NetRequest netRequest, ResponseListener responseListener) {

        return requestManager.send(netRequest, responseListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        requestManager = new RequestClient();
    }
}
