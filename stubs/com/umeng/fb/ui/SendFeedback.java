// Stand-in for the Umeng feedback SDK's feedback screen (plain stand-in, not the real SDK).
package com.umeng.fb.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.umeng.fb.UMFeedbackService;
import com.umeng.fb.util.FeedBackListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A text box and a send button (and a back button if asked for). The listener fills the contact and
 * remark maps when the screen opens and is told on send; the feedback is then kept and the screen closes.
 */
public class SendFeedback extends Activity {

    private EditText input;
    private final Map<String, String> remarks = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (UMFeedbackService.isGoBackButtonVisible()) {
            Button back = new Button(this);
            back.setText("<");
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            layout.addView(back);
        }
        input = new EditText(this);
        input.setMinLines(4);
        layout.addView(input);
        Button send = new Button(this);
        send.setText(android.R.string.ok);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout.addView(send);
        setContentView(layout);

        FeedBackListener listener = UMFeedbackService.getFeedBackListener();
        if (listener != null) {
            Map<String, String> contact = UMFeedbackService.getContactMap();
            listener.onResetFB(this, contact, remarks);
            UMFeedbackService.setContactMap(contact);
        }
    }

    void submit() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        FeedBackListener listener = UMFeedbackService.getFeedBackListener();
        if (listener != null) {
            listener.onSubmitFB(this);
        }
        UMFeedbackService.saveFeedback(this, text, remarks);
        finish();
    }
}
