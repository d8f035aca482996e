/*
 * Empty request payload with no fields, only the Serializable marker interface.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class GetConfigReqBody implements Serializable {
}
