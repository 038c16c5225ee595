/*
 * Returns a collection as a BsonDocument for a given document class and codec registry.
 */
package app.persistence;

import org.bson.codecs.configuration.CodecRegistry;
import org.bson.BsonDocument;

public interface CollectionProvider {
    <TDocument> BsonDocument getCollection(Class<TDocument> clazz,
                                  CodecRegistry codecRegistry);

}
