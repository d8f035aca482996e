package com.qualerel.location;

import java.io.Serializable;

/**
 * A failed location: the engine's own error code and its generic type (1 network, 2 permission,
 * 3 time out, 4 bad settings or request, 5 service refused, 6 device/system, 7 no result,
 * -1 unknown).
 */
public class FailInfo implements Serializable {

    private int type = -1;
    private String code;

    public int getType() {
        return type;
    }

    public FailInfo setType(int type) {
        this.type = type;
        return this;
    }

    public String getCode() {
        return code;
    }

    public FailInfo setCode(String code) {
        this.code = code;
        return this;
    }
}
