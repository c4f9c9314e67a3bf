/*
 * Checked exception carrying an integer code beside its message, read back through getCode.
 */
package com.welvaren.sdk.util.common.base.exception;

public class SdkException extends Exception {

	private final int code;

	public SdkException(int code, String msg) {
		super(msg);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
