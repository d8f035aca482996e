/*
 * Empty response body, for calls whose reply carries no fields.
 */
package com.lanvedor.service.module.address.entity.resbody;

public class UpdateContactResBody {
}
