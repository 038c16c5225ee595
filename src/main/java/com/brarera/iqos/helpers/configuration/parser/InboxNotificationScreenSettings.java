package com.brarera.iqos.helpers.configuration.parser;

/**
 * Inbox notification screen settings (INBOX_NOTIFICATION_SCREEN_SETTINGS).
 */
public class InboxNotificationScreenSettings {
}
