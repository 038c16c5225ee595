/*
 * Maps the credentials model class onto a Realm database table with eight columns, and moves its
 * values between Java objects, JSON and stored rows. A managed instance reads and writes its row
 * through proxyState and the column keys held in columnInfo. Both are installed by
 * realm$injectObjectContext from a per-thread context that the static creators set just before
 * building a proxy and clear right after. The static helpers cover JSON import, copy or update
 * from a plain object, bulk insert, and detached copies, and all of them locate rows by the
 * nullable integer primary key id.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.brarera.iqos.reader.storage.objects.cloudwatch.CloudWatchLogsCredentialsObject;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of the model: every realmGet$ and realmSet$ override goes to the bound database
 * row instead of Java fields, so an instance is only usable once proxyState has been bound to a
 * row.
 */
public class com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxy extends CloudWatchLogsCredentialsObject
    implements RealmObjectProxy, com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface {

    /**
     * Holds the native column key of each of the eight properties, resolved from the runtime
     * schema, so that accessors can address columns by key rather than by name.
     */
    static final class CloudWatchLogsCredentialsObjectColumnInfo extends ColumnInfo {
        /**
         * Each key is filled by the schema constructor or copied by copy(ColumnInfo, ColumnInfo);
         * until then it holds the Java default 0.
         */
        long idColKey;
        long accessKeyIdColKey;
        long sessionTokenColKey;
        long secretAccessKeyColKey;
        long expirationColKey;
        long streamNameColKey;
        long groupNameColKey;
        long sequenceTokenColKey;

        /**
         * Resolves the column keys against the live schema; the 8 passed to super is the number of
         * columns registered below.
         */
        CloudWatchLogsCredentialsObjectColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            // The schema is looked up by the internal class name, which must match the name used
            // in createExpectedObjectSchemaInfo and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CloudWatchLogsCredentialsObject");
            // The Java field name and the stored column name are passed as the same string, so a
            // renamed field must be changed in both places and in the expected schema.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.accessKeyIdColKey = addColumnDetails("accessKeyId", "accessKeyId", objectSchemaInfo);
            this.sessionTokenColKey = addColumnDetails("sessionToken", "sessionToken", objectSchemaInfo);
            this.secretAccessKeyColKey = addColumnDetails("secretAccessKey", "secretAccessKey", objectSchemaInfo);
            this.expirationColKey = addColumnDetails("expiration", "expiration", objectSchemaInfo);
            this.streamNameColKey = addColumnDetails("streamName", "streamName", objectSchemaInfo);
            this.groupNameColKey = addColumnDetails("groupName", "groupName", objectSchemaInfo);
            this.sequenceTokenColKey = addColumnDetails("sequenceToken", "sequenceToken", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column-info set with the requested mutability; copy(src, this)
         * then transfers every key so the two sets address the same columns.
         */
        CloudWatchLogsCredentialsObjectColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Used by the base class to duplicate this column info with the given mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CloudWatchLogsCredentialsObjectColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CloudWatchLogsCredentialsObjectColumnInfo src = (CloudWatchLogsCredentialsObjectColumnInfo) rawSrc;
            final CloudWatchLogsCredentialsObjectColumnInfo dst = (CloudWatchLogsCredentialsObjectColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.accessKeyIdColKey = src.accessKeyIdColKey;
            dst.sessionTokenColKey = src.sessionTokenColKey;
            dst.secretAccessKeyColKey = src.secretAccessKeyColKey;
            dst.expirationColKey = src.expirationColKey;
            dst.streamNameColKey = src.streamNameColKey;
            dst.groupNameColKey = src.groupNameColKey;
            dst.sequenceTokenColKey = src.sequenceTokenColKey;
        }
    }

    /**
     * Passed in place of a public name for the class and for each property when the expected
     * schema is built.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is loaded and then shared, so each call to
     * getExpectedObjectSchemaInfo returns the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; every accessor depends on it for column keys.
     */
    private CloudWatchLogsCredentialsObjectColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs, so any accessor called before binding fails
     * with a NullPointerException.
     */
    private ProxyState<CloudWatchLogsCredentialsObject> proxyState;

    /**
     * proxyState must already be set when this body runs; the creators in this class set the
     * per-thread object context first so the injection step can bind the proxy to its row.
     * setConstructionFinished then stops setters from being treated as default-value writes.
     */
    com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, column info and import options waiting in the per-thread
     * context. Returning early when proxyState is already set makes a second call harmless, so the
     * first binding always wins.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The caller must have filled this context on the same thread beforehand; the copies taken
        // here are what let the context be cleared right after construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CloudWatchLogsCredentialsObjectColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CloudWatchLogsCredentialsObject>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Stored so that setters called while the object is still under construction can tell
        // whether model default values should be written or dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());

    }

    /**
     * The column is nullable, so a null cell yields null rather than 0; otherwise the stored long
     * is narrowed to int, which keeps values written from the Integer primary key unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$id() {
        // Throws if the owning realm is closed or used from the wrong thread, before any row
        // access.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed at row creation: during construction a value from a field
     * initialiser is silently dropped, and afterwards any call, even with the current value,
     * throws.
     */
    @Override
    public void realmSet$id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key field 'id' cannot be changed after object was created.
        proxyState.getRealm$realm().checkIfValid();
        // Validity is checked first, so on a closed realm the realm's own error is raised instead
        // of this one.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * A null cell comes back as null, since the column is not required.
     */
    @Override
    public String realmGet$accessKeyId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.accessKeyIdColKey);
    }

    /**
     * Every string and Long setter here follows this pattern. While under construction, a value is
     * written only when default values are accepted, and then through the table with the default
     * flag set to true. After construction the realm is validated and the row is written directly.
     * Null becomes setNull instead of setString.
     */
    @Override
    public void realmSet$accessKeyId(String value) {
        if (proxyState.isUnderConstruction()) {
            // Creators that pass false, such as the update and lookup paths, keep model field
            // initialisers from overwriting stored data when an existing row is wrapped.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this write as a default value, unlike the plain row
                // writes used after construction.
                row.getTable().setNull(columnInfo.accessKeyIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.accessKeyIdColKey, row.getObjectKey(), value, true);
            return;
        }
        // Outside construction each write first checks that the realm is open and on the right
        // thread, then writes through the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accessKeyIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.accessKeyIdColKey, value);
    }

    /**
     * Reads the session token column; a null cell returns null.
     */
    @Override
    public String realmGet$sessionToken() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sessionTokenColKey);
    }

    /**
     * Same construction and null rules as realmSet$accessKeyId, applied to the session token
     * column.
     */
    @Override
    public void realmSet$sessionToken(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sessionTokenColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.sessionTokenColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sessionTokenColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sessionTokenColKey, value);
    }

    /**
     * Reads the secret access key column; a null cell returns null.
     */
    @Override
    public String realmGet$secretAccessKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.secretAccessKeyColKey);
    }

    /**
     * Same construction and null rules as realmSet$accessKeyId, applied to the secret access key
     * column.
     */
    @Override
    public void realmSet$secretAccessKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.secretAccessKeyColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.secretAccessKeyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.secretAccessKeyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.secretAccessKeyColKey, value);
    }

    /**
     * Nullable integer column: the null check comes first because reading a null cell as long
     * would give no way to tell it from a stored value.
     */
    @Override
    public Long realmGet$expiration() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.expirationColKey)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.expirationColKey);
    }

    /**
     * Same flow as the string setters, but the non-null branch stores the value with setLong after
     * unboxing.
     */
    @Override
    public void realmSet$expiration(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.expirationColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.expirationColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.expirationColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.expirationColKey, value);
    }

    /**
     * Reads the stream name column; a null cell returns null.
     */
    @Override
    public String realmGet$streamName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.streamNameColKey);
    }

    /**
     * Same construction and null rules as realmSet$accessKeyId, applied to the stream name column.
     */
    @Override
    public void realmSet$streamName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.streamNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.streamNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.streamNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.streamNameColKey, value);
    }

    /**
     * Reads the group name column; a null cell returns null.
     */
    @Override
    public String realmGet$groupName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.groupNameColKey);
    }

    /**
     * Same construction and null rules as realmSet$accessKeyId, applied to the group name column.
     */
    @Override
    public void realmSet$groupName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.groupNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.groupNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.groupNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.groupNameColKey, value);
    }

    /**
     * Reads the sequence token column; a null cell returns null.
     */
    @Override
    public String realmGet$sequenceToken() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sequenceTokenColKey);
    }

    /**
     * Same construction and null rules as realmSet$accessKeyId, applied to the sequence token
     * column.
     */
    @Override
    public void realmSet$sequenceToken(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sequenceTokenColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.sequenceTokenColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sequenceTokenColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sequenceTokenColKey, value);
    }

    /**
     * Describes the table this class expects: eight persisted properties and no computed ones, in
     * the same order as the column-info keys.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "CloudWatchLogsCredentialsObject", false, 8, 0);
        // id is the primary key yet not required, so one row may use null as its key; it is not
        // separately indexed.
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.INTEGER, Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // Every remaining property is not indexed and not required, so each one accepts null.
        builder.addPersistedProperty(NO_ALIAS, "accessKeyId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "sessionToken", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "secretAccessKey", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // expiration is stored as an INTEGER column, read and written as a nullable Long.
        builder.addPersistedProperty(NO_ALIAS, "expiration", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "streamName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "groupName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "sequenceToken", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the shared schema description built when the class was loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column keys against the given runtime schema; the schema must already contain this
     * class or the lookup in the constructor fails.
     */
    public static CloudWatchLogsCredentialsObjectColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CloudWatchLogsCredentialsObjectColumnInfo(schemaInfo);
    }

    /**
     * The internal class name, the same string used for the schema and the column lookup.
     */
    public static String getSimpleClassName() {
        return "CloudWatchLogsCredentialsObject";
    }

    /**
     * Exposes the same internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "CloudWatchLogsCredentialsObject";
    }

    /**
     * Imports one JSON object. With update true, an existing row whose id equals the JSON id is
     * wrapped and changed in place; otherwise a new row is created with that id. Only keys present
     * in the JSON are written, so absent keys keep stored or default values.
     */
    public static CloudWatchLogsCredentialsObject createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when a new row is created from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(CloudWatchLogsCredentialsObject.class);
            long pkColumnKey = ((CloudWatchLogsCredentialsObjectColumnInfo) realm.getSchema().getColumnInfo(CloudWatchLogsCredentialsObject.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id looks for the row whose key is null, since the key column allows one
            // null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                // The lookup reads the id as a long while creation reads it with getInt, so both
                // must agree for the same numeric input.
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            // The existing row is wrapped without accepting defaults, so field initialisers in the
            // model cannot overwrite its stored values.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CloudWatchLogsCredentialsObject.class), false, Collections.<String> emptyList());
                    obj = new com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxy();
                } finally {
                    // Cleared in finally so that a failure in the constructor does not leave a
                    // stale row in this thread's context for the next proxy.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a new row is then created with the JSON
        // id as its key.
        if (obj == null) {
            // The id key must be present: an explicit null creates a row with a null key, and a
            // missing key throws IllegalArgumentException.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxy) realm.createObjectInternal(CloudWatchLogsCredentialsObject.class, null, true, excludeFields);
                } else {
                    obj = (com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxy) realm.createObjectInternal(CloudWatchLogsCredentialsObject.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Example: for {"id":5,"streamName":null} with update true and row 5 present, streamName
        // becomes null and the other six columns stay as stored.
        final com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface objProxy = (com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) obj;
        if (json.has("accessKeyId")) {
            if (json.isNull("accessKeyId")) {
                objProxy.realmSet$accessKeyId(null);
            } else {
                objProxy.realmSet$accessKeyId((String) json.getString("accessKeyId"));
            }
        }
        if (json.has("sessionToken")) {
            if (json.isNull("sessionToken")) {
                objProxy.realmSet$sessionToken(null);
            } else {
                objProxy.realmSet$sessionToken((String) json.getString("sessionToken"));
            }
        }
        if (json.has("secretAccessKey")) {
            if (json.isNull("secretAccessKey")) {
                objProxy.realmSet$secretAccessKey(null);
            } else {
                objProxy.realmSet$secretAccessKey((String) json.getString("secretAccessKey"));
            }
        }
        if (json.has("expiration")) {
            if (json.isNull("expiration")) {
                objProxy.realmSet$expiration(null);
            } else {
                // The JSON value is read with getLong and boxed to match the nullable Long setter.
                objProxy.realmSet$expiration((long) json.getLong("expiration"));
            }
        }
        if (json.has("streamName")) {
            if (json.isNull("streamName")) {
                objProxy.realmSet$streamName(null);
            } else {
                objProxy.realmSet$streamName((String) json.getString("streamName"));
            }
        }
        if (json.has("groupName")) {
            if (json.isNull("groupName")) {
                objProxy.realmSet$groupName(null);
            } else {
                objProxy.realmSet$groupName((String) json.getString("groupName"));
            }
        }
        if (json.has("sequenceToken")) {
            if (json.isNull("sequenceToken")) {
                objProxy.realmSet$sequenceToken(null);
            } else {
                objProxy.realmSet$sequenceToken((String) json.getString("sequenceToken"));
            }
        }
        // The result is always a managed proxy bound to the created or matched row.
        return obj;
    }

    /**
     * Reads one object from a streaming JSON reader into a new unmanaged model object, then copies
     * it in with copyToRealmOrUpdate, so a matching id always overwrites the stored row. Unknown
     * names are skipped; a missing id throws only after the whole object has been read.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static CloudWatchLogsCredentialsObject createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain model instance, so these setters only fill Java fields and nothing is written to
        // the database until the copy at the end.
        final CloudWatchLogsCredentialsObject obj = new CloudWatchLogsCredentialsObject();
        final com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface objProxy = (com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null has to be consumed with skipValue before the field is set to null,
                // otherwise the reader would stay on that token.
                if (reader.peek() != JsonToken.NULL) {
                    // The reader's int is boxed to Integer; nextInt throws if the number does not
                    // fit an int.
                    obj.realmSet$id((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
                // An explicit null id also counts as present, so it yields a row keyed by null
                // instead of an error.
                jsonHasPrimaryKey = true;
            } else if (name.equals("accessKeyId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$accessKeyId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$accessKeyId(null);
                }
            } else if (name.equals("sessionToken")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sessionToken((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sessionToken(null);
                }
            } else if (name.equals("secretAccessKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$secretAccessKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$secretAccessKey(null);
                }
            } else if (name.equals("expiration")) {
                if (reader.peek() != JsonToken.NULL) {
                    // expiration is read as a long, so values beyond the int range are kept.
                    objProxy.realmSet$expiration((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$expiration(null);
                }
            } else if (name.equals("streamName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$streamName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$streamName(null);
                }
            } else if (name.equals("groupName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$groupName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$groupName(null);
                }
            } else if (name.equals("sequenceToken")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sequenceToken((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sequenceToken(null);
                }
            } else {
                // Names that do not match a property are consumed and ignored, which keeps the
                // reader aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the reader is already past this object when the exception is
        // thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Because this is copyToRealmOrUpdate, a row with the same id is overwritten with every
        // field, including ones that were absent in the JSON and so are null here.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by loading the per-thread context, constructing, and
     * clearing it again; the constructor reads the context through realm$injectObjectContext.
     */
    static com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CloudWatchLogsCredentialsObject.class), false, Collections.<String>emptyList());
        com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxy obj = new com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Turns a model object into a managed one in this realm. Objects already managed here are
     * returned as they are, and a cached copy from the same operation is reused. Otherwise, with
     * update set and a row matching the id, that row is overwritten; in all remaining cases a new
     * row is created through copy.
     */
    public static CloudWatchLogsCredentialsObject copyOrUpdate(Realm realm, CloudWatchLogsCredentialsObjectColumnInfo columnInfo, CloudWatchLogsCredentialsObject object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Applies only to live, non-frozen proxies that belong to a realm; frozen objects and
        // plain objects go on to be copied.
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A managed object from another thread cannot be read here, so it is rejected rather
            // than copied.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file path means the object already lives in this realm, so no copy is made.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed copies during one operation, so the same source
        // object always maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CloudWatchLogsCredentialsObject) cachedRealmObject;
        }

        com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxy realmObject = null;
        // canUpdate is cleared when no row has the id, so the object is then created as a new row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CloudWatchLogsCredentialsObject.class);
            long pkColumnKey = columnInfo.idColKey;
            Number value = object.realmGet$id();
            long objKey;
            // A null id matches the row whose key is null, if one exists.
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstLong(pkColumnKey, value.longValue());
            }
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The matched row is wrapped without accepting defaults, for the same reason
                    // as in the JSON import.
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxy();
                    // Stored before update runs so that any later reference to the same source
                    // object resolves to this row.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the matched row; copy inserts a new row and keeps the update flag
        // passed in.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all eight values from the source object and returns a proxy bound
     * to it. A source already in the cache returns its earlier copy instead.
     */
    public static CloudWatchLogsCredentialsObject copy(Realm realm, CloudWatchLogsCredentialsObjectColumnInfo columnInfo, CloudWatchLogsCredentialsObject newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CloudWatchLogsCredentialsObject) cachedRealmObject;
        }

        com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface unmanagedSource = (com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) newObject;

        Table table = realm.getTable(CloudWatchLogsCredentialsObject.class);
        // The import flags passed by the caller go to the builder, which applies them when the row
        // is written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addString(columnInfo.accessKeyIdColKey, unmanagedSource.realmGet$accessKeyId());
        builder.addString(columnInfo.sessionTokenColKey, unmanagedSource.realmGet$sessionToken());
        builder.addString(columnInfo.secretAccessKeyColKey, unmanagedSource.realmGet$secretAccessKey());
        builder.addInteger(columnInfo.expirationColKey, unmanagedSource.realmGet$expiration());
        builder.addString(columnInfo.streamNameColKey, unmanagedSource.realmGet$streamName());
        builder.addString(columnInfo.groupNameColKey, unmanagedSource.realmGet$groupName());
        builder.addString(columnInfo.sequenceTokenColKey, unmanagedSource.realmGet$sequenceToken());

        // Create the underlying object and cache it before setting any object/objectlist references
        com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Recording the copy lets later encounters of the same source object in this operation
        // return the same row.
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    /**
     * Inserts one object as a new row and returns its object key without building a proxy. An
     * object already managed by this realm returns its current key without writing. An existing
     * row with the same id raises a duplicate primary key error.
     */
    public static long insert(Realm realm, CloudWatchLogsCredentialsObject object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(CloudWatchLogsCredentialsObject.class);
        // The table's native pointer is fetched once and reused for each lookup and write below.
        long realmNativePtr = table.getNativePtr();
        CloudWatchLogsCredentialsObjectColumnInfo columnInfo = (CloudWatchLogsCredentialsObjectColumnInfo) realm.getSchema().getColumnInfo(CloudWatchLogsCredentialsObject.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(realmNativePtr, pkColumnKey);
        } else {
            // The Integer id is unboxed for the lookup, so a non-null id is required on this
            // branch.
            rowIndex = Table.nativeFindFirstInt(realmNativePtr, pkColumnKey, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key already set, so the key column never holds a
            // placeholder.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
        } else {
            // A row with the same key already exists, so inserting again is rejected and nothing
            // is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache entry is recorded before the fields are written, keyed by the source object.
        cache.put(object, rowIndex);

        String realmGet$accessKeyId = object.realmGet$accessKeyId();
        // Null fields are skipped rather than written, which leaves the new row's column as it was
        // created.
        if (realmGet$accessKeyId != null) {
            // The trailing false marks these as ordinary writes rather than default values.
            Table.nativeSetString(realmNativePtr, columnInfo.accessKeyIdColKey, rowIndex, realmGet$accessKeyId, false);
        }
        String realmGet$sessionToken = object.realmGet$sessionToken();
        if (realmGet$sessionToken != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.sessionTokenColKey, rowIndex, realmGet$sessionToken, false);
        }
        String realmGet$secretAccessKey = object.realmGet$secretAccessKey();
        if (realmGet$secretAccessKey != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.secretAccessKeyColKey, rowIndex, realmGet$secretAccessKey, false);
        }
        Long realmGet$expiration = object.realmGet$expiration();
        if (realmGet$expiration != null) {
            Table.nativeSetLong(realmNativePtr, columnInfo.expirationColKey, rowIndex, realmGet$expiration, false);
        }
        String realmGet$streamName = object.realmGet$streamName();
        if (realmGet$streamName != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.streamNameColKey, rowIndex, realmGet$streamName, false);
        }
        String realmGet$groupName = object.realmGet$groupName();
        if (realmGet$groupName != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.groupNameColKey, rowIndex, realmGet$groupName, false);
        }
        String realmGet$sequenceToken = object.realmGet$sequenceToken();
        if (realmGet$sequenceToken != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.sequenceTokenColKey, rowIndex, realmGet$sequenceToken, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, pointer and column keys are resolved once for the whole
     * iterator, and then each object goes through the same lookup, duplicate check and non-null
     * writes as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CloudWatchLogsCredentialsObject.class);
        long realmNativePtr = table.getNativePtr();
        CloudWatchLogsCredentialsObjectColumnInfo columnInfo = (CloudWatchLogsCredentialsObjectColumnInfo) realm.getSchema().getColumnInfo(CloudWatchLogsCredentialsObject.class);
        long pkColumnKey = columnInfo.idColKey;
        while (objects.hasNext()) {
            CloudWatchLogsCredentialsObject object = (CloudWatchLogsCredentialsObject) objects.next();
            // An object already in the cache was handled earlier in this operation, so the same
            // instance appearing twice is inserted once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // An object already managed here is recorded under its existing key and not
                // rewritten.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(realmNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstInt(realmNativePtr, pkColumnKey, ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$id());
            } else {
                // A duplicate key throws partway through the batch, after the earlier objects have
                // been written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$accessKeyId = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$accessKeyId();
            if (realmGet$accessKeyId != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.accessKeyIdColKey, rowIndex, realmGet$accessKeyId, false);
            }
            String realmGet$sessionToken = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$sessionToken();
            if (realmGet$sessionToken != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.sessionTokenColKey, rowIndex, realmGet$sessionToken, false);
            }
            String realmGet$secretAccessKey = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$secretAccessKey();
            if (realmGet$secretAccessKey != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.secretAccessKeyColKey, rowIndex, realmGet$secretAccessKey, false);
            }
            Long realmGet$expiration = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$expiration();
            if (realmGet$expiration != null) {
                Table.nativeSetLong(realmNativePtr, columnInfo.expirationColKey, rowIndex, realmGet$expiration, false);
            }
            String realmGet$streamName = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$streamName();
            if (realmGet$streamName != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.streamNameColKey, rowIndex, realmGet$streamName, false);
            }
            String realmGet$groupName = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$groupName();
            if (realmGet$groupName != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.groupNameColKey, rowIndex, realmGet$groupName, false);
            }
            String realmGet$sequenceToken = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$sequenceToken();
            if (realmGet$sequenceToken != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.sequenceTokenColKey, rowIndex, realmGet$sequenceToken, false);
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused rather than rejected, and every column is
     * written, nulls included, so the stored row ends up matching the object. Example: row 3 holds
     * groupName "a"; an object with id 3 and groupName null makes that column null.
     */
    public static long insertOrUpdate(Realm realm, CloudWatchLogsCredentialsObject object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(CloudWatchLogsCredentialsObject.class);
        long realmNativePtr = table.getNativePtr();
        CloudWatchLogsCredentialsObjectColumnInfo columnInfo = (CloudWatchLogsCredentialsObjectColumnInfo) realm.getSchema().getColumnInfo(CloudWatchLogsCredentialsObject.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(realmNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(realmNativePtr, pkColumnKey, object.realmGet$id());
        }
        // Only a missing key creates a row; a found row is overwritten in place with no duplicate
        // error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
        }
        cache.put(object, rowIndex);

        String realmGet$accessKeyId = object.realmGet$accessKeyId();
        if (realmGet$accessKeyId != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.accessKeyIdColKey, rowIndex, realmGet$accessKeyId, false);
        } else {
            // Unlike insert, a null field clears the stored value, because the row may already
            // hold data.
            Table.nativeSetNull(realmNativePtr, columnInfo.accessKeyIdColKey, rowIndex, false);
        }
        String realmGet$sessionToken = object.realmGet$sessionToken();
        if (realmGet$sessionToken != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.sessionTokenColKey, rowIndex, realmGet$sessionToken, false);
        } else {
            Table.nativeSetNull(realmNativePtr, columnInfo.sessionTokenColKey, rowIndex, false);
        }
        String realmGet$secretAccessKey = object.realmGet$secretAccessKey();
        if (realmGet$secretAccessKey != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.secretAccessKeyColKey, rowIndex, realmGet$secretAccessKey, false);
        } else {
            Table.nativeSetNull(realmNativePtr, columnInfo.secretAccessKeyColKey, rowIndex, false);
        }
        Long realmGet$expiration = object.realmGet$expiration();
        if (realmGet$expiration != null) {
            Table.nativeSetLong(realmNativePtr, columnInfo.expirationColKey, rowIndex, realmGet$expiration, false);
        } else {
            Table.nativeSetNull(realmNativePtr, columnInfo.expirationColKey, rowIndex, false);
        }
        String realmGet$streamName = object.realmGet$streamName();
        if (realmGet$streamName != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.streamNameColKey, rowIndex, realmGet$streamName, false);
        } else {
            Table.nativeSetNull(realmNativePtr, columnInfo.streamNameColKey, rowIndex, false);
        }
        String realmGet$groupName = object.realmGet$groupName();
        if (realmGet$groupName != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.groupNameColKey, rowIndex, realmGet$groupName, false);
        } else {
            Table.nativeSetNull(realmNativePtr, columnInfo.groupNameColKey, rowIndex, false);
        }
        String realmGet$sequenceToken = object.realmGet$sequenceToken();
        if (realmGet$sequenceToken != null) {
            Table.nativeSetString(realmNativePtr, columnInfo.sequenceTokenColKey, rowIndex, realmGet$sequenceToken, false);
        } else {
            Table.nativeSetNull(realmNativePtr, columnInfo.sequenceTokenColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with table and column lookups done once; each object either
     * creates a row or overwrites the row with its id, writing every field including nulls.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CloudWatchLogsCredentialsObject.class);
        long realmNativePtr = table.getNativePtr();
        CloudWatchLogsCredentialsObjectColumnInfo columnInfo = (CloudWatchLogsCredentialsObjectColumnInfo) realm.getSchema().getColumnInfo(CloudWatchLogsCredentialsObject.class);
        long pkColumnKey = columnInfo.idColKey;
        while (objects.hasNext()) {
            CloudWatchLogsCredentialsObject object = (CloudWatchLogsCredentialsObject) objects.next();
            // The cache stops one instance from being processed twice within a single call.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Objects already managed by this realm are recorded under their current key and
                // not rewritten.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(realmNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstInt(realmNativePtr, pkColumnKey, ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                // A key without a row gets a new one; otherwise the found row is overwritten by
                // the writes below.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            String realmGet$accessKeyId = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$accessKeyId();
            if (realmGet$accessKeyId != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.accessKeyIdColKey, rowIndex, realmGet$accessKeyId, false);
            } else {
                Table.nativeSetNull(realmNativePtr, columnInfo.accessKeyIdColKey, rowIndex, false);
            }
            String realmGet$sessionToken = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$sessionToken();
            if (realmGet$sessionToken != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.sessionTokenColKey, rowIndex, realmGet$sessionToken, false);
            } else {
                Table.nativeSetNull(realmNativePtr, columnInfo.sessionTokenColKey, rowIndex, false);
            }
            String realmGet$secretAccessKey = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$secretAccessKey();
            if (realmGet$secretAccessKey != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.secretAccessKeyColKey, rowIndex, realmGet$secretAccessKey, false);
            } else {
                Table.nativeSetNull(realmNativePtr, columnInfo.secretAccessKeyColKey, rowIndex, false);
            }
            Long realmGet$expiration = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$expiration();
            if (realmGet$expiration != null) {
                Table.nativeSetLong(realmNativePtr, columnInfo.expirationColKey, rowIndex, realmGet$expiration, false);
            } else {
                Table.nativeSetNull(realmNativePtr, columnInfo.expirationColKey, rowIndex, false);
            }
            String realmGet$streamName = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$streamName();
            if (realmGet$streamName != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.streamNameColKey, rowIndex, realmGet$streamName, false);
            } else {
                Table.nativeSetNull(realmNativePtr, columnInfo.streamNameColKey, rowIndex, false);
            }
            String realmGet$groupName = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$groupName();
            if (realmGet$groupName != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.groupNameColKey, rowIndex, realmGet$groupName, false);
            } else {
                Table.nativeSetNull(realmNativePtr, columnInfo.groupNameColKey, rowIndex, false);
            }
            String realmGet$sequenceToken = ((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) object).realmGet$sequenceToken();
            if (realmGet$sequenceToken != null) {
                Table.nativeSetString(realmNativePtr, columnInfo.sequenceTokenColKey, rowIndex, realmGet$sequenceToken, false);
            } else {
                Table.nativeSetNull(realmNativePtr, columnInfo.sequenceTokenColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object. Past maxDepth it returns null: with maxDepth
     * 0, depth 0 is copied and depth 1 gives null. The cache records the shallowest depth reached,
     * so an object first copied at depth 2 and met again at depth 1 reuses the same instance, is
     * filled again, and records depth 1.
     */
    public static CloudWatchLogsCredentialsObject createDetachedCopy(CloudWatchLogsCredentialsObject realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CloudWatchLogsCredentialsObject unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CloudWatchLogsCredentialsObject();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reached again at the same or a deeper level, so the earlier copy is already complete
            // and is returned as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (CloudWatchLogsCredentialsObject) cachedObject.object;
            }
            unmanagedObject = (CloudWatchLogsCredentialsObject) cachedObject.object;
            // The shallower depth is recorded so that later encounters compare against it.
            cachedObject.minDepth = currentDepth;
        }
        BaseRealm baseRealm = ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Deep copy

        unmanagedObject.realmSet$id(((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) realmObject).realmGet$id());
        // Copies each value into the plain object's fields; since the model has no links, all
        // eight values are taken whatever the depth.
        unmanagedObject.realmSet$accessKeyId(((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) realmObject).realmGet$accessKeyId());
        unmanagedObject.realmSet$sessionToken(((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) realmObject).realmGet$sessionToken());
        unmanagedObject.realmSet$secretAccessKey(((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) realmObject).realmGet$secretAccessKey());
        unmanagedObject.realmSet$expiration(((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) realmObject).realmGet$expiration());
        unmanagedObject.realmSet$streamName(((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) realmObject).realmGet$streamName());
        unmanagedObject.realmSet$groupName(((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) realmObject).realmGet$groupName());
        unmanagedObject.realmSet$sequenceToken(((com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) realmObject).realmGet$sequenceToken());

        return unmanagedObject;
    }

    /**
     * Overwrites the already-matched row with all eight values from newObject, nulls included, and
     * returns the proxy passed in. updateExistingTopLevelObject writes to the row that has the
     * builder's primary key value.
     */
    static CloudWatchLogsCredentialsObject update(Realm realm, CloudWatchLogsCredentialsObjectColumnInfo columnInfo, CloudWatchLogsCredentialsObject realmObject, CloudWatchLogsCredentialsObject newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface realmObjectSource = (com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxyInterface) newObject;
        Table table = realm.getTable(CloudWatchLogsCredentialsObject.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id must equal that of the matched row, since the builder finds the row by this key.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.accessKeyIdColKey, realmObjectSource.realmGet$accessKeyId());
        builder.addString(columnInfo.sessionTokenColKey, realmObjectSource.realmGet$sessionToken());
        builder.addString(columnInfo.secretAccessKeyColKey, realmObjectSource.realmGet$secretAccessKey());
        builder.addInteger(columnInfo.expirationColKey, realmObjectSource.realmGet$expiration());
        builder.addString(columnInfo.streamNameColKey, realmObjectSource.realmGet$streamName());
        builder.addString(columnInfo.groupNameColKey, realmObjectSource.realmGet$groupName());
        builder.addString(columnInfo.sequenceTokenColKey, realmObjectSource.realmGet$sequenceToken());
        // Nothing is written until this call; the builder's values are then applied to the
        // existing row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * The hash is derived from realm path, table name and object key, not from field values, so
     * editing fields leaves it unchanged and two proxies of one row hash the same. The key term
     * folds 64 bits into 32: key 5 gives 5, and the result is 31 times the path and table terms
     * combined with 17, plus that value.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they share the concrete class, realm path, frozen state, realm
     * version, table name and object key. A frozen and a live proxy of the same row are not equal,
     * and neither are proxies pinned to different versions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means an unmanaged model instance is never equal to a proxy, even with
        // identical values.
        if (o == null || getClass() != o.getClass()) return false;
        com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxy aCloudWatchLogsCredentialsObject = (com_brarera_iqos_reader_storage_objects_cloudwatch_CloudWatchLogsCredentialsObjectRealmProxy) o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aCloudWatchLogsCredentialsObject.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Realms at different versions may show different data for the same key, so version
        // equality is required as well.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCloudWatchLogsCredentialsObject.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same table and same object key, after the checks above, identify the same row.
        return proxyState.getRow$realm().getObjectKey() == aCloudWatchLogsCredentialsObject.proxyState.getRow$realm().getObjectKey();

    }

    /**
     * Produces text such as CloudWatchLogsCredentialsObject = proxy[{id:1},{accessKeyId:null},...]
     * with all eight properties in schema order; a deleted object or closed realm gives "Invalid
     * object" without touching the row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CloudWatchLogsCredentialsObject = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id");
        stringBuilder.append(":");
        // Each getter is called twice, once for the null test and once for the value, and a null
        // prints as the text null.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("accessKeyId");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$accessKeyId() != null ? realmGet$accessKeyId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("sessionToken");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$sessionToken() != null ? realmGet$sessionToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("secretAccessKey");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$secretAccessKey() != null ? realmGet$secretAccessKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("expiration");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$expiration() != null ? realmGet$expiration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("streamName");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$streamName() != null ? realmGet$streamName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("groupName");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$groupName() != null ? realmGet$groupName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("sequenceToken");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$sequenceToken() != null ? realmGet$sequenceToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the binding state; it is null until realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
