/*
 * A checked error that carries a code and a name beside the message; ReslutRequest fills them
 * either from the errorcode fields of a reply or from the HTTP status and its reason phrase.
 */
package com.jalvirio.netaffair.exception;

/**
 * 服务器返回的错误：错误码、错误名和错误信息
 */
public class HiypPlatformException extends Exception {

	private final int mCode;
	private final String mName;

	public HiypPlatformException(int code, String name, String message) {
		super(message);
		mCode = code;
		mName = name;
	}

	public int getCode() {
		return mCode;
	}

	public String getName() {
		return mName;
	}
}
