/*
 * Builds a paged quiz from the current article's choices. One QuestionItem per choice is bound,
 * added to a ScrollLayout and given next and previous listeners that hold this fragment; screen 0
 * is shown first. The static accessors let such outside classes read the question list, the layout
 * and currentIndex, and step that index.
 */
package com.hj.cet4.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hj.cet4.R;

import java.util.LinkedList;

import analytics.AppConfig;
import analytics.Choice;
import analytics.ExamNextClickListener;
import analytics.ExamPrevClickListener;
import analytics.ScrollLayout;
import analytics.QuestionItem;

public class ExamFragment extends BaseFragment {
	int reserved;
	private LinkedList<Choice> questions;
	private int currentIndex;
	private ScrollLayout questionView;
	public static int getCurrentIndex(ExamFragment param) {
		return param.currentIndex;
	}
	public static LinkedList getQuestions(ExamFragment param) {
		return param.questions;
	}
	/**
	 * Post-increment: it returns the value before the step, so if the index is 2 it returns 2 and
	 * leaves the field at 3.
	 */
	public static int incrementCurrentIndex(ExamFragment param) {
		return param.currentIndex++;
	}
  public static ScrollLayout getQuestionView(ExamFragment param) {
    return param.questionView;
  }
  /**
   * Also returns the old value; nothing here keeps the index within 0 to length minus 1.
   */
  public static int decrementCurrentIndex(ExamFragment param) {
    return param.currentIndex--;
  }
  private QuestionItem[] questionItems;
	private boolean ready = true;
	int pageIndex;
	int spare;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		pageIndex = args.getInt("whichFragment");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		view = inflater.inflate(R.layout.fragment_exam, container, false);
		initQuestionView((ScrollLayout) view
				.findViewById(R.id.viewExamFragment));
		return view;
	}
	private void initQuestionView(ScrollLayout container) {
		// Removes a layout built by an earlier call before a fresh one is made.
		if (questionView != null) {
			container.removeView(questionView);
		}
		questions = AppConfig.articleReader.getChoices();
		// ready starts true and is not reassigned in this class; if it were false, only the
		// question list would be refreshed.
		if (!ready)
			return;
		questionView = new ScrollLayout(getActivity(), null);
		int length = questions.size();
		questionItems = new QuestionItem[length];
		// Reset on every rebuild to match setToScreen(0) below.
		currentIndex = 0;
		for (int i = 0; i < length; i++) {
			questionItems[i] = new QuestionItem(getActivity());
			// Each item gets its position and the total count along with its choice.
			questionItems[i].bind(questions.get(i), i, length);
			questionView.addView(questionItems[i].getView());
			questionItems[i].getNextButton().setOnClickListener(new ExamNextClickListener(ExamFragment.this));
			questionItems[i].getPrevButton().setOnClickListener(new ExamPrevClickListener(ExamFragment.this));
		}
		questionView.setToScreen(0);
		container.addView(questionView);
	}
}
