/*
 * A ViewPager whose touch handling absorbs IllegalArgumentException: both overrides delegate to
 * ViewPager, and if that throws they print the stack trace and report the event as unhandled.
 */
package caltaza.im.libs.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerWithPointerFix extends ViewPager {
    public ViewPagerWithPointerFix(Context context) {
        super(context);
    }

    public ViewPagerWithPointerFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;

        // False after a failure tells the caller this event was not consumed.
        try {
            handled = super.onTouchEvent(ev);
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
        }

        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handled = false;

        // False on failure means the pager does not intercept, leaving the event with its
        // children.
        try {
            handled = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
        }

        return handled;
    }
}
