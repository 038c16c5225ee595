/*
 * Turns legal text containing @-delimited markers into HTML anchors and records each link in a new
 * LegalDocument. Weblink blocks are processed first and link blocks second. The rewritten text is
 * then stored on the document with setTitle. getInstance creates the single instance on its first
 * call and returns that same instance afterwards.
 */
package com.brarera.iqos.main.fragments.web_view_browser;

import com.brarera.iqos.data.consumer.LegalGroup;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.legals_helper.LegalDocument;
import com.brarera.iqos.helpers.legals_helper.LegalHyperLink;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LegalsLinkParser {


    private static final String LINK_FORMAT = "<a href=\"%s\">%s</a>";
    private static final String LEGAL_CODE_LINK_FORMAT = "<a href=\"intercept://?legalCode=%s\">%s</a>";
    private static LegalsLinkParser instance;

    public static LegalsLinkParser getInstance(){
        if (instance == null){
            instance = new LegalsLinkParser();
        }
        return instance;
    }

    private String replaceWebLinks(LegalDocument document, String terms, List<LegalGroup> legalGroups) {
        // Matches a block opened and closed by @Weblink or @weblink. The body is lazy, so each
        // block ends at the nearest closing marker, and it may span newlines and tabs. Inside the
        // block, the @text section gives the label and the @termsCode section gives the code.
        Pattern textPattern = Pattern.compile("[@](?>" + "Weblink|weblink" + ")((?>.|\n|\r|\t| )*?)[@](?>" + "Weblink|weblink" + ")");
        Matcher linkMatcher = textPattern.matcher(terms);
        String link, linkLabel;
        // The matcher keeps scanning the original string while terms is reassigned. String.replace
        // swaps every copy of an identical block at once.
        while (linkMatcher.find()) {
            String group = linkMatcher.group();
            String linkText = LegalsHelper.firstGroup(Pattern.compile("[@](?>" + "text|TEXT" + ")((?>.|\n|\r|\t| )*?)[@](?>" + "text|TEXT" + ")"), group);
            String linkCode = LegalsHelper.firstGroup(Pattern.compile("[@](?>" + "termsCode" + ")((?>.|\n|\r|\t| )*?)[@](?>" + "termsCode" + ")"), group);
            if (ConfigManager.getInstance().getFirmwareInfo(linkCode).isAvailable()){
                link = linkCode;
                linkLabel = String.format(LEGAL_CODE_LINK_FORMAT, link, linkText);
                document.getLinks().add(new LegalHyperLink(LegalDocument.LegalLinkType.WEB_LINK, linkCode, linkCode));
                terms = terms.replace(group, linkLabel);
            }
            else {
                link = LegalsHelper.findTermsLink(linkCode, legalGroups).text;
                linkLabel = String.format(LINK_FORMAT, link, linkText);
                document.getLinks().add(new LegalHyperLink(LegalDocument.LegalLinkType.WEB_LINK, link, linkCode));
                terms = terms.replace(group, linkLabel);
            }
        }
        return terms;
    }

    /**
     * The document's links list holds the Weblink entries first and then the link entries, each in
     * order of appearance in the text.
     */
    public LegalDocument parseLegalLinks(String terms, List<LegalGroup> legalGroups){
        LegalDocument document = new LegalDocument();
        terms = replaceWebLinks(document, terms, legalGroups);

        //find links for other legal documents
        Pattern textPattern = Pattern.compile("[@](?>" + "link" + ")((?>.|\n|\r|\t| )*?)[@](?>" + "link" + ")");
        Matcher linkMatcher = textPattern.matcher(terms);

        String linkLabel;
        // Every @link block becomes an intercept anchor, recorded with LEGAL_CODE_LINK type, the
        // code and a null third value. The search runs on the text as it stands after the Weblink
        // replacements.
        while (linkMatcher.find()){
            String group = linkMatcher.group();
            String linkText = LegalsHelper.firstGroup(Pattern.compile("[@](?>" + "text|TEXT" + ")((?>.|\n|\r|\t| )*?)[@](?>" + "text|TEXT" + ")"), group);
            String link = LegalsHelper.firstGroup(Pattern.compile("[@](?>" + "termsCode" + ")((?>.|\n|\r|\t| )*?)[@](?>" + "termsCode" + ")"), group);
            linkLabel = String.format(LEGAL_CODE_LINK_FORMAT, link, linkText);
            document.getLinks().add(new LegalHyperLink(LegalDocument.LegalLinkType.LEGAL_CODE_LINK, link, null));
            terms = terms.replace(group, linkLabel);
        }
        // The whole rewritten text is stored through setTitle, not only a heading.
        document.setTitle(terms);
        return document;
    }
}
