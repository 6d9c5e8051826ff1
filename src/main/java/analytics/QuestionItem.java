package analytics;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 练习中的一道选择题：题号、题干、选项；选择后显示对错、正确答案和解析；上一题、下一题按钮。
 */
public class QuestionItem implements RadioGroup.OnCheckedChangeListener {
	private static final String OPTION_LABELS = "ABCDEFGHIJ";

	private final Context context;
	private final ScrollView view;
	private final TextView numberText;
	private final TextView questionText;
	private final RadioGroup optionGroup;
	private final TextView resultText;
	private final TextView explanationText;
	private final Button prevButton;
	private final Button nextButton;
	private Choice choice;

	public QuestionItem(Context context) {
		this.context = context;
		view = new ScrollView(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		int padding = dp(12);
		content.setPadding(padding, padding, padding, padding);
		view.addView(content, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		numberText = new TextView(context);
		numberText.setTextColor(Color.GRAY);
		content.addView(numberText);

		questionText = new TextView(context);
		questionText.setTextColor(Color.BLACK);
		questionText.setTextSize(AppConstants.textSize);
		content.addView(questionText);

		optionGroup = new RadioGroup(context);
		optionGroup.setOrientation(RadioGroup.VERTICAL);
		content.addView(optionGroup);

		resultText = new TextView(context);
		resultText.setVisibility(View.GONE);
		content.addView(resultText);

		explanationText = new TextView(context);
		explanationText.setTextColor(Color.DKGRAY);
		explanationText.setVisibility(View.GONE);
		content.addView(explanationText);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		prevButton = new Button(context);
		prevButton.setText("上一题");
		nextButton = new Button(context);
		nextButton.setText("下一题");
		buttons.addView(prevButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(nextButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		content.addView(buttons);
	}

	private int dp(int value) {
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 显示一道题
	 *
	 * @param choice 题目
	 * @param index 题号（从0开始）
	 * @param total 题目总数
	 */
	public void bind(Choice choice, int index, int total) {
		this.choice = choice;
		numberText.setText((index + 1) + "/" + total);
		questionText.setText(choice.getQuestion());
		optionGroup.setOnCheckedChangeListener(null);
		optionGroup.clearCheck();
		optionGroup.removeAllViews();
		int count = choice.getOptionCount();
		for (int i = 0; i < count; i++) {
			RadioButton option = new RadioButton(context);
			option.setId(i + 1);
			option.setTextColor(Color.BLACK);
			option.setText(optionLabel(i) + ". " + choice.getOption(i));
			optionGroup.addView(option);
		}
		optionGroup.setOnCheckedChangeListener(this);
		resultText.setVisibility(View.GONE);
		explanationText.setVisibility(View.GONE);
		prevButton.setEnabled(index > 0);
		nextButton.setEnabled(index < total - 1);
	}

	private static String optionLabel(int i) {
		return i < OPTION_LABELS.length() ? String.valueOf(OPTION_LABELS.charAt(i)) : String.valueOf(i + 1);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (choice == null || checkedId <= 0) {
			return;
		}
		int selected = checkedId - 1;
		int answer = choice.getAnswer();
		if (choice.isAnswer(selected)) {
			resultText.setTextColor(Color.parseColor("#006200"));
			resultText.setText("回答正确！");
		} else {
			resultText.setTextColor(Color.RED);
			resultText.setText("回答错误，正确答案：" + optionLabel(answer) + ". " + choice.getOption(answer));
		}
		resultText.setVisibility(View.VISIBLE);
		String explanation = choice.getExplanation();
		explanationText.setText("解析：" + (explanation == null ? "" : explanation));
		explanationText.setVisibility(View.VISIBLE);
	}

	/** 是否已作答 */
	public boolean isAnswered() {
		return optionGroup.getCheckedRadioButtonId() > 0;
	}

	public View getView() {
		return view;
	}

	public Button getNextButton() {
		return nextButton;
	}

	public Button getPrevButton() {
		return prevButton;
	}
}
