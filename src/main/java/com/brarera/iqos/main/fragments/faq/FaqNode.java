/*
 * Tree node wrapping one FAQ category with an ordered list of child nodes, as built by FaqHelper.
 */
package com.brarera.iqos.main.fragments.faq;

import app.support.faq.FaqCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FaqNode implements Serializable {

    private final FaqCategory faq;
    /**
     * Mutable and returned directly by getChildren, so callers see and change the same list that
     * addChild appends to.
     */
    private final List<FaqNode> children = new ArrayList<>();

    public FaqNode(FaqCategory faq) {
        this.faq = faq;
    }

    public void addChild(FaqNode childFaqNode) {
        this.children.add(childFaqNode);
    }

    public FaqCategory getFaq() {
        return faq;
    }

    public List<FaqNode> getChildren() {
        return children;
    }
}
