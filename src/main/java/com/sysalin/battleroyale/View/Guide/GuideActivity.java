/*
 * Shows a four-section guide in which each of four buttons puts one of four resource strings into
 * a single content view, and only the tapped button stays selected. Views and strings are bound
 * first. The presenter is then injected and given this view, and section 0 is shown at start, as
 * if its button had been tapped.
 */
package com.sysalin.battleroyale.View.Guide;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.BaseActivity;
import com.sysalin.battleroyale.View.CustomViews.GuideButton;

import java.util.List;

import javax.inject.Inject;

public class GuideActivity extends BaseActivity implements IGuideView {

    @Inject
    IGuidePresenter presenter;

    @BindViews({R.id.guide_button_0, R.id.guide_button_1, R.id.guide_button_2, R.id.guide_button_3})
    List<GuideButton> guideButtons;

    @BindView(R.id.build_text_view)
    TextView buildTextView;

    @BindView(R.id.content_text_view)
    TextView contentTextView;

    @BindString(R.string.brx_setup_content)
    String brxSetupContent;

    @BindString(R.string.game_setup_content)
    String gameSetupContent;

    @BindString(R.string.gameplay_content)
    String gameplayContent;

    @BindString(R.string.faq_content)
    String faqContent;

    @BindString(R.string.battle_royale_guide)
    String battleRoyaleGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding must run before anything below reads guideButtons, the text views or the bound
        // strings, because those fields stay null until then.
        ButterKnife.bind(this);
        ((App) getApplication()).getAppComponent().inject(this);

        presenter.setView(this);

        setToolbar(battleRoyaleGuide, true, false);

        // Sets the start state to match a tap on button 0: that button is selected and its section
        // is shown.
        guideButtons.get(0).setSelected(true);
        contentTextView.setText(brxSetupContent);

        // The order matches the button list order (ids 0 to 3), so the tag i of button i indexes
        // its own section; for example, tapping button 2 shows gameplayContent.
        String[] contents = new String[]{brxSetupContent, gameSetupContent, gameplayContent, faqContent};

        for (int i = 0; i < guideButtons.size(); i++) {
            GuideButton button = guideButtons.get(i);
            button.setTag(i);

            button.setOnClickListener(view -> {
                int index = (int) button.getTag();
                contentTextView.setText(contents[index]);
                // Clearing every button first and then selecting the tapped one leaves exactly one
                // button selected.
                deselectAll();
                button.setSelected(true);
            });
        }

        buildTextView.setText("1.0 - 70 Prod");
    }

    private void deselectAll() {
        for (GuideButton button : guideButtons) {
            button.setSelected(false);
        }
    }
}
