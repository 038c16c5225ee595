package com.brarera.iqos.main.fragments.usage;

import com.obdefen.support.configurable.views.ConfigurableTextView;

/**
 * Listener of UsageAdapter: may restyle each bound row and is told which entry was tapped.
 */
public interface LegalItem {

    void onBindItem(int position, ConfigurableTextView textView);

    void onItemClicked(UsageChartEntry item, int position);
}
