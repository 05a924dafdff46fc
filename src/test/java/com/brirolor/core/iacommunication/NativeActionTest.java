/*
 * Checks that NativeAction writes each notification as one "method argument" line to the file
 * named by the oneworld.notifications system property and returns kNoErr. It also checks that when
 * that file's folder does not exist, the call returns kServerNotFoundError.
 */
package com.brirolor.core.iacommunication;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NativeActionTest
{
	@TempDir
	Path mDir;

	@Test
	void notificationsReachTheHost() throws Exception
	{
		Path host = mDir.resolve("notifications.txt");
		System.setProperty("oneworld.notifications", host.toString());
		NativeAction action = new NativeAction();
		assertEquals(SpeakerListener.kNoErr, action.notifyAction("open job 7"));
		assertEquals(SpeakerListener.kNoErr, action.jobClosed("job 7"));
		assertEquals(SpeakerListener.kNoErr, action.componentClosed(3));
		assertEquals("notifyAction open job 7\njobClosed job 7\ncomponentClosed 3\n", new String(Files.readAllBytes(host)));

		// The path points into folders that do not exist, so the write cannot succeed.
		System.setProperty("oneworld.notifications", mDir.resolve("no/such/folder/file").toString());
		assertEquals(SpeakerListener.kServerNotFoundError, action.notifyAction("lost"));
	}
}
