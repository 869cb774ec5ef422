/*
 * Contract for a per-connection unit, implemented by Unit: startService opens the socket streams
 * that receive then polls, and stopService closes them.
 */
package server;

import java.io.InputStream;
import java.io.OutputStream;

import network.NetworkInterface;
import network.UserInterface;

public interface UnitInterface {
	public boolean startService();
	public void setId(String id);
	public String getId();
	public boolean isAlive();
	public boolean receive();
	public boolean stopService();
	public InputStream getInputStream();
	public OutputStream getOutputStream();
	public NetworkInterface getNetworkInterface();
	public UserInterface getRooms();
	public ServerInterface getServerInterface();
}
