/*
 * Session credentials that also report when they expire, as a java.util.Date.
 */
package app.aws.credentials;

import java.util.Date;

public interface ExpiringAwsCredentials extends SessionAwsCredentials {

    Date getExpiration();
}
