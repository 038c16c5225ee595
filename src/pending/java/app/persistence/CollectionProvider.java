package app.persistence;

import org.bson.codecs.configuration.c_2;
import org.bson.x_2;

/**
 * Supplies a collection for documents of the given class, using codecRegistry.
 */
public interface CollectionProvider {
    <TDocument> x_2 getCollection(Class<TDocument> clazz,
                                  c_2 codecRegistry);

}
