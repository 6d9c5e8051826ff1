/*
 * Click handler that moves the exam fragment back one question and shows it; at index 0 the click
 * is ignored, so the index never goes negative.
 */
package analytics;

import android.view.View;

import com.hj.cet4.fragment.ExamFragment;

public class ExamPrevClickListener implements View.OnClickListener {

	final ExamFragment fragment;

	public ExamPrevClickListener(ExamFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (ExamFragment.getCurrentIndex(fragment) > 0) {

			ExamFragment.decrementCurrentIndex(fragment);

			ExamFragment.getQuestionView(fragment).showQuestion(
					ExamFragment.getCurrentIndex(fragment));

		}
	}

}
