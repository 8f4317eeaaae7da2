/*
 * Shows a sign-up form with name, email and password fields, a checkbox that turns the register
 * button on and off, and a statement text with a clickable range. Pressing register checks each
 * field on its own, so every empty field shows its error at the same time rather than stopping at
 * the first. onCreate reads the boolean "isAnonymous" extra, which defaults to false, before it
 * inflates the layout and wires the views in initViews.
 */
package com.quanolin.smartscale;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private boolean isAnonymous = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register) {
            boolean cancel = false;
            // TextUtils.isEmpty is true for null or zero length, so a field of only spaces passes
            // this check.
            if (TextUtils.isEmpty(nameEdit.getText())) {
                String error = getResources().getString(R.string.empty_name);
                nameEdit.setError(error);
                cancel = true;
            }
            if (TextUtils.isEmpty(emailEdit.getText())) {
                String error = getResources().getString(R.string.emailwarning);
                emailEdit.setError(error);
                cancel = true;
            }
            if (TextUtils.isEmpty(passwordEdit.getText())) {
                String error = getResources().getString(R.string.forget_password);
                passwordEdit.setError(error);
                cancel = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isAnonymous = getIntent().getBooleanExtra("isAnonymous", false);

        setContentView(R.layout.register_layout);
        initViews();
    }

    void initViews() {
        TextView tip = (TextView) findViewById(R.id.tip);
        String data = getResources().getString(R.string.register_statement);
        // The span covers character offsets 24 up to 41. setSpan throws IndexOutOfBoundsException
        // if the localized statement is shorter than 41 characters.
        SpannableString statement = new SpannableString(data);
        statement.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, 24, 41,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tip.setText(statement);
        LinkMovementMethod method = new LinkMovementMethod();
        // Without a movement method, taps on the text never reach a ClickableSpan.
        tip.setMovementMethod(LinkMovementMethod.getInstance());

        emailEdit = (EditText) findViewById(R.id.email_edit);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        registerButton = (Button) findViewById(R.id.register);
        registerButton.setOnClickListener(this);
        readCheckBox = (CheckBox) findViewById(R.id.check_read);
        // The button's enabled state follows the checkbox only after its first change. Until then
        // the button keeps whatever state the layout gave it.
        readCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    registerButton.setEnabled(true);
                } else {
                    registerButton.setEnabled(false);
                }
            }
        });
    }

    private EditText emailEdit;
    private EditText passwordEdit;
    private EditText nameEdit;
    private Button registerButton;
    private CheckBox readCheckBox;
}
