package com.brirolor.harmony_core;

// Stand-in for the print server client library ("Harmony"); see STANDIN in the README.
// A connection to a (simulated) print server, filled by the connect calls.
public class HarmonyServerHandle
{
	public String hostname;
	public byte[] username;
	public byte[] password;
	public int trpc_version;
	public int encrypt;
	public boolean zero_terminator = true;
	public boolean backwards;
	public int timeout;
	public TrpcSocket m_socket;
	public Object fish_state_mutex = new Object();

	/** The server this handle is connected to; null once disconnected or dropped. */
	SimulatedServer mServer;
	long mFishCounter;

	/**
	 * The connected server while it is online, or null.
	 */
	public SimulatedServer getServer()
	{
		SimulatedServer server = mServer;
		return (server != null && SimulatedServer.findOnline(server.mAddress) == server) ? server : null;
	}

	/**
	 * Connects this handle to the server at the host as the user; the result code of the login.
	 */
	public int connect(byte[] host, byte[] user, byte[] pass, int trpc, int timeoutSeconds)
	{
		String hostName = SimulatedServer.string(host);
		SimulatedServer server = SimulatedServer.findOnline(hostName);
		if (server == null)
			return SimulatedServer.kError;
		int result = server.checkLogin(SimulatedServer.string(user), SimulatedServer.string(pass));
		if (result != SimulatedServer.kOK)
			return result;
		hostname = hostName;
		username = user;
		password = pass;
		timeout = timeoutSeconds;
		if (trpc != 0)
		{
			trpc_version = (int) Float.parseFloat(server.mTrpcVersion);
			m_socket = new TrpcSocket(this);
		}
		mServer = server;
		server.mConnections.addElement(this);
		return SimulatedServer.kOK;
	}

	public void disconnect()
	{
		if (mServer != null)
			mServer.mConnections.removeElement(this);
		mServer = null;
		m_socket = null;
	}

	/**
	 * The fingerprint of a function the server knows; 0 when it has none of that name.
	 */
	public int trpc_client_fingerprint_lookup(String functionNameMd5, String fingerprintMd5)
	{
		return TrpcSocket.lookupFingerprint(functionNameMd5);
	}

	/**
	 * Starts a worker of this connection.
	 */
	public void addFunction(Thread worker)
	{
		worker.setDaemon(true);
		worker.start();
	}

	public boolean is_server_sleep()
	{
		return false;
	}
}
