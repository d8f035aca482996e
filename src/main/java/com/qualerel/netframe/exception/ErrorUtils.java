package com.qualerel.netframe.exception;

/**
 * Desc: 错误处理相关工具函数
 */
public class ErrorUtils {

    /**
     * 打印异常的堆栈信息。
     *
     * @param err 异常
     */
	public static void logError(Exception err) {
		// Prints to standard error only; the exception is not rethrown, so the caller carries on.
		err.printStackTrace();
    }
}
