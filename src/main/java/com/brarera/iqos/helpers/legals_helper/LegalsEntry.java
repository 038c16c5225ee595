/*
 * Immutable holder of a name, a LegalGroup and a LegalDocument; the constructor accepts null for
 * any of them, as the @Nullable getters allow.
 */
package com.brarera.iqos.helpers.legals_helper;

import androidx.annotation.Nullable;

import com.brarera.iqos.data.consumer.LegalGroup;

import lombok.Getter;

public class LegalsEntry {
  @Nullable
  @Getter
  private final String name;

  @Nullable
  @Getter
  private final LegalGroup data;

  @Nullable
  @Getter
  private final LegalDocument content;

  public LegalsEntry(String name, LegalGroup data, LegalDocument content) {
    this.name = name;
    this.data = data;
    this.content = content;
  }
}
