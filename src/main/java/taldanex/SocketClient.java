/*
 * Wraps one socket connection opened in the constructor through Connector and hands out data input
 * and output streams over it. The stream getters print any IOException and return null, and close
 * prints and swallows its error.
 */
package taldanex;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public final class SocketClient {
  /**
   * Assigned only in the constructor; if Connector.open fails, the exception propagates and no
   * instance exists.
   */
  private SocketConnection connection;

  /**
   * Returns null when opening fails, so callers must check before reading.
   */
  public final DataInputStream getInputStream() {
    try {
      return this.connection.openDataInputStream();
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  public final DataOutputStream getOutputStream() {
    try {
      return this.connection.openDataOutputStream();
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Callers get no signal when closing fails.
   */
  public final void close() {
    try {
      this.connection.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  public SocketClient(String host, int port) throws IOException {
    try {
      // The connection string is the decoded prefix, host, decoded separator and port; an
      // IOException is printed and passed on to the caller.
      this.connection = (SocketConnection) Connector.open(new StringBuffer(StringDecoder.decode("1B1A0D0C55400B1F47")).append(host).append(StringDecoder.decode("52")).append(port).toString());
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    }

  }
}
