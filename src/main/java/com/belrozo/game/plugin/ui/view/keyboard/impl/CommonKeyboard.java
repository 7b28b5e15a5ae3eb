/*
 * Builds a text-input overlay (a mask, an edit box, a confirm button and a clear button) and
 * reports the trimmed text to an IKeyboardListener. onCreateView inflates the views and wires
 * their listeners once. After that, showView styles the mask and button from the builder, fills
 * the box and raises the soft keyboard, and hideView hides the parent and closes the keyboard.
 * mCurrentContent is seeded on show, replaced on each text change, and passed to onCancel,
 * onConfirm and onTextChangeCallback.
 */
package com.belrozo.game.plugin.ui.view.keyboard.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.belrozo.game.plugin.ui.view.keyboard.IKeyboardListener;
import com.belrozo.game.plugin.ui.view.keyboard.KeyboardBuilder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sxl.expose.view.BackPressEditText;
import com.xl.ui.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CommonKeyboard extends BaseKeyboard {

    /**
     * May stay null; every callback site checks it, so events that arrive before
     * setKeyboardListener are dropped.
     */
    private IKeyboardListener mKeyboardListener;
    //键盘遮罩层
    private ScrollView sCommMask;
    //编辑框
    private BackPressEditText etCommContent;
    //确认按钮
    private ViewGroup ivCommSure;
    /**
     * Shown only while the trimmed text is non-empty; INVISIBLE rather than GONE keeps its layout
     * space, so the row does not shift.
     */
    private View ivCommClear;
    //当前编辑框的内容
    private String mCurrentContent;

    public CommonKeyboard(Context context, KeyboardBuilder builder) {
        super(context, builder);
    }

    @Override
    protected ViewGroup onCreateView(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the detached root
        // is handed back to the caller.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_common_keyboard,parent,false);
        sCommMask = rootView.findViewById(R.id.sCommMask);
        etCommContent = rootView.findViewById(R.id.etCommContent);
        ivCommSure = rootView.findViewById(R.id.ivCommSure);
        ivCommClear = rootView.findViewById(R.id.ivCommClear);
        initListener();
        return rootView;
    }

    private void initListener() {
        // Returning true consumes every touch on the mask, so views beneath never react. Cancel
        // fires only on ACTION_UP, which gives one call per tap rather than one each for DOWN and
        // MOVE.
        sCommMask.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP){
                if (mKeyboardListener!= null) {
                    mKeyboardListener.onCancel(mCurrentContent);
                }
            }
            return true;
        });
        ivCommSure.setOnClickListener(v -> {
            if (mKeyboardListener!= null){
                mKeyboardListener.onConfirm(mCurrentContent);
            }
        });
        etCommContent.setOnBackListener(() -> {
            if (mKeyboardListener!=null){
                mKeyboardListener.onCancel(mCurrentContent);
            }
        });
        // Setting empty text raises an after-change event, which resets mCurrentContent to an
        // empty string and hides this button.
        ivCommClear.setOnClickListener(v -> etCommContent.setText(""));
        RxTextView.afterTextChangeEvents(etCommContent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(textViewAfterTextChangeEvent -> {
                    Editable editable = textViewAfterTextChangeEvent.editable();
                    // With no Editable, mCurrentContent keeps its previous value and is reported
                    // unchanged.
                    if (editable == null) {
                        if (mKeyboardListener != null) {
                            mKeyboardListener.onTextChangeCallback(mCurrentContent);
                        }
                        return;
                    }
                    String content = editable.toString();
                    // Trimmed, so input "  ab " is stored as "ab", and an entry of only spaces
                    // counts as empty.
                    mCurrentContent = content.trim();
                    ivCommClear.setVisibility(TextUtils.isEmpty(mCurrentContent)?View.INVISIBLE:View.VISIBLE);
                    if (mKeyboardListener!=null){
                        mKeyboardListener.onTextChangeCallback(mCurrentContent);
                    }
                });
    }

    @Override
    protected void showView(ViewGroup parent, KeyboardBuilder keyboardBuilder) {
        // Seeded from the builder so that the clear button and any cancel or confirm before the
        // first text event use the preset text.
        mCurrentContent = keyboardBuilder.content;
        ivCommClear.setVisibility(TextUtils.isEmpty(mCurrentContent)?View.INVISIBLE:View.VISIBLE);
        sCommMask.setAlpha(keyboardBuilder.maskAlpha);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // maskColor and buttonColor must be valid colour strings.
        sCommMask.setBackgroundColor(Color.parseColor(keyboardBuilder.maskColor));
        // Assumes the button's background is a GradientDrawable; any other drawable makes this
        // cast throw.
        GradientDrawable drawable = (GradientDrawable) ivCommSure.getBackground();
        drawable.setColor(Color.parseColor(keyboardBuilder.buttonColor));
        parent.setVisibility(View.VISIBLE);
        //输入框的内容填充
        fillEditContent(etCommContent,keyboardBuilder);
        setInputFilters(etCommContent,keyboardBuilder);
        //弹出键盘
        launchKeyboard(etCommContent);
    }

    @Override
    protected void hideView(ViewGroup parent, KeyboardBuilder keyboardBuilder) {
        parent.setVisibility(View.GONE);
        shutdownKeyboard(etCommContent);
    }

    @Override
    public void setKeyboardListener(IKeyboardListener keyboardlistener) {
        mKeyboardListener = keyboardlistener;
    }
}
