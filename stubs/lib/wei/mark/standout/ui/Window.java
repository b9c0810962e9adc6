// Stand-in for the StandOut floating-window library's Window, written for this project: the frame added to the WindowManager.
package wei.mark.standout.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame StandOutWindow fills and adds to the WindowManager.
 */
public class Window extends FrameLayout {

	public Window(Context context) {
		super(context);
	}
}
