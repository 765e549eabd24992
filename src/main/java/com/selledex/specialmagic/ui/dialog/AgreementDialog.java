/*
 * The constructor does all the work: it links the agreement and policy titles inside the content
 * text to LegalPageNavigator and wires both buttons; since back and outside taps can't cancel it,
 * only those buttons close it.
 */
package com.selledex.specialmagic.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.TextView;

import app.media.ClickableLinkSpan;

import com.selledex.specialmagic.R;

import navigation.LegalPageNavigator;

/**
 * 用户协议与隐私政策弹窗：同意或不同意后关闭，并把选择告诉监听者
 */
public final class AgreementDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(boolean confirmed);
    }

    public AgreementDialog(Activity activity, OnConfirmListener listener) {
        super(activity);
        // Must come before setContentView: Android throws when a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement);
        setCancelable(false);

        // 《用户协议》 and 《隐私政策》 in the text open their pages
        TextView content = findViewById(R.id.tv_content);
        String text = content.getText().toString();
        SpannableString spannable = new SpannableString(text);
        link(spannable, text, activity.getString(R.string.user_agreement),
            view -> LegalPageNavigator.openUserAgreement(activity));
        link(spannable, text, activity.getString(R.string.privacy_policy),
            view -> LegalPageNavigator.openPrivacyPolicy(activity));
        content.setText(spannable);
        // LinkMovementMethod routes taps inside the text to the clickable spans; without it the
        // links would not respond.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.btn_sure).setOnClickListener(view -> {
            dismiss();
            // dismiss runs before the listener, so the listener works with the dialog already
            // closed.
            listener.onConfirm(true);
        });
        findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dismiss();
            listener.onConfirm(false);
        });
    }

    private static void link(SpannableString spannable, String text, String word,
                             ClickableLinkSpan.OnTextClickListener listener) {
        // Only the first occurrence is linked, and a word not in the text gets no span; for
        // example a 6-character word found at index 10 is spanned over [10, 16).
        int start = text.indexOf(word);
        if (start >= 0) {
            ClickableLinkSpan span = new ClickableLinkSpan();
            span.setOnTextClickListener(listener);
            spannable.setSpan(span, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
