/*
 * When the guide's continue button is pressed, starts MainActivity and finishes the hosting
 * activity, so Back does not return to the guide.
 */
package analytics;

import android.content.Intent;

import com.hj.cet4.fragment.GuidViewFragment;
import com.hj.cet4.ui.MainActivity;

public class GuidFinishListener implements BindInstallView.ContinueClickListener {

	final GuidViewFragment fragment;

	public GuidFinishListener(GuidViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onContinueClick() {
		Intent intent = new Intent( fragment.getActivity(), MainActivity.class);
		fragment.startActivity(intent);
		fragment.getActivity().finish();
	}

}
