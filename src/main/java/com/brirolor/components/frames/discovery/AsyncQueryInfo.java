/*
 * Holds the IP address, function ID, request ID and calling object of one asynchronous query, all
 * set in the constructor and only read afterwards through getters.
 */
package com.brirolor.components.frames.discovery;

public class AsyncQueryInfo 
	{

	private String	 sIP;
	private int      nFunctionID;
	private int      nReqID;
	private Object   theCaller;

	public AsyncQueryInfo( String sIP, int nFunctionID, int nReqID, Object theCaller )
		{
		this.sIP    = sIP;
		this.nFunctionID = nFunctionID;
		this.nReqID = nReqID;
		this.theCaller = theCaller;
		}


	public String getIPAddress( ) { return sIP; }
	public int    getFunctionID( ) { return nFunctionID; }
	public int    getReqID( )    { return nReqID; }
	public Object getCaller( )
		{
		return theCaller;
		}
	}
