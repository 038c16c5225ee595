/*
 * Maps the credentials type from the logcredentials package to a Realm row and back. Because id
 * defaults to 0, each instance carries the same primary key.
 */
package com.brarera.iqos.reader.storage.objects.cloudwatch;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The CloudWatch Logs credentials last handed out, in a single row.
 */
public class CloudWatchLogsCredentialsObject extends RealmObject {

    @PrimaryKey
    private Integer id = 0;
    private String accessKeyId;
    private String secretAccessKey;
    private String sessionToken;
    private Long expiration;
    private String groupName;
    private String streamName;
    private String sequenceToken;

    public CloudWatchLogsCredentialsObject() {
    }

    public CloudWatchLogsCredentialsObject(logcredentials.CloudWatchLogsCredentialsObject credentials) {
        accessKeyId = credentials.getAccessKeyId();
        secretAccessKey = credentials.getSecretAccessKey();
        sessionToken = credentials.getSessionToken();
        expiration = credentials.getExpiration();
        // Without log info, the group, stream and sequence token stay null.
        if (credentials.getLogInfo() != null) {
            groupName = credentials.getLogInfo().getLogGroupName();
            streamName = credentials.getLogInfo().getLogStreamName();
            sequenceToken = credentials.getLogInfo().getSequenceToken();
        }
    }

    public logcredentials.CloudWatchLogsCredentialsObject toCloudWatchLogsCredentials() {
        // A LogInfo is always built, even when all three of its fields are null, so a round trip
        // turns missing log info into an empty LogInfo.
        return new logcredentials.CloudWatchLogsCredentialsObject(accessKeyId, secretAccessKey, sessionToken, expiration,
                new logcredentials.CloudWatchLogsCredentialsObject.LogInfo(groupName, streamName, sequenceToken));
    }
}
