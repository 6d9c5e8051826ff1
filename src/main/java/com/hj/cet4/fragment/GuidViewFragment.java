package com.hj.cet4.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.cet4.R;

import analytics.BindInstallView;
import analytics.GuidEventListener;
import analytics.GuidFinishListener;

/**
 * 引导页中的一页：显示一张图片；最后一页显示绑定安装推荐，点击其按钮进入书架。
 */
public class GuidViewFragment extends Fragment {

	/**
	 * 引导结束的回调
	 */
	public interface GuideCallback {
		void onGuideFinished();
	}

	private static final String ARG_RES_ID = "resId";
	private static final String ARG_COUNT = "count";
	private static final String ARG_INDEX = "index";

	private int resId;
	private int count;
	private int index;

	/**
	 * @param resId 该页图片的资源id
	 * @param count 引导页总数
	 * @param index 该页下标
	 */
	public static GuidViewFragment newInstance(int resId, int count, int index) {
		GuidViewFragment fragment = new GuidViewFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_RES_ID, resId);
		args.putInt(ARG_COUNT, count);
		args.putInt(ARG_INDEX, index);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			resId = args.getInt(ARG_RES_ID);
			count = args.getInt(ARG_COUNT);
			index = args.getInt(ARG_INDEX);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.guide_fragment, container, false);
		ImageView image = (ImageView) root.findViewById(R.id.guide_image);
		if (resId != 0) {
			image.setImageResource(resId);
		}
		TextView page = (TextView) root.findViewById(R.id.guide_page);
		if (count > 1) {
			page.setText(getString(R.string.shelf_guide_page, index + 1, count));
		} else {
			page.setVisibility(View.GONE);
		}
		if (index == count - 1) {
			// 最后一页：绑定安装推荐，按钮进入书架
			BindInstallView bindInstallView = (BindInstallView) root.findViewById(R.id.guide_bindinstall);
			bindInstallView.setVisibility(View.VISIBLE);
			bindInstallView.setOnContinueClickListener(new GuidFinishListener(this));
			bindInstallView.setOnBindInstallBICallback(new GuidEventListener(this));
		}
		return root;
	}

	public int getIndex() {
		return index;
	}

	public int getCount() {
		return count;
	}
}
