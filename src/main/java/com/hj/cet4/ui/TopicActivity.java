/*
 * Lists the sections of one book. onCreate binds the views and wires the back button to a
 * TopicCloseListener. It then reads the book id and fetches that book's sections through
 * BookDbHelper. Finally it builds the list adapter, and loadData must run before setupAdapter
 * because the adapter is built from topics.
 */
package com.hj.cet4.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;

import com.hj.cet4.R;

import java.util.List;

import analytics.BookDbHelper;
import analytics.Section;
import analytics.TopicCloseListener;
import analytics.TopicListAdapter;

public class TopicActivity extends BaseActivity {
    private Button backButton;//底部返回按钮
    private ListView topicListView;
    private Context context=this;
    private int bookId;
    List<Section> topics;	
	TopicListAdapter adapter ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic);
		initViews();
		setListeners();
		loadData();
		setupAdapter();
	}

	private void initViews() {
		backButton=(Button)findViewById(R.id.btnTopicListBack);
		topicListView=(ListView)findViewById(R.id.topicList);
		
	}
		private void setListeners() {
		backButton.setOnClickListener(new TopicCloseListener(this));
	}
    private void loadData() {
		// Requires the intent to carry extras; an absent "bookId" key reads as 0.
		bookId=this.getIntent().getExtras().getInt("bookId");		
		topics =new BookDbHelper(context).getTocs(bookId,context);
		
	}
    
    private void setupAdapter(){
    	// The layout is chosen from the first section only: the one-row item is used when that
    	// section has neither a translation nor a description. At least one section is required.
    	if (TextUtils.isEmpty(topics.get(0).getTranslate())&&TextUtils.isEmpty(topics.get(0).getDescription()))
    	 adapter=new TopicListAdapter(context,R.layout.item_listview_topic_one_row,topics,bookId,true);
    	else
    	 adapter=new TopicListAdapter(context,R.layout.item_listview_topic_two_row,topics,bookId,false);
    	topicListView.setAdapter(adapter);
    }
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
