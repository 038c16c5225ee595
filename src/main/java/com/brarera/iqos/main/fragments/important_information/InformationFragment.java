/*
 * Hosts the information screen. The constructor names the screen and creates its presenter.
 * onCreateView wires the back button and the presenter's adapter to the recycler view, then asks
 * the presenter to prepare. On each resume it sends an accessibility focus event to the first
 * attached row after a short delay.
 */
package com.brarera.iqos.main.fragments.important_information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

/**
 * Fragment with some information.
 */
public class InformationFragment extends BaseFragment2 implements InformationFragmentView {
	private final InformationPresenter presenter;
	private RecyclerView recyclerView;

	public InformationFragment() {
		screenName = "IMPORTANT_INFORMATION";
		// Created in the constructor rather than in onCreateView, so getAdapter already has an
		// adapter when the view is built.
		presenter = new InformationPresenterImpl(this);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View build = inflater.inflate(R.layout.fragment_information, container, false);

		build.findViewById(R.id.information_back_button).setOnClickListener(this::onBackClick);
		recyclerView = build.findViewById(R.id.information_recycler_view);
		recyclerView.setAdapter(presenter.getAdapter());

		presenter.prepare();

		return build;
	}

	private void onBackClick(View v) {
		presenter.pressBack();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The 100 ms delay gives the recycler view a chance to lay out its rows before the first
		// child is looked up.
		recyclerView.postDelayed(this::focusFirstItem, 100);
	}

	private void focusFirstItem() {
		// Child 0 is the first attached row; at the top of the list that is the title.
		View itemView = recyclerView.getChildAt(0);
		itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}
}
