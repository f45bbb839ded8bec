// Stands in for DanmakuFlameMaster (not served): one danmaku (bullet comment).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

	public static final int TYPE_SCROLL_RL = 1;
	public static final int TYPE_FIX_TOP = 5;

	public CharSequence text;
	public int padding;
	public byte priority;
	public boolean isLive;
	/** When it shows, in ms of the view's time. */
	public long time;
	public float textSize;
	public int textColor;
	public int textShadowColor;
}
