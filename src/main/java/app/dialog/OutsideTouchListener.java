package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Forwards touches outside the dialog's content area to the dialog as outside touches.
 */
public class OutsideTouchListener implements View.OnTouchListener {

  public final Dialog dialog;
  public final int left;
  public final int top;
  public final int touchSlop;

  /**
   * Only the left and top of bounds are used, to offset the content view's position.
   */
  public OutsideTouchListener(Dialog dialog, Rect bounds) {
    this.dialog = dialog;
    this.left = bounds.left;
    this.top = bounds.top;
    this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    View decor = view.findViewById(android.R.id.content);
    // The content view's position, offset by the given bounds
    int dialogHorizontalPos = decor.getLeft() + left;
    int dialogVerticalPos = decor.getTop() + top;
    RectF dialogRect =
        new RectF(
            dialogHorizontalPos,
            dialogVerticalPos,
            dialogHorizontalPos + decor.getWidth(),
            dialogVerticalPos + decor.getHeight());
    // RectF.contains counts the right and bottom edges as outside.
    if (dialogRect.contains(event.getX(), event.getY())) {
      // The touch happened within the content rectangle, so return false and let the dialog
      // handle it
      return false;
    }

    // Work on a copy so the original event stays unchanged.
    MotionEvent keepTouchEvent = MotionEvent.obtain(event);

    // On API 28 and above, only ACTION_UP is changed. Other actions reach the dialog unchanged.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // A release outside the content is reported as an outside touch.
      keepTouchEvent.setAction(MotionEvent.ACTION_OUTSIDE);
    }
    // Before API 28 the copy becomes a DOWN just past the window touch slop, so the dialog's
    // outside check accepts it. With a slop of 8 the point is (-9, -9).
    if (Build.VERSION.SDK_INT < 28) {
      keepTouchEvent.setAction(MotionEvent.ACTION_DOWN);
      keepTouchEvent.setLocation(
          -touchSlop - 1, // Just outside the dialog horizontally
          -touchSlop - 1); // Just outside the dialog vertically
    }
    view.performClick();
    // Pass the (possibly modified) touch event to the dialog
    return dialog.onTouchEvent(keepTouchEvent);
  }
}
