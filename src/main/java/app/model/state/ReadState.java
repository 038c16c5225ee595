package app.model.state;

/**
 * That represents the read state.
 */
public enum ReadState {
    /**
     * The enum holds exactly two states, READ and UNREAD.
     */
    READ,
    UNREAD
}
