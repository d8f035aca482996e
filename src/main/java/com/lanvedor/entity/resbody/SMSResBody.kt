/*
 * Response body listing the journeys parsed from the SMS text.
 */
package com.lanvedor.entity.resbody

data class SMSResBody(var journeyItems: List<JourneyItem>)
