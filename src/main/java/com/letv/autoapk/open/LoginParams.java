/*
 * Plain public fields with no methods or checks, read directly by callers.
 */
package com.letv.autoapk.open;

/** What a third-party sign-in hands back. */
public class LoginParams {
	public String openId;
	public String accessToken;
	public long expiresIn;
	public String nickName;
	public String iconUrl;
}
