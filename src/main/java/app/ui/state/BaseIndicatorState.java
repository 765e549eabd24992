/*
 * Base for indicator states that hold an offset, which subclasses apply to an Indicator.
 */
package app.ui.state;

import indicator.Indicator;

public abstract class BaseIndicatorState {
    public int offsetX;
    public int offsetY;

    public abstract void applyTo(Indicator indicator);
}
