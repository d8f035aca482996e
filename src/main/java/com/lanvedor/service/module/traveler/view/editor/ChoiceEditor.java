package com.lanvedor.service.module.traveler.view.editor;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvedor.R;

/**
 * 单选行: a label and a row of options of which one can be chosen.
 */
public class ChoiceEditor extends LinearLayout {

    private TextView labelView;
    private RadioGroup choiceGroup;

    public ChoiceEditor(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.traveler_editor_choice, this);
        labelView = (TextView) findViewById(R.id.tv_editor_label);
        choiceGroup = (RadioGroup) findViewById(R.id.rg_editor_choices);
    }

    public void setLabel(CharSequence label) {
        labelView.setText(label);
    }

    /**
     * Replaces the options; none is chosen afterwards.
     */
    public void setChoices(String... choices) {
        choiceGroup.removeAllViews();
        for (String choice : choices) {
            RadioButton button = new RadioButton(getContext());
            button.setId(generateViewId());
            button.setText(choice);
            choiceGroup.addView(button, new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Index of the chosen option, -1 when none.
     */
    public int getSelectIndex() {
        int checkedId = choiceGroup.getCheckedRadioButtonId();
        for (int i = 0; i < choiceGroup.getChildCount(); i++) {
            if (choiceGroup.getChildAt(i).getId() == checkedId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Chooses the option at index; an index outside the options clears the choice.
     */
    public void setChecked(int index) {
        if (index >= 0 && index < choiceGroup.getChildCount()) {
            choiceGroup.check(choiceGroup.getChildAt(index).getId());
        } else {
            choiceGroup.clearCheck();
        }
    }
}
