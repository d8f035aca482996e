package com.qualerel.netframe.chain;

/**
 * Desc: 公共参数的名值对，网关请求把它们写入请求 JSON（见
 * {@link NetConfig.ParamsProvider#getNameValues()}）。
 */
public final class HeaderProvider {

    private HeaderProvider() {
    }

    /**
     * Immutable pair; a null value is kept as null.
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
}
