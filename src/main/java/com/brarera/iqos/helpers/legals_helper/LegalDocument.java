/*
 * Holds a legal text as a styled SpannableStringBuilder, together with a title and a list of
 * hyperlinks; LegalLinkType names the kinds of link target.
 */
package com.brarera.iqos.helpers.legals_helper;

import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import lombok.Getter;

public class LegalDocument {
  @NonNull
  @Getter
  private String title;
  /**
   * Final and created empty by both constructors; callers fill it through the getter.
   */
  @Getter
  private final ArrayList<LegalHyperLink> links;
  @NonNull
  @Getter
  private SpannableStringBuilder text;

  public LegalDocument(@NonNull SpannableStringBuilder str) {
    this.text = str;
    this.links = new ArrayList<>();
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public LegalDocument() {
    this.title = "";
    this.links = new ArrayList<>();
  }

  public enum LegalLinkType {
    LINK_TO_FILE, WEB_LINK, LEGAL_CODE_LINK
  }
}
