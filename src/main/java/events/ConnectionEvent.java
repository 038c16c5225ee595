package events;

import com.brarera.iqossdk.connection.Connection;

/**
 * Bus event: the state of a device connection changed.
 */
public class ConnectionEvent {

    private final Connection connection;

    public ConnectionEvent(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }
}
