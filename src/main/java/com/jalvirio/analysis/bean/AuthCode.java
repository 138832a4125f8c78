/*
 * Holds the single numeric state of a code request.
 */
package com.jalvirio.analysis.bean;

/**
 * 手机验证码请求的结果：1、2、3为拒绝，10为成功
 */
public class AuthCode {

	public int statenum;
}
