/*
 * Receives insets and a background drawable, and reports whether it is animating.
 */
package app.ui.shadow;

import android.graphics.drawable.Drawable;

/**
 * 边框目标接口
 */
public interface BorderTarget {
    void setInsets(int left, int top, int right, int bottom);
    void setBackground(Drawable background);
    boolean isAnimating();
}
