/*
 * Shows a short text message that removes itself. init inflates view_message, binds its TextView,
 * and posts a main-thread task that takes this view out of its parent three seconds after
 * construction. update sets the text, so a caller creates the view, adds it to a parent and sets
 * the text within that window.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.R;

public class MessageView extends RelativeLayout {

    @BindView(R.id.text_view)
    TextView textView;

    public MessageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.view_message, this, true);
        ButterKnife.bind(this, view);
        MessageView messageView = this;
        // The 3000 ms delay counts from construction, not from when the view is added. The task
        // casts the parent to ViewGroup, so the view must be attached to one by then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ((ViewGroup) messageView.getParent()).removeView(messageView);
        },3000);
    }

    public void update(String text) {
        this.textView.setText(text);
    }
}
