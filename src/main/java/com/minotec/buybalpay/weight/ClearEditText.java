/*
 * An EditText that shows a clear icon at its right end while it is focused and holds text, and
 * empties the text when a touch is released over that icon. It listens to its own focus and text
 * changes to show or hide the icon, and also offers a horizontal shake animation for input errors.
 */
package com.minotec.buybalpay.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.minotec.buybalpay.R;

/**
 * @describe 输入框带清除按钮
 */
public class ClearEditText extends EditText implements  TextWatcher, View.OnFocusChangeListener {

    //定义清空按钮的图片
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //获取EditText的drawableRight,若是没有则使用默认图片
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
        }
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the bounds already
        // set on a drawable, so they are fixed here once.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

        //默认设置清空按钮不可见,输入内容时显示
        setClearIconVisible(false);

        //设置焦点改变的监听
        setOnFocusChangeListener(this);

        //设置输入框的内容改变的监听
        addTextChangedListener(this);

    }

    /**
     * EditText输入框实现输入错误时抖动动画
     *
     * @param counts 1秒钟抖动次数
     */
    public static Animation shakeAnimation(int counts) {
        // The view moves 10 px right and back; CycleInterpolator(counts) repeats that swing counts
        // times within the 1000 ms, so 5 gives five shakes.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        //CycleInterpolator(int)内部可接受一个整数，表示动画的重复次数
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the icon only if text exists, and losing focus always hides it, so
        // only the focused field shows a clear button.
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so the icon appears with the first character and disappears once the
        // field is empty.
        setClearIconVisible(s.length() > 0);
    }

    /**
     * 设置清空按钮显示或隐藏
     *
     * @param visible true显示,false隐藏
     */
    protected void setClearIconVisible(boolean visible) {

        // The other three compound drawables are read back and passed in again, so only the right
        // one changes.
        Drawable right = visible ? clearDrawable : null;

        //设置drawableRight
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the current right drawable means a touch clears the text only while the icon is
        // shown.
        if (getCompoundDrawables()[2] != null) {

            //当按钮被点击时(抬起操作)
            if (event.getAction() == MotionEvent.ACTION_UP) {

                //判断触摸点是否在水平范围内
                boolean isClearActionAreaX = (event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth())
                        && (event.getX() < getWidth() - getPaddingRight());

                //触摸点在水平范围内满足要求
                if (isClearActionAreaX) {
                    this.setText("");
                }
            }
        }

        // The event still goes to EditText, so focus and cursor placement keep working.
        return super.onTouchEvent(event);
    }
    /**
     * 设置晃动动画
     */
    public void setShakeAnimation(){
        this.setAnimation(shakeAnimation(5));
    }
}
