/*
 * Reports an EditText's character count to one TextNumbListener. EditTextAddWatch attaches a
 * TextWatcher whose afterTextChanged passes the new length on. Each call adds another watcher, so
 * calling it twice on the same field reports every change twice.
 */
package com.meltavan.atlife.presenler;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 编辑框字数监听，每次内容改变后把当前字数交给监听器
 */
public class EditPresenter {

    /**
     * Required: the listener is first used on the first text change, not at construction.
     */
    private TextNumbListener listener;

    public EditPresenter(TextNumbListener listener) {
        this.listener = listener;
    }

    /**
     * 给编辑框添加内容监听
     */
    public void EditTextAddWatch(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 内容改变后报告当前字数
                listener.textNumb(s.length());
            }
        });
    }

    // 字数监听接口
    public interface TextNumbListener {
        void textNumb(int numb);
    }
}
