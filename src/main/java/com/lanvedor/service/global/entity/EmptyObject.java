package com.lanvedor.service.global.entity;

/**
 * 用作占位的空对象。
 */
public class EmptyObject {

}
