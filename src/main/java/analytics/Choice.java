/*
 * One multiple-choice question: the question text, an options array sized by optionCount, a
 * 0-based answer index and an explanation. ArticleReader.readChoices calls setOptionCount, then
 * setOption for each slot, then setAnswer and setExplanation.
 */
package analytics;

import java.io.Serializable;

public class Choice implements Serializable{
	private static final long serialVersionUID = -4650440639544314955L;
	private int optionCount;//选项的总数
	String question;//题干
	String[] options;
	/**
	 * -1 means no answer has been set; isAnswer returns false for every valid index until
	 * setAnswer runs.
	 */
	int answer=-1;
	String explanation;
	public Choice(String question){
		optionCount =4;//默认选项总数=4
		options = new String[optionCount];
		this.question = question;
	}
	public void setOptionCount(int optionCount){
		this.optionCount = optionCount;
		// copyOf keeps the existing options and pads with nulls or truncates. For example, raising
		// the count from 4 to 5 adds a null fifth slot, which must happen before setOption(…, 4).
		options = java.util.Arrays.copyOf(options, optionCount);
		
	}
	public int getOptionCount(){
		return optionCount;
	}
	public String getQuestion(){
		return question;
	}
	public String getOption(int num){
		//num从0开始
		return options[num];
	}
	public boolean isAnswer(int choice){
		return answer ==choice;
	}
	public String getExplanation(){
		return explanation;
	} 
	public void setExplanation(String explanation){
		this.explanation = explanation;
	}
	public void setOption(String option,int num){
		options[num] =option;
	}
	public void setAnswer(int answer){
		this.answer = answer;
	}
	public int getAnswer(){
		return answer;
	}
}
