/*
 * Pairs an order serial number with an item serial number.
 */
package com.lanvedor.entity.resbody

data class AddJourneyOrderItem(var orderSerialNo: String, var itemSerialNo: String)
