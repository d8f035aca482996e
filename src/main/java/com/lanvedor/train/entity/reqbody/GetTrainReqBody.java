/*
 * A serializable request body that carries only a version string.
 */
package com.lanvedor.train.entity.reqbody;

import java.io.Serializable;

public class GetTrainReqBody implements Serializable{
	public String version;
}
