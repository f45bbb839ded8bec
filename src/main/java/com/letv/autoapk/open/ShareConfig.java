/*
 * Holds per-platform share switches that are fixed in the constructor. isShareEnabled is true when
 * at least one of wechat, sina or qq is on.
 */
package com.letv.autoapk.open;

public class ShareConfig {
	private final boolean wechatEnabled;
	private final boolean sinaEnabled;
	private final boolean qqEnabled;

	public ShareConfig(boolean wechatEnabled, boolean sinaEnabled, boolean qqEnabled) {
		this.wechatEnabled = wechatEnabled;
		this.sinaEnabled = sinaEnabled;
		this.qqEnabled = qqEnabled;
	}

	public boolean isShareEnabled() {
		return wechatEnabled || sinaEnabled || qqEnabled;
	}

	public boolean isWechatEnabled() {
		return wechatEnabled;
	}

	public boolean isSinaEnabled() {
		return sinaEnabled;
	}

	public boolean isQqEnabled() {
		return qqEnabled;
	}
}
