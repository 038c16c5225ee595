package com.brarera.iqos.data.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of home page articles; nextToken asks for the following page.
 */
public class HomepageContentDto {

    @SerializedName("Items")
    private List<ContentItem> items;

    @SerializedName("NextToken")
    private String nextToken;

    public List<ContentItem> getItems() {
        return items;
    }

    public String getNextToken() {
        return nextToken;
    }
}
