package com.qualerel.netframe.chain;

import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.serv.gateway.Certification;
import com.qualerel.netframe.wrapper.gateway.entity.RequestHead;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: Commonly used parameters configuration.
 */

public interface NetConfig {
    /**
     * @return The information which related to current application.
     */
    AppInfo getAppInfo();

    /**
     * @return {@link ServiceConfig} object containing url, certification, headers of the environment which the
     * application running on.
     */
    ServiceConfig getServiceConfig();

    /**
     * @return {@link ParamsProvider} supplying additional name-value parameters.
     */
    ParamsProvider getHeaderProvider();

    /**
     * Same as {@link #getServiceConfig()}.
     */
    default ServiceConfig getEnvironment() {
        return getServiceConfig();
    }

    /**
     * Immutable pair; neither a null name nor a null value is rejected.
     */
    public static class NameValue {
        private final String name;
        private final String value;

        public NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Source of extra name-value pairs; the config returns it from getHeaderProvider.
     */
    public static interface ParamsProvider {
        List<NameValue> getParams();

        /**
         * The params as the gateway request factory reads them.
         */
        default List<HeaderProvider.NameValue> getNameValues() {
            List<NameValue> params = getParams();
            List<HeaderProvider.NameValue> result = new ArrayList<>();
            if (params != null) {
                for (NameValue nv : params) {
                    if (nv != null) {
                        result.add(new HeaderProvider.NameValue(nv.getName(), nv.getValue()));
                    }
                }
            }
            return result;
        }
    }

    /**
     * Environment settings: the base URL, extra headers and the Certification used for signing or
     * encryption.
     */
    public static interface ServiceConfig {
        /**
         * Base URL of the request.<br>
         *
         * @return Base URL of the gateway service.
         */
        String getBaseUrl();

        /**
         * Same as {@link #getBaseUrl()}.
         */
        default String getGatewayUrl() {
            return getBaseUrl();
        }

        /**
         * Additional headers injected into request.
         *
         * @return {@link RealHeaders} object containing headers, represented in key-value pairs.
         */
        RealHeaders getHeaders();

        /**
         * The {@link Certification} used to define the way how to sign or encrypt a request.
         * @return {@link Certification}
         */
        Certification getCertification();
    }

    /**
     * Basic information about this application
     */
    public static interface AppInfo {
        /**
         * @return version No. of this application
         */
        String getVersion();

        /**
         * @return Account Id of the runtime user.
         */
        String getAccountId();

        /**
         * @return The signature key of this application.
         */
        String getSignKey();

        String getAgentId();

        String getAgentCode();

        String getSecretKey();
    }

    /**
     * Declared inside an interface, so this class is implicitly public and static; implementations
     * must override newRequestHead.
     */
    abstract class RequestHeadFactory {
        public abstract RequestHead newRequestHead(String serviceName);

        public RequestHead createHead(String serviceName) {
            return newRequestHead(serviceName);
        }
    }
}
