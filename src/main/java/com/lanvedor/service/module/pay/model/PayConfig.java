/*
 * Declares an empty payment configuration type with no members.
 */
package com.lanvedor.service.module.pay.model;

public class PayConfig {
}
