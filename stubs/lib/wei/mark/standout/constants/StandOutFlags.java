// Stand-in for the StandOut floating-window library's flags, written for this project.
package wei.mark.standout.constants;

/**
 * Bits that getFlags combines and StandOutWindow tests with &.
 */
public class StandOutFlags {
	// 拖动窗体即移动窗口
	public static final int FLAG_BODY_MOVE_ENABLE = 1;
	// 移动时不超出屏幕
	public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1 << 1;
	// 窗口不获取焦点
	public static final int FLAG_WINDOW_FOCUSABLE_DISABLE = 1 << 2;
}
