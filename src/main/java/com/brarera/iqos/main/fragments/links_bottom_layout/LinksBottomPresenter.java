package com.brarera.iqos.main.fragments.links_bottom_layout;

import android.os.Bundle;
import android.widget.TextView;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.Map;

/**
 * Fills the links sheet from its arguments: the text key names the sheet's title and description
 * texts, and each link map (JSON) gives a button its text and its click action.
 */
class LinksBottomPresenter extends BasePresenter<LinksBottomLayoutView> implements LinksFragmentContract {

    LinksBottomPresenter(LinksBottomLayoutView view) {
        super(view);
    }

    @Override
    public void showLinksText() {
        String key = getArgument(LINKS_TEXT_KEY);
        if (key != null) {
            getPresenter().getTitle().setTextByKey(key + "_TITLE");
            getPresenter().getDescription().setTextByKey(key + "_DESCRIPTION");
        }
    }

    @Override
    public void showFirstLink() {
        applyLink(getArgument(FIRST_LINK_KEY), getPresenter().getFirstButton());
    }

    @Override
    public void showSecondLink() {
        applyLink(getArgument(SECOND_LINK_KEY), getPresenter().getSecondButton());
    }

    private String getArgument(String key) {
        Bundle arguments = getPresenter().getArguments();
        return arguments != null ? arguments.getString(key) : null;
    }

    private void applyLink(String json, TextView button) {
        Map link = json != null ? GsonHelper.fromJsonClass(json, Map.class) : null;
        if (link != null) {
            ConfigManager.getInstance().applyTextViewProperties(button, link);
        }
    }
}
