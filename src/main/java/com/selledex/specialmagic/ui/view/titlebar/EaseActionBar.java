/*
 * Custom title bar built as a FrameLayout. Construction inflates a layout into itself, binds a
 * center text, a left text, a right text and two right image views, then reads XML attributes to
 * set their text, colors, images and paddings, the bar background and the left icon. When
 * attributes are present, it also adds top padding for the status bar and sets the left view's
 * right margin from whichever right-side views are visible. Setters change the views later; the
 * image-resource setters recompute that margin, but the visibility setters do not.
 */
package com.selledex.specialmagic.ui.view.titlebar;

import util.StatusBarUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selledex.specialmagic.R;
import com.ruffian.library.widget.RTextView;

import androidx.core.content.res.ResourcesCompat;

public class EaseActionBar extends FrameLayout {
    /**
     * Public child views bound in initViews; they are null until then, and applyAttributes and
     * every setter rely on them.
     */
    public RTextView mLeftTextView;
    public RTextView mRightTextView;
    public ImageView mRight1ImageView;
    public ImageView mRight2ImageView;

    public RTextView mCenterText;

    /**
     * Passes 0 as defStyleAttr, so no theme default style is applied.
     */
    public EaseActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EaseActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews binds the child views and then applies the attributes, so no setter may run
        // before the constructor has finished.
        initViews(context, attrs);
    }

    /**
     * Replaces all padding: left, right and bottom become 0 and only the top keeps a value.
     */
    private void setImmerseLayout(int statusBarHeight) {
        this.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Does nothing when attrs is null, including the status-bar padding.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseActionBar);

            // text
            final String center = ta.getString(R.styleable.EaseActionBar_EABCenterText);
            // A missing or empty attribute leaves whatever text the inflated layout already had.
            if (!TextUtils.isEmpty(center)) {
                mCenterText.setText(center);
            }

            final String left = ta.getString(R.styleable.EaseActionBar_EABLeftText);
            if (!TextUtils.isEmpty(left)) {
                mLeftTextView.setText(left);
            }
            final String right = ta.getString(R.styleable.EaseActionBar_EABRightText);
            if (!TextUtils.isEmpty(right)) {
                mRightTextView.setText(right);
                // The right text view becomes visible only when a right text is supplied;
                // otherwise its visibility stays as the layout defines it.
                mRightTextView.setVisibility(VISIBLE);
            }

            // text color
            int centerColor = ta.getColor(R.styleable.EaseActionBar_EABCenterTextColor, 0);
            // 0 is treated as "not set", so an attribute given as fully transparent black
            // (0x00000000) is ignored as well.
            if (centerColor != 0) {
                mCenterText.getHelper().setTextColorNormal(centerColor);
            }
            int color = ta.getColor(R.styleable.EaseActionBar_EABLeftTextColor, 0);
            if (color != 0) {
                mLeftTextView.getHelper().setTextColorNormal(color);
            }

            color = ta.getColor(R.styleable.EaseActionBar_EABRightTextColor, 0);
            if (color != 0) {
                mRightTextView.getHelper().setTextColorNormal(color);
            }

            Drawable rightImage = ta.getDrawable(R.styleable.EaseActionBar_EABRight1Image);
            if (rightImage != null) {
                mRight1ImageView.setImageDrawable(rightImage);
                mRight1ImageView.setVisibility(VISIBLE);
            }

            rightImage = ta.getDrawable(R.styleable.EaseActionBar_EABRight2Image);
            if (rightImage != null) {
                mRight2ImageView.setImageDrawable(rightImage);
                mRight2ImageView.setVisibility(VISIBLE);
            }

            // -1 means "not set"; an explicit 0 still applies. For example, 8px gives 8 pixels of
            // padding on all four sides of the first right image.
            int padding = ta.getDimensionPixelSize(R.styleable.EaseActionBar_EABRight1ImagePadding, -1);
            if (padding != -1) {
                mRight1ImageView.setPadding(padding, padding, padding, padding);
            }

            padding = ta.getDimensionPixelSize(R.styleable.EaseActionBar_EABRight2ImagePadding, -1);
            if (padding != -1) {
                mRight2ImageView.setPadding(padding, padding, padding, padding);
            }

            Drawable background = ta.getDrawable(R.styleable.EaseActionBar_EABBackground);
            if (background != null) {
                setBackground(background);
            }

            // When this flag is true the helper gets null and the EABLeftImage drawable is ignored.
            if (ta.getBoolean(R.styleable.EaseActionBar_EABHideLeftImage, false)) {
                mLeftTextView.getHelper().setIconNormal(null);
            } else {
                // The left image attribute is read only when the hide flag is false.
                Drawable backImg = ta.getDrawable(R.styleable.EaseActionBar_EABLeftImage);
                if (backImg != null) {
                    mLeftTextView.getHelper().setIconNormal(backImg);
                }
            }
            // 设置沉浸式状态栏填充高度
            setImmerseLayout(StatusBarUtils.getStatusBarHeight() + 25);
            // Must run after the image views' visibility is set above, because it reads that
            // visibility to pick a margin.
            updateLayoutMargins();

            // The TypedArray is recycled last, once every attribute has been read.
            ta.recycle();
        }
    }

    public final void initViews(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's views as children of this bar, which
        // is why findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.view_ease_action_bar, this);
        mCenterText = findViewById(R.id.bar_center);
        mLeftTextView = findViewById(R.id.bar_left);
        mRightTextView = findViewById(R.id.bar_right);
        mRight1ImageView = findViewById(R.id.bar_right_1);
        mRight2ImageView = findViewById(R.id.bar_right_2);
        // Runs only after all five fields are bound, since applyAttributes writes to each of them.
        applyAttributes(context, attrs);
    }

    /**
     * Picks the left view's right margin by priority: first image visible gives q310, else second
     * image gives q150, else right text gives q250 and also sets both images GONE. If none of them
     * is visible, the margin is left unchanged. The cast assumes the left view's parent is a
     * FrameLayout.
     */
    public final void updateLayoutMargins() {
        FrameLayout.LayoutParams params = (LayoutParams) mLeftTextView.getLayoutParams();
        if (mRight1ImageView.getVisibility() == VISIBLE) {
            params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.q310);
        } else if (mRight2ImageView.getVisibility() == VISIBLE) {
            params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.q150);
        } else if (mRightTextView.getVisibility() == VISIBLE) {
            params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.q250);
            mRight1ImageView.setVisibility(GONE);
            mRight2ImageView.setVisibility(GONE);
        }
        // Setting the params back makes the change to rightMargin take effect in layout.
        mLeftTextView.setLayoutParams(params);
    }

    /**
     * 设置中间文本
     */
    public void setCenterText(String text) {
        mCenterText.setText(text);
    }

    /**
     * 设置左侧文本
     */
    public void setLeftText(String text) {
        mLeftTextView.setText(text);
    }

    /**
     * Sets the color through TextView.setTextColor, not through the helper's normal color that
     * applyAttributes uses.
     */
    public void setCenterTextColor(int textColor) {
        mCenterText.setTextColor(textColor);
    }

    public void setLeftTextColor(int textColor) {
        mLeftTextView.setTextColor(textColor);
    }

    /**
     * 右侧图片资源和visibility
     */
    public void setRight1ImageRes(int res) {
        mRight1ImageView.setImageResource(res);
        mRight1ImageView.setVisibility(VISIBLE);
        updateLayoutMargins();
    }

    /**
     * Does not call updateLayoutMargins, so the left margin keeps the value from the last
     * recompute.
     */
    public void setRight1ImageVisibility(boolean visibility) {
        if (visibility) {
            mRight1ImageView.setVisibility(VISIBLE);
        } else {
            mRight1ImageView.setVisibility(GONE);
        }
    }

    public void setRight2ImageRes(int res) {
        mRight2ImageView.setImageResource(res);
        mRight2ImageView.setVisibility(VISIBLE);
        updateLayoutMargins();
    }

    public void setRight2ImageVisibility(boolean visibility) {
        if (visibility) {
            mRight2ImageView.setVisibility(VISIBLE);
        }else {
            mRight2ImageView.setVisibility(GONE);
        }
    }

    public void setLeftImageRes(int res) {
        // A null theme is passed, so the drawable is resolved without theme attributes.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), res, null);
        mLeftTextView.getHelper().setIconNormal(drawable);
    }

    /**
     * Each listener is attached to its own child view; a click on the bar outside those views
     * reaches none of them.
     */
    public void setOnLeftLayoutClickListener(OnClickListener listener) {
        mLeftTextView.setOnClickListener(listener);
    }

    public void setOnRightLayoutClickListener(OnClickListener listener) {
        mRightTextView.setOnClickListener(listener);
    }

    public void setOnRight1LayoutClickListener(OnClickListener listener) {
        mRight1ImageView.setOnClickListener(listener);
    }

    public void setOnRight2LayoutClickListener(OnClickListener listener) {
        mRight2ImageView.setOnClickListener(listener);
    }
}
