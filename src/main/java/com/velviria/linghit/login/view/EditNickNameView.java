/*
 * Wraps a single nickname text field inflated from a layout, exposing its trimmed text, a setter
 * that places the cursor at the end, and a helper that dismisses the soft keyboard.
 */
package com.velviria.linghit.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velviria.linghit.login.R;

public class EditNickNameView extends LinearLayout {
    private EditText nickNameEdit;

    public EditNickNameView(Context context) {
        super(context);
        init();
    }

    public EditNickNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditNickNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext())
                      .inflate(R.layout.linghit_profile_edit_nick_name_layout, this);
        nickNameEdit = findViewById(R.id.linghit_profile_nick_name_et);
    }

    public final void hideKeyboard() {
        Context context = getContext();
        EditText[] views = new EditText[]{this.nickNameEdit,};
        InputMethodManager manager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != manager) {
            // With n fixed at 0 the loop visits only index 0, the nickname field, so it runs
            // exactly once.
            for (int i = 0, n = 0; i <= n; i++) {
                if (views[i] != null) {
                    manager.hideSoftInputFromWindow(views[i].getWindowToken(), 0);
                }

            }
        }
    }

    public String getName() {
        // Leading and trailing whitespace is removed, so a name made only of spaces comes back as
        // an empty string.
        return nickNameEdit.getText().toString().trim();
    }

    public void setName(String name) {
        // Null or empty names leave the current text untouched; otherwise the cursor moves to the
        // end, for example to index 5 for a five-character name.
        if (!TextUtils.isEmpty(name)) {
            nickNameEdit.setText(name);
            nickNameEdit.setSelection(name.length());
        }
    }
}
