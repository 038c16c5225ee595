/*
 * Read-only contract for a content entry: its id, tag list, description, title and type.
 */
package app.content.model2;

import java.util.List;

public interface ContentItem {

    String getId();
    List<String> getTags();
    String getDescription();
    String getTitle();
    String getType();

}
