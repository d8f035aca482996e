package com.lanvedor.service.module.webapp.core.entity.base;

import java.io.Serializable;

/**
 * Base of the "param" part of an H5 call. tagname names the page callback that the reply goes to.
 */
public class BaseParamsObject implements Serializable {
    public String tagname;
}
