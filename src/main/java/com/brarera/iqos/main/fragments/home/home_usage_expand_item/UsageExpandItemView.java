/*
 * Controls an expandable usage item: visibility, lifecycle forwarding, showing, expanding,
 * collapsing, querying expansion and releasing.
 */
package com.brarera.iqos.main.fragments.home.home_usage_expand_item;

public interface UsageExpandItemView {
	void setVisible(boolean visible);

	void onResume();

	void onPause();

	void show();

	void expand();

	void collapse();

	boolean isExpanded();

	void release();
}
