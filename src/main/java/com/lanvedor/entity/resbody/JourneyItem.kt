/*
 * One parsed journey: serial number, folder number and one order item.
 */
package com.lanvedor.entity.resbody

data class JourneyItem(var journeySerialNo: String, var folderSerialNo: String, var orderItems: AddJourneyOrderItem)
