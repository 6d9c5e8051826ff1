/*
 * Click handler that advances the exam fragment to the next question and shows it, and does
 * nothing on the last question.
 */
package analytics;

import android.view.View;

import com.hj.cet4.fragment.ExamFragment;

public class ExamNextClickListener implements View.OnClickListener {

	final ExamFragment fragment;

	public ExamNextClickListener(ExamFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// With 5 questions the indices run 0–4, so a click at index 4 is ignored.
		if (ExamFragment.getCurrentIndex(fragment) < ExamFragment.getQuestions(fragment)
				.size() - 1) {

			ExamFragment.incrementCurrentIndex(fragment);
			ExamFragment.getQuestionView(fragment).showQuestion(
					ExamFragment.getCurrentIndex(fragment));

		}

	}

}
