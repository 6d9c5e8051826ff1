/*
 * Touch handler for one topic row: press tints the row, cancel clears it, and release clears it
 * and opens the content screen with the book id, the 1-based topic number, the first topic's id
 * and the topic count.
 */
package analytics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.hj.cet4.R;
import com.hj.cet4.ui.ContentActivity;

class TopicClickListener implements View.OnTouchListener {
	final TopicListAdapter owner;
	final int topicIndex;
	TopicClickListener(TopicListAdapter owner, int topicIndex) {
		this.owner = owner;
		this.topicIndex = topicIndex;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundColor(R.color.pressed);
			break;	
		case MotionEvent.ACTION_UP:
			v.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			int size = topicIndex + 1;
			// Set before the SD card check, so it changes even when the screen does not open.
			AppConfig.netState = size;
			String tocName = owner.items.get(0)
					.getTitle();
			BookDbHelper db = new BookDbHelper(owner.context);
			int firstTopicId = db.getTocId(tocName, owner.viewType, owner.context);
			if (!StorageUtil.isSdCardAvailable()) {
				Toast.makeText(
						owner.context,
						"无法读取您的SD卡，请检查后重试！",
						Toast.LENGTH_LONG).show();
				// Without an SD card a toast asks the user to check it, and the touch is still
				// consumed.
				return true;
			}
			Intent intent = new Intent(owner.context, ContentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("bookId", owner.viewType);
			bundle.putInt("topicId", topicIndex + 1);
			bundle.putInt("firstTopicId", firstTopicId);
			bundle.putInt("topicSize", owner.items.size());
			intent.putExtras(bundle);
			owner.context.startActivity(intent);

			break;
		case MotionEvent.ACTION_CANCEL:
			v.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			break;
		}
		// Consuming ACTION_DOWN is what makes the view deliver the later UP or CANCEL here.
		return true;
	}
}
