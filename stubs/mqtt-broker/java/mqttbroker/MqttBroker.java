/*
 * An acceptor thread hands each loopback connection to its own reader thread, and every PUBLISH is
 * copied to each client holding a matching filter. Unlike a broker following MQTT 3.1.1, it
 * accepts every CONNECT without reading the client id, credentials, will or keep-alive, so a
 * second client with the same id does not end the first and an idle client is never dropped.
 */
package mqttbroker;

// Stand-in for the device cloud MQTT broker: a small MQTT 3.1.1 broker on this machine
// (CONNECT, SUBSCRIBE with + and # filters, PUBLISH at QoS 0/1, UNSUBSCRIBE, PINGREQ, DISCONNECT).
// Messages go to every matching subscriber at QoS 0; nothing is retained or persisted.

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MqttBroker implements AutoCloseable {
    private final ServerSocket server;
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    /**
     * Listens on the loopback address; port 0 picks a free port.
     */
    public MqttBroker(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "mqtt-broker");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /**
     * Server URI for an MQTT client, e.g. tcp://127.0.0.1:1883.
     */
    public String getUri() {
        return "tcp://127.0.0.1:" + getPort();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Client client = new Client(server.accept());
                clients.add(client);
                Thread thread = new Thread(client, "mqtt-broker-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void route(String topic, byte[] payload) {
        for (Client client : clients) {
            for (String filter : client.filters) {
                if (matches(filter, topic)) {
                    client.send(publishPacket(topic, payload));
                    break;
                }
            }
        }
    }

    /**
     * A leading + or # here also matches topics that start with $, which MQTT 3.1.1 keeps out of
     * wildcard filters at the first level.
     */
    static boolean matches(String filter, String topic) {
        String[] f = filter.split("/", -1);
        String[] t = topic.split("/", -1);
        for (int i = 0; i < f.length; i++) {
            if (f[i].equals("#")) {
                return true;
            }
            if (i >= t.length || !(f[i].equals("+") || f[i].equals(t[i]))) {
                return false;
            }
        }
        return f.length == t.length;
    }

    private static byte[] publishPacket(String topic, byte[] payload) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeString(body, topic);
        body.write(payload, 0, payload.length);
        return packet(0x30, body.toByteArray());
    }

    private static byte[] packet(int header, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int length = body.length;
        do {
            int digit = length % 128;
            length /= 128;
            out.write(length > 0 ? digit | 0x80 : digit);
        } while (length > 0);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static void writeString(ByteArrayOutputStream out, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length >> 8);
        out.write(bytes.length & 0xFF);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Client client : clients) {
            client.close();
        }
    }

    private class Client implements Runnable {
        private final Socket socket;
        private final Set<String> filters = ConcurrentHashMap.newKeySet();
        private OutputStream out;

        Client(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try (Socket s = socket) {
                out = s.getOutputStream();
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    int header = in.read();
                    if (header < 0) {
                        break;
                    }
                    byte[] body = new byte[readLength(in)];
                    in.readFully(body);
                    if (!handle(header, body)) {
                        break;
                    }
                }
            } catch (IOException ignored) {
                // the client went away
            } finally {
                clients.remove(this);
            }
        }

        private boolean handle(int header, byte[] body) {
            switch (header >> 4) {
                case 1: // CONNECT
                    send(new byte[]{0x20, 2, 0, 0});
                    return true;
                case 3: { // PUBLISH
                    int qos = (header >> 1) & 3;
                    int topicLength = ((body[0] & 0xFF) << 8) | (body[1] & 0xFF);
                    String topic = new String(body, 2, topicLength, StandardCharsets.UTF_8);
                    int offset = 2 + topicLength;
                    if (qos > 0) {
                        // A QoS 2 PUBLISH gets a PUBACK here too, where MQTT 3.1.1 calls for
                        // PUBREC and the PUBREL/PUBCOMP exchange.
                        send(new byte[]{0x40, 2, body[offset], body[offset + 1]});
                        offset += 2;
                    }
                    byte[] payload = new byte[body.length - offset];
                    System.arraycopy(body, offset, payload, 0, payload.length);
                    route(topic, payload);
                    return true;
                }
                case 8: { // SUBSCRIBE
                    ByteArrayOutputStream ack = new ByteArrayOutputStream();
                    ack.write(body[0]);
                    ack.write(body[1]);
                    int i = 2;
                    while (i < body.length) {
                        int length = ((body[i] & 0xFF) << 8) | (body[i + 1] & 0xFF);
                        filters.add(new String(body, i + 2, length, StandardCharsets.UTF_8));
                        i += 3 + length;
                        ack.write(0);
                    }
                    send(packet(0x90, ack.toByteArray()));
                    return true;
                }
                case 10: { // UNSUBSCRIBE
                    int i = 2;
                    while (i < body.length) {
                        int length = ((body[i] & 0xFF) << 8) | (body[i + 1] & 0xFF);
                        filters.remove(new String(body, i + 2, length, StandardCharsets.UTF_8));
                        i += 2 + length;
                    }
                    send(new byte[]{(byte) 0xB0, 2, body[0], body[1]});
                    return true;
                }
                case 12: // PINGREQ
                    send(new byte[]{(byte) 0xD0, 0});
                    return true;
                case 14: // DISCONNECT
                    return false;
                default: // PUBACK and the like need no answer
                    return true;
            }
        }

        synchronized void send(byte[] bytes) {
            try {
                out.write(bytes);
                out.flush();
            } catch (IOException ignored) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static int readLength(InputStream in) throws IOException {
        int multiplier = 1;
        int value = 0;
        int digit;
        do {
            digit = in.read();
            if (digit < 0) {
                throw new IOException("stream closed");
            }
            value += (digit & 0x7F) * multiplier;
            multiplier *= 128;
        } while ((digit & 0x80) != 0);
        return value;
    }
}
