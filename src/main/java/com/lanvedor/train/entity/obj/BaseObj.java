package com.lanvedor.train.entity.obj;

import java.io.Serializable;

/**
 * Base of the train order objects, so that they can be passed in intents.
 */
public class BaseObj implements Serializable {
}
