// Stands in for DanmakuFlameMaster (not served): the danmaku clock, a parameter type only; the stand-in view keeps its own time.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
