package com.brarera.iqos.helpers.legals_helper;

/**
 * A link found in a legal text: its kind, its target code (a legal code or a URL) and the value
 * shown for it.
 */
public class LegalHyperLink {

    private final LegalDocument.LegalLinkType linkType;
    private final String code;
    private final String value;

    public LegalHyperLink(LegalDocument.LegalLinkType linkType, String code, String value) {
        this.linkType = linkType;
        this.code = code;
        this.value = value;
    }

    public LegalDocument.LegalLinkType getLinkType() {
        return linkType;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
