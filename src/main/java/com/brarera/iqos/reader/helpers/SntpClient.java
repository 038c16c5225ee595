package com.brarera.iqos.reader.helpers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks a time server for the current time (SNTP, RFC 4330). The server is the system property
 * "sntp.host", else time.android.com.
 */
public class SntpClient {

    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /** Seconds from 1900-01-01 (NTP epoch) to 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    /**
     * Server time in milliseconds since 1970, corrected by half the round trip; -1 when the server
     * does not answer in time or cannot be reached.
     */
    public long getNtpTime(int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            InetAddress address = InetAddress.getByName(System.getProperty("sntp.host", "time.android.com"));
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // Leap indicator 0, version 3, mode 3 (client).
            buffer[0] = 0x1B;
            long sent = System.currentTimeMillis();
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long received = System.currentTimeMillis();
            long seconds = readUnsigned32(buffer, TRANSMIT_TIME_OFFSET);
            long fraction = readUnsigned32(buffer, TRANSMIT_TIME_OFFSET + 4);
            long serverTime = (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
            return serverTime + (received - sent) / 2;
        } catch (Exception e) {
            return -1;
        }
    }

    private static long readUnsigned32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }
}
