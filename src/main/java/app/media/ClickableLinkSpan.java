/*
 * A clickable text span that paints its text in linkColor with no underline and forwards clicks to
 * an optional OnTextClickListener, given through the constructor or the setter.
 */
package app.media;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文本点击的事件实现
 */
public class ClickableLinkSpan extends ClickableSpan {

    /**
     * 链接文字颜色
     */
    public int linkColor = Color.parseColor("#1675FE");

    public OnTextClickListener listener;

    @Override
    public void onClick(View widget) {
        // Clicks are ignored while no listener is set.
        if (listener != null) {
            listener.onTextClick(widget);
        }
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor);
        // The default link underline is turned off, so only the color marks the text.
        ds.setUnderlineText(false);
    }

    /**
     * 文本的点击事件的监听器
     */
    public interface OnTextClickListener {

        void onTextClick(View view);
    }

    public ClickableLinkSpan() {
    }

    public ClickableLinkSpan(int linkColor, OnTextClickListener listener) {
        this.linkColor = linkColor;
        this.listener = listener;
    }
}
